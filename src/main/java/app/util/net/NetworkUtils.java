/*
 * Converts network values for socket use: the Wi-Fi IPv4 address held as an int into an
 * InetAddress, and a colon-separated hex MAC string into bytes.
 */
package app.util.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {

    /**
     * 将int转化为地址
     */
    private static String intToIp(int i) {
        byte[] bytes = intToBytes(i);
        String str = "";

        for (int index = bytes.length - 1; index >= 0; index--) {
            str = str + (bytes[index] & 0xFF);
            if (index > 0) {
                str = str + ".";
            }
        }
        return str;
    }

    /**
     * int 转bytes
     */
    private static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        for (int i = 0; i < src.length; i++) {
            src[i] = (byte) ((value >>> (8 * (src.length - 1 - i))) & 0xFF);
        }
        return src;
    }

    public static InetAddress getLocalIp(Context context) {
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wm.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);
        InetAddress inetAddress = null;
        try {
            // Given a dotted literal, this only checks and parses the text; on
            // UnknownHostException the method returns null.
            inetAddress = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    public static byte[] macToBytes(String sMac) {
        String[] macStrS = sMac.split(":");
        byte[] macs = new byte[macStrS.length];
        for (int i = 0; i < macStrS.length; i++) {
            try {
                // Each hex part becomes one byte, so "AA:0B" gives -86 and 11. A part that doesn't
                // parse is printed and its byte left at 0.
                macs[i] = (byte) Integer.parseInt(macStrS[i], 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return macs;
    }
}
