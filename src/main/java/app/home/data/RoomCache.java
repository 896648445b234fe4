/*
 * Keeps the current home's rooms in memory as a list ordered by RoomSortComparator, with
 * roomIndexMap mapping each roomId to its list position, and mirrors changes into DbManager. The
 * singleton loads lazily: the first getInstance, or a getRooms after reset, reads the rooms of the
 * current user and home, sorts them and builds the index. Any step that removes, reorders or
 * appends rooms must leave the map matching list positions, so removals and sorts are followed by
 * rebuildIndex. Rooms of other homes are read straight from the database.
 */
package app.home.data;

import app.core.AppContext;
import app.device.sync.DbManager;

import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomCache {
    private static volatile RoomCache instance;
    /**
     * Null until loadRooms runs, and null again after release or reset; getRooms reloads it on
     * demand.
     */
    private List<RoomModel> rooms = null;
    // roomId -> index in rooms
    private Map<Integer, Integer> roomIndexMap = null;

    /**
     * loadRooms builds roomIndexMap after sorting, so containsRoom and getRoom use the sorted
     * positions from the start.
     */
    private RoomCache() {
        loadRooms();
    }

    public static RoomCache getInstance() {
        if (instance == null) {
            synchronized (RoomCache.class) {
                if (instance == null) {
                    instance = new RoomCache();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the model from the list by equality and deletes its database row by primary id;
     * roomIndexMap is not touched, so the caller must rebuild the index afterwards.
     */
    private void removeRoom(RoomModel model) {
        this.getRooms().remove(model);
        DbManager.getInstance().removeRoom2(model.getId());
    }

    private void updateRoom(RoomModel model) {
        if (model != null) {
            // Callers reach this only after containsRoom has confirmed the roomId, so roomIndex is
            // a valid position.
            int roomIndex = this.getRoomIndex(model.getRoomId());
            int dbId = this.getRooms().get(roomIndex).getId();
            // The incoming model takes the cached row's database id, so the existing row is
            // overwritten rather than a new one inserted, and the list slot is replaced in place
            // without changing the order.
            model.setId(dbId);
            this.getRooms().set(roomIndex, model);
            DbManager.getInstance().updateRoom(dbId, model);
        }
    }

    private void sortRooms(List<RoomModel> list) {
        try {
            // A comparator failure is printed and not rethrown.
            Collections.sort(list, new RoomSortComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list position for roomId, or -1 when the room is not cached or the lookup
     * throws.
     */
    private int getRoomIndex(int roomId) {
        try {
            if (this.containsRoom(roomId)) {
                int roomIndex = (int) this.roomIndexMap.get(roomId);
                return roomIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Same lookup as getRoomIndex but without the containsRoom guard or exception handling; -1
     * means not cached.
     */
    private int findRoomIndex(int roomId) {
        return this.roomIndexMap.containsKey(roomId) ?
                this.roomIndexMap.get(roomId) : -1;
    }

    private void removeMissingRooms() {
        try {
            Set<RoomModel> set = new HashSet<>(this.getRooms());
            List<RoomModel> list = new ArrayList<>();
            Iterator<RoomModel> iterator = this.getRooms().iterator();

            RoomModel model;
            while (iterator.hasNext()) {
                model = iterator.next();
                boolean exists = false;
                Iterator<RoomModel> setIterator = set.iterator();

                while (setIterator.hasNext()) {
                    RoomModel m = setIterator.next();
                    if (m.getId() == model.getId()) {
                        exists = true;
                    }
                }

                if (!exists) {
                    list.add(model);
                }
            }

            for (RoomModel m : list) {
                this.removeRoom(m);
            }

            this.rebuildIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the map wholesale from the current list order, e.g. rooms with roomIds 7, 9 and 3
     * map to 7→0, 9→1 and 3→2; a duplicated roomId keeps its last position.
     */
    private void rebuildIndex() {
        this.roomIndexMap = new HashMap<>();
        for (int i = 0; i < this.rooms.size(); ++i) {
            RoomModel room = this.rooms.get(i);
            this.roomIndexMap.put(room.getRoomId(), i);
        }
    }

    private void sortCurrentRooms() {
        sortRooms(this.getRooms());
    }

    /**
     * Acts only when the list is loaded; it also clears the singleton, so the next getInstance
     * builds a fresh cache, and roomIndexMap is emptied but stays non-null.
     */
    public void release() {
        if (this.rooms != null) {
            this.rooms.clear();
            this.roomIndexMap.clear();
            this.rooms = null;
            instance = null;
        }
    }

    /**
     * Removing by position shifts every later room down one place, so the index is rebuilt:
     * removing roomId 9 from [7, 9, 3] leaves 3 at position 1. The database loses all rows with
     * that roomId; an uncached roomId changes nothing, not even the database.
     */
    public synchronized void removeRoomById(int roomId) {
        int index = this.findRoomIndex(roomId);
        if (index != -1) {
            this.getRooms().remove(index);
            this.rebuildIndex();
            DbManager.getInstance().removeRoomsByRoomId(roomId);
        }
    }

    /**
     * Writes to the database only, never to the in-memory list. When rows already exist for this
     * user, home and roomId, the first is overwritten and the rest deleted, e.g. three matches
     * leave row 0 updated and rows 1 and 2 removed; with no match the model inserts itself.
     */
    public synchronized void saveRoom(int homeId, RoomModel room) {
        List<RoomModel> list = DbManager.getInstance().findRoomsByRoomId(AppContext.AccountManager().getUserId(), homeId, room.getRoomId());
        if (list != null && !list.isEmpty()) {
            DbManager.getInstance().updateRoom(list.get(0).getId(), room);
            for (int i = 0; i < list.size(); ++i) {
                if (i > 0) {
                    DbManager.getInstance().removeRoom2(list.get(i).getId());
                }
            }
        } else {
            room.save();
        }
    }

    /**
     * Changes only the model returned by getRoom, which may be the cached one or a fresh database
     * read; nothing here writes to DbManager.
     */
    public void renameRoom(int roomId, String roomName, String roomIcon) {
        RoomModel room = this.getRoom(roomId);
        if (room != null) {
            room.setRoomName(roomName);
            room.setRoomIcon(roomIcon);
        }
    }

    /**
     * A new room is inserted into the database and appended at the end, its index entry being the
     * list size before the append; the list is not re-sorted here.
     */
    public synchronized void addOrUpdateRoom(RoomModel newRoom) {
        if (this.containsRoom(newRoom.getRoomId())) {
            this.updateRoom(newRoom);
        } else {
            newRoom.save();
            this.roomIndexMap.put(newRoom.getRoomId(), this.getRooms().size());
            this.getRooms().add(newRoom);
        }
    }

    public void removeRoomsByIds(List<Integer> roomIds) {
        for (int roomId : roomIds) {
            this.removeRoomById(roomId);
        }
    }

    /**
     * Upserts each room into the database for homeId, then deletes every stored room of that home
     * that roomList does not contain by equals; the in-memory list is not touched.
     */
    public void replaceRooms(List<RoomModel> roomList, int homeId) {
        for (RoomModel room : roomList) {
            this.saveRoom(homeId, room);
        }

        List<Integer> allRoomIds = new ArrayList();

        List<RoomModel> list = DbManager.getInstance().findRoomsByHome(AppContext.AccountManager().getUserId(), homeId);
        for (RoomModel room : list) {
            if (!roomList.contains(room)) {
                allRoomIds.add(room.getRoomId());
            }
        }

        for (int id : allRoomIds) {
            DbManager.getInstance().removeRoomsByRoomId(id);
        }

    }

    /**
     * Keys are roomIds as decimal strings; a non-numeric key makes Integer.parseInt throw. Rooms
     * that cannot be found are skipped. Sorting comes before rebuildIndex so the map records the
     * new positions.
     */
    public void updateSortNums(Map<String, Integer> sortNumMap) {
        Iterator<String> iterator = sortNumMap.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            RoomModel model = this.getRoom(Integer.parseInt(key));
            if (model != null) {
                model.setSortNum(sortNumMap.get(key));
            }
        }

        this.sortCurrentRooms();
        this.rebuildIndex();
    }

    /**
     * Cached rooms come from memory; any other roomId falls back to a database lookup for the
     * current user, and the result is not added to the cache.
     */
    public RoomModel getRoom(int roomId) {
        if (this.containsRoom(roomId)) {
            return (RoomModel) this.getRooms().get(this.getRoomIndex(roomId));
        } else {
            return DbManager.getInstance().findRoom(AppContext.AccountManager().getUserId(), roomId);
        }
    }

    /**
     * Converts the server room infos to models and replaces the cache with them. Each room of type
     * 1 is stored as the account's default room, so if several have that type the last one wins.
     */
    public void syncRoomInfos(List<RoomInfo> list) {
        List<RoomModel> roomList = new ArrayList();

        for (RoomInfo roomInfo : list) {
            roomList.add((new RoomModel()).toRoomModel(roomInfo));
            if (roomInfo.getRoomType() == 1) {
                int roomId = roomInfo.getRoomId();
                AppContext.AccountManager().setDefaultRoomId(roomId);
            }
        }
        this.replaceAllRooms(roomList);
    }

    /**
     * Takes the last room's sortNum plus one, e.g. 4 gives 5; on an empty list get(-1) throws,
     * which is caught and yields 0.
     */
    public int getNextSortNum() {
        try {
            return ((RoomModel) this.getRooms().get(this.getRooms().size() - 1)).getSortNum() + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only the current home is served from the cache; other homes are read from the database on
     * each call.
     */
    public List<RoomModel> getRoomList(int homeId) {
        return homeId == AppContext.AccountManager().getCurrentHomeId() ? this.getRooms() : DbManager.getInstance().findRoomsByHome(AppContext.AccountManager().getUserId(), homeId);
    }

    /**
     * Upserting first puts every incoming room in the cache; cached rooms absent from roomList are
     * then removed. Their ids are collected before removal because removing while iterating
     * getRooms would break the iterator. The final sort places appended rooms, and rebuildIndex
     * realigns the map.
     */
    public void replaceAllRooms(List<RoomModel> roomList) {
        for (RoomModel room : roomList) {
            this.addOrUpdateRoom(room);
        }

        List<Integer> allRoomIds = new ArrayList();
        for (RoomModel room : this.getRooms()) {
            if (!roomList.contains(room)) {
                allRoomIds.add(room.getRoomId());
            }
        }

        for (int roomId : allRoomIds) {
            this.removeRoomById(roomId);
        }

        this.removeMissingRooms();
        this.sortCurrentRooms();
        this.rebuildIndex();
    }

    public String getRoomName(int roomId) {
        RoomModel model = this.getRoom(roomId);
        return model != null ? model.getRoomName() : "";
    }

    public List<RoomModel> getRooms() {
        if (this.rooms == null) {
            this.loadRooms();
        }
        return this.rooms;
    }

    /**
     * Returns the first cached room of type 1 in list order, or 0 when there is none.
     */
    public int getDefaultRoomId() {
        for (RoomModel room : this.getRooms()) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    /**
     * Same rule as getDefaultRoomId, applied to the database rooms of the given home.
     */
    public int getDefaultRoomIdOf(int homeId) {
        List<RoomModel> list = DbManager.getInstance().findRoomsByHome(AppContext.AccountManager().getUserId(), homeId);
        for (RoomModel room : list) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    /**
     * The list reflects the home current at call time and is not refreshed when the current home
     * changes until it is loaded again.
     */
    public void loadRooms() {
        int accountId = AppContext.AccountManager().getUserId();
        int homeId = AppContext.AccountManager().getCurrentHomeId();
        this.rooms = DbManager.getInstance().findRoomsByHome(accountId, homeId);
        this.removeMissingRooms();
        this.sortCurrentRooms();
        this.rebuildIndex();
    }

    /**
     * False while the index is null, which holds before loading and after reset.
     */
    public boolean containsRoom(int roomId) {
        return this.roomIndexMap == null ? false : this.roomIndexMap.containsKey(roomId);
    }

    /**
     * Unlike release, this drops the references without clearing them, so lists already handed out
     * by getRooms keep their contents; the next getInstance creates a new cache.
     */
    public synchronized void reset() {
        instance = null;
        rooms = null;
        roomIndexMap = null;
    }
}
