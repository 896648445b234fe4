/*
 * Wraps one device found during provisioning scans, built from an Android Wi-Fi scan result, from
 * a MAC/pid/did triple, or as a copy of another instance. For results with no MAC, the pid, short
 * MAC and error code are parsed from an SSID of seven underscore-separated fields. Only the mesh
 * device, pid, SSID, MAC, wireless type and did travel through a Parcel. Equality uses type, MAC
 * and SSID, while sorting uses sortNum and then pid.
 */
package com.dradafen.iot.manager.scan;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.io.Serializable;

/**
 * 封装 ScanResult，添加 PID 属性，方便代码写
 */
public class GTScanResult implements Parcelable, Serializable, Comparable<GTScanResult> {

    public static final String KEY = "GTScanResult";
    /**
     * Null when it was read from a Parcel as index 0, or when the resource manager returned null
     * for the pid in the triple constructor.
     */
    public WirelessType wirelessType;// 设备配网类型
    public String macAddress;
    public String pid;// 设备类型
    public int did;
    public String ssid;
    public int level;// wifi 信号强度 0~-100 之间它越接近0则表示相应的接入点的信号强度越好。
    private SigMeshDevice mSigMeshDevice;
    private int sortNum;
    private ProductItemBean productItemBean;

    public GTScanResult(){}

    /**
     * @return 获取原始MAC地址或者 SSID 中的 MAC 地址
     */
    public String getMacAddress() {
        // A null MAC means an SSID-based result, so the fifth SSID field is used; this is "" when
        // the SSID does not fit the pattern.
        return (macAddress == null) ? getShortMacInApSSID() : macAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; level,
        // sortNum and productItemBean are not written.
        dest.writeParcelable(this.mSigMeshDevice, 0);
        dest.writeString(this.pid);
        dest.writeString(this.ssid);
        dest.writeString(this.macAddress);
        // A null type is encoded as 0, and the reader maps 0 back to null.
        dest.writeInt(wirelessType != null ? wirelessType.getIndex() : 0);
        dest.writeInt(this.did);
    }

    public GTScanResult(Parcel in) {
        this.mSigMeshDevice = in.readParcelable(getClass().getClassLoader());
        this.pid = in.readString();
        this.ssid = in.readString();
        this.macAddress = in.readString();
        int tmpWirelessType = in.readInt();
        this.wirelessType = tmpWirelessType == 0 ? null : WirelessType.getType(tmpWirelessType);
        this.did = in.readInt();
    }

    public static final Parcelable.Creator<GTScanResult> CREATOR = new Parcelable.Creator<GTScanResult>() {
        @Override
        public GTScanResult createFromParcel(Parcel source) {
            return new GTScanResult(source);
        }

        @Override
        public GTScanResult[] newArray(int size) {
            return new GTScanResult[size];
        }
    };

