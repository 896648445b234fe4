// Stand-in for FastBLE (com.clj.fastble, not served by any registry): the simulated BLE OTA peripheral
// that BleManager talks to in place of a radio. Tests and runs add targets with add(mac, name).
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An MCU that takes a firmware image over one write characteristic and answers on one notify
 * characteristic, the way the app's BLE OTA expects:
 * <ul>
 * <li>write 01 FF + image length (4 bytes, little-endian): answers 01 FF and takes the image;</li>
 * <li>image bytes, in packets, until the announced length is reached;</li>
 * <li>write 03 FF: answers 03 FF 00 (nothing missing), then 06 FF 00 (image accepted) when the
 * whole image arrived, or 05 FF (transfer failed) when it did not.</li>
 * </ul>
 * A lost link drops a transfer in progress; a noisy link (setNoisy) loses one image packet per transfer.
 */
public class SimulatedOtaTarget {

    public static final String SERVICE_UUID = "01010203-0405-0607-0809-0a0b0c0d7fdf";
    public static final String WRITE_UUID = "01010203-0405-0607-0809-0a0b0c0d7fe0";
    public static final String NOTIFY_UUID = "01010203-0405-0607-0809-0a0b0c0d7fe1";

    private static final Map<String, SimulatedOtaTarget> TARGETS = new LinkedHashMap<>();

    private final String mac;
    private final String name;
    private int expectedLength;
    private ByteArrayOutputStream received;
    private byte[] firmware;
    private int taken;
    private boolean noisy;
    private boolean lostOne;

    private SimulatedOtaTarget(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    /**
     * Puts a peripheral in range; it advertises until removed.
     */
    public static synchronized SimulatedOtaTarget add(String mac, String name) {
        SimulatedOtaTarget target = new SimulatedOtaTarget(mac.toUpperCase(), name);
        TARGETS.put(target.mac, target);
        return target;
    }

    public static synchronized void remove(String mac) {
        TARGETS.remove(mac.toUpperCase());
    }

    public static synchronized SimulatedOtaTarget get(String mac) {
        return mac == null ? null : TARGETS.get(mac.toUpperCase());
    }

    static synchronized List<SimulatedOtaTarget> all() {
        return new ArrayList<>(TARGETS.values());
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /**
     * On a noisy link one packet of each image transfer never arrives, so the transfer fails.
     */
    public synchronized void setNoisy(boolean noisy) {
        this.noisy = noisy;
    }

    /**
     * The last image the MCU accepted, or null.
     */
    public synchronized byte[] getFirmware() {
        return firmware;
    }

    BleDevice toBleDevice() {
        BluetoothDevice device = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            device = adapter.getRemoteDevice(mac);
        }
        // Every simulated device reports an rssi of -50 and no advertisement record, where a real
        // FastBLE scan gives the measured signal strength and the raw scan record.
        return new BleDevice(device, mac, name, -50, null);
    }

    boolean hasCharacteristic(String serviceUuid, String characteristicUuid) {
        return SERVICE_UUID.equalsIgnoreCase(serviceUuid) && (WRITE_UUID.equalsIgnoreCase(characteristicUuid)
                || NOTIFY_UUID.equalsIgnoreCase(characteristicUuid));
    }

    synchronized void onDisconnected() {
        received = null;
    }

    /**
     * Takes one written packet and returns the notifications it causes, in order.
     */
    synchronized List<byte[]> onWrite(byte[] value) {
        if (received != null && taken < expectedLength) {
            taken += value.length;
            if (noisy && !lostOne) {
                lostOne = true;
                return Collections.emptyList();
            }
            received.write(value, 0, value.length);
            return Collections.emptyList();
        }
        List<byte[]> replies = new ArrayList<>();
        if (value.length == 6 && value[0] == 0x01 && value[1] == (byte) 0xFF) {
            expectedLength = (value[2] & 0xFF) | (value[3] & 0xFF) << 8 | (value[4] & 0xFF) << 16 | (value[5] & 0xFF) << 24;
            received = new ByteArrayOutputStream();
            taken = 0;
            lostOne = false;
            replies.add(new byte[]{0x01, (byte) 0xFF});
        } else if (value.length == 2 && value[0] == 0x03 && value[1] == (byte) 0xFF) {
            if (received != null && received.size() == expectedLength) {
                firmware = received.toByteArray();
                received = null;
                replies.add(new byte[]{0x03, (byte) 0xFF, 0x00});
                replies.add(new byte[]{0x06, (byte) 0xFF, 0x00});
            } else {
                received = null;
                replies.add(new byte[]{0x05, (byte) 0xFF});
            }
        }
        return replies;
    }
}
