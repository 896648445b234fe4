// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// the simulated mesh devices that MeshService talks to in place of a radio. Tests and runs put devices
// in range with addDevice(mac, scanRecord, authValue).
package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.model.message.config.PubSetMessage;

import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lights in range: one element hosting the configuration, health, generic on/off and light
 * lightness servers. Opcodes are the message's opcode bytes packed little-endian (82 02 is
 * 0x0282). Besides on/off and lightness a light answers the firmware information get (01 B6 with
 * index 0 for its BLE firmware, 1 for its MCU firmware; status 02 B6 with the version as ASCII)
 * and the vendor attribute read (FA 11 02 with 02 01; status FB 11 02 with 02 01 and 8 attribute
 * bytes, little-endian).
 */
public class SimulatedMesh {

    static final int G_ONOFF_GET = 0x0182;
    static final int G_ONOFF_SET = 0x0282;
    static final int G_ONOFF_SET_NOACK = 0x0382;
    static final int G_ONOFF_STATUS = 0x0482;
    static final int LIGHTNESS_GET = 0x4B82;
    static final int LIGHTNESS_SET = 0x4C82;
    static final int LIGHTNESS_SET_NOACK = 0x4D82;
    static final int LIGHTNESS_STATUS = 0x4E82;
    static final int NODE_RESET = 0x4980;
    static final int NODE_RESET_STATUS = 0x4A80;
    static final int FW_INFO_GET = 0x01B6;
    static final int FW_INFO_STATUS = 0x02B6;
    static final int ATTRIBUTE_GET = 0x0211FA;
    static final int ATTRIBUTE_STATUS = 0x0211FB;
    static final int CFG_MODEL_PUB_STATUS = 0x1980;
    static final int CFG_MODEL_SUB_STATUS = 0x1F80;

    private static final int MODEL_G_ONOFF_S = 0x1000;
    private static final int MODEL_LIGHTNESS_S = 0x1300;

    /** Company 0x0211, one element with models 0x0000, 0x0002, 0x1000, 0x1300. */
    private static final byte[] COMPOSITION_DATA = {
            0x11, 0x02, 0x01, 0x00, 0x01, 0x00, 0x00, 0x01, 0x03, 0x00,
            0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x10, 0x00, 0x13};

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();

    /**
     * Puts an unprovisioned device in range.
     *
     * @param scanRecord what it advertises
     * @param authValue  its 16-byte static OOB value, or null for none
     */
    public static synchronized Device addDevice(String mac, byte[] scanRecord, byte[] authValue) {
        Device device = new Device(mac.toUpperCase(), scanRecord, authValue);
        DEVICES.put(device.mac, device);
        return device;
    }

    public static synchronized void removeDevice(String mac) {
        DEVICES.remove(mac.toUpperCase());
    }

    /**
     * Takes a device out of range (it keeps its state, but no message reaches it) or brings it back.
     */
    public static synchronized void setInRange(Device device, boolean inRange) {
        if (inRange) {
            DEVICES.put(device.mac, device);
        } else {
            DEVICES.remove(device.mac);
        }
    }

    public static synchronized Device getDevice(String mac) {
        return mac == null ? null : DEVICES.get(mac.toUpperCase());
    }

    static synchronized List<Device> devices() {
        return new ArrayList<>(DEVICES.values());
    }

