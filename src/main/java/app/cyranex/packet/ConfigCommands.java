/*
 * Builds the outgoing packets of a device configuration protocol. The build...Body methods make
 * JSON body strings, and buildPacket wraps their bytes in a 16-byte frame of header, fixed field,
 * total length and function ID. Query and bind packets use requestHeader with function ID 1; the
 * security packet and the router packet use responseHeader with IDs 2 and 8. ConfigDataParser
 * reads the same frame layout back and matches incoming headers against these shared static
 * arrays. Every method is static and keeps no state beyond those arrays, so calls need no order.
 */
package app.cyranex.packet;

import android.text.TextUtils;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：[包头4Byte][固定字段4Byte][包长度4Byte][功能ID4Byte][包体多字节，结尾不加'\0']
 */


public class ConfigCommands {

    /** 请求指令包头部，所有请求指令都是一样的 */
    public static byte[] requestHeader = new byte[]{(byte) 0xFE, (byte) 0x5A, (byte) 0xA5, (byte) 0xEF};
    /** 应答指令包头部，所有应答指令都是一样的 */
    public static byte[] responseHeader = new byte[]{(byte) 0xFD, (byte) 0x5A, (byte) 0xA5, (byte) 0xDF};

    //固定字段
    private static byte[] padding = new byte[]{(byte) 0x00, (byte) 0x20, (byte) 0x00, (byte) 0x02};
    public static byte[] commandHeader = new byte[]{(byte) 0x00, (byte) 0x10, (byte) 0x00, (byte) 0x01};

