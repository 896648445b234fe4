/*
 * Static registry of per-device mesh provisioning data, plus AES-CMAC and hex helpers. setAuthData
 * fills a map keyed by device address. Each lookup strips colons from the MAC and returns a fixed
 * fallback when nothing matches: sixteen zero bytes for auth data, null for CPS data and product
 * id, -1 for device id and 0 for local id. The map is static, so entries last for the process and
 * later lists add to or overwrite earlier ones.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * 管理所有连接设备的信息
 */
public class AuthValueManager {

    private static final String TAG = "AuthValueManager";

    /**
     * Keys are stored exactly as getDeviceAddress returns them, while every lookup removes colons,
     * so an entry is found only if its stored address contains none.
     */
    private static Map<String, MeshConfigInfo.Aligenie> authMap = new HashMap<>();

    /**
     * 计算AES-CMAC
     */
    public static byte[] aesCmac(byte[] confirm, byte[] key) {
        KeyParameter keyParameter = new KeyParameter(key);
        AESEngine aesEngine = new AESEngine();
        CMac cMac = new CMac(aesEngine);
        // AESEngine accepts 16, 24 or 32-byte keys; any other length makes init throw.
        cMac.init(keyParameter);
        cMac.update(confirm, 0, confirm.length);
        // CMAC over AES yields one 16-byte block.
        byte[] result = new byte[16];
        cMac.doFinal(result, 0);
        return result;
    }

    public static boolean compareConfirm(byte[] aConfirm, byte[] confirm) {
        String s = getHexString(confirm);
        String s1 = getHexString(aConfirm);
        LogUtil.d(TAG, "compareConfirm() called with: confirm = [" + s + "], aConfirm = [" + s1 + "]");
        // Comparing the hex forms is equivalent to a byte-by-byte comparison that also requires
        // equal lengths.
        return  s.equals(s1);
    }

    public static MeshConfigInfo.Aligenie getAligenie(String deviceAddress) {
        deviceAddress = deviceAddress.replace(":", "");
        LogUtil.d(TAG, "getAligenie() called with: mac = [" + deviceAddress + "]");
        return authMap.get(deviceAddress);
    }

    /**
     * 获取MAC地址的AuthData
     */
    public static byte[] getAuthData(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getAuthData() called with: mac = [" + mac + "]");
        byte[] authData = new byte[16];
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            // The value is space-separated hex: "0a ff" gives 0x0a, 0xff and fourteen trailing
            // zeros. More than sixteen tokens throw ArrayIndexOutOfBoundsException, and a non-hex
            // token throws NumberFormatException.
            String[] split = aligenie.getAligenieAuthValue().split(" ");
            for (int i = 0; i < split.length; i++) {
                authData[i] = (byte) Integer.valueOf(split[i], 16).intValue();
            }
        }
        return authData;
    }

    public static byte[] getCpsData(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getCpsData() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        byte[] result = null;
        if (aligenie != null && aligenie.getCpsData() != null) {

            String cpsData = aligenie.getCpsData();
            String[] split = cpsData.split(" ");
            // Unlike auth data, the array length follows the token count, so "01 02 03" gives
            // three bytes.
            result = new byte[split.length];
            for (int i = 0; i < split.length; i++) {
                result[i] = (byte) Integer.valueOf(split[i], 16).intValue();
            }
        }
        return result;
    }

    public static int getDeviceId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getDeviceId() called with: mac = [" + mac + "]");
        int result = -1;
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            result = aligenie.getDid();
        }
        return result;
    }

    public static int getDeviceLocalId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getDeviceLocalId() called with: mac = [" + mac + "]");
        int deviceLocalId = 0;
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            deviceLocalId = aligenie.getLocaDid();
        }
        return deviceLocalId;
    }

    public static String getHexString(byte[] array) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte bt : array) {
            // For a Byte argument, %02x prints the unsigned value, so (byte) 0xff becomes "ff".
            // Each byte gets a trailing space, so {0x0a, 0xff} gives "0a ff ".
            stringBuilder.append(String.format("%02x", bt));
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    public static String getProductId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getProductId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        String pid = null;
        if (aligenie != null) {
            pid = aligenie.getPid();
        }
        return pid;
    }

    /**
     * 是否存在mac地址
     */
    public static boolean isExistAuth(String mac) {
        mac = mac.replace(":", "");
        return authMap.containsKey(mac);
    }

    public static void setAuthData(List<MeshConfigInfo.Aligenie> aligenieList) {
        for (int i = 0; i < aligenieList.size(); i++) {
            MeshConfigInfo.Aligenie aligenie = aligenieList.get(i);
            LogUtil.d(TAG, "setAuthData() called with: aligenieList = [" + aligenieList + "]");
            // A later entry with the same address replaces the earlier one.
            authMap.put(aligenie.getDeviceAddress(), aligenie);
        }
    }
}
