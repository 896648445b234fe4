/*
 * Keeps one GATT link and turns it into a request/reply channel. connect() opens the link, and
 * InnerCallback handles each GATT event: it first forwards the event to the optional raw callback,
 * then drives the next step. After connecting it starts service discovery, onServicesFound finds
 * the two characteristics and enables notifications, write() splits data into a packet queue sent
 * one confirmed write at a time, and onNotified gathers notification bytes until they parse as
 * JSON. Caller threads and GATT callbacks share the queue, the byte counter and the receive
 * buffer, so methods touching them are synchronized; the reply timeout runs on the main looper.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ble.gatt.model.BleConnectResponse;
import app.ble.gatt.model.BleService;

import com.dradafen.smart.common.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * A GATT link to one device with one service: data is written to the write characteristic in
 * packets of packetSize bytes, replies come as notifications of the notify characteristic and
 * are collected until they form one JSON object. Raw GATT events are also passed to the callback
 * set with setGattCallback.
 */
public class BleConnection {

    private static final String TAG = "BleConnection";
    /**
     * Descriptor written with ENABLE_NOTIFICATION_VALUE in onServicesFound; the confirmation of
     * that write in onDescriptorWrite is what reports the characteristics as ready.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Armed after the last packet of a send is confirmed; if no complete JSON reply arrives within
     * 10 s, the partial reply is dropped and onDataReceived gets -1.
     */
    private static final long RECEIVE_TIMEOUT_MS = 10 * 1000;

    private final Context context;
    private final BluetoothDevice device;
    private final UUID serviceUuid;
    private final UUID notifyUuid;
    private final UUID writeUuid;
    private final BleCallback callback;
    /**
     * Main-looper handler, so receiveTimeout always runs on the main thread, whatever thread the
     * GATT callbacks use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Packets not yet confirmed; the head is the one in flight, and only onPacketWritten removes
     * it.
     */
    private final LinkedList<byte[]> packets = new LinkedList<>();
    /**
     * Notification bytes of the reply being assembled, kept across notifications until they form a
     * whole JSON object.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BluetoothGattCallback gattCallback;
    private BluetoothGatt gatt;
    private BluetoothGattService targetService;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Set on the first successful connect; it decides whether a later failure is reported as a
     * failed connect or only clears the flag.
     */
    private boolean connected;
    /**
     * Starts at 20, the payload of the default ATT MTU of 23; onMtuChanged raises it.
     */
    private int packetSize = 20;
    /**
     * Bytes of all write() calls since the last completed send, reported in onDataSent.
     */
    private int sendingLength;

