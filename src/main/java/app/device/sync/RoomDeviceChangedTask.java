/*
 * Calls onRoomDeviceChanged with roomId on each OnRoomStatusListener in owner.listeners, walking a
 * CopyOnWriteArrayList snapshot, and skips the work when no list is registered.
 */
package app.device.sync;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

class RoomDeviceChangedTask implements Runnable {

    final ListenerManager owner;
    final int roomId;

    RoomDeviceChangedTask(ListenerManager owner, int roomId) {
        this.owner = owner;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<OnRoomStatusListener> listeners = this.owner.listeners.get(OnRoomStatusListener.class);
        if (listeners != null) {
            for (OnRoomStatusListener listener : listeners) {
                listener.onRoomDeviceChanged(roomId);
            }
        }
    }
}
