/*
 * Gson fills these two fields from the device's attributes alongside the base statuses, and copy
 * carries them over as well.
 */
package com.dradafen.iot.data.device;

/**
 * Fan lamp 2: status (fan), status1 (light), brightness and colour temperature (cct).
 */
public class Fanlamp2 extends BaseDeviceState {
    private int brightness;
    private int cct;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    @Override
    public void copy(BaseDeviceState other) {
        super.copy(other);
        // A source of another state class leaves brightness and cct unchanged, while the base
        // fields are still overwritten.
        if (other instanceof Fanlamp2) {
            this.brightness = ((Fanlamp2) other).brightness;
            this.cct = ((Fanlamp2) other).cct;
        }
    }
}
