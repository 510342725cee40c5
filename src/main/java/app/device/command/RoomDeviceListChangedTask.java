/*
 * Runnable with no payload that calls onRoomDeviceListChanged on each OnRoomStatusListener in the
 * registry.
 */
package app.device.command;

import com.dradafen.sdk.home.room.OnRoomStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomDeviceListChangedTask implements Runnable {

    public final ListenerRegistry listenerDispatcher;

    public RoomDeviceListChangedTask(ListenerRegistry listenerDispatcher) {
        this.listenerDispatcher = listenerDispatcher;
    }

    @Override
    public void run() {
        // Iteration covers the list as it was when the iterator was made; an exception from one
        // listener stops the remaining calls.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnRoomStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnRoomStatusListener) iterator.next()).onRoomDeviceListChanged();
            }
        }
    }
}
