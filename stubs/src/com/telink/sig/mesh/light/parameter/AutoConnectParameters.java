// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light.parameter;

import java.util.HashSet;
import java.util.Set;

/**
 * Which nodes (by address) the stack may connect to as its proxy, and how often it rescans.
 */
public class AutoConnectParameters {

    private Set<String> targets = new HashSet<>();
    private long scanMinSpacing = 3000;

    public static AutoConnectParameters getDefault(Set<String> targets) {
        AutoConnectParameters parameters = new AutoConnectParameters();
        parameters.setTargets(targets);
        return parameters;
    }

    public void setTargets(Set<String> targets) {
        this.targets = targets == null ? new HashSet<String>() : new HashSet<>(targets);
    }

    public Set<String> getTargets() {
        return targets;
    }

    public void setScanMinSpacing(long spacing) {
        this.scanMinSpacing = spacing;
    }

    public long getScanMinSpacing() {
        return scanMinSpacing;
    }
}
