/*
 * Wraps the start of a mesh firmware update as a Runnable so it can be scheduled or posted.
 */
package app.device.api;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;

class OtaStarter implements Runnable {
    final GroupConfigSender manager;
    private final String deviceMac;
    private final byte[] firmwareData;
    private final MeshOTACallBack back;

    OtaStarter(GroupConfigSender manager, String deviceMac, byte[] firmwareData, MeshOTACallBack back) {
        this.manager = manager;
        this.deviceMac = deviceMac;
        this.firmwareData = firmwareData;
        this.back = back;
    }

    @Override
    public void run() {
        // meshOta is read from the manager when run is called, not when this object is built. The
        // version argument is always the literal "version".
        manager.meshOta.startOTA(deviceMac, "version", firmwareData, back);
    }
}
