/*
 * Fills each list row with one Bluetooth device's name, a MAC address line, and an icon loaded
 * through Glide.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.BleDeviceBean;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<BleDeviceBean, BaseViewHolder> {

    public BleDeviceAdapter(int layoutResId, List<BleDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDeviceBean bleDeviceBean) {
        // The content line joins a localized label, a colon and the address; for example, a label
        // "L" and the address "A" give "L:A".
        helper.setText(R.id.item_title, bleDeviceBean.getDeviceName())
                .setText(R.id.item_content, App.getApp().getString(R.string.device_setting_mac_address) + ":" + bleDeviceBean.getDeviceAddress());

        ImageView mIvDeviceIcon = helper.getView(R.id.item_icon);
        try {
            // A failure while loading the icon is caught and printed, so the row's text is still
            // bound.
            Glide.with(mIvDeviceIcon).load(bleDeviceBean.getDeviceIcon()).into(mIvDeviceIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
