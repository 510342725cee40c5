/*
 * Holds a new room's id and name and, when run, passes both to onRoomAdded of each
 * OnRoomStatusListener in the registry.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomAddedTask implements Runnable {
    public final ListenerRegistry listenerDispatcher;
    public final int roomId;
    public final String roomName;

    public RoomAddedTask(ListenerRegistry listenerDispatcher, int roomId, String roomName) {
        this.listenerDispatcher = listenerDispatcher;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        // Lookup happens at run time, so listeners registered after construction are included;
        // iteration walks a snapshot, so a callback that changes the list does not disturb this
        // pass.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomAdded(this.roomId, this.roomName);
            }
        }
    }
}
