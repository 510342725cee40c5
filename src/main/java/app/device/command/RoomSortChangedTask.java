/*
 * Runnable with no payload that tells each OnRoomStatusListener in the registry, through
 * onRoomSortChanged, that the room order changed.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomSortChangedTask implements Runnable {

    public final ListenerRegistry listenerDispatcher;

    public RoomSortChangedTask(ListenerRegistry listenerDispatcher) {
        this.listenerDispatcher = listenerDispatcher;
    }

    @Override
    public void run() {
        // The lookup returns null when no listener of this type exists, and then the task ends
        // without calling anything.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomSortChanged();
            }
        }
    }
}
