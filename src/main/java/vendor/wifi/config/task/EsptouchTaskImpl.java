package vendor.wifi.config.task;

import app.core.AppContext;
import android.content.Context;

import com.dradafen.smart.common.LogUtil;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SmartConfig sender: a device in pairing mode cannot join the network yet, but it can see the
 * lengths of the UDP packets the phone broadcasts, so the SSID and password are carried in packet
 * lengths (the packet contents are zeros).
 * <p>
 * Each round sends the guide (packets of length 515, 514, 513, 512, ten times) and then the data:
 * for the payload byte at index i with value v, one packet of length 600 + i and one of length
 * 40 + v. The payload is: SSID length, password length, SSID bytes, password bytes, and the six
 * bytes of the router's BSSID. Rounds repeat, 8 ms between packets, until the time is up or the
 * run is cancelled. The device then joins the router and announces itself over the LAN.
 */
public class EsptouchTaskImpl implements EsptouchTaskApi {

    private static final String TAG = "EsptouchTask";
    private static final String BROADCAST_ADDRESS = "255.255.255.255";
    private static final int TARGET_PORT = 7001;
    private static final int[] GUIDE_LENGTHS = {515, 514, 513, 512};
    private static final int GUIDE_REPEAT = 10;
    private static final int SEQUENCE_BASE = 600;
    private static final int VALUE_BASE = 40;
    private static final long INTERVAL_MS = 8;

    private final byte[] payload;
    private final long timeoutMillis;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private boolean debug;
    private DatagramSocket socket;

    public EsptouchTaskImpl(String apSsid, String apBssid, String apPassword, int timeoutMillis, Context context) {
        this.timeoutMillis = timeoutMillis;
        this.payload = buildPayload(apSsid, apBssid, apPassword);
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void execute() {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            InetAddress target = InetAddress.getByName(AppContext.getInstance().getLanAddress(BROADCAST_ADDRESS));
            int rounds = 0;
            // The deadline is checked only between rounds, so a run may overrun the timeout by up
            // to one round.
            while (!cancelled.get() && System.currentTimeMillis() < end) {
                for (int r = 0; r < GUIDE_REPEAT && !cancelled.get(); r++) {
                    for (int length : GUIDE_LENGTHS) {
                        send(target, length);
                    }
                }
                for (int i = 0; i < payload.length && !cancelled.get(); i++) {
                    send(target, SEQUENCE_BASE + i);
                    // & 0xFF makes bytes 0-255, so value lengths run 40-295 and never overlap the
                    // guide (512-515) or sequence (600 and up) lengths. A byte 0xC3 gives 235, not
                    // -21.
                    send(target, VALUE_BASE + (payload[i] & 0xFF));
                }
                rounds++;
                if (debug) {
                    LogUtil.d(TAG, "execute() round " + rounds + " sent, payload length = " + payload.length);
                }
            }
            LogUtil.d(TAG, "execute() end, rounds = " + rounds + ", cancelled = " + cancelled.get());
        } catch (Exception e) {
            // cancel closes the socket, making a blocked send throw; that exception is expected
            // and not logged.
            if (!cancelled.get()) {
                LogUtil.e(TAG, "execute() failed", e);
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        // socket is null until execute opens it; then only the flag stops the loop, at its next
        // check.
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    private void send(InetAddress target, int length) throws Exception {
        socket.send(new DatagramPacket(new byte[length], length, target, TARGET_PORT));
        // One round of an n-byte payload is 40 + 2n packets: an 8-byte SSID and 10-byte password
        // make n = 26, so 92 packets, at least 736 ms.
        Thread.sleep(INTERVAL_MS);
    }

    private static byte[] buildPayload(String ssid, String bssid, String password) {
        byte[] ssidBytes = ssid == null ? new byte[0] : ssid.getBytes(Charset.forName("UTF-8"));
        byte[] pwdBytes = password == null ? new byte[0] : password.getBytes(Charset.forName("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Lengths are UTF-8 byte counts, not characters; write keeps only the low 8 bits, so 300
        // would be sent as 44.
        out.write(ssidBytes.length);
        out.write(pwdBytes.length);
        out.write(ssidBytes, 0, ssidBytes.length);
        out.write(pwdBytes, 0, pwdBytes.length);
        String[] parts = bssid == null ? new String[0] : bssid.split(":");
        for (int i = 0; i < 6; i++) {
            // Each BSSID part is hex: "a4" gives 164. Missing parts become 0, and a non-hex part
            // throws NumberFormatException from the constructor.
            out.write(i < parts.length ? Integer.parseInt(parts[i], 16) : 0);
        }
        return out.toByteArray();
    }
}
