package com.dradafen.iot.data.device;

/**
 * Metering socket: status and the readings in thousandths (power mW, voltage mV, current mA,
 * energy Wh).
 */
public class Socket extends BaseDeviceState {
    private long power;
    private long voltage;
    private long current;
    private long energy;

    public long getPower() {
        return power;
    }

    public long getVoltage() {
        return voltage;
    }

    public long getCurrent() {
        return current;
    }

    public long getEnergy() {
        return energy;
    }
}
