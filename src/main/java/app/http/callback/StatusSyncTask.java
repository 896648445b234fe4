/*
 * Runs off the main thread. It parses the home list from the raw response for the current account,
 * posts that list to the original caller on the main thread, then asks every non-BLE device whose
 * status is 0 for its status. Because the list is posted before the status loop, the caller gets
 * it without waiting for the commands.
 */
package app.http.callback;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import app.smart.sdk.AccountManager;
import app.device.sync.CmdSender;
import app.device.cache.DeviceDataManager;
import app.home.data.HomeDataManager;

/**
 * Threaded task that loads home list.
 */
class StatusSyncTask implements Runnable {
    final String uid;

    StatusSyncTask(ThreadStartCallback parent, String uid) {
        this.parent = parent;
        this.uid = uid;
    }

    final ThreadStartCallback parent;

    @Override
    public void run() {
        int familyId = AccountManager.getInstance().getUid();
        List homeList = HomeDataManager.getInstance().parseHomeList(uid, familyId);

        ThreadManager.getInstance().runOnMainThread(new ListDeliverRunnable(this, homeList));

        // Query the status of non-BLE devices whose status is 0
        for (DeviceModel device : DeviceDataManager.getInstance().getDevices()) {
            if ((!device.isBleDevice())) {
                if (device.getDeviceStatus() == 0) {
                    LogUtil.e("HttpManager", "getStatus to device " + device.getDeviceId());

                    // The results come back to StatusCallback, which discards them.
                    CmdSender.getInstance().getStatus(device.getDeviceId(), 1, new StatusCallback(StatusSyncTask.this));
                }
            }
        }
    }
}
