/*
 * Holds a removed room's id and name and, when run, passes both to onRoomRemoved of each
 * OnRoomStatusListener in the registry.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomRemovedTask implements Runnable {
    public final ListenerRegistry listenerDispatcher;
    public final int roomId;
    public final String roomName;

    public RoomRemovedTask(ListenerRegistry listenerDispatcher, int roomId, String roomName) {
        this.listenerDispatcher = listenerDispatcher;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        // Listeners registered by the time the task runs are notified in list order; an exception
        // from one leaves the rest uncalled.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomRemoved(roomId, roomName);
            }
        }
    }
}
