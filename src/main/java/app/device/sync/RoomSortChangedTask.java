/*
 * Tells every OnRoomStatusListener registered in owner that the room order changed, through
 * onRoomSortChanged; no list means no call.
 */
package app.device.sync;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

class RoomSortChangedTask implements Runnable {

    final ListenerManager owner;

    RoomSortChangedTask(ListenerManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<OnRoomStatusListener> listeners = this.owner.listeners.get(OnRoomStatusListener.class);
        if (listeners != null) {
            for (OnRoomStatusListener listener : listeners) {
                listener.onRoomSortChanged();
            }
        }
    }
}
