// Stand-in for the Telink SIG mesh SDK manager: event listeners by type, the offline-check handler
// and the mesh library.
package com.telink.sig.mesh;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.lib.MeshLib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeshManager {
    private static final MeshManager INSTANCE = new MeshManager();

    private final Map<String, List<EventListener<String>>> listeners = new ConcurrentHashMap<>();
    private final MeshLib meshLib = new MeshLib();
    private Handler offlineCheckHandler;
    private Context context;

    public static MeshManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public MeshLib getMeshLib() {
        return meshLib;
    }

    public synchronized Handler getOfflineCheckHandler() {
        if (offlineCheckHandler == null) {
            HandlerThread thread = new HandlerThread("mesh offline check");
            thread.start();
            offlineCheckHandler = new Handler(thread.getLooper());
        }
        return offlineCheckHandler;
    }

    public void addEventListener(String type, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void removeEventListeners() {
        listeners.clear();
    }

    /**
     * Calls every listener of the event's type on the calling thread.
     */
    public void dispatchEvent(Event<String> event) {
        List<EventListener<String>> list = event.getType() == null ? null : listeners.get(event.getType());
        if (list == null) {
            return;
        }
        for (EventListener<String> listener : list) {
            listener.performed(event);
        }
    }
}
