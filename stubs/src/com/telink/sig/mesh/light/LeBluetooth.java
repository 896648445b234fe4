// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The phone's Bluetooth LE adapter.
 */
public class LeBluetooth {

    private static volatile LeBluetooth instance;
    private BluetoothAdapter adapter;

    public static LeBluetooth getInstance() {
        if (instance == null) {
            synchronized (LeBluetooth.class) {
                if (instance == null) {
                    instance = new LeBluetooth();
                }
            }
        }
        return instance;
    }

    public BluetoothAdapter getAdapter(Context context) {
        // Asked of the system each time (it hands out its one adapter), so a new application run in the same
        // process does not keep the previous run's adapter.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        return adapter;
    }

    public boolean isSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getAdapter(context) != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter current = adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
        return current != null && current.isEnabled();
    }

    /**
     * Asks the adapter to turn on; true when the request was taken.
     */
    public boolean enable(Context context) {
        BluetoothAdapter current = getAdapter(context);
        return current != null && (current.isEnabled() || current.enable());
    }
}
