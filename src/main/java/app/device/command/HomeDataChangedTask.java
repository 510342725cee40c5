/*
 * Runnable that, when run, tells each OnHomeStatusListener in the given ListenerRegistry that the
 * data of the home with the captured id changed.
 */
package app.device.command;

import com.dradafen.sdk.home.OnHomeStatusListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeDataChangedTask implements Runnable {
    public final ListenerRegistry listenerDispatcher;
    public final int homeId;

    public HomeDataChangedTask(ListenerRegistry listenerDispatcher, int homeId) {
        this.listenerDispatcher = listenerDispatcher;
        this.homeId = homeId;
    }

    @Override
    public void run() {
        // Listeners are looked up when the task runs, and a missing entry means no callbacks; an
        // exception thrown by one listener ends run and skips the rest.
        CopyOnWriteArrayList listener = listenerDispatcher.listenerMap.get(OnHomeStatusListener.class);
        if (listener != null) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                ((OnHomeStatusListener) iterator.next()).onHomeDataChanged(this.homeId);
            }
        }
    }
}
