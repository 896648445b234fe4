/*
 * Carries one add-device attempt from screen to screen as a Parcelable. Each screen reads what it
 * needs through the getters, adds its own results through the setters, and puts the object into
 * the next Intent. writeToParcel and the Parcel constructor form a pair that must match field by
 * field in order and type. Builder fills a private instance and copies its product and discovery
 * fields into a new object on create. Router, camera and gateway values are set only through the
 * plain setters.
 */
package com.dradafen.iot.view.addDevice.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

/**
 * What the add-device screens hand each other under the "AddDeviceParams" extra: the product
 * (pid, pidList, aliPidList), how it was found (addDeviceType, which is also the activation type
 * given to the SDK: 1 scan with the device's SSID known, 2 picked from the product list,
 * 3 QR code, 4 manual AP mode), its radio (addDeviceWireless, a WirelessType index), what the scan
 * or QR code found, the router credentials, the camera serial/verify code and the gateway chosen
 * for BLE devices.
 */
public class AddDeviceParams implements Parcelable {

    public static final int ADD_DEVICE_TYPE_SCAN = 1;
    /**
     * The name stays as spelled; its value 2 is the product-list case.
     */
    public static final int ADD_DEVICE_TYPE_MENUAL = 2;
    public static final int ADD_DEVICE_TYPE_QRCODE = 3;
    public static final int ADD_WIFI_DEVICE_TYPE_MENUAL_AP = 4;

    private String pid;
    private String pidList;
    private String aliPidList;
    /**
     * One of the four constants above. It stays 0 when never set, which matches none of them.
     */
    private int addDeviceType;
    /**
     * Also 0 when never set.
     */
    private int addDeviceWireless;
    private GTScanResult gtScanResult;
    private SigMeshDevice advertisingDevice;
    /**
     * The field has the same name as its type. In the Parcel constructor's cast Java reads QRInfo
     * as the type, and elsewhere in this class it means this field.
     */
    private QRInfo QRInfo;
    private String routerSSID;
    /**
     * toString leaves this out, and also serialVeryCodeStr and advertisingDevice.
     */
    private String routerPassword;
    private String deviceAPSSID;
    private String serialNoStr;
    private String serialVeryCodeStr;
    private String deviceType;
    /**
     * 0 until a gateway is chosen.
     */
    private int selectGatewayId;
    /**
     * Written by SelectGatewayDeviceActivity together with selectGatewayId.
     */
    private boolean gatewayConfigBleDevice;

