package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * An unprovisioned mesh device found in a scan. Its ids are read from the advertisement: Ali
 * products (company id 424) carry a numeric Ali product id, the others the app's own pid and
 * device id in the 62-byte record.
 */
public class SigMeshDevice extends AdvertisingDevice {

    /**
     * Company id of Ali mesh products.
     */
    private static final int CID_ALI = 424;

    public int did;
    public String pid;
    public String sn;
    public boolean isAliProduct;

    public SigMeshDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        isAliProduct = MeshRecordParse.parseCid(scanRecord) == CID_ALI;
        if (isAliProduct) {
            pid = String.valueOf(MeshRecordParse.parseAliProductId(scanRecord));
        } else if (scanRecord != null && MeshRecordParse.getSyDataIndex(scanRecord) >= 0) {
            // The generic ("SY") record of Wi-Fi devices set up over BLE: after 'S','Y' come the
            // attribute (4 bytes), the MAC (6), the pid (7) and the device id (4).
            int sy = MeshRecordParse.getSyDataIndex(scanRecord);
            pid = MeshRecordParse.parseSyDataPid(scanRecord, sy + 14).toUpperCase();
            did = MeshRecordParse.parseSyDataDid(scanRecord, sy + 21);
        } else if (scanRecord != null) {
            pid = MeshRecordParse.parsePid(scanRecord);
            did = MeshRecordParse.parseDid(scanRecord);
        }
        sn = device != null ? device.getAddress() : null;
    }

    protected SigMeshDevice(Parcel in) {
        super(in);
        did = in.readInt();
        pid = in.readString();
        sn = in.readString();
        isAliProduct = in.readByte() != 0;
    }

    public static final Creator<SigMeshDevice> CREATOR = new Creator<SigMeshDevice>() {
        @Override
        public SigMeshDevice createFromParcel(Parcel in) {
            return new SigMeshDevice(in);
        }

        @Override
        public SigMeshDevice[] newArray(int size) {
            return new SigMeshDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(did);
        dest.writeString(pid);
        dest.writeString(sn);
        dest.writeByte((byte) (isAliProduct ? 1 : 0));
    }
}
