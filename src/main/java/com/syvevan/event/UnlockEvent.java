/*
 * Event reporting an action on a Device together with a battery reading. The two-argument
 * constructor fixes the action to "unlock", while the three-argument constructor accepts any
 * action string. getMac gives subscribers the lock MAC without needing to check the device
 * themselves.
 */
package com.syvevan.event;

import com.brarolia.library.module.Device;

public class UnlockEvent {

    private int battery;
    private String action;
    private Device device;

    public UnlockEvent(int battery, Device device) {
        this.battery = battery;
        this.action = "unlock";
        this.device = device;
    }

    public UnlockEvent(int battery, String action, Device device) {
        this.battery = battery;
        this.action = action;
        this.device = device;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Returns an empty string rather than throwing when no device is set, so callers comparing
     * MACs never see null from a missing device.
     */
    public String getMac() {
        if (device != null) {
            return device.getLockMac();
        }
        return "";
    }

}
