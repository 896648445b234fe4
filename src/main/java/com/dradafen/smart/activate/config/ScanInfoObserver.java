/*
 * Watches device scan broadcasts and picks the one device the task will configure. A packet counts
 * only if the task is running, the device is not already configured, the sender is not the fixed
 * address checked below, no device has been accepted yet, and isTargetDevice agrees. The device
 * must then fit the version mode and the brand filter. An accepted device is stored and blocks all
 * later packets; a mismatch is either skipped or fails the task, depending on skipEnable.
 */
package com.dradafen.smart.activate.config;

import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.UiExecutor;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidManager;

import app.net.udp.UdpManager.UdpObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ScanInfoObserver implements UdpObserver<DeviceScanInfo> {

    final ApConfigTask task;

    ScanInfoObserver(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(4097));
        arrayList.add(Integer.valueOf(4098));
        return arrayList;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#ScanInfoUDPReceiverObserver";
    }

    @Override
    public void deliver(DeviceScanInfo deviceScanInfo, String ip) {
        LogUtil.d("SYApConfigTask", "收到 deviceScanInfo = [" + deviceScanInfo + "]");
        if (deviceScanInfo == null) {
            return;
        }
        String message;
        if (task.stopped.get()) {
            message = "receiver deviceScanInfo 当前任务已经结束,不处理";
        } else if (deviceScanInfo.isConfigDevice()) {
            return;
        } else {
            // Packets from this fixed address are only logged and dropped.
            if (ip.equals("192.168.5.1")) {
                message = "receiver deviceScanInfo 未断开路由器";
            } else {
                boolean deviceMatched;
                // A step other than 2 is only logged and does not block the device.
                if (task.currentStep != 2) {
                    LogUtil.e("SYApConfigTask", "receiver deviceScanInfo 当前步骤 mCurrentStep=" + task.currentStep);
                }
                // This flag is set once a device is accepted below, so any later broadcast,
                // repeated or from another device, is ignored.
                if (task.activateFinished.get()) {
                    LogUtil.e("SYApConfigTask", "receiver deviceScanInfo 当前在设置密码,isSetPasswording.get()" + task.activateFinished.get());
                    return;
                } else if (task.isTargetDevice(deviceScanInfo)) {
                    boolean brandMatched;
                    // The "_t" / "_p" version suffixes decide whether the device fits the requested version mode
                    boolean contains = deviceScanInfo.getDeviceVersion().contains("_t");
                    boolean contains2 = deviceScanInfo.getDeviceVersion().contains("_p");
                    // versionMatched 1 accepts versions without "_t", 2 accepts only versions with
                    // "_t", and any other value accepts all.
                    if (task.versionMatched == 1) {
                        deviceMatched = !contains;
                    } else {
                        deviceMatched = task.versionMatched != 2 ? true : contains;
                    }
                    // When brandList is present, the product's vendor code must equal one of its
                    // entries; an empty list matches nothing.
                    if (task.brandList != null) {
                        String vendorCode = PidManager.getInstance().getVendorCode(deviceScanInfo.getDeviceProduct());
                        brandMatched = false;
                        Iterator it = task.brandList.iterator();
                        while (it.hasNext()) {
                            if (((String) it.next()).equals(vendorCode)) {
                                brandMatched = true;
                                break;
                            }
                        }
                    } else {
                        BrandType brandType = PidManager.getInstance().getBrandType(deviceScanInfo.getDeviceProduct());
                        if (brandType == null) {
                            LogUtil.e("SYApConfigTask", "当前品牌的设备暂不支持 PID=" + deviceScanInfo.getDeviceProduct());
                            return;
                        } else if (task.brandMatched != 0 && brandType.getIndex() != task.brandMatched) {
                            brandMatched = false;
                        } else {
                            brandMatched = true;
                        }
                    }
                    LogUtil.d("SYApConfigTask", "条件 isDeviceMatched = [" + deviceMatched + "] isBrandMatched = [" + brandMatched + "] ");
                    // A "_p" version overrides a version mismatch but not a brand mismatch. With
                    // versionMatched 1, "x_t_p" passes while "x_t" is rejected.
                    if ((!deviceMatched && !contains2) || !brandMatched) {
                        // With skipEnable the device is ignored and scanning goes on for another
                        // match; without it the task fails with ERROR_200.
                        if (task.skipEnable) {
                            LogUtil.d("SYApConfigTask", "跳过该设备 版本不匹配 deviceScanInfo=[" + deviceScanInfo + "]");
                        } else {
                            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed config device info not match");
                            UiExecutor.getInstance().post(new ScanErrorNotifier(this));
                            task.stop();
                        }
                    } else {
                        // scanInfo is set first because SetPwdResultObserver later builds the
                        // device model from it. activateFinished is set last.
                        task.scanInfo = deviceScanInfo;
                        task.onDeviceReceived(deviceScanInfo, ip);
                        task.activateFinished.set(true);
                    }
                    return;
                } else {
                    return;
                }
            }
        }
        LogUtil.e("SYApConfigTask", message);
    }
}
