/*
 * Fills each draggable list row for an added device with its product icon (variant 2), its name
 * and its MAC address, and tints the check mark.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class DeviceListAdapter extends BaseItemDraggableAdapter<DeviceModel, BaseViewHolder> {

    public DeviceListAdapter(List<DeviceModel> data) {
        super(R.layout.item_success_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceModel item) {
        helper.setImageResource(R.id.item_icon, IconManager.getDeviceIcon(item.getProductId(), 2));
        helper.setText(R.id.item_title, item.getDeviceName());
        helper.setText(R.id.item_hint, item.getDeviceMac());
        // The true argument applies the filter on every bind, so reused rows always show the
        // tinted check.
        AppHelper.applyColorFilter(true, (ImageView) helper.getView(R.id.item_check));

    }
}
