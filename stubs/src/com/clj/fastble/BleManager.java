// Stand-in for FastBLE (com.clj.fastble, not served by any registry): only the members this app calls.
// There is no radio here: scans, connections, notifications and writes reach the in-process
// SimulatedOtaTarget peripherals, and every callback comes back on the main looper like the radio's.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    private static final String TAG = "BleManager";
    private static final int PACKET_SIZE = 20;
    private static final long ADVERTISE_DELAY = 100;
    private static final long CONNECT_DELAY = 100;
    private static final long NOTIFY_DELAY = 20;

    private static volatile BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults;
    private int scanId;
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            finishScan();
        }
    };

    private static class Connection {
        BleDevice device;
        SimulatedOtaTarget target;
        BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;
    }

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only keeps the application; FastBLE's init also sets up its Bluetooth manager and adapter,
     * which this stub never does.
     */
    public void init(Application app) {
        this.context = app;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRule = config;
    }

    /**
     * Reports every peripheral in range that matches the scan rule, then finishes at the rule's
     * timeout or at cancelScan.
     */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanCallback != null || adapter == null || !adapter.isEnabled()) {
            Log.w(TAG, "scan not started: " + (scanCallback != null ? "already scanning" : "bluetooth off"));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanCallback = callback;
        scanResults = new ArrayList<>();
        final int id = ++scanId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        // Only the rule's device MAC filters targets here; name and service UUID filters in the
        // scan rule are ignored, unlike FastBLE, which applies them.
        for (final SimulatedOtaTarget target : SimulatedOtaTarget.all()) {
            if (scanRule.getDeviceMac() != null && !scanRule.getDeviceMac().equalsIgnoreCase(target.getMac())) {
                continue;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (id != scanId || scanCallback == null) {
                        return;
                    }
                    BleDevice device = target.toBleDevice();
                    scanResults.add(device);
                    scanCallback.onScanning(device);
                }
            }, ADVERTISE_DELAY);
        }
        handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (scanCallback != null) {
            finishScan();
        }
    }

    private void finishScan() {
        handler.removeCallbacks(scanTimeout);
        BleScanCallback callback = scanCallback;
        List<BleDevice> results = scanResults;
        scanCallback = null;
        scanResults = null;
        if (callback != null) {
            callback.onScanFinished(results);
        }
    }

    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimulatedOtaTarget target = SimulatedOtaTarget.get(bleDevice.getMac());
                if (target == null) {
                    // A MAC with no simulated target fails after CONNECT_DELAY with a timeout
                    // error, without any connection attempt or connect timeout.
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                    return;
                }
                Connection connection = new Connection();
                connection.device = bleDevice;
                connection.target = target;
                connection.gattCallback = callback;
                connections.put(target.getMac(), connection);
                // The gatt argument is always null in this stub, unlike FastBLE, which passes the
                // connected BluetoothGatt.
                callback.onConnectSuccess(bleDevice, null, BluetoothGatt.GATT_SUCCESS);
            }
        }, CONNECT_DELAY);
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        final Connection connection = connectionOf(bleDevice);
        // Only the service and characteristic UUIDs are checked, so the write UUID is also
        // accepted for notify; FastBLE instead checks the characteristic's notify property.
        if (connection == null || !connection.target.hasCharacteristic(serviceUuid, notifyUuid)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
                }
            });
            return;
        }
        connection.notifyCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(bleDevice, serviceUuid, writeUuid, data, true, true, 0, callback);
    }

    /**
     * Data longer than one packet (20 bytes) is split when split is true; packets go out one after
     * another, intervalBetweenTwoPackage ms apart, each reported through onWriteSuccess.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, final BleWriteCallback callback) {
        final Connection connection = connectionOf(bleDevice);
        if (connection == null || !connection.target.hasCharacteristic(serviceUuid, writeUuid)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
                }
            });
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        // sendNextWhenLastSuccess is ignored: packets always go one after another, interval ms
        // apart, since each simulated write completes at once.
        if (split && data.length > PACKET_SIZE) {
            for (int start = 0; start < data.length; start += PACKET_SIZE) {
                byte[] packet = new byte[Math.min(PACKET_SIZE, data.length - start)];
                System.arraycopy(data, start, packet, 0, packet.length);
                packets.add(packet);
            }
        } else {
            packets.add(data);
        }
        sendPacket(connection, packets, 0, intervalBetweenTwoPackage, callback);
    }

    /**
     * Writes a list of packet sequence numbers, two bytes each, little-endian.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, List<Integer> seqList, boolean split,
                      long intervalBetweenTwoPackage, BleWriteCallback callback) {
        byte[] data = new byte[seqList.size() * 2];
        for (int i = 0; i < seqList.size(); i++) {
            data[i * 2] = (byte) (seqList.get(i) & 0xFF);
            data[i * 2 + 1] = (byte) (seqList.get(i) >> 8 & 0xFF);
        }
        write(bleDevice, serviceUuid, writeUuid, data, split, true, intervalBetweenTwoPackage, callback);
    }

    private void sendPacket(final Connection connection, final List<byte[]> packets, final int index,
                            final long interval, final BleWriteCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connections.get(connection.target.getMac()) != connection) {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt disconnected"));
                    return;
                }
                byte[] packet = packets.get(index);
                List<byte[]> replies = connection.target.onWrite(packet);
                callback.onWriteSuccess(index + 1, packets.size(), packet);
                for (int i = 0; i < replies.size(); i++) {
                    deliverNotification(connection, replies.get(i), NOTIFY_DELAY * (i + 1));
                }
                if (index + 1 < packets.size()) {
                    sendPacket(connection, packets, index + 1, interval, callback);
                }
            }
        }, index == 0 ? 0 : interval);
    }

    private void deliverNotification(final Connection connection, final byte[] value, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connections.get(connection.target.getMac()) == connection && connection.notifyCallback != null) {
                    connection.notifyCallback.onCharacteristicChanged(value);
                }
            }
        }, delay);
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return;
        }
        final Connection connection = connections.remove(bleDevice.getMac().toUpperCase());
        if (connection == null) {
            return;
        }
        connection.target.onDisconnected();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The gatt argument is null here, unlike FastBLE, which passes the disconnected
                // BluetoothGatt.
                connection.gattCallback.onDisConnected(true, connection.device, null, BluetoothGatt.GATT_SUCCESS);
            }
        });
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.device);
        }
    }

    private Connection connectionOf(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return null;
        }
        return connections.get(bleDevice.getMac().toUpperCase());
    }
}
