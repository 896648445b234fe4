/*
 * Lists gateways with one selection that can be toggled. Each row shows a title, an icon, a hint,
 * an offline suffix and a background that depend on itemEnable, plus a select image for the row at
 * curCheck. getCheckDeviceId reads the selected row's id.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class Gateway2Adapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * -1 means no row is selected.
     */
    int curCheck = -1;

    public Gateway2Adapter(List<ItemBean> data) {
        super(R.layout.item_device_gateway, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int position = helper.getLayoutPosition();
        boolean check = position == curCheck;

        // Enabled rows show an empty status; disabled rows show the localized offline text in
        // parentheses.
        String deviceStatus = item.itemEnable ? "" : "(" + App.getApp().getString(R.string.device_status_offline) +")";

        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_hint, item.itemHint)
                .setText(R.id.item_state, deviceStatus)
                .setImageResource(R.id.item_select, check ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setBackgroundRes(R.id.item_view, item.itemEnable ? R.drawable.item_select_gateway_bg : R.drawable.item_select_gateway_bg_disable);
    }

    public void setCheck(int position) {
        // Tapping the selected row clears the selection and tapping another row moves it; for
        // example, with curCheck 2, setCheck(2) gives -1 and setCheck(4) gives 4.
        curCheck = curCheck == position ? -1 : position;
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return curCheck;
    }

    /**
     * Call only when getCheckPosition() is not -1, because List.get(-1) throws
     * IndexOutOfBoundsException.
     */
    public int getCheckDeviceId() {
        return getData().get(curCheck).id;
    }
}
