/*
 * Starts a UDP device scan on the shared HeartManager every 50 seconds unless Wi-Fi is off or the
 * last scan thread still reports it is running. It reads and replaces manager.activateTask, the
 * same field startScan uses, so the two paths do not start overlapping scans.
 */
package app.device.sync;

import app.core.AppContext;

import com.dradafen.smart.activate.UdpInfoThread;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

class DeviceCheckTask implements Runnable {

    final HeartManager manager;

    DeviceCheckTask(HeartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (manager.running) {
            LogUtil.d("HeartManager", Thread.currentThread().getName() + " checkDeviceRunnable 正在执行。。。");
            try {
                // An interrupt only ends the sleep early; the checks still run, and the loop exits
                // only when it next finds manager.running false.
                Thread.sleep(50 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A disabled Wi-Fi skips this round; later periodic scans continue.
            boolean wifi = WiFiUtil.getInstance(AppContext.getContext()).isWifiEnabled();
            if (!wifi) {
                continue;
            }
            // Skip this round when a scan is still running.
            if (manager.activateTask != null && manager.activateTask.getRunning().get()) {
                continue;
            }
            manager.activateTask = new UdpInfoThread(manager.handler);
            manager.activateTask.start();
        }
    }
}