    /** 构建用户信息字段 */
    public static String buildSecurityBody(String deviceId, String userId, String password) {
        // Each body builder wraps its fields in one named outer object, here
        // {"securityInfo":{...}}, and returns "" if org.json throws, so callers get an empty body
        // instead of an exception.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("userId", userId);
            jsonObject.put("password", password);
            JSONObject jsonObjectFinal = new JSONObject();
            jsonObjectFinal.put("securityInfo", jsonObject);
            LogUtil.d("CyraNexCmd", "getSecurityBody() called");
            return jsonObjectFinal.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    //构建厂商信息请求字段
    public static String buildReqInfoBody(String vendorId, String type, String subtype, String mac) {
        // Gives {"reqInfo":{"vendorId":...,"type":...,"subtype":...,"mac":...}}; the debug log
        // writes the whole JSON, unlike the security builders, which log no values.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vendorId", vendorId);
            jsonObject.put("type", type);
            jsonObject.put("subtype", subtype);
            jsonObject.put("mac", mac);
            JSONObject jsonObjectFinal = new JSONObject();
            jsonObjectFinal.put("reqInfo", jsonObject);
            LogUtil.d("CyraNexCmd", "getSecurityBody() called with: [" + jsonObjectFinal.toString() + "]");
            return jsonObjectFinal.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 构建用户信息字段 */
    public static String buildSecurityBodyWithMqtt(String deviceId, String userId, String password,  String timeZone,MqttInfo mqttInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("userId", userId);
            jsonObject.put("password", password);
            // The inner object is stored in the outer one by reference, so the mqtt and timezone
            // keys added to it afterwards still appear in the returned string.
            JSONObject jsonObjectFinal = new JSONObject();
            jsonObjectFinal.put("securityInfo", jsonObject);
            JSONObject jsonObj = new JSONObject();
            // When mqttInfo is null or its check() fails, "mqtt" is still sent, but as an empty
            // object {}.
            if (mqttInfo != null && mqttInfo.check()) {
                jsonObj.put("addr", mqttInfo.getAddr());
                jsonObj.put("port", mqttInfo.getPort());
                jsonObj.put("username", mqttInfo.getUsername());
                jsonObj.put("password", mqttInfo.getPassword());
                jsonObj.put("type", mqttInfo.getType());
            }else {
                LogUtil.e("CyraNexCmd", "--------------getSecurityBody-----------------mqttInfo参数异常,不需要更改mqtt信息" + mqttInfo);
            }
            jsonObject.put("mqtt", jsonObj);
            // With org.json a null timeZone removes the key, so "timezone" is left out instead of
            // being sent as null.
            jsonObject.put("timezone", timeZone);
            LogUtil.d("CyraNexCmd", "getSecurityBody() called");
            return jsonObjectFinal.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 构建请求指令Body: Payload字段 */
    private static String buildTargetBody(String targetContent, JSONObject reqInfo) {
        // Produces {"target":...} and adds "reqInfo" only when one is given; the query-all packet
        // passes null, so its body is just {"target":"all"}.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("target", targetContent);
            if (reqInfo != null) {
                jsonObject.put("reqInfo", reqInfo);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildVendorListBody(List<String> vendorIds, String type, String subtype, String mac) {
        // Like buildReqInfoBody but with a "vendorIds" array in place of one vendorId; an empty
        // list gives "vendorIds":[], and a null list throws NullPointerException from the loop,
        // which the JSONException catch does not handle.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String vendorId : vendorIds) {
                jsonArray.put(vendorId);
            }
            jsonObject.put("vendorIds", jsonArray);
            jsonObject.put("type", type);
            jsonObject.put("subtype", subtype);
            jsonObject.put("mac", mac);
            JSONObject jsonObjectFinal = new JSONObject();
            jsonObjectFinal.put("reqInfo", jsonObject);
            LogUtil.d("CyraNexCmd", "getSecurityBody() called with: [" + jsonObjectFinal.toString() + "]");
            return jsonObjectFinal.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildVendorListBodyWithCheck(List<String> vendorIds, String type, String subtype, String mac, int typeCheck) {
        // Same body as buildVendorListBody plus an integer "typeCheck" inside reqInfo.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String vendorId : vendorIds) {
                jsonArray.put(vendorId);
            }
            jsonObject.put("vendorIds", jsonArray);
            jsonObject.put("type", type);
            jsonObject.put("subtype", subtype);
            jsonObject.put("mac", mac);
            jsonObject.put("typeCheck", typeCheck);
            JSONObject jsonObjectFinal = new JSONObject();
            jsonObjectFinal.put("reqInfo", jsonObject);
            LogUtil.d("CyraNexCmd", "getSecurityBody() called with: [" + jsonObjectFinal.toString() + "]");
            return jsonObjectFinal.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //构建查询全部的指令包
    public static byte[] buildQueryAllPacket() {
        // getBytes() uses the platform default charset; the body {"target":"all"} is 16 bytes, so
        // the packet is 32 bytes, with length field 00 00 00 20 and function ID 00 00 00 01.
        byte[] buffer = buildTargetBody("all", null).getBytes();
        byte[] packet = buildPacket(requestHeader, 1, buffer);
        return packet;
    }

    //Int转byte[]，大端字节序
    private static byte[] intToBytes(int value) {
        // Writes the most significant byte first; for example 300 becomes 00 00 01 2C and -1
        // becomes FF FF FF FF.
        byte[] b = new byte[4];
        b[0] = (byte) ((value >> 24) & 0xFF);
        b[1] = (byte) ((value >> 16) & 0xFF);
        b[2] = (byte) ((value >> 8) & 0xFF);
        b[3] = (byte) (value & 0xFF);
        return b;
    }

    //构建QR绑定指令包
    public static byte[] buildQrBindPacket(QRInfo qrDeviceInfo) {
        // The QR fields go under "reqInfo" next to target "specificQrCodeBind", framed with
        // requestHeader and function ID 1 like the query.
        JSONObject reqInfo = buildQrDeviceInfo(qrDeviceInfo);
        LogUtil.i("CyraNexCmd", "设备信息=" + reqInfo.toString());
        byte[] buffer = buildTargetBody("specificQrCodeBind", reqInfo).getBytes();
        byte[] packet = buildPacket(requestHeader, 1, buffer);
        return packet;
    }

    //构建SSID绑定指令包
    public static byte[] buildSsidBindPacket(String deviceSSID) {
        // Same framing as the QR bind, with target "specificSsidBind" and reqInfo {"ssid":...}.
        JSONObject reqInfo = buildSsidInfo(deviceSSID);
        LogUtil.i("CyraNexCmd", "设备信息=" + reqInfo.toString());
        byte[] buffer = buildTargetBody("specificSsidBind", reqInfo).getBytes();
        byte[] packet = buildPacket(requestHeader, 1, buffer);
        return packet;
    }

    //构建路由密码通道的指令包
    public static byte[] buildSetRouterPacket(String routerName, String password) {
        // The router body is {"routerInfo":{"ssid":...,"password":...}} with no target field,
        // framed with responseHeader and function ID 8.
        String routerInfoBody = buildRouterInfoBody(routerName, password);
        byte[] buffer = routerInfoBody.getBytes();
        byte[] packet = buildPacket(responseHeader, 8, buffer);
        return packet;
    }

    /**
     * Frame layout by offset: 0-3 header, 4-7 fixed padding field, 8-11 total length, 12-15
     * function ID, 16 onward payload. The length counts the 16 frame bytes too, so a 100-byte body
     * gives length 116 (00 00 00 74). ConfigDataParser.getPacketBody relies on this and takes
     * bytes 16 up to that length as the body.
     */
    private static byte[] buildPacket(byte[] header, int typeFlag, byte[] buffer) {
        //总长度=包头+填充字段+长度+功能号+payload
        int length = header.length
                + padding.length
                + 4//包长度
                + 4//功能号
                + buffer.length;
        byte[] packetLengthByte = intToBytes(length);
        byte[] functionByte = intToBytes(typeFlag);
        byte[] packet = new byte[length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(padding, 0, packet, header.length, padding.length);
        System.arraycopy(packetLengthByte, 0, packet, header.length + padding.length, packetLengthByte.length);
        System.arraycopy(functionByte, 0, packet, header.length + padding.length + packetLengthByte.length, functionByte.length);
        System.arraycopy(buffer, 0, packet, header.length + padding.length + packetLengthByte.length + functionByte.length, buffer.length);
        return packet;
    }

    private static String buildRouterInfoBody(String routerName, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ssid", routerName);
            jsonObject.put("password", password);
            JSONObject assembling = new JSONObject();
            assembling.put("routerInfo", jsonObject);
            LogUtil.d("CyraNexCmd", "getSetRouterInfoBody() called");
            return assembling.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null on failure, where the other body builders return "".
        return null;
    }

    /* 构建二维码设备信息，sn为空时使用默认值 */
    private static JSONObject buildQrDeviceInfo(QRInfo sySmartConfigInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vendor", sySmartConfigInfo.getM());
            jsonObject.put("type", sySmartConfigInfo.getTYPE());
            jsonObject.put("subtype", sySmartConfigInfo.getSUBTYPE());
            // A serial that is empty, null, or the text "null" in any letter case with surrounding
            // spaces ignored is replaced by the fixed default string of zeros.
            jsonObject.put("sn", !TextUtils.isEmpty(sySmartConfigInfo.getSN()) && !"null".equalsIgnoreCase(sySmartConfigInfo.getSN().trim()) ? sySmartConfigInfo.getSN() : "0000000000000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is returned even if a put failed, so it may lack the keys after the failing
        // one.
        return jsonObject;
    }

    private static JSONObject buildSsidInfo(String deviceSsid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", deviceSsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** 构建绑定设备的认证信息 */
    public static byte[] buildSecurityPacket(String appName, String username, String passwordMd5, String timeZone, MqttInfo mqttInfo) {
        // Arguments pass by position, so appName lands in the "deviceId" key and username in
        // "userId" of the security body.
        String body = buildSecurityBodyWithMqtt(appName, username, passwordMd5, timeZone, mqttInfo);
        // Turns the escaped slashes ("\/") back into "/"; other escapes inside values, such as
        // "\"", stay.
        String replace = body.replace("\\/", "/");
        byte[] buffer = replace.getBytes();
        byte[] packet = buildPacket(responseHeader, 2, buffer);
        return packet;
    }
}