    /**
     * The provisioned devices a message to this address reaches: one node for a unicast address,
     * the subscribers for a group address, every node for 0xFFFF.
     */
    static synchronized List<Device> receivers(int address) {
        List<Device> result = new ArrayList<>();
        for (Device device : DEVICES.values()) {
            if (device.isProvisioned() && device.isAddressedBy(address)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * Hands each device in range to a system LE scan callback, as the air would. provisioned picks
     * nodes already in a mesh or unprovisioned devices.
     */
    public static void advertiseTo(BluetoothAdapter.LeScanCallback callback, boolean provisioned) {
        for (Device device : devices()) {
            if (device.isProvisioned() == provisioned) {
                AdvertisingDevice advertisement = device.advertisement();
                callback.onLeScan(advertisement.device, advertisement.rssi, advertisement.scanRecord);
            }
        }
    }

    static byte[] aesCmac(byte[] key, byte[] data) {
        CMac mac = new CMac(new AESEngine());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[16];
        mac.doFinal(out, 0);
        return out;
    }

    static class Reply {
        final int opcode;
        final byte[] params;

        Reply(int opcode, byte[] params) {
            this.opcode = opcode;
            this.params = params;
        }
    }

    public static class Device {
        public final String mac;
        final byte[] scanRecord;
        final byte[] authValue;
        final byte[] compositionData = COMPOSITION_DATA.clone();
        private int address;
        private byte[] networkKey;
        private byte[] deviceKey;
        private byte[] appKey;
        private boolean on;
        private int lightness = 0xFFFF;
        private final Set<Integer> subscriptions = new HashSet<>();
        private int publishAddress;
        private int publishPeriod;
        private int publishModel;
        private int publicationId;
        private long time;
        private int zone;
        private byte[] firmware;
        private final String[] versions = {"T3.00.M00.B001_p00", "M1.00.B001"};
        private long attribute;

        Device(String mac, byte[] scanRecord, byte[] authValue) {
            this.mac = mac;
            this.scanRecord = scanRecord;
            this.authValue = authValue;
        }

        public synchronized boolean isProvisioned() {
            return address != 0;
        }

        public synchronized int getAddress() {
            return address;
        }

        public synchronized boolean isOn() {
            return on;
        }

        public synchronized int getLightness() {
            return on ? lightness : 0;
        }

        public synchronized Set<Integer> getSubscriptions() {
            return new HashSet<>(subscriptions);
        }

        public synchronized long getTime() {
            return time;
        }

        /**
         * The last image taken over mesh OTA, or null.
         */
        public synchronized byte[] getFirmware() {
            return firmware;
        }

        /**
         * @param index 0 BLE firmware, 1 MCU firmware
         */
        public synchronized void setFirmwareVersion(int index, String version) {
            versions[index] = version;
        }

        public synchronized String getFirmwareVersion(int index) {
            return versions[index];
        }

        public synchronized void setAttribute(long attribute) {
            this.attribute = attribute;
        }

        int getElementCount() {
            return 1;
        }

        AdvertisingDevice advertisement() {
            BluetoothDevice device = null;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                device = adapter.getRemoteDevice(mac);
            }
            return new AdvertisingDevice(device, -60, scanRecord);
        }

        synchronized boolean inNetwork(byte[] key) {
            return networkKey != null && Arrays.equals(networkKey, key);
        }

        synchronized boolean isAddressedBy(int dst) {
            if (dst == 0xFFFF) {
                return true;
            }
            if (dst >= 0xC000) {
                return subscriptions.contains(dst);
            }
            return dst >= address && dst < address + getElementCount();
        }

        /**
         * Provisioning confirmation: AES-CMAC over random and auth value (zeros without one).
         */
        byte[] confirmation(byte[] confirmKey, byte[] random) {
            byte[] input = new byte[32];
            System.arraycopy(random, 0, input, 0, 16);
            if (authValue != null) {
                System.arraycopy(authValue, 0, input, 16, Math.min(16, authValue.length));
            }
            return aesCmac(confirmKey, input);
        }

        synchronized void provision(int address, byte[] networkKey, byte[] deviceKey) {
            this.address = address;
            this.networkKey = networkKey;
            this.deviceKey = deviceKey;
        }

        synchronized void bindAppKey(byte[] appKey) {
            this.appKey = appKey;
        }

        synchronized boolean hasModel(int elementAddress, int modelId) {
            return elementAddress == address && (modelId == MODEL_G_ONOFF_S || modelId == MODEL_LIGHTNESS_S);
        }

        /**
         * Config Model Subscription Add/Delete; returns the status code.
         */
        synchronized int subscribe(boolean add, int elementAddress, int groupAddress, int modelId) {
            if (!hasModel(elementAddress, modelId)) {
                return 0x02;
            }
            if (add) {
                subscriptions.add(groupAddress);
            } else {
                subscriptions.remove(groupAddress);
            }
            return 0x00;
        }

        /**
         * Config Model Publication Set; returns the status code.
         */
        synchronized int setPublication(PubSetMessage message) {
            if (!hasModel(message.elementAddress, message.modelId)) {
                return 0x02;
            }
            publishAddress = message.publishAddress;
            publishPeriod = PubSetMessage.periodMillis(message.period);
            publishModel = message.modelId;
            publicationId++;
            return 0x00;
        }

        synchronized int getPublicationId() {
            return publicationId;
        }

        /**
         * Period in ms while a publication is set, else 0.
         */
        synchronized int getPublishPeriod() {
            return publishAddress == 0 || address == 0 ? 0 : publishPeriod;
        }

        synchronized Reply publication() {
            return status(publishModel == MODEL_LIGHTNESS_S ? LIGHTNESS_STATUS : G_ONOFF_STATUS);
        }

        synchronized void setTime(long time, int zone) {
            this.time = time;
            this.zone = zone;
        }

        /**
         * Installs an image taken over mesh OTA; it names its version as the image header does (length + 1 at byte
         * 9, the version from byte 10).
         */
        synchronized void takeFirmware(byte[] firmware) {
            this.firmware = firmware;
            if (firmware.length > 10 && (firmware[9] & 0xFF) > 1 && 10 + (firmware[9] & 0xFF) - 1 <= firmware.length) {
                versions[0] = new String(firmware, 10, (firmware[9] & 0xFF) - 1);
            }
        }

        /**
         * Handles one message; access messages need the bound app key. Returns the replies.
         */
        synchronized List<Reply> onMessage(int opcode, byte[] params, byte[] radioAppKey) {
            List<Reply> replies = new ArrayList<>();
            if (opcode == NODE_RESET) {
                replies.add(new Reply(NODE_RESET_STATUS, new byte[0]));
                address = 0;
                networkKey = null;
                deviceKey = null;
                appKey = null;
                subscriptions.clear();
                publishAddress = 0;
                publicationId++;
                return replies;
            }
            if (appKey == null || !Arrays.equals(appKey, radioAppKey)) {
                return replies;
            }
            switch (opcode) {
                case G_ONOFF_SET:
                case G_ONOFF_SET_NOACK:
                    if (params.length >= 1) {
                        on = params[0] != 0;
                    }
                    if (opcode == G_ONOFF_SET) {
                        replies.add(status(G_ONOFF_STATUS));
                    }
                    break;
                case G_ONOFF_GET:
                    replies.add(status(G_ONOFF_STATUS));
                    break;
                case LIGHTNESS_SET:
                case LIGHTNESS_SET_NOACK:
                    if (params.length >= 2) {
                        int value = (params[0] & 0xFF) | (params[1] & 0xFF) << 8;
                        on = value != 0;
                        if (value != 0) {
                            lightness = value;
                        }
                    }
                    if (opcode == LIGHTNESS_SET) {
                        replies.add(status(LIGHTNESS_STATUS));
                    }
                    break;
                case LIGHTNESS_GET:
                    replies.add(status(LIGHTNESS_STATUS));
                    break;
                case FW_INFO_GET:
                    int index = params.length >= 1 ? params[0] & 0xFF : 0;
                    if (index < versions.length && versions[index] != null) {
                        replies.add(new Reply(FW_INFO_STATUS, versions[index].getBytes()));
                    }
                    break;
                case ATTRIBUTE_GET:
                    if (params.length >= 2 && params[0] == 0x02 && params[1] == 0x01) {
                        byte[] value = new byte[10];
                        value[0] = 0x02;
                        value[1] = 0x01;
                        for (int i = 0; i < 8; i++) {
                            value[2 + i] = (byte) (attribute >> (8 * i) & 0xFF);
                        }
                        replies.add(new Reply(ATTRIBUTE_STATUS, value));
                    }
                    break;
                default:
                    break;
            }
            return replies;
        }

        private Reply status(int opcode) {
            if (opcode == LIGHTNESS_STATUS) {
                int value = getLightness();
                return new Reply(LIGHTNESS_STATUS, new byte[]{(byte) (value & 0xFF), (byte) (value >> 8 & 0xFF)});
            }
            return new Reply(G_ONOFF_STATUS, new byte[]{(byte) (on ? 1 : 0)});
        }
    }
}
