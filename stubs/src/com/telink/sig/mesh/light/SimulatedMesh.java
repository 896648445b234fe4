// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// the simulated mesh devices that MeshService talks to in place of a radio. Tests and runs put devices
// in range with addDevice(mac, scanRecord, authValue).
package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;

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
 * Lights in range, each hosting the servers its composition data lists: by default one element
 * with the configuration, health, generic on/off and light lightness servers; a colour light
 * (COLOUR_LIGHT) adds the light CTL and HSL servers on its first element and the CTL temperature,
 * HSL hue and HSL saturation servers on its second, third and fourth. Opcodes are the message's
 * opcode bytes packed little-endian (82 02 is 0x0282). A message to an element address is taken
 * by that element's server, one to a group by the server on any element, one to all nodes by the
 * first element's. Lightness, CTL lightness and HSL lightness are one state (0 is off, on/off
 * brings back the last lightness); the light shows white after a CTL set and a colour after an
 * HSL, hue or saturation set. Sets take effect at once (transition times are not run), so a
 * status gives the present state only. Besides these a light answers the firmware information
 * get (01 B6 with index 0 for its BLE firmware, 1 for its MCU firmware; status 02 B6 with the
 * version as ASCII) and the vendor attribute read (FA 11 02 with 02 01; status FB 11 02 with 02 01
 * and 8 attribute bytes, little-endian).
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
    static final int CTL_GET = 0x5D82;
    static final int CTL_SET = 0x5E82;
    static final int CTL_SET_NOACK = 0x5F82;
    static final int CTL_STATUS = 0x6082;
    static final int CTL_TEMP_GET = 0x6182;
    static final int CTL_TEMP_SET = 0x6482;
    static final int CTL_TEMP_SET_NOACK = 0x6582;
    static final int CTL_TEMP_STATUS = 0x6682;
    static final int HSL_GET = 0x6D82;
    static final int HSL_HUE_GET = 0x6E82;
    static final int HSL_HUE_SET = 0x6F82;
    static final int HSL_HUE_SET_NOACK = 0x7082;
    static final int HSL_HUE_STATUS = 0x7182;
    static final int HSL_SAT_GET = 0x7282;
    static final int HSL_SAT_SET = 0x7382;
    static final int HSL_SAT_SET_NOACK = 0x7482;
    static final int HSL_SAT_STATUS = 0x7582;
    static final int HSL_SET = 0x7682;
    static final int HSL_SET_NOACK = 0x7782;
    static final int HSL_STATUS = 0x7882;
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
    private static final int MODEL_CTL_S = 0x1303;
    private static final int MODEL_CTL_TEMP_S = 0x1306;
    private static final int MODEL_HSL_S = 0x1307;
    private static final int MODEL_HSL_HUE_S = 0x130A;
    private static final int MODEL_HSL_SAT_S = 0x130B;
    private static final int TEMP_MIN = 0x0320;
    private static final int TEMP_MAX = 0x4E20;

    /** Company 0x0211, one element with models 0x0000, 0x0002, 0x1000, 0x1300. */
    private static final byte[] COMPOSITION_DATA = {
            0x11, 0x02, 0x01, 0x00, 0x01, 0x00, 0x00, 0x01, 0x03, 0x00,
            0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x10, 0x00, 0x13};

    /**
     * A colour light: company 0x0211, four elements: models 0x0000, 0x0002, 0x1000, 0x1300, 0x1303
     * (CTL), 0x1307 (HSL); 0x1306 (CTL temperature); 0x130A (HSL hue); 0x130B (HSL saturation).
     */
    public static final byte[] COLOUR_LIGHT = {
            0x11, 0x02, 0x01, 0x00, 0x01, 0x00, 0x00, 0x01, 0x03, 0x00,
            0x00, 0x00, 0x06, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x10, 0x00, 0x13, 0x03, 0x13, 0x07, 0x13,
            0x00, 0x00, 0x01, 0x00, 0x06, 0x13,
            0x00, 0x00, 0x01, 0x00, 0x0A, 0x13,
            0x00, 0x00, 0x01, 0x00, 0x0B, 0x13};

    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();

    /**
     * Puts an unprovisioned device in range.
     *
     * @param scanRecord what it advertises
     * @param authValue  its 16-byte static OOB value, or null for none
     */
    public static synchronized Device addDevice(String mac, byte[] scanRecord, byte[] authValue) {
        return addDevice(mac, scanRecord, authValue, COMPOSITION_DATA);
    }

    /**
     * Puts an unprovisioned device with these servers (its composition data page 0) in range.
     */
    public static synchronized Device addDevice(String mac, byte[] scanRecord, byte[] authValue, byte[] compositionData) {
        Device device = new Device(mac.toUpperCase(), scanRecord, authValue, compositionData);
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
        /** The index of the element that answers. */
        int element;

        Reply(int opcode, byte[] params) {
            this.opcode = opcode;
            this.params = params;
        }
    }

    public static class Device {
        public final String mac;
        final byte[] scanRecord;
        final byte[] authValue;
        final byte[] compositionData;
        private final List<NodeInfo.Element> elements;
        private int address;
        private byte[] networkKey;
        private byte[] deviceKey;
        private byte[] appKey;
        private boolean on;
        private int lightness = 0xFFFF;
        private int temperature = TEMP_MAX;
        private int deltaUv;
        private int hue;
        private int saturation;
        private boolean colour;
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

        Device(String mac, byte[] scanRecord, byte[] authValue, byte[] compositionData) {
            this.mac = mac;
            this.scanRecord = scanRecord;
            this.authValue = authValue;
            this.compositionData = compositionData.clone();
            this.elements = NodeInfo.CompositionData.from(compositionData).elements;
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

        public synchronized int getTemperature() {
            return temperature;
        }

        public synchronized int getHue() {
            return hue;
        }

        public synchronized int getSaturation() {
            return saturation;
        }

        /**
         * True while the light shows a colour (after an HSL set), false while it shows white.
         */
        public synchronized boolean isColour() {
            return colour;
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
            return elements.size();
        }

        /**
         * The element hosting the server a message with this opcode is for, or -1 when the light
         * has none; the firmware, attribute and reset messages go to the first element.
         */
        int serverElement(int opcode) {
            int model;
            switch (opcode) {
                case G_ONOFF_GET:
                case G_ONOFF_SET:
                case G_ONOFF_SET_NOACK:
                    model = MODEL_G_ONOFF_S;
                    break;
                case LIGHTNESS_GET:
                case LIGHTNESS_SET:
                case LIGHTNESS_SET_NOACK:
                    model = MODEL_LIGHTNESS_S;
                    break;
                case CTL_GET:
                case CTL_SET:
                case CTL_SET_NOACK:
                    model = MODEL_CTL_S;
                    break;
                case CTL_TEMP_GET:
                case CTL_TEMP_SET:
                case CTL_TEMP_SET_NOACK:
                    model = MODEL_CTL_TEMP_S;
                    break;
                case HSL_GET:
                case HSL_SET:
                case HSL_SET_NOACK:
                    model = MODEL_HSL_S;
                    break;
                case HSL_HUE_GET:
                case HSL_HUE_SET:
                case HSL_HUE_SET_NOACK:
                    model = MODEL_HSL_HUE_S;
                    break;
                case HSL_SAT_GET:
                case HSL_SAT_SET:
                case HSL_SAT_SET_NOACK:
                    model = MODEL_HSL_SAT_S;
                    break;
                default:
                    return 0;
            }
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i).sigModels.contains(model)) {
                    return i;
                }
            }
            return -1;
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
            // Every address from 0xC000 up except 0xFFFF is looked up in the subscription set,
            // including the fixed groups 0xFFFC to 0xFFFE. A Bluetooth mesh node takes those by
            // its proxy, friend and relay features, not by subscription.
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

        /**
         * Provisioned by another provisioner (a gateway) into the mesh it keeps: this address, its
         * network key, and its app key bound to the device's models.
         */
        public synchronized void join(int address, byte[] networkKey, byte[] appKey) {
            provision(address, networkKey, MeshUtils.generateRandom(16));
            bindAppKey(appKey);
        }

        synchronized boolean hasModel(int elementAddress, int modelId) {
            int index = elementAddress - address;
            return index >= 0 && index < elements.size() && elements.get(index).sigModels.contains(modelId);
        }

        /**
         * Config Model Subscription Add/Delete; returns the status code.
         */
        synchronized int subscribe(boolean add, int elementAddress, int groupAddress, int modelId) {
            // An element address outside the node also gives 0x02 (Invalid Model) here, as it does
            // in setPublication. The Bluetooth mesh configuration server answers that case with
            // 0x01 (Invalid Address).
            if (!hasModel(elementAddress, modelId)) {
                return 0x02;
            }
            if (add) {
                // One set serves the whole node, so a group added for one model reaches every
                // server on every element. A Bluetooth mesh node keeps a subscription list per
                // model.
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
            // The node holds a single publication, so a set for another model replaces this one. A
            // Bluetooth mesh node keeps one publication per model.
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
         * Handles one message sent to dst; access messages need the bound app key. Returns the
         * replies.
         */
        synchronized List<Reply> onMessage(int dst, int opcode, byte[] params, byte[] radioAppKey) {
            List<Reply> replies = new ArrayList<>();
            int element = serverElement(opcode);
            if (element < 0 || (dst == 0xFFFF ? element != 0 : dst < 0xC000 && dst != address + element)) {
                return replies;
            }
            // Reset comes before the key check and no device key is checked, so it is taken under
            // any key or none. A Bluetooth mesh node takes Config Node Reset only under its device
            // key.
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
                    // The TID is neither required nor read, so a 1-byte on/off set is taken and a
                    // repeated set is applied again. A Bluetooth mesh server needs OnOff plus TID
                    // and ignores a repeat with the same TID within 6 seconds.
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
                case CTL_SET:
                case CTL_SET_NOACK:
                    if (params.length >= 7) {
                        setLightness(u16(params, 0));
                        temperature = Math.max(TEMP_MIN, Math.min(TEMP_MAX, u16(params, 2)));
                        deltaUv = (short) u16(params, 4);
                        colour = false;
                    }
                    if (opcode == CTL_SET) {
                        replies.add(status(CTL_STATUS));
                    }
                    break;
                case CTL_GET:
                    replies.add(status(CTL_STATUS));
                    break;
                case CTL_TEMP_SET:
                case CTL_TEMP_SET_NOACK:
                    if (params.length >= 5) {
                        temperature = Math.max(TEMP_MIN, Math.min(TEMP_MAX, u16(params, 0)));
                        deltaUv = (short) u16(params, 2);
                        colour = false;
                    }
                    if (opcode == CTL_TEMP_SET) {
                        replies.add(status(CTL_TEMP_STATUS));
                    }
                    break;
                case CTL_TEMP_GET:
                    replies.add(status(CTL_TEMP_STATUS));
                    break;
                case HSL_SET:
                case HSL_SET_NOACK:
                    if (params.length >= 7) {
                        setLightness(u16(params, 0));
                        hue = u16(params, 2);
                        saturation = u16(params, 4);
                        colour = true;
                    }
                    if (opcode == HSL_SET) {
                        replies.add(status(HSL_STATUS));
                    }
                    break;
                case HSL_GET:
                    replies.add(status(HSL_STATUS));
                    break;
                case HSL_HUE_SET:
                case HSL_HUE_SET_NOACK:
                    if (params.length >= 3) {
                        hue = u16(params, 0);
                        colour = true;
                    }
                    if (opcode == HSL_HUE_SET) {
                        replies.add(status(HSL_HUE_STATUS));
                    }
                    break;
                case HSL_HUE_GET:
                    replies.add(status(HSL_HUE_STATUS));
                    break;
                case HSL_SAT_SET:
                case HSL_SAT_SET_NOACK:
                    if (params.length >= 3) {
                        saturation = u16(params, 0);
                        colour = true;
                    }
                    if (opcode == HSL_SAT_SET) {
                        replies.add(status(HSL_SAT_STATUS));
                    }
                    break;
                case HSL_SAT_GET:
                    replies.add(status(HSL_SAT_STATUS));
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
            for (Reply reply : replies) {
                reply.element = element;
            }
            return replies;
        }

        /**
         * The lightness all light servers share: 0 turns the light off, any other value on.
         */
        private void setLightness(int value) {
            on = value != 0;
            if (value != 0) {
                lightness = value;
            }
        }

        private Reply status(int opcode) {
            switch (opcode) {
                case LIGHTNESS_STATUS:
                    return new Reply(opcode, u16s(getLightness()));
                case CTL_STATUS:
                    return new Reply(opcode, u16s(getLightness(), temperature));
                case CTL_TEMP_STATUS:
                    return new Reply(opcode, u16s(temperature, deltaUv));
                case HSL_STATUS:
                    return new Reply(opcode, u16s(getLightness(), hue, saturation));
                case HSL_HUE_STATUS:
                    return new Reply(opcode, u16s(hue));
                case HSL_SAT_STATUS:
                    return new Reply(opcode, u16s(saturation));
                default:
                    return new Reply(G_ONOFF_STATUS, new byte[]{(byte) (on ? 1 : 0)});
            }
        }

        private static int u16(byte[] data, int index) {
            return (data[index] & 0xFF) | (data[index + 1] & 0xFF) << 8;
        }

        /**
         * The values as 16-bit little-endian fields.
         */
        private static byte[] u16s(int... values) {
            byte[] out = new byte[2 * values.length];
            for (int i = 0; i < values.length; i++) {
                out[2 * i] = (byte) (values[i] & 0xFF);
                out[2 * i + 1] = (byte) (values[i] >> 8 & 0xFF);
            }
            return out;
        }
    }
}
