/*
 * Renders room tabs where the row at clickPosition is highlighted with accent text and the checked
 * icon. setClickPosition selects by index, and setClickRoomId selects by room id. Both redraw
 * every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class RoomAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    /**
     * Index into getData of the highlighted room, starting at the first row.
     */
    private int clickPosition = 0;

    public RoomAdapter(int layoutResId, List<RoomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        int position = helper.getLayoutPosition();
        int textColor = AppHelper.getColor(clickPosition == position ? R.color.colorAccent : R.color.text_uncheck);
        String text;
        int icon;
        // NORMAL rooms show the fixed default name with built-in icons; other rooms use their own
        // icon pair and at most four characters of the name, so a six-character name shows its
        // first four.
        if (item.roomType == RoomType.NORMAL) {
            text = App.getApp().getString(R.string.room_name_default);
            icon = (clickPosition == position) ? R.mipmap.ic_room_per : R.mipmap.ic_room;
        } else {
            icon = (clickPosition == position) ? item.roomIconCheck : item.roomIcon;
            text = item.roomName.length() > 4 ? item.roomName.substring(0, 4) : item.roomName;
        }
        helper.setText(R.id.item_hint, text);
        helper.setImageResource(R.id.item_icon, icon);
        helper.setTextColor(R.id.item_hint, textColor);
    }

    /**
     * This method is synchronized on the adapter; setClickRoomId is not.
     */
    public synchronized void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        // An index past the end is stored but causes no redraw; with three rooms, passing 5 leaves
        // no row highlighted on the next bind.
        if (getData().size() > clickPosition) {
            int roomId = getData().get(clickPosition).roomId;
            // If the chosen room is the current home's default room and has no devices, the
            // selection falls back to the first row.
            if (SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId()) == roomId) {
                if (SYSdk.getCacheInstance().getDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), roomId).size() == 0) this.clickPosition = 0;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * If no room has this id, the selection and the display are unchanged.
     */
    public void setClickRoomId(int roomId) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).roomId == roomId) {
                clickPosition = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
