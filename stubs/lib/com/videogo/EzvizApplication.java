// Stand-in for the EZVIZ camera module's application hooks: the app's ICamera, and notices of
// deleted or renamed devices to the open live views.
package com.videogo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's ICamera in a static field and a copy-on-write list of DeviceListener;
 * notifyDeviceDeleted and notifyDeviceNameChanged pass the id to each registered listener in the
 * order they were added, so a listener may remove itself during a notice.
 */
public class EzvizApplication {
    private static final EzvizApplication INSTANCE = new EzvizApplication();
    private static ICamera camera;
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();

    public static EzvizApplication getInstance() {
        return INSTANCE;
    }

    public static void setCamera(ICamera iCamera) {
        camera = iCamera;
    }

    public static ICamera getCamera() {
        return camera;
    }

    public void addDeviceListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    public void notifyDeviceDeleted(int deviceId) {
        for (DeviceListener listener : listeners) {
            listener.onDeviceDeleted(deviceId);
        }
    }

    public void notifyDeviceNameChanged(int deviceId) {
        for (DeviceListener listener : listeners) {
            listener.onDeviceNameChanged(deviceId);
        }
    }

    public interface DeviceListener {
        void onDeviceDeleted(int deviceId);

        void onDeviceNameChanged(int deviceId);
    }
}
