/*
 * Runnable that passes a list of removed rooms and a name to onRoomListRemoved of each
 * OnRoomStatusListener in the registry.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomListRemovedTask implements Runnable {
    public final ListenerRegistry listenerDispatcher;
    public final List roomList;
    public final String roomName;

    /**
     * The list is kept by reference, so each listener receives the same object and sees any change
     * an earlier listener or the caller makes to it.
     */
    public RoomListRemovedTask(ListenerRegistry listenerDispatcher, List roomList, String roomName) {
        this.listenerDispatcher = listenerDispatcher;
        this.roomList = roomList;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        // No entry for the listener type means nothing is called; the iterator works on a snapshot
        // of the registered listeners.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomListRemoved(roomList, roomName);
            }
        }
    }
}
