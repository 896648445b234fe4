/*
 * Tells each OnHomeStatusListener registered in owner that the data of home homeId changed. The
 * CopyOnWriteArrayList loop walks a snapshot, so listeners added or removed meanwhile are not
 * affected; a null list means none are registered.
 */
package app.device.sync;

import com.dradafen.sdk.home.OnHomeStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

class HomeDataChangedTask implements Runnable {

    final ListenerManager owner;
    final int homeId;

    HomeDataChangedTask(ListenerManager owner, int homeId) {
        this.owner = owner;
        this.homeId = homeId;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<OnHomeStatusListener> listeners = this.owner.listeners.get(OnHomeStatusListener.class);
        if (listeners != null) {
            for (OnHomeStatusListener listener : listeners) {
                listener.onHomeDataChanged(homeId);
            }
        }
    }
}
