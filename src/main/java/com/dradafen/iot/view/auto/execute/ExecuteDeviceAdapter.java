/*
 * Draggable list adapter that shows one card per ExecuteDevice with its name, room name, a
 * type-based icon and a check mark. When AppHelper.isNvcApp() is true, a device whose cached
 * status is not 1 shows a hint instead of the check mark, on a grey card, and checkDevice leaves
 * it unchanged. Otherwise every row shows the check mark, and the card is grey only when the
 * device is disabled.
 */
package com.dradafen.iot.view.auto.execute;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class ExecuteDeviceAdapter extends BaseItemDraggableAdapter<ExecuteDevice, BaseViewHolder> {

    public ExecuteDeviceAdapter(List<ExecuteDevice> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExecuteDevice item) {
        String name = item.getDeviceName();
        /*
         *  查找icon
         * */
        int icon = item.getModelType() == 2
                ? IconManager.getDeviceIcon(item.getPid(), 2)
                : IconManager.getDeviceIcon(item.getPid(), 1);
        helper.setText(R.id.item_title, name)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getRid()))
                .setImageResource(R.id.item_icon, icon);
        if (AppHelper.isNvcApp()) {
            // Status is read from the SDK cache by model id at each bind, so the card follows the
            // current cache and not a value stored in the item.
            if (SYSdk.getCacheInstance().getDeviceForId(item.getModelId()).getDeviceStatus() == 1) {
                helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                helper.setVisible(R.id.item_check, true);
                helper.setVisible(R.id.item_check_hint, false);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            } else {
                helper.setVisible(R.id.item_check, false);
                helper.setVisible(R.id.item_check_hint, true);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            }
        } else {
            helper.setImageResource(R.id.item_check, item.isCheck() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            if (item.getDisable()) {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            } else {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            }
        }
    }

    /**
     * 多选框状态更改
     *
     * @param position 更改的设备位置
     */
    public void checkDevice(final int position) {
        // Positions at or beyond the list size are ignored. The check flag is flipped in place,
        // and notifyItemChanged rebinds only that row. In the isNvcApp case, devices whose status
        // is not 1 stay unchanged, matching the rows whose check mark is hidden.
        if (getData().size() > position) {
            if (AppHelper.isNvcApp()) {
                if (SYSdk.getCacheInstance().getDeviceForId(getData().get(position).getModelId()).getDeviceStatus() == 1) {
                    getData().get(position).setCheck(!getData().get(position).isCheck());
                    notifyItemChanged(position);
                }
            } else {
                getData().get(position).setCheck(!getData().get(position).isCheck());
                notifyItemChanged(position);
            }
        }
    }
}
