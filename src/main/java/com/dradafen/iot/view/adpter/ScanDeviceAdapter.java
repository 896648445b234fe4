/*
 * Shows the devices found by a scan as a list of names with an icon chosen from each device's
 * product id. Scan results arrive in batches, one wireless type per batch. updateData swaps in a
 * new batch for its type and keeps the entries of every other type, then re-sorts and replaces the
 * whole list. The two getters read the current list back, split by type. appendData adds single
 * results.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.cmd.type.WirelessType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ScanDeviceAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {

    public static final int DEVICE_WIFI = 0;

    public static final int DEVICE_BLE = 1;

    public ScanDeviceAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {

        // The icon comes from the product id alone, so devices of the same product share an icon.
        int imageIcon = IconManager.getDeviceIcon(item.getPid(), 2);

        helper.setText(R.id.item_title, item.getDeviceName())
                .setImageResource(R.id.item_icon, imageIcon);
    }


    /**
     * Only entries of the given type are replaced, so a Wi-Fi scan and a BLE mesh scan can refresh
     * the list one after the other without wiping each other. For example, 2 WIFI and 3 BLE_MESH
     * entries plus a BLE_MESH call with 4 results gives 2 + 4 = 6 entries. Synchronized so that
     * two batches cannot interleave their read-and-replace of the adapter data.
     */
    public synchronized void updateData(WirelessType type, List<GTScanResult> scanList) {
        Iterator<GTScanResult> data = getData().iterator();
        List<GTScanResult> newData = new ArrayList<>();
        while (data.hasNext()) {
            GTScanResult next = data.next();
            if (next.wirelessType != type) {
                newData.add(next);
            }
        }
        newData.addAll(scanList);
        // Collections.sort is stable, so any pair that CompareType treats as equal keeps its order
        // from newData.
        Collections.sort(newData, new CompareType());
        // setNewData replaces the adapter's list with newData and redraws it, rather than merging
        // into the old list.
        setNewData(newData);
    }

    /**
     * Returns a new list, so callers can change it without touching the adapter. Entries whose
     * type is neither WIFI nor BLE_MESH appear in neither getter.
     */
    public List<GTScanResult> getWifiDevice(){
        Iterator<GTScanResult> data = getData().iterator();
        List<GTScanResult> wifiDevices = new ArrayList<>();
        while (data.hasNext()){
            GTScanResult next = data.next();
            if (next.wirelessType == WirelessType.WIFI){
                wifiDevices.add(next);
            }

        }
        return wifiDevices;
    }

    public List<GTScanResult> getBleDevice(){
        Iterator<GTScanResult> data = getData().iterator();
        List<GTScanResult> bleDevices = new ArrayList<>();
        while (data.hasNext()){
            GTScanResult next = data.next();
            if (next.wirelessType == WirelessType.BLE_MESH){
                bleDevices.add(next);
            }

        }
        return bleDevices;
    }

    public void appendData(GTScanResult result){
        addData(result);
        notifyDataSetChanged();
    }

    /**
     * Returns -1 only when o1 is WIFI and o2 is BLE_MESH. Every other pair, including BLE_MESH
     * against WIFI, compares as 0.
     */
    class CompareType implements Comparator<GTScanResult> {

        @Override
        public int compare(GTScanResult o1, GTScanResult o2) {
            if (o1.wirelessType == WirelessType.WIFI && o2.wirelessType == WirelessType.BLE_MESH) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
