package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.SigMeshModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's mesh network: keys, IV index, its own (provisioner) address, and the provisioned
 * nodes and groups. Saved as a whole in the app's files by saveOrUpdate.
 */
public class Mesh implements Serializable {

    /**
     * File name of the saved mesh; changing it leaves earlier saves unread.
     */
    static final String STORAGE_NAME = "telink_sig_mesh";

    public byte[] networkKey;
    public int netKeyIndex;
    public byte[] appKey;
    public int appKeyIndex;
    public int ivIndex;
    public int ivUpdateFlag;
    /**
     * The phone's own unicast address in the mesh.
     */
    public int localAddress;
    /**
     * The last unicast address handed out to a node.
     */
    public int pvIndex;
    public String provisionerUUID;
    public AddressRange unicastRange;
    public List<Group> groups = new ArrayList<>();
    public List<DeviceInfo> devices = new ArrayList<>();
    public List<SigMeshModel> selectedModels = new ArrayList<>();

    public DeviceInfo getDeviceByMeshAddress(int meshAddress) {
        if (devices == null) {
            return null;
        }
        for (DeviceInfo info : devices) {
            if (info.meshAddress == meshAddress) {
                return info;
            }
        }
        return null;
    }

    public DeviceInfo getDeviceByMacAddress(String macAddress) {
        if (devices == null || macAddress == null) {
            return null;
        }
        for (DeviceInfo info : devices) {
            // Case is ignored, so upper- and lower-case spellings of one MAC match; an entry with
            // a null mac never matches.
            if (macAddress.equalsIgnoreCase(info.macAddress)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds a newly provisioned node; an earlier entry with the same mac is replaced.
     */
    public void insertDevice(DeviceInfo deviceInfo) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // Replacement is keyed by MAC only, and only the first entry with that MAC is removed.
        DeviceInfo old = getDeviceByMacAddress(deviceInfo.macAddress);
        if (old != null) {
            devices.remove(old);
        }
        devices.add(deviceInfo);
    }

    public void removeDeviceByMeshAddress(int meshAddress) {
        if (devices == null) {
            return;
        }
        // Walks backwards so removing by index does not skip the next entry; every entry with that
        // address goes.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).meshAddress == meshAddress) {
                devices.remove(i);
            }
        }
    }

    /**
     * Writes the whole mesh to the app's files; false when it could not be written.
     */
    public synchronized boolean saveOrUpdate(Context context) {
        return FileSystem.writeAsObject(context, STORAGE_NAME, this);
    }
}
