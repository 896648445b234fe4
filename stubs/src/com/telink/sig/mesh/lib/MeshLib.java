// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.lib;

/**
 * The mesh stack's settings the app touches: cloud (static OOB from the app's server) GATT
 * provisioning and the helper that computes and checks its confirmation values.
 */
public class MeshLib {

    private byte gattProCloudEn;
    private VendorHelper vendorHelper;

    /**
     * 1 turns provisioning with confirmations from VendorHelper on, 0 off.
     */
    public void setGattProCloudEn(byte enable) {
        this.gattProCloudEn = enable;
    }

    public byte getGattProCloudEn() {
        return gattProCloudEn;
    }

    public void setVendorHelper(VendorHelper vendorHelper) {
        this.vendorHelper = vendorHelper;
    }

    public VendorHelper getVendorHelper() {
        return vendorHelper;
    }

    public interface VendorHelper {

        void gattProvisionNetInfoCallback();

        /**
         * @return 1 when devConfirm matches the one computed from confirmKey and devRandom, else 0
         */
        int cloudDevConfirmCheck(byte[] confirmKey, byte[] devRandom, byte[] devConfirm);

        /**
         * Writes the provisioner's confirmation into provCfm; returns 1 when done.
         */
        int setProvCloudConfirm(byte[] provCfm, byte[] cfmKey, byte[] provRand);

        int setProvCloudParams(byte[] netWorkInfo, byte[] provisionDat);
    }
}
