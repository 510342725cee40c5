/*
 * Runnable that reports, through onRoomDeviceChanged, that the devices of one room changed, to
 * each OnRoomStatusListener registered in the given registry.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomDeviceChangedTask implements Runnable {

    public final ListenerRegistry listenerDispatcher;
    public final int roomId;

    public RoomDeviceChangedTask(ListenerRegistry listenerDispatcher, int roomId) {
        this.listenerDispatcher = listenerDispatcher;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        // A null entry means no listener of this type was registered, and the task then does
        // nothing.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomDeviceChanged(roomId);
            }
        }
    }
}
