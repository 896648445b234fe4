// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light;

public class ScanParameters {

    private boolean provisioned;
    private boolean single;
    private long scanTimeout = 10 * 1000;
    private String[] includeMacs;

    /**
     * @param provisioned true looks for nodes already in a mesh (proxy service), false for
     *                    unprovisioned devices (provisioning service)
     * @param single      stop at the first device found
     */
    public static ScanParameters getDefault(boolean provisioned, boolean single) {
        ScanParameters parameters = new ScanParameters();
        parameters.provisioned = provisioned;
        parameters.single = single;
        return parameters;
    }

    public void setScanTimeout(long timeout) {
        this.scanTimeout = timeout;
    }

    /**
     * Only these addresses are reported; null reports all.
     */
    public void setIncludeMacs(String[] macs) {
        this.includeMacs = macs;
    }

    public boolean isProvisioned() {
        return provisioned;
    }

    public boolean isSingle() {
        return single;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public String[] getIncludeMacs() {
        return includeMacs;
    }
}
