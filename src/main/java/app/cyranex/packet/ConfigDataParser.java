/*
 * Decodes packets framed the way ConfigCommands.buildPacket frames them: header, function ID, code
 * and body are each read from fixed offsets. The parse methods then turn the body string into
 * device, password or router result objects. The int helpers answer -1 for arrays shorter than the
 * 16-byte frame. The parse methods return null when the expected key is missing or the JSON is
 * invalid.
 */
package app.cyranex.packet;

import com.google.gson.Gson;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.SYDeviceInfo;
import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;
import com.dradafen.smart.manager.device.cyranex.model.SetRouterInfoResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDataParser {
    /**
     * 获取收到消息包的功能ID
     * @return -1是无效数据，否则为功能ID
     */
    public static int getPacketType(byte[] receivePacket) {
        if (receivePacket.length < 16) return -1;
        // The four bytes at offsets 12 to 15 go to ByteUtils.bytesToInt in reverse order, offset
        // 15 first.
        byte[] commandBytes = {
                receivePacket[15],
                receivePacket[14],
                receivePacket[13],
                receivePacket[12],
        };
        int type = ByteUtils.bytesToInt(commandBytes);
        return type;
    }

    /**
     * 获取包体
     */
    public static String getPacketBody(byte[] receivePacket) {
        try {
            // Bytes 8 to 11 hold the total length, which includes the 16 frame bytes; they are
            // reversed the same way as the function ID.
            byte[] dataLengthBytes = {
                    receivePacket[11],
                    receivePacket[10],
                    receivePacket[9],
                    receivePacket[8],
            };
            int packetLength = ByteUtils.bytesToInt(dataLengthBytes);
            // A length below 16 or above the received size gives "", so a 40-byte array claiming
            // length 64 yields no body; arrays shorter than 12 bytes fail on indexing and end in
            // the catch, also giving "".
            if (packetLength < 16 || packetLength > receivePacket.length) {
                return "";
            }
            // For length 32 the body is bytes 16 to 31, decoded with the default charset.
            byte[] buffer = new byte[packetLength - 16];
            System.arraycopy(receivePacket, 16, buffer, 0, buffer.length);
            return new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取返回码
     */
    public static int getPacketCode(byte[] receivePacket) {
        if (receivePacket.length < 16) return -1;
        // Reads offsets 4 to 7, the field that buildPacket fills with the fixed padding bytes.
        byte[] commandBytes = {
                receivePacket[7],
                receivePacket[6],
                receivePacket[5],
                receivePacket[4],
        };
        int type = ByteUtils.bytesToInt(commandBytes);
        return type;
    }

    /**
     * 识别包头类型：
     * @param buffer 请求包，应答包
     * @return 无效 -1, 请求包 1，应答包 2
     */
    public static int getHeaderType(byte[] buffer) {
        // Only the first four bytes are compared, against the two shared header arrays in
        // ConfigCommands.
        if (buffer.length < 16) return -1;
        byte[] header = new byte[4];
        System.arraycopy(buffer, 0, header, 0, header.length);
        if (Arrays.equals(header, ConfigCommands.requestHeader)) {
            return 1;
        } else if (Arrays.equals(header, ConfigCommands.responseHeader)) {
            return 2;
        } else {
            return -1;
        }
    }

    /** 解析设备信息的数据包*/
    public static DeviceScanInfo parseDeviceScanInfo(String s, String ip) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("deviceInfo")) {
                // getString turns a nested object back into its JSON text, which Gson then maps
                // onto SYDeviceInfo; without "deviceInfo" the method logs and returns null.
                String deviceInfo = jsonObject.getString("deviceInfo");
                SYDeviceInfo o = new Gson().fromJson(deviceInfo, SYDeviceInfo.class);
                DeviceScanInfo scanInfo = o.toDeviceScanInfo();
                scanInfo.setDeviceIp(ip);
                return scanInfo;
            }
            LogUtil.d("CyraNexDataParse", "旧设备协议不支持");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 接收到的设置密码结果
     */
    public static SetPwdResult parseSetPwdResult(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("errorCode")) {
                // getString accepts errorCode as a number or a numeric string; non-numeric text
                // throws NumberFormatException, which the JSONException catch does not handle,
                // while a missing "token" gives null.
                int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                String token = jsonObject.getString("token");
                return new SetPwdResult(errorCode, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SetRouterInfoResult parseSetRouterInfoResult(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("errorCode")) {
                int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                // Needs a "routerInfo" object holding ssid and password; if any of them is
                // missing, the JSONException is caught and null is returned.
                JSONObject routerInfo = jsonObject.getJSONObject("routerInfo");
                String ssid = routerInfo.getString("ssid");
                String password = routerInfo.getString("password");
                return new SetRouterInfoResult(errorCode, new SetRouterInfoResult.RouterCredentials(ssid, password));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
