/*
 * Sends the argument-free onRoomDeviceListChanged to each OnRoomStatusListener registered in
 * owner; a null list means nothing is notified.
 */
package app.device.sync;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

class RoomDeviceListChangedTask implements Runnable {
    final ListenerManager owner;

    RoomDeviceListChangedTask(ListenerManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<OnRoomStatusListener> listeners = this.owner.listeners.get(OnRoomStatusListener.class);
        if (listeners != null) {
            for (OnRoomStatusListener listener : listeners) {
                listener.onRoomDeviceListChanged();
            }
        }
    }
}