    private final Runnable receiveTimeout = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "receive timeout");
            // The partial reply is discarded so the next reply does not start with its stale
            // bytes.
            received.reset();
            callback.onDataReceived(BleConnection.this, -1, null);
        }
    };

    public BleConnection(Context context, BluetoothDevice device, UUID serviceUuid, UUID notifyUuid, UUID writeUuid, BleCallback callback) {
        this.context = context;
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.notifyUuid = notifyUuid;
        this.writeUuid = writeUuid;
        this.callback = callback;
    }

    /**
     * Also receives every raw GATT event of this link.
     */
    public void setGattCallback(BluetoothGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    public void connect() {
        LogUtil.d(TAG, "connect() mac = [" + device.getAddress() + "]");
        // autoConnect false asks for a direct connection; events go to InnerCallback, and the
        // returned gatt is what writeNext and disconnect use.
        gatt = device.connectGatt(context, false, new InnerCallback());
    }

    /**
     * Payload bytes per written packet (the MTU less the 3-byte ATT header).
     */
    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    /**
     * Queues the data in packets and starts writing; a reply is awaited afterwards.
     */
    public synchronized void write(byte[] data) {
        // Checked before queuing: this call starts the chain only when nothing was in flight;
        // otherwise onPacketWritten reaches the new packets after the earlier ones.
        boolean idle = packets.isEmpty();
        // Example with packetSize 20 and 45 bytes: packets of 20, 20 and 5 bytes. The size in
        // force at this call is used, so packets already queued keep their old size after an MTU
        // change.
        for (int pos = 0; pos < data.length; pos += packetSize) {
            int length = Math.min(packetSize, data.length - pos);
            byte[] packet = new byte[length];
            System.arraycopy(data, pos, packet, 0, length);
            packets.add(packet);
        }
        // Summed, not replaced: two writes queued before the first finishes end in one onDataSent
        // carrying both lengths.
        sendingLength += data.length;
        if (idle) {
            writeNext();
        }
    }

    public synchronized void disconnect() {
        // Cancels a pending reply timeout so no onDataReceived(-1) arrives after the link is
        // closed; emptying the queue stops further packet writes.
        handler.removeCallbacks(receiveTimeout);
        packets.clear();
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            // With gatt null, writeNext returns at once; sending again needs a new connect().
            gatt = null;
        }
    }

    private synchronized void writeNext() {
        // Does nothing before discovery has found the write characteristic, or after disconnect;
        // the packets then stay queued.
        if (gatt == null || writeCharacteristic == null || packets.isEmpty()) {
            return;
        }
        // peek, not poll: the packet stays at the head until the stack confirms it, so
        // onPacketWritten can tell when the queue is finished.
        writeCharacteristic.setValue(packets.peek());
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            LogUtil.e(TAG, "writeCharacteristic refused");
            // A refused write drops the whole message, because the remaining packets would arrive
            // without their start; no onDataSent follows.
            packets.clear();
            sendingLength = 0;
        }
    }

    private synchronized void onPacketWritten(int status) {
        // A failed packet write ends the message the same way as a refused one.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            packets.clear();
            sendingLength = 0;
            return;
        }
        packets.poll();
        if (!packets.isEmpty()) {
            writeNext();
            return;
        }
        // The whole queue is confirmed: the byte count is reported and reset, and the reply timer
        // restarts for the reply this send asks for.
        int length = sendingLength;
        sendingLength = 0;
        handler.removeCallbacks(receiveTimeout);
        handler.postDelayed(receiveTimeout, RECEIVE_TIMEOUT_MS);
        callback.onDataSent(this, length);
    }

    private synchronized void onNotified(byte[] value) {
        if (value == null) {
            return;
        }
        // Each notification is appended and the whole buffer is tried as a JSON object; a parse
        // error means more notifications are expected. Example: {"a": then 1}; the first fails to
        // parse, the second completes {"a":1}, which is delivered with status 0.
        received.write(value, 0, value.length);
        byte[] data = received.toByteArray();
        try {
            new JSONObject(new String(data, Charset.forName("UTF-8")));
        } catch (Exception notYetWhole) {
            return;
        }
        // Reset before the callback, so the next reply starts from an empty buffer.
        received.reset();
        handler.removeCallbacks(receiveTimeout);
        callback.onDataReceived(this, 0, data);
    }

    private void onServicesFound(BluetoothGatt gatt) {
        // Every discovered service and its characteristic UUIDs are reported before the target
        // service is looked up.
        List<BleService> services = new ArrayList<>();
        for (BluetoothGattService service : gatt.getServices()) {
            List<UUID> characteristics = new ArrayList<>();
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                characteristics.add(characteristic.getUuid());
            }
            services.add(new BleService(service.getUuid(), characteristics));
        }
        callback.onServicesDiscovered(this, BluetoothGatt.GATT_SUCCESS, services);
        targetService = gatt.getService(serviceUuid);
        if (targetService != null) {
            notifyCharacteristic = targetService.getCharacteristic(notifyUuid);
            writeCharacteristic = targetService.getCharacteristic(writeUuid);
        }
        // If the service or either characteristic is missing, the caller is told at once, with the
        // missing ones null.
        if (notifyCharacteristic == null || writeCharacteristic == null) {
            callback.onCharacteristicsFound(this, gatt, targetService, notifyCharacteristic, writeCharacteristic);
            return;
        }
        // Notifications need both the local switch and the descriptor write on the device.
        gatt.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A started descriptor write defers the report to onDescriptorWrite; if the descriptor
            // is absent or the write is refused, the characteristics are reported now.
            if (gatt.writeDescriptor(descriptor)) {
                return;
            }
        }
        callback.onCharacteristicsFound(this, gatt, targetService, notifyCharacteristic, writeCharacteristic);
    }

    private class InnerCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.d(TAG, "onConnectionStateChange() status = [" + status + "], newState = [" + newState + "]");
            // The raw callback sees each event before this class acts on it.
            if (gattCallback != null) {
                gattCallback.onConnectionStateChange(gatt, status, newState);
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                callback.onConnectResult(BleConnection.this, 0, new BleConnectResponse(device));
                // Discovery starts only after onConnectResult has returned.
                gatt.discoverServices();
            } else if (!connected) {
                // Failure before any successful connect: the GATT status is passed on, or -1 when
                // it is 0, so a disconnect with status 0 gives -1 and a failure never looks like
                // success.
                callback.onConnectResult(BleConnection.this, status != 0 ? status : -1, null);
            } else {
                // A drop after a successful connect only clears the flag; no callback is made
                // here.
                connected = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gattCallback != null) {
                gattCallback.onServicesDiscovered(gatt, status);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onServicesFound(gatt);
            } else {
                callback.onServicesDiscovered(BleConnection.this, status, new ArrayList<BleService>());
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (gattCallback != null) {
                gattCallback.onDescriptorWrite(gatt, descriptor, status);
            }
            // Reported for any write status of this descriptor, since only its UUID is checked.
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                callback.onCharacteristicsFound(BleConnection.this, gatt, targetService, notifyCharacteristic, writeCharacteristic);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The MTU minus the 3-byte ATT header; for example 185 gives 182-byte packets. It
                // is set before the raw callback, so that callback already sees the new
                // packetSize.
                setPacketSize(mtu - 3);
            }
            if (gattCallback != null) {
                gattCallback.onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
            // Drives the queue: the next packet is written only after this confirmation.
            onPacketWritten(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicChanged(gatt, characteristic);
            }
            // Only notifications of the notify characteristic count toward a reply.
            if (notifyUuid.equals(characteristic.getUuid())) {
                onNotified(characteristic.getValue());
            }
        }
    }
}
