/*
 * Process-wide singleton that keeps ConfigListener registrations. notifyProcess passes a progress
 * code and message to every registered listener, and classify turns a raw state code into a coarse
 * stage number using the bounds in StateRanges.
 */
package app.activate.gateway;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigStateManager {

    /**
     * volatile together with the double check inside the lock makes concurrent first calls create
     * a single instance.
     */
    public static volatile ConfigStateManager instance;
    /**
     * The copy-on-write list lets notifyProcess iterate while listeners are added or removed.
     */
    public List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigStateManager getInstance() {
        if (instance == null) {
            synchronized (ConfigStateManager.class) {
                if (instance == null) {
                    instance = new ConfigStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Mapping: 0 gives 4, 1 to 5 gives 1, 6 to 9 gives 2, 10 to 13 gives 3, and anything else
     * (negative or 14 and above) gives 5; for example 7 gives 2. Only the last range is fixed in
     * code.
     */
    public int classify(int state) {
        if (state == StateRanges.CODE_ZERO) {
            return 4;
        } else if (state >= StateRanges.RANGE_ONE_MIN && state <= StateRanges.RANGE_ONE_MAX) {
            return 1;
        } else if (state >= StateRanges.RANGE_TWO_MIN && state <= StateRanges.RANGE_TWO_MAX) {
            return 2;
        } else if (state >= 10 && state <= 13) {
            return 3;
        }
        return 5;
    }

    public void notifyProcess(int process, String msg) {
        for (ConfigListener listener : listeners) {
            listener.onProcess(process, msg);
        }
    }

    public void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        // A listener equal to one already present is not added twice; a null listener is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public interface ConfigListener<T> {

        void onResult(T data, int gatewayId, int resultCode, Object errBleInfo);

        void onProcess(int process, String msg);
    }

}
