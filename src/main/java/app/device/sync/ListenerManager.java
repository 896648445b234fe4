/*
 * Fans SDK status events out to app-side listeners. The single instance from getInstance
 * implements every status interface. Each direct callback looks up the list stored under its
 * interface's Class in the shared listeners map and calls the same method on every entry, in
 * registration order, on the thread that delivered the event. Callers register with addListener
 * using the interface Class as the key, and unregister with removeListener using the same key.
 * Room events and onHomeDataChanged instead give a task object holding this manager to
 * ThreadManager.execute.
 */
package app.device.sync;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ThreadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 统一管理全部回调
 */
public class ListenerManager implements OnHomeStatusListener, OnRoomStatusListener, OnUserStatusListener,
        OnTimingChangedListener, OnDeviceStatusListener, OnWisdomStatusListener,
        OnSigMeshStatusListener, OnGroupStatusListener, OnResourceStatusListener,
        OnMemberStatusListener, OnWisdomTimingStatusListener {
    /**
     * Written only inside the synchronized block of getInstance. It is volatile so that a thread
     * seeing it non-null on the unlocked first check also sees a fully constructed object.
     */
    private static volatile ListenerManager instance;
    /**
     * Keyed by the listener interface class, not the listener's own class, so a listener must be
     * registered once per interface it wants events for. Each list is copy-on-write so dispatch
     * loops iterate a snapshot and a listener may add or remove listeners from inside a callback
     * without a ConcurrentModificationException. The map itself is a ConcurrentHashMap and
     * additions to it are serialized by addListener.
     */
    Map<Class, CopyOnWriteArrayList> listeners = new ConcurrentHashMap<>();
    /**
     * Created with the main thread's Looper, so anything posted through this handler runs on the
     * UI thread no matter which thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Member callbacks all share the OnMemberStatusListener list. hid and sn are forwarded
     * unchanged and are not checked here.
     */
    @Override
    public void onMemberDataChanged(int hid, String sn) {
        // A null lookup means no listener has ever been registered for this interface. After every
        // listener is removed, the empty list stays in the map and the loop below runs zero times.
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnMemberStatusListener.class);
        if (null == listeners1) return;
        // The cast assumes everything stored under OnMemberStatusListener.class implements it. An
        // object added under the wrong key throws ClassCastException here, as does any exception a
        // listener throws, and the listeners after it are not called for this event.
        for (Object object : listeners1) {
            ((OnMemberStatusListener) object).onMemberDataChanged(hid, sn);
        }
    }

    /**
     * Same lookup-and-loop as onMemberDataChanged, and the same rule applies: only listeners
     * registered under OnMemberStatusListener.class are called.
     */
    @Override
    public void onMemberAdded(int hid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnMemberStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnMemberStatusListener) object).onMemberAdded(hid, sn);
        }
    }

    /**
     * Removal is forwarded like the other member events. This class keeps no member state of its
     * own to update first.
     */
    @Override
    public void onMemberRemoved(int hid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnMemberStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnMemberStatusListener) object).onMemberRemoved(hid, sn);
        }
    }

    /**
     * Connection events go to the OnResourceStatusListener list. A listener registered only under
     * another key gets nothing, even if its class also implements this interface.
     */
    @Override
    public void onMQTTConnected() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnResourceStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnResourceStatusListener) object).onMQTTConnected();
        }
    }

    /**
     * Disconnect uses the same key as onMQTTConnected, so one registration covers both events.
     */
    @Override
    public void onMQTTDisconnect() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnResourceStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnResourceStatusListener) object).onMQTTDisconnect();
        }
    }

    /**
     * Group events all use the OnGroupStatusListener key. A listener that also wants device or
     * room events must be added separately under those keys.
     */
    @Override
    public void onGroupAdded(int gid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnGroupStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnGroupStatusListener) object).onGroupAdded(gid, sn);
        }
    }

    @Override
    public void onGroupDataChanged(int gid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnGroupStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnGroupStatusListener) object).onGroupDataChanged(gid, sn);
        }
    }

    /**
     * The same gidList instance goes to every listener and no copy is made, so a listener that
     * modifies it changes what the listeners after it receive.
     */
    @Override
    public void onGroupListRemoved(List<Integer> gidList, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnGroupStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnGroupStatusListener) object).onGroupListRemoved(gidList, sn);
        }
    }

    @Override
    public void onGroupRemoved(int gid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnGroupStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnGroupStatusListener) object).onGroupRemoved(gid, sn);
        }
    }

    /**
     * No arguments are forwarded, so listeners must read the new order from wherever they keep
     * group data.
     */
    @Override
    public void onGroupSortChanged() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnGroupStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnGroupStatusListener) object).onGroupSortChanged();
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the manager, which keeps one listeners
     * map shared by all registrations and dispatches.
     */
    private ListenerManager() {

    }

    public static ListenerManager getInstance() {
        // The unlocked check avoids taking the class lock on every call once the instance exists.
        if (null == instance) {
            synchronized (ListenerManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance and splitting the listeners between two
                // maps.
                if (null == instance) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two concurrent first registrations for the same key cannot each build a
     * list, with one put overwriting the other and losing a listener. removeListener does not take
     * this lock.
     */
    public synchronized void addListener(Class listenerClass, Object listener) {
        CopyOnWriteArrayList<Object> listenerList;
        if (listeners.containsKey(listenerClass)) {
            listenerList = listeners.get(listenerClass);
        } else {
            // A fresh list is not yet in the map. It is put only after the listener has been
            // added, so a dispatcher never sees an unregistered empty list for a new key.
            listenerList = new CopyOnWriteArrayList<>();
        }
        // contains uses equals, so a repeat registration of the same listener under one key is
        // ignored. For example, two addListener calls with the same object still give one callback
        // per event.
        if (null != listenerList && !listenerList.contains(listener)) {
            listenerList.add(listener);
            // For an existing key this puts back the same list object, so the entry is unchanged.
            // For a new key this is the moment the list becomes visible to dispatch.
            listeners.put(listenerClass, listenerList);
        }
    }

    /**
     * Removes the first entry equal to listener under listenerClass. With an unknown key, a
     * throwaway empty list is built, indexOf returns -1, and nothing changes. The key's list stays
     * in the map even when it becomes empty.
     */
    public void removeListener(Class listenerClass, Object listener) {
        CopyOnWriteArrayList<Object> listenerList;
        if (listeners.containsKey(listenerClass)) {
            listenerList = listeners.get(listenerClass);
        } else {
            listenerList = new CopyOnWriteArrayList<>();
        }
        if (null != listenerList) {
            // Removal is by position: for example, list [A, B] and listener B give index 1,
            // leaving [A]. An absent listener gives -1 and the list is left alone.
            int i = listenerList.indexOf(listener);
            if (i >= 0) {
                listenerList.remove(i);
            }
        }
    }

    /**
     * The only dispatcher that logs, recording did before any device listener runs. sn is not
     * logged.
     */
    @Override
    public void onDeviceAdded(int did, String sn) {
        LogUtil.d("ListenerManager", "onDeviceAdded() called with: did = [" + did + "]");
        // Every device callback reads the OnDeviceStatusListener list fresh on each event, so a
        // listener added between two events receives the second one.
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceAdded(did, sn);
        }
    }

    @Override
    public void onDeviceAttributeChanged(int did) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceAttributeChanged(did);
        }
    }

    @Override
    public void onDeviceInfoChanged(int did, String sn) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceInfoChanged(did, sn);
        }
    }

    /**
     * didList is the caller's list, passed to each listener without copying. Changes one listener
     * makes are visible to the next.
     */
    @Override
    public void onDeviceListRemoved(List<Integer> didList, String sn) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceListRemoved(didList, sn);
        }
    }

    /**
     * Carries no ids, so listeners must reload whatever device state they show.
     */
    @Override
    public void onDeviceListStatusChanged() {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceListStatusChanged();
        }
    }

    @Override
    public void onDeviceLogin(int did) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceLogin(did);
        }
    }

    @Override
    public void onDeviceOffline(int did) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceOffline(did);
        }
    }

    @Override
    public void onDeviceRemoved(int did, String sn) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceRemoved(did, sn);
        }
    }

    @Override
    public void onDeviceStatusInform(int did) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceStatusInform(did);
        }
    }

    /**
     * The three update callbacks forward their second int unchanged: type for running and failure,
     * and version for success. This class gives neither value any meaning.
     */
    @Override
    public void onDeviceUpdateFail(int did, int type) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceUpdateFail(did, type);
        }
    }

    @Override
    public void onDeviceUpdateRunning(int did, int type) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceUpdateRunning(did, type);
        }
    }

    @Override
    public void onDeviceUpdateSuccess(int did, int version) {
        CopyOnWriteArrayList<Object> deviceStatusListener = listeners.get(OnDeviceStatusListener.class);
        if (null == deviceStatusListener) return;
        for (Object object : deviceStatusListener) {
            ((OnDeviceStatusListener) object).onDeviceUpdateSuccess(did, version);
        }
    }

    /**
     * Home callbacks share the OnHomeStatusListener list and loop here directly, except
     * onHomeDataChanged.
     */
    @Override
    public void onHomeAdded(int hid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnHomeStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnHomeStatusListener) object).onHomeAdded(hid, sn);
        }
    }

    @Override
    public void onHomeCurrentChanged(int hid) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnHomeStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnHomeStatusListener) object).onHomeCurrentChanged(hid);
        }
    }

    /**
     * Unlike the other home callbacks, this does not loop over listeners here. It builds a
     * HomeDataChangedTask from this manager and hid and passes it to ThreadManager.execute, so
     * delivery depends on that task and on ThreadManager's threading.
     */
    @Override
    public void onHomeDataChanged(int hid) {
        ThreadManager.getInstance().execute(new HomeDataChangedTask(this, hid));
    }

    @Override
    public void onHomeInfoChanged(int hid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnHomeStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnHomeStatusListener) object).onHomeInfoChanged(hid, sn);
        }
    }

    @Override
    public void onHomeRemoved(int hid, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnHomeStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnHomeStatusListener) object).onHomeRemoved(hid, sn);
        }
    }

    /**
     * Mesh connection events use the OnSigMeshStatusListener key, which is separate from the MQTT
     * events under OnResourceStatusListener.
     */
    @Override
    public void onMeshDisconnect() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnSigMeshStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnSigMeshStatusListener) object).onMeshDisconnect();
        }
    }

    /**
     * data is the same byte array for every listener and no copy is made, so a listener that
     * writes into it alters what later listeners see. bid and op pass through unread.
     */
    @Override
    public void onMeshInform(int bid, int op, byte[] data) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnSigMeshStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnSigMeshStatusListener) object).onMeshInform(bid, op, data);
        }
    }

    @Override
    public void onMeshLogin() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnSigMeshStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnSigMeshStatusListener) object).onMeshLogin();
        }
    }

    /**
     * Each of the seven room callbacks builds a task from this manager and its arguments and hands
     * it to ThreadManager.execute. None of them reads the listeners map directly here.
     */
    @Override
    public void onRoomAdded(int rid, String sn) {
        ThreadManager.getInstance().execute(new RoomAddedTask(this, rid, sn));
    }

    @Override
    public void onRoomDeviceChanged(int rid) {
        ThreadManager.getInstance().execute(new RoomDeviceChangedTask(this, rid));
    }

    @Override
    public void onRoomDeviceListChanged() {
        ThreadManager.getInstance().execute(new RoomDeviceListChangedTask(this));
    }

    @Override
    public void onRoomInfoChanged(int rid, String sn) {
        ThreadManager.getInstance().execute(new RoomInfoChangedTask(this, rid, sn));
    }

    /**
     * The ridList reference itself goes into the task, so changes the caller makes to it
     * afterwards may be visible when the task uses it.
     */
    @Override
    public void onRoomListRemoved(List<Integer> ridList, String sn) {
        ThreadManager.getInstance().execute(new RoomListRemovedTask(this, ridList, sn));
    }

    @Override
    public void onRoomRemoved(int rid, String sn) {
        ThreadManager.getInstance().execute(new RoomRemovedTask(this, rid, sn));
    }

    @Override
    public void onRoomSortChanged() {
        ThreadManager.getInstance().execute(new RoomSortChangedTask(this));
    }

    /**
     * The timing list is passed by reference to every OnTimingChangedListener, in registration
     * order.
     */
    @Override
    public void onTimingChanged(int did, List<Timing> timing) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnTimingChangedListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnTimingChangedListener) object).onTimingChanged(did, timing);
        }
    }

    /**
     * The four user callbacks share the OnUserStatusListener list. Session events and info or
     * notice events reach the same listeners.
     */
    @Override
    public void onUserDiffLogin() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnUserStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnUserStatusListener) object).onUserDiffLogin();
        }
    }

    @Override
    public void onUserInfoChanged() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnUserStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnUserStatusListener) object).onUserInfoChanged();
        }
    }

    /**
     * The MessageNotice object is shared by all listeners, so changes one listener makes are seen
     * by those called after it.
     */
    @Override
    public void onUserNotice(MessageNotice message) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnUserStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnUserStatusListener) object).onUserNotice(message);
        }
    }

    @Override
    public void onUserOverdue() {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnUserStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnUserStatusListener) object).onUserOverdue();
        }
    }

    /**
     * The argument order here is a long followed by the String id, unlike the other wisdom
     * callbacks' long id and String sn. Both are forwarded unchanged.
     */
    @Override
    public void onWisdomAdded(long size, String id) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomStatusListener) object).onWisdomAdded(size, id);
        }
    }

    @Override
    public void onWisdomChanged(long id, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomStatusListener) object).onWisdomChanged(id, sn);
        }
    }

    @Override
    public void onWisdomInfoChanged(long id, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomStatusListener) object).onWisdomInfoChanged(id, sn);
        }
    }

    @Override
    public void onWisdomRemoved(long id, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomStatusListener) object).onWisdomRemoved(id, sn);
        }
    }

    /**
     * Wisdom timing events use their own key, so a listener wanting both wisdom and wisdom timing
     * events must call addListener under both classes.
     */
    @Override
    public void onWisdomTimingAdded(long id, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomTimingStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomTimingStatusListener) object).onWisdomTimingAdded(id, sn);
        }
    }

    @Override
    public void onWisdomTimingChanged(long id, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomTimingStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomTimingStatusListener) object).onWisdomTimingChanged(id, sn);
        }
    }

    /**
     * Same loop as the other wisdom timing callbacks. The id and sn pair reaches each registered
     * listener unchanged.
     */
    @Override
    public void onWisdomTimingRemoved(long id, String sn) {
        CopyOnWriteArrayList<Object> listeners1 = listeners.get(OnWisdomTimingStatusListener.class);
        if (null == listeners1) return;
        for (Object object : listeners1) {
            ((OnWisdomTimingStatusListener) object).onWisdomTimingRemoved(id, sn);
        }
    }
}
