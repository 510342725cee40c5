/*
 * Declares every query and command a device page may send to what it controls, with T as the
 * implementation's own model object that getControlModel hands back. The members cover state reads
 * (on, online, cached and current DeviceState), commands for power, lightness, colour temperature,
 * colour, curtains, light strips, switch panels and keys, and flags that tell the page which
 * buttons and dialogs to show. They also cover storage of custom colours and scenes. Some commands
 * take a ResultCallBack for their outcome, while others return a value or nothing.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.List;
import java.util.Map;

/**
 * What a device page controls: one device (DeviceControlModel) or a group of them
 * (GroupControlModel), made by ControlModelCreateFactory from the page's model id and control
 * type.
 */
public interface IControlModel<T> {

    boolean initWithModelId(int id);

    String getName();

    /**
     * The cached read is paired with saveDeviceState below; getCurrentDeviceState is a separate
     * accessor further down.
     */
    DeviceState getCachedDeviceState();

    void saveDeviceState();

    boolean isOn();

    boolean isOnline();

    Class getSettingPageClass();

    boolean showTimingButton();

    boolean showCountDownButton();

    boolean showBleCheckDialog();

    boolean showColorButton();

    void getRealStatusFromDevice(ResultCallBack back);

    /**
     * This form takes no target value, unlike the overloads below that pass an explicit on or off.
     */
    void controlOnoff();

    void controlOnoff(boolean onOff);

    /**
     * The numbered variants 1 to 4 and controlOnoffByIndex each take an explicit state for one
     * numbered target.
     */
    void controlOnoff1(boolean onOff);

    void controlOnoff2(boolean onOff);

    void controlOnoff3(boolean onOff);

    void controlOnoff4(boolean onOff);

    void controlOnoffByIndex(int index, boolean onOff);

    void controlLightness(int lightness);

    void controlTemp(int temp);

    /**
     * The colour arrives either as a packed int or as a float array, each with or without a
     * callback, and all four overloads return a String.
     */
    String controlHsl(int color);

    String controlHsl(int color, ResultCallBack back);

    String controlHsl(float[] rgb);

    String controlHsl(float[] rgb, ResultCallBack back);

    void controlHslLightness(int lightness);

    void controlHslLightness(int lightness, ResultCallBack resultCallBack);

    /**
     * Takes the same int as controlHslLightness but is a separate entry point; saturation has the
     * same pair below.
     */
    void controlHslLightnessByHsl(int lightness);

    void controlHslSaturationByHsl(int saturation);

    void controlHslSaturation(int saturation);

    void controlHslSaturation(int saturation, ResultCallBack resultCallBack);

    void controlModeShowDialog(Context context);

    MenuListDialog controlSceneShowDialog(Context context);

    void controlLightSceneOrMode(CustomScene scene);

    void controlMode(int mode);

    void controlScene(int scene);

    void controlCurtain(int status);

    void controlPercent(int percent);

    /**
     * Unlike the other strip commands, this one returns an int computed from an index argument.
     */
    int controlLightStripLightness(int index);

    void controlLightStripHSL(int color);

    void controlLightStripHSL(float[] colorHsv);

    void controlLightSpeed(int index);

    void controlLightStripMode(int index);

    List<ItemBean> getModeItemBeans();

    void getCountDown();

    /**
     * Returns the implementation's model typed as T, so callers get it without a cast.
     */
    T getControlModel();

    int getControlModelId();

    boolean isMeshControlable();

    String getPid();

    void processDeviceStateInform();

    DeviceState getCurrentDeviceState();

    boolean isModelExist();

    void resetControlModel();

    void destroy();

    void controlAllOpen();

    void controlAllClose();

    void controlLightnessTemp(int percent, int temp);

    void controlHSLV(int colorHSL, int temp, int powerFactor);

    /**
     * on_off is an int here, not a boolean as in the controlOnoff family.
     */
    void controlSingleSwitch(int indexSwitch, int on_off, ResultCallBack back);

    void controlPanelLightness(int lightPercent, ResultCallBack back);

    void setMotorVibrateMode(int modeNumber, int vibrateMode, ResultCallBack back);

    void getDeviceMcuFWVersion(ResultCallBack resultCallBack);

    void setSwitchButtonType(int index, int buttonType, ResultCallBack back);

    void setPlusButtonIndex(int index, ResultCallBack back);

    void setMinusButtonIndex(int index, ResultCallBack back);

    /**
     * These are the parameterless counterparts of setPlusButtonIndex and setMinusButtonIndex.
     */
    void setPlusButton(ResultCallBack back);

    void setMinusButton(ResultCallBack back);

    void setLedOnLum(int manrisLight, ResultCallBack back);

    void setLedOffLum(int manrisLight, ResultCallBack back);

    void setLedOnMode(int mode, ResultCallBack back);

    void setLedOffMode(int mode, ResultCallBack back);

    void controlCWRgbLightWorkMode(int mode);

    boolean isHslvDevice();

    int getHslLightness();

    int getHslSaturation();

    boolean isLightStrip();

    boolean isModelEditEnable();

    boolean isDevice();

    int getAttributeByIndex(int index);

    boolean isAdmin();

    boolean showOfflineDialog();

    void control8KeyAllOpen();

    void control8KeyAllClose();

    int getControlType();

    void updateModeButton();

    void updateTemp();

    void updateLightness();

    /**
     * Takes a callback yet also returns a Map directly; updateCustomColor writes a map back.
     */
    Map<String, String> getCustomColor(ResultCallBack back);

    void updateCustomColor(Map<String, String> color, ResultCallBack back);

    BaseDeviceManifest getDeviceManifest();

    /**
     * Only this callback is typed; getCacheCustomScene is the synchronous read and saveCustomScene
     * the write for the same sceneId.
     */
    void getCustomScene(int sceneId, ResultCallBack<CustomScene> callBack);

    /**
     * The preview flag and the free-form parameter map set this apart from saveCustomScene, which
     * takes a whole CustomScene.
     */
    void setCustomScene(int sceneId, boolean preview, Map<String, Object> parms, ResultCallBack back);

    void saveCustomScene(int sceneId, CustomScene scene);

    CustomScene getCacheCustomScene(int sceneId);

    String getStateDescription();

    String getStateHint();
}
