/*
 * Represents one discovered device, either a Wi-Fi access point built from an Android ScanResult
 * or a BLE mesh node built from its mac, pid and did. For Wi-Fi entries the pid, short mac and
 * error code are parsed out of the SSID, which must match a seven-segment underscore pattern that
 * each of those getters checks through SsidUtils. getDeviceName depends on getPid, and the mac
 * getters fall back to the SSID when no mac is set. equals and hashCode use only wirelessType,
 * macAddress and ssid.
 */
package com.dradafen.smart.manager.device.scan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidManager;

import java.io.Serializable;

/**
 * 扫描到的设备类
 */
public class GTScanResult implements Serializable {
    public static final String KEY = "GTScanResult";
    public        String     macAddress;
    public        String     ssid;
    public String pid;
    public int    did;
    public WirelessType wirelessType;
    public int          level;

    public GTScanResult() {

    }

    /**
     * Leaves macAddress and pid null, so the mac and pid getters derive their values from the
     * SSID.
     */
    public GTScanResult(ScanResult scanResult) {
        wirelessType = WirelessType.WIFI;
        ssid = scanResult.SSID;
        level = scanResult.level;
    }

    /**
     * Sets pid and macAddress directly, so getPid and getMacAddress return these values without
     * looking at the SSID, which stays null.
     */
    public GTScanResult(String MeshMac, String pid, int did) {
        this.wirelessType = WirelessType.BLE_MESH;
        this.macAddress = MeshMac;
        this.pid = pid;
        this.did = did;
    }

    @Override
    public boolean equals(Object obj) {
        // pid, did and level take no part, so a Wi-Fi entry seen again with a different signal
        // level still compares equal and hashes the same.
        if (this == obj) return true;
        if (obj == null || GTScanResult.class != obj.getClass()) return false;
        GTScanResult other = (GTScanResult) obj;
        if (this.wirelessType != other.wirelessType) {
            return false;
        } else if (this.macAddress != null ? !this.macAddress.equals(other.macAddress) : other.macAddress != null) {
            return false;
        } else {
            return this.ssid != null ? this.ssid.equals(other.ssid) : other.ssid == null;
        }
    }

    @Override
    public int hashCode() {
        int result = this.wirelessType != null ? this.wirelessType.hashCode() : 0;
        result = 31 * result + (this.macAddress != null ? this.macAddress.hashCode() : 0);
        result = 31 * result + (this.ssid != null ? this.ssid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GTScanResult{" +
                "wirelessType=" + wirelessType +
                ", macAddress='" + macAddress + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                '}';
    }

    /**
     * 返回pid；未设置时从AP热点的SSID中解析
     */
    public String getPid() {
        if (pid != null) {
            return pid;
        }
        String prodId = "";
        // The pattern requires seven alphanumeric segments of 1-6, 2, 4, 2, 4, 6 and 2 characters.
        // Example: "AB_12_3456_78_9ABC_0A1B2C_05" with brand index 10 gives "000a" + "1B" + "12" +
        // "3456" + "0A" = "000a1B1234560A", 14 characters. A non-matching SSID or a failed brand
        // lookup returns an empty string.
        if (SsidUtils.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            try {
                String[] split     = ssid.split("_");
                String   brandType = String.format("%04x", BrandType.getType(split[0]).getIndex());
                String   platform  = split[1];
                String   deviceTag = split[2];
                String   version   = split[5].substring(0, 2);
                String   product   = split[5].substring(2, 4);
                if (product.equals("00")) {
                    product = "01";
                }
                prodId = brandType + product + platform + deviceTag + version;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prodId;
    }

    /**
     * 返回错误码位置替换为00的SSID
     */
    public String getNoErrorCodeSSID() {
        if (!SsidUtils.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            return "";
        } else {
            // Keeps everything up to the last underscore, so "..._05" becomes "..._00"; a
            // non-matching SSID gives an empty string.
            return ssid.substring(0, ssid.lastIndexOf("_")) + "_00";
        }
    }

    /**
     * 根据pid返回产品名称，失败时返回空串
     */
    public String getDeviceName(Context mContext) {
        String pid     = getPid();
        String devName = "";
        if (TextUtils.isEmpty(pid)) {
            return devName;
        }
        try {
            int              resId  = PidManager.getInstance().getManifest(pid).getDeviceConfig().getDeviceProductName(pid);
            devName = mContext.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devName;
    }

    /**
     * 获得mac地址，未设置时取SSID中的短mac
     */
    public String getMacAddress() {
        if (macAddress == null) {
            return getShortMacInApSSID();
        }
        return macAddress;
    }

    /**
     * 返回设备mac最后4位
     */
    public String getShortMacAddress() {
        try {
            if (macAddress == null) {
                return getShortMacInApSSID();
            }
            // Colons are removed first, so "AA:BB:CC:DD:EE:FF" gives "EEFF"; a result shorter than
            // four characters comes back whole.
            String newMacAsr = macAddress.replace(":", "");
            int    length    = newMacAsr.length();
            if (length < 4) {
                return newMacAsr;
            } else {
                return newMacAsr.substring(length - 4, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 从AP热点的SSID中取设备mac最后4位
     */
    public String getShortMacInApSSID() {
        if (!SsidUtils.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            return "";
        }
        // Returns the fifth, four-character segment, but only when getPid yields a non-empty
        // value, which a non-empty pid field always does.
        String pid = getPid();
        if (TextUtils.isEmpty(pid)) return "";
        String[]     split   = ssid.split("_");
        return split[4];
    }

    public int getErrorCode() {
        // A non-matching SSID gives 0 here, whereas SsidUtils.parseErrorCode alone would return -5
        // for it. For a matching SSID the last two characters are read as hexadecimal, e.g. "_1F"
        // gives 31.
        if (!SsidUtils.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            return 0;
        }
        return SsidUtils.parseErrorCode(ssid);
    }

}
