/*
 * Converts a mesh kept in JSON form (MeshStorage) into the phone's Mesh, and builds a MeshStorage
 * from bare keys; one shared instance comes from getInstance. importExternal takes the first
 * network and application key and parses hex keys and addresses. It restores node keys and
 * composition data, and carries over subscriptions and publish settings of nodes whose address and
 * MAC are unchanged. It moves pvIndex up to the highest imported element address. meshToJson2
 * builds the JSON form with index 0 keys, one provisioner and no groups.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import com.dradafen.smart.manager.sigmesh.controller.MeshRecordParse;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.NodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the JSON form of a mesh (MeshStorage) and the phone's Mesh.
 */
public class MeshStorageService {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile MeshStorageService instance;

    private MeshStorageService() {
    }

    public static MeshStorageService getInstance() {
        if (instance == null) {
            synchronized (MeshStorageService.class) {
                if (instance == null) {
                    instance = new MeshStorageService();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a Mesh from the stored one. What is the phone's own (provisioner UUID, address range,
     * selected models) is kept from localMesh; the phone's address comes from the storage's
     * provisioner when one is listed.
     */
    public Mesh importExternal(MeshStorage storage, Mesh localMesh) {
        Mesh mesh = new Mesh();
        // Precondition: netKeys and appKeys each hold at least one entry; only the first of each
        // is used.
        MeshStorage.NetworkKey netKey = storage.netKeys.get(0);
        mesh.networkKey = MeshRecordParse.hexStringToBytes(netKey.key);
        mesh.netKeyIndex = netKey.index;
        MeshStorage.ApplicationKey appKey = storage.appKeys.get(0);
        mesh.appKey = MeshRecordParse.hexStringToBytes(appKey.key);
        mesh.appKeyIndex = appKey.index;
        // Parsed as a long and then cast, so "FFFFFFFF", above Integer.MAX_VALUE, keeps its 32
        // bits as -1 instead of making Integer.parseInt throw; null or empty gives 0.
        mesh.ivIndex = storage.ivIndex == null || storage.ivIndex.isEmpty() ? 0 : (int) Long.parseLong(storage.ivIndex, 16);
        mesh.ivUpdateFlag = 0;
        mesh.provisionerUUID = localMesh.provisionerUUID;
        mesh.unicastRange = localMesh.unicastRange;
        mesh.selectedModels.addAll(localMesh.selectedModels);
        // Starts from the local address and is replaced by the first provisioner that lists a
        // unicast address, e.g. "0100" gives 256.
        mesh.localAddress = localMesh.localAddress;
        if (storage.provisioners != null) {
            for (MeshStorage.Provisioner provisioner : storage.provisioners) {
                if (provisioner.unicastAddress != null) {
                    mesh.localAddress = Integer.parseInt(provisioner.unicastAddress, 16);
                    break;
                }
            }
        }
        int lastAddress = 0;
        if (storage.nodes != null) {
            for (MeshStorage.Node node : storage.nodes) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.meshAddress = Integer.parseInt(node.unicastAddress, 16);
                // the cloud keeps the MAC without colons; the radio and the app name a node by "A4:C1:38:..."
                deviceInfo.macAddress = node.macAddress.replace(":", "").replaceAll("(..)(?!$)", "$1:");
                // A count of zero or less is taken as 1, so each node covers at least its own
                // address.
                deviceInfo.elementCnt = node.elementCnt > 0 ? node.elementCnt : 1;
                deviceInfo.deviceKey = MeshRecordParse.hexStringToBytes(node.deviceKey);
                deviceInfo.bindState = DeviceBindState.BOUND;
                // nodeInfo is attached only when the device key decodes; composition data and its
                // length are added only when cps decodes as well.
                if (deviceInfo.deviceKey != null) {
                    NodeInfo nodeInfo = new NodeInfo();
                    nodeInfo.nodeAdr = deviceInfo.meshAddress;
                    nodeInfo.elementCnt = deviceInfo.elementCnt;
                    nodeInfo.deviceKey = deviceInfo.deviceKey;
                    byte[] cps = MeshRecordParse.hexStringToBytes(node.cps);
                    if (cps != null) {
                        nodeInfo.cpsData = NodeInfo.CompositionData.from(cps);
                        nodeInfo.cpsDataLen = cps.length;
                    }
                    deviceInfo.nodeInfo = nodeInfo;
                }
                // Earlier subscriptions and publish model are kept only when the local mesh has a
                // node at this address with the same MAC, case ignored; a different device at that
                // address starts without them.
                DeviceInfo old = localMesh.getDeviceByMeshAddress(deviceInfo.meshAddress);
                if (old != null && old.macAddress != null && old.macAddress.equalsIgnoreCase(deviceInfo.macAddress)) {
                    deviceInfo.subList = old.subList;
                    deviceInfo.setPublishModel(old.getPublishModel());
                }
                mesh.devices.add(deviceInfo);
                // Last element address of the node: a node at 0x0010 with 3 elements ends at
                // 0x0012.
                lastAddress = Math.max(lastAddress, deviceInfo.meshAddress + deviceInfo.elementCnt - 1);
            }
        }
        // pvIndex never moves backwards; it stays at or above both the last imported element
        // address and the local mesh's last handed-out address.
        mesh.pvIndex = Math.max(lastAddress, localMesh.pvIndex);
        if (storage.groups != null) {
            for (MeshStorage.Group storedGroup : storage.groups) {
                Group group = new Group();
                group.name = storedGroup.name;
                // Hex group address, e.g. "C000" becomes 49152.
                group.address = Integer.parseInt(storedGroup.address, 16);
                mesh.groups.add(group);
            }
        }
        return mesh;
    }

    /**
     * A MeshStorage for a mesh known only by its keys (hex), IV index (hex), the phone's unicast
     * address and the given nodes.
     */
    public MeshStorage meshToJson2(String appKey, String netKey, String ivIndex, int localAddress, List<MeshStorage.Node> nodes) {
        // Both keys get index 0 and the app key is bound to net key 0; the provisioner carries no
        // UUID.
        MeshStorage storage = new MeshStorage();
        MeshStorage.NetworkKey networkKey = new MeshStorage.NetworkKey();
        networkKey.index = 0;
        networkKey.key = netKey;
        storage.netKeys = new ArrayList<>();
        storage.netKeys.add(networkKey);
        MeshStorage.ApplicationKey applicationKey = new MeshStorage.ApplicationKey();
        applicationKey.index = 0;
        applicationKey.boundNetKey = 0;
        applicationKey.key = appKey;
        storage.appKeys = new ArrayList<>();
        storage.appKeys.add(applicationKey);
        storage.ivIndex = ivIndex;
        MeshStorage.Provisioner provisioner = new MeshStorage.Provisioner();
        // Four upper-case hex digits, e.g. 1 becomes "0001", the form importExternal parses back.
        provisioner.unicastAddress = String.format("%04X", localAddress);
        storage.provisioners = new ArrayList<>();
        storage.provisioners.add(provisioner);
        // The given list itself is stored, not a copy; groups always start empty.
        storage.nodes = nodes;
        storage.groups = new ArrayList<>();
        return storage;
    }
}
