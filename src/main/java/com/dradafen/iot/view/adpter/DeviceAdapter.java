/*
 * Shows one row per DeviceBean, keyed by its product id. The product name comes from a string
 * resource looked up by devicePid, and the icon comes from the device manifest for the same pid.
 * cleanData empties the adapter's list and redraws.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.DeviceBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public DeviceAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(item.devicePid);
        String name = App.getApp().getResources().getString(ManifestHelper.getDeviceProductName(item.devicePid));
        // The icon comes from the manifest's device config for the same pid used for the name
        // lookup.
        int deviceIcon = manifest.getDeviceConfig().getDeviceIcon(item.devicePid);

        // The title is set to an empty string so a recycled view never keeps another row's title;
        // the product name goes in the hint view.
        helper.setText(R.id.item_title, "")
                .setText(R.id.item_hint, name)
                .setImageResource(R.id.item_icon, deviceIcon);
    }

    public void cleanData() {
        // Clears the list returned by getData, then redraws so the list shows empty.
        getData().clear();
        notifyDataSetChanged();
    }
}
