package com.dradafen.iot.data.device;

/**
 * Wireless key: 1 in low_battery when its battery runs low.
 */
public class SwitchBle extends BaseDeviceState {
    private int low_battery;

    public int getLowBattery() {
        return low_battery;
    }
}
