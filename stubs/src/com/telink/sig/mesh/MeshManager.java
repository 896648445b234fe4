// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls.
package com.telink.sig.mesh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.lib.MeshLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the mesh stack and the event listeners; events reach the listeners of their type on the
 * main looper.
 */
public class MeshManager {

    private static volatile MeshManager instance;

    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MeshLib meshLib = new MeshLib();
    private Context context;

    public static MeshManager getInstance() {
        if (instance == null) {
            synchronized (MeshManager.class) {
                if (instance == null) {
                    instance = new MeshManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The application context given to init, or null before init.
     */
    public Context getContext() {
        return context;
    }

    public MeshLib getMeshLib() {
        return meshLib;
    }

    public void addEventListener(String type, EventListener<String> listener) {
        synchronized (listeners) {
            List<EventListener<String>> list = listeners.get(type);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(type, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Removes the listener from every type.
     */
    public void removeEventListener(EventListener<String> listener) {
        synchronized (listeners) {
            for (List<EventListener<String>> list : listeners.values()) {
                list.remove(listener);
            }
        }
    }

    public void removeEventListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public void dispatchEvent(final Event<String> event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Event<String> event) {
        List<EventListener<String>> targets;
        synchronized (listeners) {
            List<EventListener<String>> list = listeners.get(event.getType());
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (EventListener<String> listener : targets) {
            listener.performed(event);
        }
    }

    /**
     * The handler for timeouts and offline checks; it runs on the main looper.
     */
    public Handler getOfflineCheckHandler() {
        return handler;
    }
}
