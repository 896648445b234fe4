/*
 * Draggable list adapter that shows one row per ExecuteDevice with its name, room, icon and check
 * mark, and flips the check state of a row on request. convert binds a row from its item.
 * checkDevice changes the check flag of the item and calls notifyItemChanged, so convert runs
 * again for that row. When AppHelper.isNvcApp is true, both methods read the cached device status
 * and let only devices with status 1 be checked.
 */
package com.dradafen.iot.view.device.screen.device;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class SelectedDeviceAdapter extends BaseItemDraggableAdapter<ExecuteDevice, BaseViewHolder> {

    public SelectedDeviceAdapter(List<ExecuteDevice> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExecuteDevice item) {
        String deviceName = item.getDeviceName();
        // Model type 2 takes icon style 2 for the pid; every other type takes style 1.
        int deviceIcon = item.getModelType() == 2 ? IconManager.getDeviceIcon(item.getPid(), 2)
                : IconManager.getDeviceIcon(item.getPid(), 1);

        helper.setText(R.id.item_title, deviceName)
                .setText(R.id.item_room, AppHelper.getRoomName(item.getRid()))
        .setImageResource(R.id.item_icon, deviceIcon);

        // In this mode, a row with status 1 shows its check mark on a white background. Any other
        // status hides the mark, shows the hint view and gives the row a light grey background.
        if (AppHelper.isNvcApp()) {
            //NVC 判断在线状态
            if (SYSdk.getCacheInstance().getDeviceForId(item.getModelId()).getDeviceStatus() == 1) {
                helper.setImageResource(R.id.item_check, !item.isCheck() ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                helper.setVisible(R.id.item_check_hint, false);
                helper.setVisible(R.id.item_check, true);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            } else {
                helper.setVisible(R.id.item_check_hint, true);
                helper.setVisible(R.id.item_check, false);
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            }
        } else {
            // Outside that mode the check mark is always shown. A disabled item only gets the grey
            // background, and checkDevice can still toggle it.
            helper.setImageResource(R.id.item_check, !item.isCheck() ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
            if (item.getDisable()) {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
            } else {
                helper.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
            }
        }
    }

    public void checkDevice(int position) {
        // Positions at or beyond the list size are ignored. In the isNvcApp mode, a device whose
        // cached status is not 1 is left unchanged.
        if (getData().size() > position) {
            if (AppHelper.isNvcApp()) {
                //NVC 判断在线状态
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
