/*
 * Lists Wi-Fi scan results, each with its SSID and a signal-strength icon chosen by
 * getWifiSignalLevel.
 */
package com.dradafen.iot.view.adpter;

import android.net.wifi.WifiManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.scan.GTScanResult;

import java.util.List;

public class RouterAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {

    public RouterAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {
         helper.setText(R.id.tv_wifi,item.ssid)
                 .setImageResource(R.id.iv_wifi, getWifiSignalLevel(item.level));
    }

    /**
     * Empties the backing list in place and redraws.
     */
    public void cleanData(){
        getData().clear();
        notifyDataSetChanged();
    }

    /**
     *  WiFi信号强度说明：
     *  ·将rssi换算为5级（0-4），返回对应的信号图标
     */
    public int getWifiSignalLevel(int level){
        // The level field is treated as an RSSI in dBm and bucketed into levels 0 to 4 by
        // WifiManager; -100 dBm or weaker gives 0, and -55 dBm or stronger gives 4.
        int rssi = WifiManager.calculateSignalLevel(level, 5);
        int resID;

        switch (rssi) {
            case 4:
                resID = R.mipmap.ic_wifi_4;
                break;
            case 3:
                resID = R.mipmap.ic_wifi_3;
                break;
            case 2:
                resID = R.mipmap.ic_wifi_2;
                break;
            // Levels 0 and 1 share the weakest icon; any value outside 0 to 4 falls back to the
            // strongest.
            case 0:
            case 1:
                resID = R.mipmap.ic_wifi_1;
                break;
            default:
                resID = R.mipmap.ic_wifi_4;
        }
        return resID;
    }
}
