/*
 * Keeps one shared in-memory copy of the current user's and family's devices, loaded from the
 * local database through DbManager and sorted by create time. Alongside the list, a map from
 * device id to list position gives fast lookups; additions append to both, while removeDevice,
 * replaceDevices and loadDevices rebuild the map after they remove or reorder entries. Some
 * setters change only the cached model, such as IP, icon, attrs, room or status, while others also
 * write the row. Bulk syncs run through replaceDevices for the current family and
 * syncDevicesInFamily for any family: both upsert the incoming devices and delete non-local
 * devices that are not in the incoming list.
 */
package app.device.cache;

import app.core.AppContext;
import app.device.sync.DbManager;
import app.home.data.RoomCache;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

/**
 * 设备列表管理
 * 包含设备新增、删除、更新、批量操作等功能
 * 提供设备查询和状态管理接口
 */
public class DeviceDataManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built manager;
     * clear and reset set it to null, so the next getInstance builds a fresh manager that reloads
     * from the database.
     */
    private static volatile DeviceDataManager instance;
    private List<DeviceModel> deviceList = null;
    /**
     * Maps device id to its position in deviceList. Every lookup through containsDevice and
     * getDevice goes through this map, so it must be rebuilt whenever list positions shift;
     * otherwise lookups return the wrong device or run past the end of the list.
     */
    private Map<Integer, Integer> indexById = null;
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private DeviceDataManager() {
        // Loads the device list eagerly, so the first getInstance call already reads the database
        // for whichever user and family the account manager holds at that moment.
        loadDevices();
    }

    /**
     * Rebuilds the map from scratch in list order. With resetLocalStatus, it also forces every
     * cached device's local status to 9, which is what happens on each load from the database. If
     * an id appears twice, the later position wins.
     */
    private void rebuildIndex(boolean resetLocalStatus) {
        indexById = new HashMap<>();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceModel model = deviceList.get(i);
            if (resetLocalStatus) {
                model.setLocalStatus(9);
            }
            indexById.put(model.getDeviceId(), i);
        }
    }

    private void deleteDevice(DeviceModel deviceModel) {
        LogUtil.e("DeviceDataManager", "deleteDeviceById() called with: model = [" + deviceModel.getDeviceId() + "]");
        getDevices().remove(deviceModel);
        DbManager.getInstance().removeDevice(deviceModel.getId());
    }

    public static DeviceDataManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDataManager.class) {
                if (instance == null) {
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * The precondition is that the device id is already in the index, because findIndex returns -1
     * otherwise. The incoming model takes over the cached row id and local status, and mesh
     * devices also keep their cached attrs. The model then replaces the list slot and its row is
     * rewritten.
     */
    private void updateDevice(DeviceModel deviceModel) {
        if (deviceModel != null) {
            int indexById = findIndex(deviceModel.getDeviceId());
            DeviceModel model = getDevices().get(indexById);
            int id = model.getId();
            if (deviceModel.isMeshDevice()) {
                deviceModel.setDeviceAttrs(model.getDeviceAttrs());
            }
            deviceModel.setLocalStatus(model.getLocalStatus());
            deviceModel.setId(id);
            getDevices().set(indexById, deviceModel);
            DbManager.getInstance().updateDevice(id, deviceModel);
        }
    }

    // deletes entries whose row id is not found in the de-duplicated set of devices
    private void removeStaleDevices() {
        try {
            Set<DeviceModel> deviceSet = new HashSet<>(getDevices());
            List<DeviceModel> staleDevices = new ArrayList<>();
            for (DeviceModel deviceModel : getDevices()) {
                boolean found = false;
                Iterator<DeviceModel> it = deviceSet.iterator();
                while (it.hasNext()) {
                    if (it.next().getId() == deviceModel.getId()) {
                        found = true;
                    }
                }
                if (!found) {
                    staleDevices.add(deviceModel);
                }
            }
            Iterator<DeviceModel> staleIt = staleDevices.iterator();
            while (staleIt.hasNext()) {
                deleteDevice(staleIt.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the id is not indexed, and also when the map lookup throws.
     */
    private int findIndex(int id) {
        try {
            if (containsDevice(id)) {
                return indexById.get(id);
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void sortDevices() {
        try {
            // Orders devices by ascending create time. The list positions change, so callers must
            // rebuild the index afterwards.
            Collections.sort(getDevices(), new CreateTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getIndexById(int id) {
        return indexById.containsKey(id) ? indexById.get(id) : -1;
    }

    /**
     * Colons are stripped only from the argument, so "AA:BB:CC" matches a stored MAC of "AABBCC".
     * A null mac throws a NullPointerException.
     */
    public DeviceModel getDeviceByMac(String mac) {
        for (DeviceModel deviceModel : getDevices()) {
            if (deviceModel.getDeviceMac().equals(mac.replace(":", ""))) {
                return deviceModel;
            }
        }
        return null;
    }

    /**
     * For the current family, this filters the cached list, but only if RoomCache knows the room;
     * an unknown room gives an empty list. For any other family, it queries the database rows for
     * the current user, so the results are not the cached objects.
     */
    public List<DeviceModel> getDevicesByRoom(int familyId, int roomId) {
        if (familyId == AppContext.getAccountManager().getFamilyId()) {
            if (RoomCache.getInstance().containsRoom(roomId) && deviceList != null) {
                List<DeviceModel> roomDevices = new ArrayList<>();
                Iterator<DeviceModel> it = deviceList.iterator();
                while (it.hasNext()) {
                    DeviceModel device = it.next();
                    if (device.getRoomId() == roomId) {
                        roomDevices.add(device);
                    }
                }
                return roomDevices;
            }
            return new ArrayList<>();
        }
        return DbManager.getInstance().findDevicesByRoom(AppContext.getAccountManager().getUserId(), familyId, roomId);
    }

    /**
     * Dropping the singleton only when a list was loaded means that, after a successful clear, the
     * next getInstance creates a new manager that reloads from the database.
     */
    public void clear() {
        List<DeviceModel> devices = deviceList;
        if (devices != null) {
            devices.clear();
            indexById.clear();
            deviceList = null;
            instance = null;
        }
        try {
            initialized.set(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list comes from getDevicesByRoom, so for other families it holds database copies, which
     * are written straight back to their own rows.
     */
    public void moveDevicesToRoom(int familyId, int roomId, int targetRoomId) {
        List<DeviceModel> devicesByRoom = getDevicesByRoom(familyId, roomId);
        if (devicesByRoom != null) {
            Iterator<DeviceModel> it = devicesByRoom.iterator();
            while (it.hasNext()) {
                DeviceModel device = it.next();
                device.setRoomId(targetRoomId);
                if (familyId == AppContext.getAccountManager().getFamilyId()) {
                    updateDevice(device);
                } else {
                    DbManager.getInstance().updateDevice(device.getId(), device);
                }
            }
        }
    }

    /**
     * Changes only the cached model; no database write happens here. The setters below that do not
     * call updateDevice behave the same way.
     */
    public void setDeviceIp(int deviceId, String ip) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceIp(ip);
        }
    }

    public void setDeviceIconAndName(int deviceId, String icon, String name) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceIcon(icon);
            device.setDeviceName(name);
        }
    }

    public void setDeviceAttrs(int deviceId, LinkedHashMap<String, String> attrs) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceAttrs(attrs);
        }
    }

    public void setDeviceProperty(int deviceId, Map<String, String> property) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceProperty(property);
        }
    }

    public void setDaily(int deviceId, boolean daily) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDaily(daily ? 1 : 0);
        }
    }

    /**
     * A new device gets its index entry before it is appended, so the entry points at the slot it
     * is about to fill. For example, with 4 cached devices, the new one is mapped to position 4
     * and then becomes element 4.
     */
    public synchronized void addOrUpdateDevice(DeviceModel deviceModel) {
        if (containsDevice(deviceModel.getDeviceId())) {
            updateDevice(deviceModel);
        } else {
            DbManager.getInstance().saveOrUpdateDevice2(deviceModel);
            indexById.put(deviceModel.getDeviceId(), getDevices().size());
            getDevices().add(deviceModel);
        }
    }

    /**
     * Works only on database rows for the current user and the given family. If rows exist, the
     * first is overwritten and every later duplicate is deleted; for example, 3 matching rows
     * leave row 0 updated and rows 1 and 2 removed. Otherwise the model inserts itself.
     */
    public synchronized void saveDevice(DeviceModel deviceModel, int familyId) {
        List<DeviceModel> queryDevice = DbManager.getInstance().findDevicesByDeviceId(AppContext.getAccountManager().getUserId(), familyId, deviceModel.getDeviceId());
        if (queryDevice != null && !queryDevice.isEmpty()) {
            DbManager.getInstance().updateDevice(queryDevice.get(0).getId(), deviceModel);
            for (int i = 0; i < queryDevice.size(); i++) {
                if (i > 0) {
                    DbManager.getInstance().removeDevice(queryDevice.get(i).getId());
                }
            }
        } else {
            deviceModel.save();
        }
    }

    public void setBleMcuVersionByMac(String mac, String version) {
        DeviceModel deviceByMac = getDeviceByMac(mac);
        if (deviceByMac != null) {
            deviceByMac.setBleMcuVersion(version);
            updateDevice(deviceByMac);
        }
    }

    /**
     * A failure in the status cascade is printed and does not stop that id from being removed;
     * each id is handled on its own.
     */
    public void removeDevices(List<Integer> list) {
        for (Integer num : list) {
            try {
                if (isGateway(num.intValue())) {
                    getInstance().setDeviceStatusCascade(num.intValue(), 9);
                }
                getInstance().setLocalStatusCascade(num.intValue(), 9);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeDevice(num.intValue());
        }
    }

    /**
     * Every incoming device is written first. Stored rows of that family that are missing from the
     * list (by DeviceModel equality) and are not local devices are then removed by device id, from
     * both the cache and the database.
     */
    public void syncDevicesInFamily(List<DeviceModel> list, int familyId) {
        Iterator<DeviceModel> it = list.iterator();
        while (it.hasNext()) {
            DeviceModel device = it.next();
            saveDevice(device, familyId);
        }
        ArrayList removedIds = new ArrayList();
        Iterator<DeviceModel> it2 = DbManager.getInstance().findDevicesByUserHome(AppContext.getAccountManager().getUserId(), familyId).iterator();
        while (it2.hasNext()) {
            DeviceModel stored = it2.next();
            if (!list.contains(stored) && !stored.isLocalDevice()) {
                removedIds.add(Integer.valueOf(stored.getDeviceId()));
            }
        }
        Iterator it3 = removedIds.iterator();
        while (it3.hasNext()) {
            removeDevice(((Integer) it3.next()).intValue());
        }
    }

    public void assignRooms(Map<Integer, List<Integer>> map) {
        for (Integer roomId : map.keySet()) {
            for (Integer deviceId : map.get(roomId)) {
                setRoomId(deviceId.intValue(), roomId.intValue());
            }
        }
    }

    /**
     * Counts as a gateway only if its wireless type is one of the three gateway types; an unknown
     * id gives false.
     */
    public boolean isGateway(int deviceId) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            WirelessType wirelessType = device.getWirelessType();
            return wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY;
        }
        return false;
    }

    /**
     * Skips local and illegal devices and keeps only those whose daily flag equals 1. Each match
     * is added as its clone(), not as the cached object.
     */
    public List<DeviceModel> getDailyDevices() {
        List<DeviceModel> devices = getDevices();
        ArrayList dailyDevices = new ArrayList();
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isLocalDevice() && !devices.get(i).isIllegalDevice() && devices.get(i).getDaily().intValue() == 1) {
                dailyDevices.add(devices.get(i).clone());
            }
        }
        return dailyDevices;
    }

    /**
     * Before removal, sets the local status of the device to 9, and for a gateway also the device
     * status; gateways pass both values on to their sub-devices. The list removal shifts every
     * later position, so the whole index is rebuilt before the database rows with this device id
     * are deleted.
     */
    public void removeDevice(int deviceId) {
        try {
            if (isGateway(deviceId)) {
                getInstance().setDeviceStatusCascade(deviceId, 9);
            }
            getInstance().setLocalStatusCascade(deviceId, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int index = getIndexById(deviceId);
        if (index != -1) {
            getDevices().remove(index);
            rebuildIndex(false);
        }
        DbManager.getInstance().removeDevicesByDeviceId(deviceId);
    }

    /**
     * Sub-devices are found by their main device id. The cascade runs only when the device itself
     * is cached and is a gateway.
     */
    public void setLocalStatusCascade(int deviceId, int state) {
        LogUtil.d("DeviceDataManager", "updateDeviceAndGatewayLocalOnline() called with: did = [" + deviceId + "], state = [" + state + "]");
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setLocalStatus(state);
            if (isGateway(deviceId)) {
                Iterator<DeviceModel> it = getDevices().iterator();
                while (it.hasNext()) {
                    DeviceModel subDevice = it.next();
                    if (subDevice.getMainDeviceId() == deviceId) {
                        subDevice.setLocalStatus(state);
                    }
                }
            }
        }
    }

    /**
     * Forces device status 1 before the upsert, so both a new and an updated entry carry it.
     */
    public synchronized void addOnlineDevice(DeviceModel deviceModel) {
        LogUtil.d("DeviceDataManager", "addDeviceAndOnline() called with: deviceModel = [" + deviceModel + "]");
        deviceModel.setDeviceStatus(1);
        addOrUpdateDevice(deviceModel);
    }

    public void setDeviceVersionByMac(String mac, String version) {
        DeviceModel deviceByMac = getDeviceByMac(mac);
        if (deviceByMac != null) {
            deviceByMac.setDeviceVersion(version);
            updateDevice(deviceByMac);
        }
    }

    /**
     * Upserts every incoming device, then collects cached devices that are missing from the
     * incoming list and are not local, and removes them by id. The list is re-sorted last, and
     * that reorder is why the index is rebuilt at the end.
     */
    public void replaceDevices(List<DeviceModel> list) {
        LogUtil.i("DeviceDataManager", "服务器的list的size list.size=[" + list.size() + "] 当前内存的的list size=[" + getDevices().size() + "]");
        for (DeviceModel deviceModel : list) {
            addOrUpdateDevice(deviceModel);
        }
        ArrayList<Integer> removedIds = new ArrayList<>();
        for (DeviceModel deviceModel2 : getDevices()) {
            if (!list.contains(deviceModel2) && !deviceModel2.isLocalDevice()) {
                removedIds.add(Integer.valueOf(deviceModel2.getDeviceId()));
            }
        }
        Iterator<Integer> it = removedIds.iterator();
        while (it.hasNext()) {
            removeDevice(it.next().intValue());
        }
        removeStaleDevices();
        sortDevices();
        rebuildIndex(false);
    }

    /**
     * Reloads from the database when the list has been cleared, so callers never get null from
     * here while the account manager is available.
     */
    public List<DeviceModel> getDevices() {
        if (deviceList == null) {
            loadDevices();
        }
        return deviceList;
    }

    public void setDeviceStatusCascade(int deviceId, int state) {
        LogUtil.d("DeviceDataManager", "updateDeviceAndGatewayOnline() called with: did = [" + deviceId + "], state = [" + state + "]");
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceStatus(state);
            if (isGateway(deviceId)) {
                Iterator<DeviceModel> it = getDevices().iterator();
                while (it.hasNext()) {
                    DeviceModel subDevice = it.next();
                    if (subDevice.getMainDeviceId() == deviceId) {
                        subDevice.setDeviceStatus(state);
                    }
                }
            }
        }
    }

    /**
     * Reads the map into a local first, so a concurrent reset setting it to null gives false
     * instead of a NullPointerException.
     */
    public boolean containsDevice(int deviceId) {
        Map<Integer, Integer> map = indexById;
        return map != null && map.containsKey(deviceId);
    }

    public DeviceModel getDevice(int deviceId) {
        if (containsDevice(deviceId)) {
            return getDevices().get(findIndex(deviceId));
        }
        return null;
    }

    public void setDeviceLocalStatus(int deviceId, int state) {
        LogUtil.d("DeviceDataManager", "updateDeviceAndGatewayLocalOnline() called with: did = [" + deviceId + "], state = [" + state + "]");
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setLocalStatus(state);
        }
    }

    public DeviceModel getDeviceByLocalDid(int localDid) {
        for (DeviceModel deviceModel : getDevices()) {
            if (deviceModel.getLocaDid() == localDid && deviceModel.isMeshDevice()) {
                return deviceModel;
            }
        }
        return null;
    }

    public List<DeviceModel> getLocalDevices() {
        ArrayList localDevices = new ArrayList();
        for (DeviceModel deviceModel : getDevices()) {
            if (deviceModel.isLocalDevice()) {
                localDevices.add(deviceModel);
            }
        }
        return localDevices;
    }

    /**
     * Always sets device status. Local status changes only for gateway BLE devices: state 9 is
     * copied as-is, and state 1 copies the gateway's current local status, with no change if the
     * gateway is not cached. For example, with state 1 and a gateway whose local status is 9, the
     * device gets local status 9.
     */
    public void updateDeviceOnlineStatus(int deviceId, int state) {
        LogUtil.d("DeviceDataManager", "updateDeviceOnline() called with: did = [" + deviceId + "], state = [" + state + "]");
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setDeviceStatus(state);
            if (!device.isGatewayBleDevice() || state != 9) {
                if (!device.isGatewayBleDevice() || state != 1) {
                    return;
                }
                DeviceModel gateway = getInstance().getDevice(device.getMainDeviceId());
                if (gateway == null) {
                    return;
                }
                state = gateway.getLocalStatus();
            }
            device.setLocalStatus(state);
        }
    }

    /**
     * Only mesh devices are matched, and the first hit wins; -1 means there was no match.
     */
    public int getDeviceIdByLocalDid(int localDid) {
        for (DeviceModel deviceModel : getDevices()) {
            if (deviceModel.getLocaDid() == localDid && deviceModel.isMeshDevice()) {
                return deviceModel.getDeviceId();
            }
        }
        return -1;
    }

    /**
     * Reads the user and family at call time, so whatever the account manager holds decides which
     * devices are cached. The steps must stay in this order: the index is built last, after the
     * sort has fixed the positions.
     */
    public void loadDevices() {
        int userId = AppContext.getAccountManager().getUserId();
        int familyId = AppContext.getAccountManager().getFamilyId();
        deviceList = DbManager.getInstance().findDevicesByUserHome(userId, familyId);
        removeStaleDevices();
        sortDevices();
        rebuildIndex(true);
    }

    public void setSortNum(int deviceId, int sortNum) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setSortNum(sortNum);
            updateDevice(device);
        }
    }

    /**
     * A local did of 0 counts as absent, so the call falls back to the given id; for example, an
     * uncached device 42 returns 42.
     */
    public int getLocalDidOrId(int deviceId) {
        DeviceModel device = getDevice(deviceId);
        return (device == null || device.getLocaDid() == 0) ? deviceId : device.getLocaDid();
    }

    /**
     * Discards the list and the map without clearing them. Later calls on this same object reload
     * lazily through getDevices, while getInstance builds a new manager.
     */
    public synchronized void reset() {
        instance = null;
        deviceList = null;
        indexById = null;
    }

    public void setRoomId(int deviceId, int roomId) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setRoomId(roomId);
        }
    }

    /**
     * A main device id of 0 counts as no parent, so the device's own id is returned.
     */
    public int getMainDeviceIdOrSelf(int deviceId) {
        DeviceModel device = getDevice(deviceId);
        return (device == null || device.getMainDeviceId() == 0) ? deviceId : device.getMainDeviceId();
    }

    public void setBleDevicesOffline() {
        LogUtil.d("DeviceDataManager", "updateBleDeviceLocalOffline called");
        for (DeviceModel deviceModel : getDevices()) {
            if (deviceModel.isMeshDevice()) {
                deviceModel.setLocalStatus(9);
            }
        }
    }

    public void setNonMeshOffline() {
        try {
            for (DeviceModel deviceModel : getDevices()) {
                if (!deviceModel.isMeshDevice()) {
                    deviceModel.setLocalStatus(9);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the device to room 0, flags it illegal and saves it. It then reads the row back
     * through LitePal only to log the flags as they were stored.
     */
    public void markIllegal(int deviceId) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setRoomId(0);
            device.setIllegalDevice(true);
            DbManager.getInstance().saveDevice(device);
            DeviceModel deviceModel = LitePal.find(DeviceModel.class, device.getId());
            if (deviceModel != null) {
                LogUtil.e("DeviceDataManager", "------------------------------------\n更新后 setIllegalDevice isCommonDevice=" + deviceModel.getDaily() + " isLocalDevice=" + deviceModel.isLocalDevice() + " isIllegalDevice=" + deviceModel.isIllegalDevice() + "\n------------------------------------");
            }
        }
    }

    /**
     * Clears both the local and the illegal flag, saves the device, then re-reads the row only to
     * log the stored flags.
     */
    public void registerLocalDevice(int deviceId) {
        DeviceModel device = getDevice(deviceId);
        if (device != null) {
            device.setLocalDevice(false);
            device.setIllegalDevice(false);
            DbManager.getInstance().saveDevice(device);
            DeviceModel deviceModel = LitePal.find(DeviceModel.class, device.getId());
            if (deviceModel != null) {
                LogUtil.e("DeviceDataManager", "------------------------------------\n更新后 setLocalDeviceRegister isCommonDevice=" + deviceModel.getDaily() + " isLocalDevice=" + deviceModel.isLocalDevice() + " isIllegalDevice=" + deviceModel.isIllegalDevice() + "\n------------------------------------");
            }
        }
    }
}
