/*
 * Carries a room id and its new name and, when run, calls onRoomInfoChanged with them on each
 * OnRoomStatusListener registered in the registry.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomInfoChangedTask implements Runnable {
    public final ListenerRegistry listenerDispatcher;
    public final int roomId;
    public final String roomName;

    public RoomInfoChangedTask(ListenerRegistry listenerDispatcher, int roomId, String roomName) {
        this.listenerDispatcher = listenerDispatcher;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        // Fetched when run, not at construction; no entry means no callbacks, and a throwing
        // listener prevents later ones from being called.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomInfoChanged(roomId, roomName);
            }
        }
    }
}
