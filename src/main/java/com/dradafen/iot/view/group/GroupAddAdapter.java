/*
 * Shows a draggable list of ItemBean rows of two kinds, with itemType 1 as a section title and 2
 * as a device row. The check mark of each row lives on the item itself. convert fills the row by
 * itemType and, for device rows, picks the background and check icon from the item's state.
 * getCheckSize reads the check marks back as a count. checkAll writes them on selectable rows and
 * then redraws the whole list.
 */
package com.dradafen.iot.view.group;

import android.text.Html;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class GroupAddAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    /*分组item状态*/
    public final static int ITEM_STATE_1 = 1;
    public final static int ITEM_STATE_2 = 2;
    public final static int ITEM_STATE_3 = 3;
    public final static int ITEM_STATE_4 = 4;

    public GroupAddAdapter(List<ItemBean> elems) {
        super(elems);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        // Only itemType 1 and 2 have a registered layout, so every ItemBean in the list must use
        // one of those two values.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_group_title)
                .registerItemType(2, R.layout.item_group_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == 1) {
            // The title is parsed as HTML, so markup in itemTitle is rendered, not shown as text.
            helper.setText(R.id.item_title, Html.fromHtml(item.itemTitle));
        } else {

            // itemHint2 and itemTitle are joined first and parsed as one HTML string, and the next
            // arrow and online indicator are always hidden on this screen.
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                    .setText(R.id.item_hint, item.itemHint)
                    .setVisible(R.id.item_next, false);
            helper.setVisible(R.id.item_online_state, false);

            // A state outside 1–4 sets neither background nor check view, so such a row keeps
            // whatever the recycled holder showed before.
            switch (item.state) {
                case ITEM_STATE_1:
                case ITEM_STATE_2:
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                    helper.setVisible(R.id.item_check, true);
                    helper.setImageResource(R.id.item_check, !item.itemCheck ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                    break;
                case ITEM_STATE_3:
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.item_gray));
                    helper.setVisible(R.id.item_check, true);
                    helper.setImageResource(R.id.item_check, !item.itemCheck ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                    break;
                case ITEM_STATE_4:
                    helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                    helper.setVisible(R.id.item_check, false);
                    break;
            }
        }
    }

    /**
     * 获取选择数量
     */
    public int getCheckSize() {
        int size = 0;
        // Every checked item counts, whatever its type or state, because nothing here filters by
        // itemType.
        for (ItemBean item : getData()) {
            if (item.itemCheck) size++;
        }
        return size;
    }

    /**
     * 全选
     */
    public int checkAll(boolean checkAll) {
        int size = 0;
        for (ItemBean item : getData()) {
            // Only device rows in state 1 or 2 change; for device rows in states 1, 2, 3 and 4
            // with checkAll true, size is 2 and the state 3 row keeps its old check.
            if (item.itemType == 2 && (item.state == ITEM_STATE_1 || item.state == ITEM_STATE_2)) {
                item.itemCheck = checkAll;
                size++;
            }
        }
        // The whole list is redrawn because any number of rows may have changed.
        notifyDataSetChanged();
        return size;
    }


}
