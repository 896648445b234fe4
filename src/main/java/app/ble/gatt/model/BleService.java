package app.ble.gatt.model;

import java.util.List;
import java.util.UUID;

/**
 * One GATT service of the connected device and the UUIDs of its characteristics.
 */
public class BleService {

    private final UUID uuid;
    private final List<UUID> characteristics;

    public BleService(UUID uuid, List<UUID> characteristics) {
        this.uuid = uuid;
        // The list is stored as given; BleConnection builds a fresh one for each service.
        this.characteristics = characteristics;
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<UUID> getCharacteristics() {
        return characteristics;
    }
}
