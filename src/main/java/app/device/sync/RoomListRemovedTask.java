/*
 * Reports several removed rooms in one call: roomIds and roomName go unchanged to
 * onRoomListRemoved on each OnRoomStatusListener of owner. The constructor stores the list
 * reference as passed, and no call is made when no listener list exists.
 */
package app.device.sync;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class RoomListRemovedTask implements Runnable {

    final ListenerManager owner;
    final List<Integer> roomIds;
    final String roomName;

    RoomListRemovedTask(ListenerManager owner, List<Integer> roomIds, String roomName) {
        this.owner = owner;
        this.roomIds = roomIds;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<OnRoomStatusListener> listeners = this.owner.listeners.get(OnRoomStatusListener.class);
        if (listeners != null) {
            for (OnRoomStatusListener listener : listeners) {
                listener.onRoomListRemoved(roomIds, roomName);
            }
        }
    }
}
