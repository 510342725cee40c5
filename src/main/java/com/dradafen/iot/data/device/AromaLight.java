package com.dradafen.iot.data.device;

/**
 * Aroma lamp: status (light), status1 (mist), mode, mist gear and the lack-of-water flag.
 */
public class AromaLight extends BaseDeviceState {
    private int mode;
    private int gear;
    private int lack_water;

    public int getMode() {
        return mode;
    }

    public int getGear() {
        return gear;
    }

    public int getLack_water() {
        return lack_water;
    }
}
