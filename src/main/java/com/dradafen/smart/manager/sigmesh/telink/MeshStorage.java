package com.dradafen.smart.manager.sigmesh.telink;

import java.util.List;

/**
 * A mesh network as JSON, the form the cloud keeps it in (home mesh, gateway mesh). Keys and
 * addresses are hex strings: keys 32 digits, unicast and group addresses 4 digits ("001A"),
 * ivIndex 8 digits.
 */
public class MeshStorage {

    /**
     * Lists may be null in the JSON. importExternal skips null provisioners, nodes and groups but
     * needs at least one entry in netKeys and appKeys.
     */
    public List<NetworkKey> netKeys;
    public List<ApplicationKey> appKeys;
    /**
     * Read as an unsigned 32-bit hex number.
     */
    public String ivIndex;
    public List<Provisioner> provisioners;
    public List<Node> nodes;
    public List<Group> groups;

    public static class NetworkKey {
        public int index;
        public String key;
    }

    public static class ApplicationKey {
        public int index;
        public int boundNetKey;
        public String key;
    }

    /**
     * A phone that manages the mesh and the unicast address it uses.
     */
    public static class Provisioner {
        public String UUID;
        public String unicastAddress;
    }

    /**
     * One provisioned device; cps is its composition data (hex), when known.
     */
    public static class Node {
        public String macAddress;
        public String unicastAddress;
        public String deviceKey;
        public int elementCnt;
        public String cps;
    }

    public static class Group {
        public String name;
        public String address;
    }
}