    /**
     * @return 设备的MAC地址的后4位
     */
    public String getShortMacAddress() {
        try {
            if (macAddress == null) {
                return getShortMacInApSSID();
            }

            // Colons are stripped before taking the last four characters, so "AA:BB:CC:DD:EE:FF"
            // gives "EEFF"; a value shorter than four is returned whole.
            String address = macAddress.replace(":", "");
            int length = address.length();
            if (length < 4) {
                return address;
            }
            return address.substring(length - 4, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 设备mesh的sn的后4位
     */
    public String getShortSnAddress() {
        try {
            // Returns "" when there is no mesh device or it has no sn; otherwise the sn is trimmed
            // the same way as the MAC.
            if (mSigMeshDevice != null && mSigMeshDevice.sn != null) {
                String address = mSigMeshDevice.sn.replace(":", "");
                int length = address.length();
                if (length < 4) {
                    return address;
                }
                return address.substring(length - 4, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 设备的唯一标记，不同设备通过此Id来区分
     */
    public String getScanResultUniqueFlag() {
        try {
            // An SSID-only result is keyed by pid plus the SSID's fifth field; any result with a
            // MAC is keyed by its decimal did, for example "12".
            if (macAddress == null) {
                return getPid() + getShortMacInApSSID();
            } else {
                return String.valueOf(this.did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public GTScanResult(ScanResult scanResult) {
        // pid and macAddress stay null, so getPid and getShortMacInApSSID later derive both values
        // from this SSID.
        this.wirelessType = WirelessType.WIFI;
        this.ssid = scanResult.SSID;
        this.level = scanResult.level;
    }

    public GTScanResult(GTScanResult result) {
        this.wirelessType = result.wirelessType;
        this.macAddress = result.macAddress;
        this.pid = result.pid;
        this.did = result.did;
        this.ssid = result.ssid;
        // The mesh device reference is shared rather than copied; level, sortNum and
        // productItemBean are not carried over.
        this.mSigMeshDevice = result.mSigMeshDevice;
    }

    public GTScanResult(String macAddress, String pid, int did) {
        this.wirelessType = WirelessType.BLE_MESH;
        this.macAddress = macAddress;
        this.pid = pid;
        this.did = did;

        // BLE_MESH is only the default; any other type the resource manager reports for this pid,
        // including null, replaces it.
        WirelessType type = SYSdk.getResourceManager().getWirelessType(pid);
        if (type != WirelessType.BLE_MESH) {
            this.wirelessType = type;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GTScanResult that = (GTScanResult) o;

        // pid, did and level are ignored, and hashCode below combines the same three fields so
        // equal objects hash alike.
        if (wirelessType != that.wirelessType) return false;
        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        int result = wirelessType != null ? wirelessType.hashCode() : 0;
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    /**
     * 获取PID
     *
     * @return 如果是AP配网的设备 则返回此前解析好的PID
     */
    public String getPid() {
        if (pid != null) {
            return pid;
        }
        // A non-null pid field always wins; otherwise the SSID must match the seven-field pattern
        // or "" is returned.
        boolean match = ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid);
        if (!match) {
            return "";
        }
        try {
            // For SSID "AB_12_3456_78_9ABC_DE0099_00", split[5] is "DE0099", so mCode is "DE" and
            // pCode "00" becomes "01". The pid is brandCode("AB")+"01"+"12"+"3456"+"DE". A failed
            // lookup or a too-short field falls to the catch and yields "".
            String[] split = ssid.split("_");
            String vendorCode = VendorManager.getInstance().getBrandCode(split[0]);
            String dCode = split[1];
            String sCCode = split[2];
            String mCode = split[5].substring(0, 2);
            String pCode = split[5].substring(2, 4);
            pCode = pCode.equals("00") ? "01" : pCode;
            return vendorCode + pCode + dCode + sCCode + mCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public String getShortPid() {
        String s = getPid();
        try {
            // Takes characters 6 to 13 of the pid; a pid shorter than 14 characters throws here,
            // and the full pid is returned instead.
            return s.substring(6, 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 通过 PID 返回对应的 设备名
     */
    public String getDeviceName() {
        // The attached product bean takes priority over the manifest; a manifest name resource of
        // 0 means there is no name, so "" is returned.
        String pid =  getPid();
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        if (this.productItemBean!=null){
            return productItemBean.getProductShowName();
        }
        if (AppHelper.getDeviceManifest(pid) == null || ManifestHelper.getDeviceProductName(pid) == 0) {
            return "";
        }
        return App.getApp().getString(ManifestHelper.getDeviceProductName(pid));
    }

    public String getShortMacInApSSID() {
        boolean match = ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid);
        if (!match) {
            return "";
        }

        // The SSID must both match the pattern and yield a non-empty pid before its fifth field is
        // treated as the short MAC.
        String pid = getPid();
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        return ssid.split("_")[4];
    }

    public int getErrorCode() {
        boolean match = ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid);
        if (!match) {
            // Non-matching SSIDs report 0; matching ones are decoded by ScanWifiDeviceTask.
            return 0;
        }
        return ScanWifiDeviceTask.getErrorCodeInDeviceSSID(ssid);
    }

    public String getNoErrorCodeSSID() {
        boolean match = ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid);
        if (!match) {
            return "";
        }
        // Replaces the last field with "00", so "..._DE0099_05" becomes "..._DE0099_00".
        return ssid.substring(0, ssid.lastIndexOf("_")) + "_00";
    }


    public SigMeshDevice getSigMeshDevice() {
        return mSigMeshDevice;
    }

    public void setSigMeshDevice(SigMeshDevice SigMeshDevice) {
        this.mSigMeshDevice = SigMeshDevice;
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

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public int compareTo(GTScanResult o) {
        // Sorts by ascending sortNum, and equal sortNums are ordered by pid, ignoring case; getPid
        // returns "" rather than null, so this comparison does not meet a null pid.
        if (this.getSortNum() > o.getSortNum()) {
            return 1;
        }
        else if (this.getSortNum() < o.getSortNum()) {
            return -1;
        }
        return this.getPid().compareToIgnoreCase(o.getPid());
    }

    public ProductItemBean getProductItemBean() {
        return productItemBean;
    }

    public void setProductItemBean(ProductItemBean productItemBean) {
        this.productItemBean = productItemBean;
    }
}
