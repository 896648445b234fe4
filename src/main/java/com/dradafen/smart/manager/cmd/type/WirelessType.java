/*
 * Radio or link kind of a device, numbered 1 to 7 with a display name; getType maps an index back
 * to its constant and falls back to WIFI for values outside that range, such as 0 or 8.
 */
package com.dradafen.smart.manager.cmd.type;

public enum WirelessType {
    WIFI("Wifi", 1),
    BLE_MESH("BLE_mesh", 2),
    ZIGBEE("zigbee", 3),
    BLE_GETAWAY("ble_gateway", 4),
    ZIGBEE_GATEWAY("zigbee_gateway", 5),
    BLE_AND_ZIGBEE_GATEWAY("ble_and_zigbee_gateway", 6),
    SERVICE("Service",7);

    private int index;
    private String name;

    WirelessType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public static WirelessType getType(int minIndex) {
        WirelessType[] transferTypes = WirelessType.values();
        for (WirelessType transferType : transferTypes) {
            if (transferType.index == minIndex) {
                return transferType;
            }
        }
        return WIFI;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Joins index and name, e.g. BLE_MESH prints as "2_BLE_mesh".
        return index + "_" + name;
    }
}
