/*
 * Notifies each OnRoomStatusListener registered in owner that the room with roomId and roomName
 * was removed; without a listener list for that type it does nothing.
 */
package app.device.sync;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

class RoomRemovedTask implements Runnable {

    final ListenerManager owner;
    final int roomId;
    final String roomName;

    RoomRemovedTask(ListenerManager owner, int roomId, String roomName) {
        this.owner = owner;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<OnRoomStatusListener> listeners = this.owner.listeners.get(OnRoomStatusListener.class);
        if (listeners != null) {
            for (OnRoomStatusListener listener : listeners) {
                listener.onRoomRemoved(roomId, roomName);
            }
        }
    }
}
