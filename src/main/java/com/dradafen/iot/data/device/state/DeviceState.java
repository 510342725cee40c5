/*
 * getDeviceState has the model turn its attributes into this class, then records the device id and
 * a copy of the raw attribute map. Pages save the state they show with saveDeviceCacheStatus and
 * read it back with getCachedState. Both use one MMKV map keyed by the device id as text, with
 * Gson JSON as the value. An empty string in the map means no cached state; clearCacheStatus
 * writes one, and so does saving null. The hsl accessors parse the hex string afresh on every call
 * instead of keeping parsed values.
 */
package com.dradafen.iot.data.device.state;

import com.dradafen.iot.common.GsonUtils;
import com.dradafen.smart.manager.model.DeviceModel;
import com.google.gson.annotations.SerializedName;
import com.manridy.applib.utils.MMKVUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The state of a device as its attributes report it (status for on/off, lightness, temp, hsl as
 * "HHHHSSSSLLLL" on 0 to 65535, mode, scene ...), plus the last state a page showed, cached per
 * device so that a page opens on it.
 */
public class DeviceState implements Serializable {
    /**
     * Name of the MMKV map that holds one JSON string per device id.
     */
    private static final String CACHE_MAP = "device_state_mmkv_key";

    /**
     * Device id of this state; getDeviceState overwrites it with the model's id after conversion.
     */
    private int modelId;
    private int status;
    private int status1;
    private int status2;
    private int status3;
    private int temp;
    private int lightness;
    /**
     * Twelve hex digits, four each for hue, saturation and lightness; for example, "0000FFFF8000"
     * gives H 0, S 65535 and L 32768.
     */
    private String hsl;
    private int hsl_lightness;
    private int hsl_saturation;
    private float hue;
    private float saturation;
    /**
     * Gson reads a key named either brightnessFloat or brightness into this field, and always
     * writes it back as brightnessFloat.
     */
    @SerializedName(value = "brightnessFloat", alternate = "brightness")
    private float brightnessFloat;
    private int mode;
    private int scene;
    private int speed;
    private int ctrl_percent;
    private int battery;
    private int motor_shake_mode;
    private int timing_period;
    private int type;
    private int led_on_lum;
    private int led_off_lum;
    private int led_on_mode;
    private int led_off_mode;
    private int plus_index;
    private int minus_index;
    private int temperature;
    private int humidity;
    private int luminance;
    /**
     * Raw attribute names and values in the iteration order of the model's map, kept beside the
     * typed fields so that keys with no field here can still be read.
     */
    private LinkedHashMap<String, String> attrs = new LinkedHashMap<>();

    /**
     * The state in the model's attributes, or null when it has none that can be read.
     */
    public static DeviceState getDeviceState(DeviceModel model) {
        // A state is read only when the model has at least one attribute; otherwise callers get
        // null, just as they do when the conversion yields null.
        if (model == null || model.getDeviceAttrs() == null || model.getDeviceAttrs().isEmpty()) return null;
        DeviceState state = model.toDeviceStateBean(DeviceState.class);
        if (state != null) {
            state.modelId = model.getDeviceId();
            // A new map is made, so later changes to the model's attribute map do not reach this
            // state.
            state.attrs = new LinkedHashMap<>(model.getDeviceAttrs());
        }
        return state;
    }

    public static DeviceState getCachedState(int modelId) {
        String json = (String) MMKVUtils.getValue(CACHE_MAP, String.valueOf(modelId), "");
        // Null comes back both when nothing was saved or the entry was cleared and when the stored
        // JSON cannot be parsed, so callers need only one null check.
        if (json == null || json.isEmpty()) return null;
        try {
            return GsonUtils.fromJson(json, DeviceState.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saving null writes an empty string, which getCachedState treats as no cache, exactly as
     * after clearCacheStatus.
     */
    public static void saveDeviceCacheStatus(int modelId, DeviceState state) {
        MMKVUtils.putWithKeyValue(CACHE_MAP, String.valueOf(modelId), state == null ? "" : GsonUtils.toJson(state));
    }

    public static void clearCacheStatus(int modelId) {
        MMKVUtils.putWithKeyValue(CACHE_MAP, String.valueOf(modelId), "");
    }

    public Map<String, String> getAttrs() {
        // Returns the live map, so changes made by the caller alter this state.
        return attrs;
    }

    /**
     * The type bit of each given key (0 switch, 1 scene), read from the type attribute.
     */
    public int[] getKeyTypes(int... indexes) {
        int[] types = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            // Each index picks one bit of type, counting from the least significant; for example,
            // type 5 (binary 101) with indexes 0, 1, 2 gives {1, 0, 1}.
            types[i] = (type >> indexes[i]) & 0x01;
        }
        return types;
    }

    /**
     * Each of these three getters parses the whole hsl string again on every call.
     */
    public int getHsl_H() {
        return parseHsl()[0];
    }

    public int getHsl_S() {
        return parseHsl()[1];
    }

    public int getHsl_L() {
        return parseHsl()[2];
    }

    private int[] parseHsl() {
        int[] result = new int[3];
        // A missing or short string gives all zeros, and characters past the twelfth are ignored.
        if (hsl == null || hsl.length() < 12) return result;
        try {
            for (int i = 0; i < 3; i++) {
                // Reads the i-th group of four hex digits, so each part ranges from 0 to 65535;
                // for example, "1A2B" gives 6699.
                result[i] = Integer.parseInt(hsl.substring(i * 4, i * 4 + 4), 16);
            }
        } catch (NumberFormatException e) {
            // A fresh array is returned because result may already hold earlier parts; one bad
            // digit anywhere gives all zeros rather than a mix.
            return new int[3];
        }
        return result;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public String getHsl() {
        return hsl;
    }

    public void setHsl(String hsl) {
        this.hsl = hsl;
    }

    public int getHsl_lightness() {
        return hsl_lightness;
    }

    public void setHsl_lightness(int hsl_lightness) {
        this.hsl_lightness = hsl_lightness;
    }

    public int getHsl_Saturation() {
        return hsl_saturation;
    }

    public void setHsl_Saturation(int hsl_saturation) {
        this.hsl_saturation = hsl_saturation;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getBrightnessFloat() {
        return brightnessFloat;
    }

    public void setBrightnessFloat(float brightnessFloat) {
        this.brightnessFloat = brightnessFloat;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCtrl_percent() {
        return ctrl_percent;
    }

    public void setCtrl_percent(int ctrl_percent) {
        this.ctrl_percent = ctrl_percent;
    }

    public int getBattery() {
        return battery;
    }

    public int getMotor_shake_mode() {
        return motor_shake_mode;
    }

    public void setMotor_shake_mode(int motor_shake_mode) {
        this.motor_shake_mode = motor_shake_mode;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public int getLed_on_lum() {
        return led_on_lum;
    }

    public int getLed_off_lum() {
        return led_off_lum;
    }

    public int getLed_on_mode() {
        return led_on_mode;
    }

    public int getLed_off_mode() {
        return led_off_mode;
    }

    public int getPlus_index() {
        return plus_index;
    }

    public int getMinus_index() {
        return minus_index;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getLuminance() {
        return luminance;
    }

    @Override
    public String toString() {
        // Lists only the main fields and the raw attributes, not every typed field.
        return "DeviceState{modelId=" + modelId + ", status=" + status + ", lightness=" + lightness + ", temp=" + temp
                + ", hsl='" + hsl + "', mode=" + mode + ", scene=" + scene + ", attrs=" + attrs + '}';
    }
}