    /**
     * Leaves every field at its default: null for the objects and strings, 0 for the ints, false
     * for the flag.
     */
    public AddDeviceParams() {
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPidList() {
        return pidList;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }

    public String getAliPidList() {
        return aliPidList;
    }

    public void setAliPidList(String aliPidList) {
        this.aliPidList = aliPidList;
    }

    public int getAddDeviceType() {
        return addDeviceType;
    }

    public void setAddDeviceType(int addDeviceType) {
        this.addDeviceType = addDeviceType;
    }

    public int getAddDeviceWireless() {
        return addDeviceWireless;
    }

    public void setAddDeviceWireless(int addDeviceWireless) {
        this.addDeviceWireless = addDeviceWireless;
    }

    public GTScanResult getGtScanResult() {
        return gtScanResult;
    }

    public void setGtScanResult(GTScanResult gtScanResult) {
        this.gtScanResult = gtScanResult;
    }

    public SigMeshDevice getAdvertisingDevice() {
        return advertisingDevice;
    }

    public void setAdvertisingDevice(SigMeshDevice advertisingDevice) {
        this.advertisingDevice = advertisingDevice;
    }

    public QRInfo getQRInfo() {
        return QRInfo;
    }

    public void setQRInfo(QRInfo QRInfo) {
        this.QRInfo = QRInfo;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public String getDeviceAPSSID() {
        return deviceAPSSID;
    }

    public void setDeviceAPSSID(String deviceAPSSID) {
        this.deviceAPSSID = deviceAPSSID;
    }

    public String getSerialNoStr() {
        return serialNoStr;
    }

    public void setSerialNoStr(String serialNoStr) {
        this.serialNoStr = serialNoStr;
    }

    public String getSerialVeryCodeStr() {
        return serialVeryCodeStr;
    }

    public void setSerialVeryCodeStr(String serialVeryCodeStr) {
        this.serialVeryCodeStr = serialVeryCodeStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getSelectGatewayId() {
        return selectGatewayId;
    }

    public void setSelectGatewayId(int selectGatewayId) {
        this.selectGatewayId = selectGatewayId;
    }

    /**
     * True when the BLE device is added through the gateway chosen in SelectGatewayDeviceActivity
     * (selectGatewayId) instead of over the phone's own mesh connection.
     */
    public boolean isGatewayConfigBleDevice() {
        return gatewayConfigBleDevice;
    }

    public void setGatewayConfigBleDevice(boolean gatewayConfigBleDevice) {
        this.gatewayConfigBleDevice = gatewayConfigBleDevice;
    }

    @Override
    public String toString() {
        return "AddDeviceParams{" +
                "pid='" + pid + '\'' +
                ", pidList='" + pidList + '\'' +
                ", aliPidList='" + aliPidList + '\'' +
                ", addDeviceType=" + addDeviceType +
                ", addDeviceWireless=" + addDeviceWireless +
                ", gtScanResult=" + gtScanResult +
                ", QRInfo=" + QRInfo +
                ", routerSSID='" + routerSSID + '\'' +
                ", deviceAPSSID='" + deviceAPSSID + '\'' +
                ", serialNoStr='" + serialNoStr + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", selectGatewayId=" + selectGatewayId +
                ", gatewayConfigBleDevice=" + gatewayConfigBleDevice +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because nothing written contains a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor.
        dest.writeString(this.pid);
        dest.writeString(this.pidList);
        dest.writeString(this.aliPidList);
        dest.writeInt(this.addDeviceType);
        dest.writeInt(this.addDeviceWireless);
        // writeParcelable also accepts null and records it, so a missing scan result reads back as
        // null.
        dest.writeParcelable(this.gtScanResult, flags);
        dest.writeParcelable(this.advertisingDevice, flags);
        // QRInfo is written as a Serializable, not a Parcelable. This only compiles because QRInfo
        // implements Serializable.
        dest.writeSerializable(this.QRInfo);
        dest.writeString(this.routerSSID);
        dest.writeString(this.routerPassword);
        dest.writeString(this.deviceAPSSID);
        dest.writeString(this.serialNoStr);
        dest.writeString(this.serialVeryCodeStr);
        dest.writeString(this.deviceType);
        dest.writeInt(this.selectGatewayId);
        // Parcel has no plain boolean write, so the flag goes out as one byte; the constructor
        // turns any nonzero byte back into true.
        dest.writeByte(this.gatewayConfigBleDevice ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Moving or adding a field on one side only
     * would shift every later read.
     */
    protected AddDeviceParams(Parcel in) {
        this.pid = in.readString();
        this.pidList = in.readString();
        this.aliPidList = in.readString();
        this.addDeviceType = in.readInt();
        this.addDeviceWireless = in.readInt();
        // Passes the type's own class loader so that the parcelled class can be found when the
        // object is rebuilt from an Intent.
        this.gtScanResult = in.readParcelable(GTScanResult.class.getClassLoader());
        this.advertisingDevice = in.readParcelable(SigMeshDevice.class.getClassLoader());
        this.QRInfo = (QRInfo) in.readSerializable();
        this.routerSSID = in.readString();
        this.routerPassword = in.readString();
        this.deviceAPSSID = in.readString();
        this.serialNoStr = in.readString();
        this.serialVeryCodeStr = in.readString();
        this.deviceType = in.readString();
        this.selectGatewayId = in.readInt();
        this.gatewayConfigBleDevice = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild the object from the "AddDeviceParams" extra.
     */
    public static final Creator<AddDeviceParams> CREATOR = new Creator<AddDeviceParams>() {
        @Override
        public AddDeviceParams createFromParcel(Parcel source) {
            return new AddDeviceParams(source);
        }

        @Override
        public AddDeviceParams[] newArray(int size) {
            return new AddDeviceParams[size];
        }
    };

    /**
     * Builds the params step by step, e.g.
     * new Builder().setPid(pid).setPidList(pidList).setAddDeviceType(ADD_DEVICE_TYPE_MENUAL).create().
     */
    public static class Builder {
        /**
         * The builder's setters change only this instance, so an object already returned by create
         * is not affected by them.
         */
        private final AddDeviceParams params = new AddDeviceParams();

        public Builder setPid(String pid) {
            params.setPid(pid);
            return this;
        }

        public Builder setPidList(String pidList) {
            params.setPidList(pidList);
            return this;
        }

        public Builder setAliPidList(String aliPidList) {
            params.setAliPidList(aliPidList);
            return this;
        }

        public Builder setAddDeviceType(int addDeviceType) {
            params.setAddDeviceType(addDeviceType);
            return this;
        }

        public Builder setAddDeviceWireless(int addDeviceWireless) {
            params.setAddDeviceWireless(addDeviceWireless);
            return this;
        }

        public Builder setGtScanResult(GTScanResult gtScanResult) {
            params.setGtScanResult(gtScanResult);
            return this;
        }

        public Builder setAdvertisingDevice(SigMeshDevice advertisingDevice) {
            params.setAdvertisingDevice(advertisingDevice);
            return this;
        }

        public Builder setQRInfo(QRInfo qrInfo) {
            params.setQRInfo(qrInfo);
            return this;
        }

        /**
         * Each call returns a new params object, so one builder can make several.
         */
        public AddDeviceParams create() {
            // Only the first eight fields are copied. Since the builder sets nothing else, the
            // copy's router, camera and gateway fields stay null, 0 or false.
            AddDeviceParams copy = new AddDeviceParams();
            copy.pid = params.pid;
            copy.pidList = params.pidList;
            copy.aliPidList = params.aliPidList;
            copy.addDeviceType = params.addDeviceType;
            copy.addDeviceWireless = params.addDeviceWireless;
            // The copy is shallow: the scan result, advertising device and QR info are the same
            // objects as in the builder.
            copy.gtScanResult = params.gtScanResult;
            copy.advertisingDevice = params.advertisingDevice;
            copy.QRInfo = params.QRInfo;
            return copy;
        }
    }
}
