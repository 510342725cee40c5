package com.dradafen.iot.manager.scan;

import java.util.HashSet;
import java.util.Set;

/**
 * The devices added from the scan list (by their unique flag, see GTScanResult): they are not
 * listed again while they still advertise, until they are deleted from the home.
 */
public class ScanDeviceDataManager {
    private static ScanDeviceDataManager instance;
    private final Set<String> addedDevices = new HashSet<>();

    public static synchronized ScanDeviceDataManager getInstance() {
        if (instance == null) {
            instance = new ScanDeviceDataManager();
        }
        return instance;
    }

    public synchronized void addSuccessDevice(String flag) {
        if (flag != null && !flag.isEmpty()) addedDevices.add(flag.toUpperCase());
    }

    public synchronized void removeDevice(String flag) {
        if (flag != null) addedDevices.remove(flag.toUpperCase());
    }

    /**
     * False for a device already added.
     */
    public synchronized boolean isValidDevice(String flag) {
        return flag == null || !addedDevices.contains(flag.toUpperCase());
    }
}
