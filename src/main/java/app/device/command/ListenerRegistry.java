/*
 * Keeps one copy-on-write list of listeners per listener interface in a shared singleton.
 * Registering and unregistering may happen on any thread. Every event method ends up on the main
 * looper, either through dispatch or through its own posted task, so events raised from one thread
 * reach listeners in that order.
 */
package app.device.command;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's listeners, kept per listener interface, and the dispatch of each status event to
 * them on the main thread.
 */
public class ListenerRegistry {

    public static final ListenerRegistry INSTANCE = new ListenerRegistry();

    /**
     * Keyed by the interface the listener was registered under, not by its runtime class, so a
     * listener implementing two interfaces must be registered under each.
     */
    public final Map<Class, CopyOnWriteArrayList<Object>> listenerMap = new ConcurrentHashMap<>();

    /**
     * Built on the main looper at class load, so every posted call runs on the main thread
     * whichever thread raised the event.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Class type, Object listener) {
        if (listener == null) {
            return;
        }
        CopyOnWriteArrayList<Object> list;
        // Lookup and insert share one lock so that two threads registering the first listener of a
        // type can't each create a list and have one overwrite the other.
        synchronized (listenerMap) {
            list = listenerMap.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listenerMap.put(type, list);
            }
        }
        // Registering an equal listener again keeps one entry, so it still gets each event once.
        list.addIfAbsent(listener);
    }

    public void unregister(Class type, Object listener) {
        // Only reads the map, so no lock is needed; an unknown type or listener is a no-op, and an
        // emptied list stays in the map.
        CopyOnWriteArrayList<Object> list = listenerMap.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    interface Call<T> {
        void on(T listener);
    }

    /**
     * The cast to T holds only if everything registered under type implements it, since register
     * accepts any Object; otherwise ClassCastException is thrown on the main thread.
     */
    @SuppressWarnings("unchecked")
    <T> void dispatch(final Class<T> type, final Call<T> call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when it is posted, so a listener
                // registered in between still gets the event and one unregistered in between does
                // not.
                CopyOnWriteArrayList<Object> list = listenerMap.get(type);
                if (list != null) {
                    // Iteration walks a snapshot, so a listener that unregisters itself inside its
                    // callback causes no ConcurrentModificationException, and the rest of this
                    // round still runs.
                    for (Object listener : list) {
                        call.on((T) listener);
                    }
                }
            }
        });
    }

    public void onDeviceAdded(final int did, final String name) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceAdded(did, name));
    }

    public void onDeviceInfoChanged(final int did, final String name) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceInfoChanged(did, name));
    }

    public void onDeviceStatusInform(final int did) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceStatusInform(did));
    }

    public void onDeviceListStatusChanged() {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceListStatusChanged());
    }

    public void onDeviceLogin(final int did) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceLogin(did));
    }

    public void onDeviceOffline(final int did) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceOffline(did));
    }

    public void onDeviceUpdateSuccess(final int did, final int type) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceUpdateSuccess(did, type));
    }

    public void onDeviceUpdateRunning(final int did, final int type) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceUpdateRunning(did, type));
    }

    public void onDeviceUpdateFail(final int did, final int type) {
        dispatch(OnDeviceStatusListener.class, l -> l.onDeviceUpdateFail(did, type));
    }

    public void onUserInfoChanged() {
        dispatch(OnUserStatusListener.class, l -> l.onUserInfoChanged());
    }

    public void onUserDiffLogin() {
        dispatch(OnUserStatusListener.class, l -> l.onUserDiffLogin());
    }

    public void onUserOverdue() {
        dispatch(OnUserStatusListener.class, l -> l.onUserOverdue());
    }

    public void onHomeInfoChanged(final int hid, final String name) {
        dispatch(OnHomeStatusListener.class, l -> l.onHomeInfoChanged(hid, name));
    }

    /**
     * The home and room events post their own task classes, given this registry and the event's
     * values, straight to mainHandler instead of through dispatch.
     */
    public void onHomeDataChanged(int hid) {
        mainHandler.post(new HomeDataChangedTask(this, hid));
    }

    public void onRoomAdded(int rid, String name) {
        mainHandler.post(new RoomAddedTask(this, rid, name));
    }

    public void onRoomRemoved(int rid, String name) {
        mainHandler.post(new RoomRemovedTask(this, rid, name));
    }

    public void onRoomInfoChanged(int rid, String name) {
        mainHandler.post(new RoomInfoChangedTask(this, rid, name));
    }

    public void onRoomListRemoved(List rids, String name) {
        mainHandler.post(new RoomListRemovedTask(this, rids, name));
    }

    public void onRoomDeviceChanged(int rid) {
        mainHandler.post(new RoomDeviceChangedTask(this, rid));
    }

    public void onRoomDeviceListChanged() {
        mainHandler.post(new RoomDeviceListChangedTask(this));
    }

    public void onRoomSortChanged() {
        mainHandler.post(new RoomSortChangedTask(this));
    }

    public void onGroupDataChanged(final int gid, final String name) {
        dispatch(OnGroupStatusListener.class, l -> l.onGroupDataChanged(gid, name));
    }

    public void onMemberDataChanged(final int id, final String name) {
        dispatch(OnMemberStatusListener.class, l -> l.onMemberDataChanged(id, name));
    }

    public void onWisdomChanged(final long wid, final String name) {
        dispatch(OnWisdomStatusListener.class, l -> l.onWisdomChanged(wid, name));
    }

    public void onWisdomTimingChanged(final long wtId, final String name) {
        dispatch(OnWisdomTimingStatusListener.class, l -> l.onWisdomTimingChanged(wtId, name));
    }

    public void onMeshDisconnect() {
        dispatch(OnSigMeshStatusListener.class, l -> l.onMeshDisconnect());
    }
}
