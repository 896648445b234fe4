/*
 * Command callback for one device id that acts only on the timeout code ERROR_102: it sets the
 * device status to 9 through setDeviceStatusCascade and tells listeners the device went offline.
 * Any other result is ignored.
 */
package app.parse;

import app.device.cache.DeviceDataManager;
import app.device.sync.ListenerManager;

class OfflineTimeoutCallback extends ParseManager.CommandCallback {
    final int deviceId;
    final ParseManager owner;

    OfflineTimeoutCallback(ParseManager parseManager, int deviceId) {
        super();
        this.owner = parseManager;
        this.deviceId = deviceId;
    }

    @Override
    public void callback(String result, int errorCode) {
        if (errorCode == com.dradafen.sdk.common.Error.ERROR_102.getCode()) {
            DeviceDataManager.getInstance().setDeviceStatusCascade(deviceId, 9);
            ListenerManager.getInstance().onDeviceOffline(deviceId);
        }
    }
}
