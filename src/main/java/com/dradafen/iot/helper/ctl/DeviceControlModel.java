/*
 * Acts as the control adapter for one device identified by a model id. initWithModelId loads the
 * device from the SDK cache, restores any persisted DeviceState, looks up the product manifest and
 * decides whether the device is driven over BLE mesh. Nearly every control method then branches on
 * that flag, sending byte or scaled commands through MeshDeviceHelper or named attribute commands
 * through DeviceHelper. Most setters then write the requested value into the local DeviceState and
 * queue it in the manifest's filter queue for that attribute, so reads of the current state return
 * it at once. processDeviceStateInform replaces that local state from the refreshed cached model,
 * and saveDeviceState persists it. initWithModelId must run first, because the other methods read
 * the fields it sets.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.manridy.applib.utils.BitUtil;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.Platform;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only an id, two flags, the cached model, the local state and the manifest; all device
 * traffic goes through static helpers and singletons.
 */
public class DeviceControlModel implements IControlModel<DeviceModel>, Serializable {

    /**
     * Key for every SDK lookup, state cache entry, timer, countdown and command; set by
     * initWithModelId.
     */
    private int modelId;
    /**
     * True once the SDK cache returned a model; getName checks it before reading the model name.
     */
    private boolean initSuccess;
    /**
     * Set from AppHelper.isBleMeshDevice at init. It selects MeshDeviceHelper byte commands over
     * DeviceHelper named commands and, for lightness and HSL values, a 0..65535 scale instead of
     * 0..100.
     */
    private boolean isBleMeshDevice;
    /**
     * Cached device model, refreshed by processDeviceStateInform and resetControlModel. getPid,
     * getStateHint, isModelEditEnable and getAttributeByIndex read it without a null check.
     */
    private DeviceModel mModel;
    /**
     * Local copy of the device state. Setters write it right after sending a command, and it is
     * replaced wholesale by cached or reported state.
     */
    private DeviceState mCurrentDeviceState = new DeviceState();
    /**
     * Product manifest looked up by product id. It stays null when no model was found, and
     * addControlParamToFilterQueue then skips queueing.
     */
    private AbstractDeviceManifest mBaseDeviceManifest;
    private static final String TAG = "DeviceControlModel";

    @Override
    public boolean initWithModelId(int id) {
        try {
            modelId = id;
            mModel = SYSdk.getCacheInstance().getDeviceForId(id);
            initSuccess = mModel != null;
            mCurrentDeviceState.setModelId(id);
            DeviceState deviceState = getCachedDeviceState();
            if (deviceState != null) {
                this.mCurrentDeviceState = deviceState;
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + deviceState + "] attrs=" + deviceState.getAttrs());
            } else {
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + deviceState + "]");
            }
            // Without a model there is no product id, so the manifest is only looked up for a
            // found device.
            if (mModel != null) {
                this.mBaseDeviceManifest = (AbstractDeviceManifest) AppHelper.getDeviceManifest(mModel.getProductId());
            }
            // The mesh flag is looked up by id alone, whether or not the model was found.
            isBleMeshDevice = AppHelper.isBleMeshDevice(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initSuccess;
    }

    @Override
    public String getName() {
        // Returns an empty string when init did not find the model.
        return initSuccess ? mModel.getDeviceName() : "";
    }

    @Override
    public DeviceState getCachedDeviceState() {
        // Reads the persisted state for this id. initWithModelId treats null as nothing saved.
        return DeviceState.getCachedState(modelId);
    }

    @Override
    public void saveDeviceState()
    {
        // Persists the local state under the model id, the counterpart of getCachedDeviceState.
        DeviceState.saveDeviceCacheStatus(modelId, mCurrentDeviceState);
    }

    @Override
    public boolean isOn() {
        return DeviceHelper.isOnOff(mModel);
    }

    @Override
    public boolean isOnline() {
        return AppHelper.isDeviceOnLine(mModel);
    }

    @Override
    public Class getSettingPageClass() {
        return SettingActivity.class;
    }

    @Override
    public boolean showTimingButton() {
        // The timing, countdown and BLE-check buttons depend only on the mesh flag. Mesh devices
        // get the BLE check dialog but no timing or countdown buttons.
        return !isBleMeshDevice;
    }

    @Override
    public boolean showCountDownButton() {
        return !isBleMeshDevice;
    }

    @Override
    public boolean showBleCheckDialog() {
        return isBleMeshDevice;
    }

    @Override
    public boolean showColorButton() {
        // Reads the color capability from the manifest set during init.
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack back) {
        // Only the mesh path receives the callback; the non-mesh status request is sent without
        // it.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getDeviceStatus(modelId, back);
        } else {
            DeviceHelper.getDeviceStatus(modelId);
        }
    }

    @Override
    public void controlOnoff() {
        // Toggles from the local state. Status 1 turns the device off, and any other status, for
        // example 0, turns it on.
        boolean onOff = mCurrentDeviceState.getStatus() != 1;
        controlOnoff(onOff);
    }

    @Override
    public void controlOnoff(boolean onOff) {
        if (isBleMeshDevice) {
            // A mesh success needs no action, and BLE errors go to processBleErrorCode. This
            // method does not change the local state.
            MeshDeviceHelper.getInstance().controlOnOff(modelId, onOff, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }

            });
        } else {
            // The non-mesh command goes through DeviceHelper with no callback.
            DeviceHelper.getInstance().controlOnoff(modelId, onOff);
        }

    }

    @Override
    public void controlOnoff1(boolean onOff) {
        // Same mesh/non-mesh split as controlOnoff, addressed through the numbered call 1.
        // controlOnoff2 to controlOnoff4 repeat this structure.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff1(modelId, onOff, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }

            });
        } else {
            DeviceHelper.getInstance().controlOnoff1(modelId, onOff);
        }

    }

    @Override
    public void controlOnoff2(boolean onOff) {
        if (isBleMeshDevice) {
            // Numbered call 2, identical in structure to controlOnoff1.
            MeshDeviceHelper.getInstance().controlOnOff2(modelId, onOff, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }

            });
        } else {
            DeviceHelper.getInstance().controlOnoff2(modelId, onOff);
        }

    }

    @Override
    public void controlOnoff3(boolean onOff) {
        if (isBleMeshDevice) {
            // Numbered call 3, identical in structure to controlOnoff1.
            MeshDeviceHelper.getInstance().controlOnOff3(modelId, onOff, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }

            });
        } else {
            DeviceHelper.getInstance().controlOnoff3(modelId, onOff);
        }

    }

    @Override
    public void controlOnoff4(boolean onOff) {
        if (isBleMeshDevice) {
            // Numbered call 4, identical in structure to controlOnoff1.
            MeshDeviceHelper.getInstance().controlOnOff4(modelId, onOff, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }

            });
        } else {
            DeviceHelper.getInstance().controlOnoff4(modelId, onOff);
        }
    }

    @Override
    public void controlOnoffByIndex(int index, boolean onOff) {
        // Maps a zero-based index to the numbered calls: 0 goes to controlOnoff1 and 3 to
        // controlOnoff4. Any other index is ignored without logging.
        switch (index) {
            case 0:
                controlOnoff1(onOff);
                break;
            case 1:
                controlOnoff2(onOff);
                break;
            case 2:
                controlOnoff3(onOff);
                break;
            case 3:
                controlOnoff4(onOff);
                break;
            default:
        }
    }

    @Override
    public void controlLightness(int lightness) {
        // Clamps to at least 1, so zero or negative values are sent as 1.
        lightness = lightness < 1 ? 1 : lightness;
        int temp = mCurrentDeviceState.getTemp();
        // Falls back to 800 when no temperature is stored, the same base the CCT formula in
        // controlTemp adds.
        if (temp == 0) temp = 800;
        if (isBleMeshDevice) {
            // Mesh lightness is scaled from percent to 0..65535. For example 50 gives 50 * 65535 /
            // 100.0 = 32767.5, truncated to 32767. This scaled value is also the one stored below.
            lightness = (int) (lightness * 65535 / 100.0);
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, temp, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // A confirmed mesh lightness change clears the scene number to 0.
                    DeviceControlModel.this.mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String code, String msg) {

                }

            });
        } else {
            // The non-mesh path packs lightness into the high 16 bits and temperature into the low
            // 16 bits. Lightness 50 with temp 800 gives (50 << 16) | 800 = 3276800 + 800 =
            // 3277600.
            int lightnessAndTemp = (lightness << 16) | temp;
            DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightnessAndTemp);
        }
        // The state is updated right after sending, before any reply, on both paths.
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(temp);

        // Both values are queued under their attribute keys, lightness on the same scale as
        // stored.
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, temp);
    }

    /**
     * Appends a requested value to the manifest's filter queue for the given attribute key. It
     * does nothing when there is no manifest or no queue for that key. Any exception is printed
     * rather than thrown, so a queueing failure never aborts the calling setter.
     */
    private void addControlParamToFilterQueue(String lightness, Object value) {
        try {
            if (mBaseDeviceManifest == null) {
                return;
            }
            FilterDataQueue deviceFilterQueue = mBaseDeviceManifest.getFilterQueueByAttrName(lightness);
            if (deviceFilterQueue != null) {
                deviceFilterQueue.addQueue(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void controlTemp(int temp) {
        // Maps a slider step to a CCT of 800 plus up to 19200. temp * 19200 is divided by the
        // level in integer arithmetic before the * 1.0, so the quotient is truncated. With a level
        // of 100, step 50 gives 960000 / 100 = 9600, plus 800 = 10400.
        int cct = (int) (temp * 19200 / AppHelper.getCWLightTempLevel() * 1.0) + 800;
        // The stored lightness is reused unchanged, on whatever scale it was last stored.
        int lightness = mCurrentDeviceState.getLightness();
        LogUtil.d(TAG, "controlTemp() called with: cct = [" + cct + "]");
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    DeviceControlModel.this.mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String code, String msg) {

                }

            });
        } else {
            // Same 16/16 packing as controlLightness, with the computed CCT in the low half.
            int lightnessAndTemp = (lightness << 16) | cct;
            DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightnessAndTemp);
        }
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(cct);

        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    @Override
    public String controlHsl(int color) {
        // Delegates with an EmptyResultCallback, so this path never hands a null callback to the
        // full version.
        return controlHsl(color, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(int color, ResultCallBack back) {
        if (isBleMeshDevice) {
            // Mesh receives the color as an int HSL array. The state and filter queue keep the
            // packed HSL string from ColorUtils.packHsl.
            int[] hslIntArray = ColorUtils.packHslIntFromColor(color);
            MeshDeviceHelper.getInstance().controlHsl(modelId, hslIntArray, back);
            String hslString = ColorUtils.packHsl(color);

            LogUtil.d(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "],控制的 hslString = [" + hslString + "]");

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            // On mesh, HSL lightness and saturation are set to 65535, the top of the 0..65535
            // scale. The non-mesh branch uses 100 on a 0..100 scale. getHslLightness and
            // getHslSaturation read these values back per branch.
            mCurrentDeviceState.setHsl_lightness(65535);
            mCurrentDeviceState.setHsl_Saturation(65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 65535);

            return hslString;

        } else {
            // Non-mesh updates the queue and state before the set_hsl command and passes the
            // caller's callback straight to DeviceHelper.
            String hslString = ColorUtils.packHsl(color);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);

            LogUtil.d(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "],控制的 hslString = [" + hslString + "]");

            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);

            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, back);
            return hslString;
        }
    }

    @Override
    public String controlHsl(float[] rgb) {
        // Delegates with an EmptyResultCallback, like the int overload.
        return controlHsl(rgb, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(float[] rgb, ResultCallBack back) {

        if (isBleMeshDevice) {
            // Same flow as controlHsl(int), but the HSL array and string come from ColorUtils2,
            // built from float RGB components.
            int[] packHsl = ColorUtils2.packHslIntArrayByRgbFloat(rgb);
            MeshDeviceHelper.getInstance().controlHsl(modelId, packHsl, back);
            String hslString = ColorUtils2.packHslStringByRgbFloat(rgb);

            LogUtil.d(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(rgb) + "],控制的 hslString = [" + hslString + "]");

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(65535);
            mCurrentDeviceState.setHsl_Saturation(65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 65535);

            return hslString;
        } else {
            int[] packHsl = ColorUtils2.packHslIntArrayByRgbFloat(rgb);
            String hslString = ColorUtils2.packHslStringByRgbFloat(rgb);

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);

            LogUtil.d(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(rgb) + "],控制的 hslString = [" + hslString + "]");

            // Non-mesh stores the 0..100 scale, like the int overload.
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, back);
            return hslString;
        }

    }

    @Override
    public void controlHslLightness(int lightness) {
        controlHslLightness(lightness, new EmptyResultCallback());
    }

    @Override
    public void controlHslLightness(int lightness, final ResultCallBack resultCallBack) {
        // Clamped to at least 1. On mesh it is then scaled to 0..65535; for example 1 becomes 655
        // (65535 / 100.0 = 655.35, truncated).
        lightness = lightness < 1 ? 1 : lightness;
        if (isBleMeshDevice) {

            lightness = (int) (lightness * 65535 / 100.0);
            // The wrapper clears the scene to 0 on success before forwarding; errors are forwarded
            // unchanged.
            MeshDeviceHelper.getInstance().controlLightness(modelId, lightness, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    DeviceControlModel.this.mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(result);
                }

                @Override
                public void onError(String code, String msg) {
                    resultCallBack.onError(code, msg);
                }

            });
        } else {
            // Non-mesh sends the percent as set_hsl_lightness with the caller's callback directly.
            DeviceHelper.getInstance().control(modelId, "set_hsl_lightness", lightness, resultCallBack);
        }
        // The queued and stored value follows the branch: scaled on mesh, a percent otherwise.
        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, lightness);
        mCurrentDeviceState.setHsl_lightness(lightness);
    }

    @Override
    @Deprecated
    public void controlHslLightnessByHsl(int lightness) {
        // Rebuilds a full HSL triple from the stored H and S, with a new L scaled to 0..65535.
        int hsl_H = mCurrentDeviceState.getHsl_H();
        int hsl_S = mCurrentDeviceState.getHsl_S();
        int hsl_L = mCurrentDeviceState.getHsl_L();
        lightness = lightness < 1 ? 1 : lightness;
        int l = (int) (lightness * 65535 / 100.0);
        int[] hslIntArray = new int[]{hsl_H, hsl_S, l};
        // HSLV products skip the triple and use the dedicated lightness command with the unscaled
        // percent.
        if (isHslvDevice()) {
            controlHslLightness(lightness);
        } else if (isBleMeshDevice) {
            // Mesh sends the triple and stores the raw 0..65535 L together with the current S.
            MeshDeviceHelper.getInstance().controlHsl(modelId, hslIntArray, new EmptyResultCallback());
            String hslString = ColorUtils.packHsl(hslIntArray);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(l);
            mCurrentDeviceState.setHsl_Saturation(hsl_S);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, l);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, hsl_S);
        } else {
            String hslString = ColorUtils.packHsl(hslIntArray);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            // Non-mesh converts back to percent in integer arithmetic. Lightness 50 gives l =
            // 32767, and 32767 * 100 / 65535 = 49, so the stored value can be one below the
            // requested percent.
            mCurrentDeviceState.setHsl_lightness(l * 100 / 65535);
            mCurrentDeviceState.setHsl_Saturation(hsl_S * 100 / 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, l * 100 / 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, hsl_S * 100 / 65535);
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, new EmptyResultCallback());
        }

    }

    @Override
    @Deprecated
    public void controlHslSaturationByHsl(int saturation) {
        // Mirrors controlHslLightnessByHsl with saturation as the replaced component, including
        // the same HSLV shortcut and scaling.
        int hsl_H = mCurrentDeviceState.getHsl_H();
        int hsl_S = mCurrentDeviceState.getHsl_S();
        int hsl_L = mCurrentDeviceState.getHsl_L();
        saturation = saturation < 1 ? 1 : saturation;
        int s = (int) (saturation * 65535 / 100.0);
        int[] hslIntArray = new int[]{hsl_H, s, hsl_L};
        if (isHslvDevice()) {
            controlHslSaturation(saturation);
        } else if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlHsl(modelId, hslIntArray, new EmptyResultCallback());
            String hslString = ColorUtils.packHsl(hslIntArray);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            // Mesh stores the raw stored L and the new scaled S.
            mCurrentDeviceState.setHsl_lightness(hsl_L);
            mCurrentDeviceState.setHsl_Saturation(s);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, hsl_L);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, s);
        } else {
            String hslString = ColorUtils.packHsl(hslIntArray);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(hsl_L * 100 / 65535);
            // Non-mesh stores percentages. Saturation 100 gives s = 65535, and 65535 * 100 / 65535
            // = 100.
            mCurrentDeviceState.setHsl_Saturation(s * 100 / 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, hsl_L * 100 / 65535);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, s * 100 / 65535);
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, new EmptyResultCallback());
        }
    }

    @Override
    public void controlHslSaturation(int saturation) {
        controlHslSaturation(saturation, new EmptyResultCallback());
    }

    @Override
    public void controlHslSaturation(int saturation, final ResultCallBack resultCallBack) {
        // Clamped to at least 1 before any scaling.
        saturation = saturation < 1 ? 1 : saturation;
        if (isBleMeshDevice) {
            saturation = (int) (saturation * 65535 / 100.0);
            MeshDeviceHelper.getInstance().controlSaturation(modelId, saturation, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Clears the scene to 0 on mesh success, then forwards.
                    DeviceControlModel.this.mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(result);
                }

                @Override
                public void onError(String code, String msg) {
                    resultCallBack.onError(code, msg);
                }

            });
        } else {
            // Non-mesh sends the percent as set_hsl_saturation with the caller's callback.
            DeviceHelper.getInstance().control(modelId, "set_hsl_saturation", saturation, resultCallBack);

        }
        // The stored value is scaled on mesh (100 becomes 65535) and a percent otherwise.
        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, saturation);
        mCurrentDeviceState.setHsl_Saturation(saturation);
    }

    /**
     * There is no mode dialog for this model; the method does nothing.
     */
    @Override
    public void controlModeShowDialog(Context context) {

    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // The highlighted entry is the strip mode for light strips and the scene number for other
        // lights.
        int mode = isLightStrip() ? mCurrentDeviceState.getMode() : mCurrentDeviceState.getScene();
        MenuListDialog dialog = new MenuListDialog(context, getModeItemBeans(), isModelEditEnable(), mode, new MenuListDialog.ListDialogListener() {
            @Override
            public void onItemClick(MenuListDialog menuListDialog, int position, CustomScene scene) {
                // A list entry without a custom scene becomes a new CustomScene whose scene number
                // is the clicked position.
                if (scene == null) {
                    scene = new CustomScene();
                    scene.setScene(position);
                }
                controlLightSceneOrMode(scene);
            }

        });
        dialog.setIControlModel(this);
        dialog.show();
        // The cancel listener is empty, so cancelling sends no command.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        return dialog;
    }

    @Override
    public void controlLightSceneOrMode(CustomScene scene) {
        // A null scene is ignored. Light strips treat the scene number as a strip mode.
        if (scene != null) {
            if (isLightStrip()) {
                controlLightStripMode(scene.getScene());
            } else {
                // The scene is stored first, so both transports send the stored value and the
                // queue receives the same number.
                mCurrentDeviceState.setScene(scene.getScene());
                if (isBleMeshDevice) {
                    MeshDeviceHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // A confirmed mesh scene sets the local mode to 3.
                            DeviceControlModel.this.mCurrentDeviceState.setMode(3);
                        }

                        @Override
                        public void onError(String code, String msg) {

                        }

                    });
                } else {
                    DeviceHelper.getInstance().control(modelId, "set_scene", mCurrentDeviceState.getScene());
                }
                addControlParamToFilterQueue(DeviceStateAttrKey.SCENE, mCurrentDeviceState.getScene());
            }
        }
    }

    @Override
    public void controlMode(int mode) {
        // Sends the mode without touching local state or the filter queue, unlike
        // controlLightStripMode.
        DeviceHelper.getInstance().controlMode(modelId, mode);
    }

    @Override
    public void controlScene(int scene) {
        // Sends the scene with no local state update. Mesh success and errors are both ignored.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlScene(modelId, scene, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {

                }

            });
        } else {
            DeviceHelper.getInstance().control(modelId, "set_scene", scene);
        }
    }

    @Override
    public void controlCurtain(int status) {
        // Sent as set_ctrl_status with no local state change.
        DeviceHelper.getInstance().control(modelId, "set_ctrl_status", status);
    }

    @Override
    public void controlPercent(int percent) {
        // Sends first, then stores and queues the percent.
        DeviceHelper.getInstance().control(modelId, "set_ctrl_percent", percent);
        mCurrentDeviceState.setCtrl_percent(percent);
        addControlParamToFilterQueue(DeviceStateAttrKey.CTRL_PERCENT, percent);
    }

    @Override
    public int controlLightStripLightness(int index) {
        // Brightness is (index + 30) / 100 as a float: index 50 gives 0.8 and index 70 gives 1.0.
        // Hue and saturation come from the stored state.
        int bright = index;
        float[] hsb = {mCurrentDeviceState.getHue(), mCurrentDeviceState.getSaturation(), 1.0f * (bright + 30) / 100};
        String hsbString = getHSBfloatString(hsb);
        LogUtil.d(TAG, "setBrightness() called with: hsbString = [" + hsbString + "]");
        // The queue key is a literal string, not a DeviceStateAttrKey constant. The value is the
        // concatenated four-decimal string from getHSBfloatString.
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        this.mCurrentDeviceState.setHue(hsb[0]);
        this.mCurrentDeviceState.setSaturation(hsb[1]);
        this.mCurrentDeviceState.setBrightnessFloat(hsb[2]);
        LinkedHashMap<String, String> hsbmap = getHSBMap(hsb);
        DeviceHelper.getInstance().control(modelId, hsbmap);
        // Returns the ARGB color of the new HSV triple. Color.HSVToColor expects hue in 0..360 and
        // saturation and value in 0..1.
        return Color.HSVToColor(hsb);
    }

    @Override
    public void controlLightStripHSL(int color) {
        float[] tmpFloatHSV = new float[3];
        // Color.colorToHSV fills hue 0..360 and saturation and value 0..1, the same layout the
        // float overload stores.
        Color.colorToHSV(color, tmpFloatHSV);
        controlLightStripHSL(tmpFloatHSV);
    }

    @Override
    public void controlLightStripHSL(float[] colorHsv) {
        // Queues the HSB string, stores all three components, then sends them as three named
        // commands in one call.
        String hsbString = getHSBfloatString(colorHsv);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        LinkedHashMap<String, String> hsbmap = getHSBMap(colorHsv);
        this.mCurrentDeviceState.setHue(colorHsv[0]);
        this.mCurrentDeviceState.setSaturation(colorHsv[1]);
        this.mCurrentDeviceState.setBrightnessFloat(colorHsv[2]);
        DeviceHelper.getInstance().control(modelId, hsbmap);
    }

    /**
     * Builds the command map in insertion order: hue, saturation, brightness. Each value has two
     * decimals in English locale, so the separator is a dot; hue 120, 0.5 and 0.8 give 120.00,
     * 0.50 and 0.80.
     */
    private LinkedHashMap<String, String> getHSBMap(float[] colorHsv) {
        LinkedHashMap<String, String> hsbmap = new LinkedHashMap<>();
        hsbmap.put("set_hue", AppHelper.format(Locale.ENGLISH, "%.2f", colorHsv[0]));
        hsbmap.put("set_saturation", AppHelper.format(Locale.ENGLISH, "%.2f", colorHsv[1]));
        hsbmap.put("set_brightness", AppHelper.format(Locale.ENGLISH, "%.2f", colorHsv[2]));
        return hsbmap;
    }

    @Override
    public void controlLightSpeed(int index) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + index + "]");

        // The speed is inverted against 13: index 3 is stored and sent as 10, and index 13 as 0.
        addControlParamToFilterQueue(DeviceStateAttrKey.SPEED, 13 - index);
        mCurrentDeviceState.setSpeed(13 - index);
        // The sent value is read back from state, so it equals 13 - index.
        DeviceHelper.getInstance().control(modelId, "set_speed", mCurrentDeviceState.getSpeed());
    }

    @Override
    public void controlLightStripMode(int index) {
        // Stores, queues, then sends the mode.
        mCurrentDeviceState.setMode(index);
        addControlParamToFilterQueue(DeviceStateAttrKey.MODE, index);
        DeviceHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
    }

    @Override
    public List<ItemBean> getModeItemBeans() {
        // For strips, the second argument is true only when editing is enabled and the user is not
        // a home member. Other lights check home membership alone.
        if (isLightStrip()) {
            return AppHelper.getLightStripModes(getDeviceManifest(), isModelEditEnable() && !AppHelper.isCurrentHomeMember());

        } else {
            return AppHelper.getCWRGBLightModes(getDeviceManifest(), !AppHelper.isCurrentHomeMember());
        }
    }

    @Override
    public void getCountDown() {
        // Returns early for mesh devices, matching showCountDownButton.
        if (isMeshControlable()) {
            return;
        }
        // The cached countdown is processed first, and the server value is processed again when it
        // arrives.
        processCountDownModel(AppHelper.getCachedCountDown(modelId));
        SYSdk.getTimerManager().getCountDownByDeviceId(modelId, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(CountDownModel model) {
                processCountDownModel(model);
            }

            @Override
            public void onError(String code, String msg) {
                // On this error code the cached countdown and its timer are removed and the
                // countdown event is posted. Other errors are only logged.
                if ("22132".equals(code)) {
                    AppHelper.removeCountDown(modelId);
                    SYTimerManager.getInstance().stopTimer(modelId);
                    EventBus.getDefault().post(new EventCountDown(80001).append(modelId));
                }
                LogUtil.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    /**
     * Keeps the timer and cache in line with the model. A countdown whose target time is still
     * ahead is started and saved; an expired one is removed, and so is a null model. The time
     * check runs in a runnable passed to Platform.get().execute. The countdown event is posted on
     * every call, whichever branch ran.
     */
    private void processCountDownModel(final CountDownModel countDownModel) {
        if (countDownModel != null) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    // The target time is compared with the current time in milliseconds from
                    // Date.getTime.
                    if (new Date().getTime() < countDownModel.getTargetTime()) {
                        SYTimerManager.getInstance().addTimer(modelId, countDownModel);
                        AppHelper.saveCountDown(modelId, countDownModel);
                    } else {
                        AppHelper.removeCountDown(modelId);
                    }
                }
            });
        } else {
            AppHelper.removeCountDown(modelId);
        }
        EventBus.getDefault().post(new EventCountDown(80001).append(modelId));
    }

    @Override
    public DeviceModel getControlModel() {
        // Looks the model up again on each call rather than using mModel. A missing device yields
        // a new empty DeviceModel, so callers never get null.
        DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceForId != null) {
            return deviceForId;
        } else {
            LogUtil.e(TAG, "getControlModel: deviceModel==null modelId=" + modelId);
            return new DeviceModel();
        }
    }

    @Override
    public int getControlModelId() {
        return modelId;
    }

    @Override
    public boolean isMeshControlable() {
        return isBleMeshDevice;
    }

    @Override
    public String getPid() {
        // Reads mModel directly, so it needs a successful init.
        return mModel.getProductId();
    }

    @Override
    public void processDeviceStateInform() {
        // Refreshes mModel and builds a DeviceState from it. The manifest receives the old and new
        // states before the new one replaces the local copy. Any exception, including one raised
        // by a null manifest, leaves the local state as it was.
        try {
            mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (mModel != null) {
                DeviceState deviceState = DeviceState.getDeviceState(mModel);
                if (deviceState != null) {
                    mBaseDeviceManifest.processDeviceState(mCurrentDeviceState, deviceState);
                    this.mCurrentDeviceState = deviceState;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }

    @Override
    public boolean isModelExist() {
        // Returns false when the lookup throws, as well as when the device is absent.
        boolean isExist = false;
        try {
            isExist = SYSdk.getCacheInstance().getDeviceForId(modelId) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    @Override
    public void resetControlModel() {
        // Only the model is refreshed; the local state and manifest stay as they are.
        this.mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
    }

    @Override
    public void destroy() {
        // Removes this model from the factory's registry under the device type.
        ControlModelCreateFactory.removeModel(modelId, ControlModelCreateFactory.TYPE_DEVICE);
    }

    @Override
    public void controlAllOpen() {
        // Mesh uses controlOnOffAll with BLE error handling, and non-mesh uses controlOnoffAll.
        // The local state is not updated.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoffAll(modelId, true);
        }
    }

    @Override
    public void controlAllClose() {
        // Same as controlAllOpen with false.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoffAll(modelId, false);
        }
    }

    @Override
    public void controlLightnessTemp(int percent, int temp) {
        LogUtil.d(TAG, "controlLightnessTemp() called with: lightness = [" + percent + "], temp = [" + temp + "]");
        // Always sent through DeviceHelper, whatever the mesh flag. A percent of 0 becomes 1, and
        // the CCT uses the same truncating formula as controlTemp.
        int lightness = percent == 0 ? 1 : percent;
        int cct = (int) (temp * 19200 / AppHelper.getCWLightTempLevel() * 1.0) + 800;
        // Same 16/16 packing: percent 100 with CCT 10400 gives (100 << 16) | 10400 = 6553600 +
        // 10400 = 6564000.
        int lightnessAndTemp = (lightness << 16) | cct;
        DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightnessAndTemp);
    }

    @Override
    public void controlHSLV(int colorHSL, int temp, int powerFactor) {
        // A zero temp or power factor becomes 1. The HSL string is followed by the literal 64 and
        // both values as two lowercase hex digits, so temp 10 and power factor 1 append 640a01.
        // Values above 255 print more than two digits.
        String hsl = ColorUtils.packHsl(colorHSL);
        temp = temp == 0 ? 1 : temp;
        powerFactor = powerFactor == 0 ? 1 : powerFactor;
        String hslvString = hsl + AppHelper.format(Locale.ENGLISH, "64%02x%02x", temp, powerFactor);
        DeviceHelper.getInstance().control(modelId, "set_hslv", hslvString);
    }

    @Override
    public void controlSingleSwitch(int indexSwitch, int on_off, ResultCallBack back) {
        if (isBleMeshDevice) {
            // Mesh sends the index and state as two bytes with the 0x01 command. Non-mesh maps the
            // index to a named onoff attribute.
            byte[] data = new byte[]{(byte) indexSwitch, (byte) on_off};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x01, data, back);
        } else {
            controlSingleSwitchOnOff(indexSwitch, on_off);
        }
    }

    private void controlSingleSwitchOnOff(int index, int onOff) {
        // Index 0..7 selects onoff1..onoff8. Any other index is logged as an error and nothing is
        // sent.
        String[] onoffs = new String[]{"onoff1", "onoff2", "onoff3", "onoff4", "onoff5", "onoff6", "onoff7", "onoff8"};
        if (index >= 0 && index <= 7) {
            DeviceHelper.getInstance().control(modelId, onoffs[index], onOff);
        } else {
            LogUtil.e(TAG, "controlSingleSwitchOnOff()  error called with: index = [" + index + "], status = [" + onOff + "]");
        }
    }

    @Override
    public void controlPanelLightness(int lightPercent, ResultCallBack back) {
        // Clamped to 0..100 and stored as a percent on both transports, unlike controlLightness,
        // which stores the mesh-scaled value.
        if (lightPercent < 0) lightPercent = 0;
        if (lightPercent > 100) lightPercent = 100;
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) lightPercent};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x4D, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness", lightPercent, false, back);
        }
        mCurrentDeviceState.setLightness(lightPercent);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightPercent);
    }

    @Override
    public void setMotorVibrateMode(int modeNumber, int vibrateMode, ResultCallBack back) {
        // Mesh sends both the mode number and the vibrate mode; non-mesh sends only the vibrate
        // mode.
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) modeNumber, (byte) vibrateMode};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x48, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_motor_shake_mode", vibrateMode, back);
        }
    }

    @Override
    public void getDeviceMcuFWVersion(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.GET, modelId, 0x4B, new byte[]{}, new ResultCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    // In the reply, byte 1 holds the text length and the text starts at byte 2.
                    // When the array is exactly 2 + length long, the text is copied and trimmed:
                    // {x, 3, 'a', 'b', 'c'} yields abc. Otherwise the whole array is decoded as a
                    // string, using the platform default charset.
                    int length = data[1];
                    byte[] versionByte = new byte[length];
                    if (data.length == 2 + length) {
                        System.arraycopy(data, 2, versionByte, 0, length);
                        String result = new String(versionByte);
                        resultCallBack.onSuccess(result.trim());
                    } else {
                        resultCallBack.onSuccess(new String(data));
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    resultCallBack.onError(code, msg);
                }
            });
        } else {
            // Non-mesh forwards the SDK version and errors unchanged.
            SYSdk.getDeviceInstance().getMcuVersion(modelId, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String version) {
                    resultCallBack.onSuccess(version);
                }

                @Override
                public void onError(String code, String msg) {
                    resultCallBack.onError(code, msg);
                }
            });
        }
    }

    @Override
    public void setSwitchButtonType(int index, int buttonType, ResultCallBack back) {
        if (isBleMeshDevice) {
            // Mesh sends the index and button type as two bytes.
            byte[] data = new byte[]{(byte) index, (byte) buttonType};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x4C, data, back);
        } else {
            // high byte marks the key to change, low byte carries its type bit
            short type = (short) (0x01 << (index + 8));
            // For example, index 1 with type 1 gives 0x01 << 9 = 0x0200, then | 0x01 << 1 =
            // 0x0202, which is 514. Any type other than 1 leaves only the high marker bit.
            if (buttonType == 1) {
                type = (short) (type | 0x01 << index);
            }

            DeviceHelper.getInstance().control(modelId, "set_type", type, back);
        }
    }

    /**
     * Builds the same two-bit pattern as setSwitchButtonType for index 1 and type 1, and logs it
     * in three bases. 514 prints as 1000000010 in binary, 1002 in octal and 202 in hex.
     */
    public static void main(String[] args) {
        short validIdx = 0;
        validIdx = (short) (validIdx | (0x01 << 1));
        validIdx = (short) (validIdx | (0x01 << 9));
        LogUtil.v(TAG, "validIdx=" + validIdx + " 二进制:" + Integer.toBinaryString(validIdx));
        LogUtil.v(TAG, "validIdx=" + validIdx + " 八进制:" + Integer.toOctalString(validIdx));
        LogUtil.v(TAG, "validIdx=" + validIdx + " 十六进制:" + Integer.toHexString(validIdx));
    }

    @Override
    public void setPlusButtonIndex(int index, ResultCallBack back) {
        if (isBleMeshDevice) {
            // Mesh sends the index as one byte; setMinusButtonIndex uses its own command number.
            byte[] data = new byte[]{(byte) index};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x4F, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_plus_index", index, back);
        }
    }

    @Override
    public void setMinusButtonIndex(int index, ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) index};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x50, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_minus_index", index, back);
        }
    }

    @Override
    public void setPlusButton(ResultCallBack back) {
        if (isBleMeshDevice) {
            // Plus and minus share one mesh command and differ only by the step byte: 0x01 here
            // and 0xFF in setMinusButton. As a signed byte 0xFF is -1, matching the "1" and "-1"
            // strings sent on the non-mesh path.
            byte[] data = new byte[]{(byte) 0x01};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x53, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_by_step", "1", back);
        }
    }

    @Override
    public void setMinusButton(ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) 0xFF};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x53, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_by_step", "-1", back);
        }
    }

    @Override
    public void setLedOnLum(int manrisLight, ResultCallBack back) {
        // A light value of 0 becomes 1. Mesh on and off share one command and are told apart by
        // the first byte: 1 here, 0 in setLedOffLum. The byte cast keeps only the low 8 bits, so
        // 256 would be sent as 0.
        int light = manrisLight == 0 ? 1 : manrisLight;
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) 0x01, (byte) light};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x43, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_on_lum", light, back);
        }
    }

    @Override
    public void setLedOffLum(int manrisLight, ResultCallBack back) {
        // Same as setLedOnLum with first byte 0 and the set_led_off_lum name.
        int light = manrisLight == 0 ? 1 : manrisLight;
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) 0x00, (byte) light};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x43, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_off_lum", light, back);
        }
    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) mode};
            // Unlike the lum setters, the on and off modes use separate mesh commands.
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x55, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_on_mode", mode, back);
        }
    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) mode};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x45, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_off_mode", mode, back);
        }
    }

    @Override
    public void controlCWRgbLightWorkMode(int mode) {
        // Mode 1 resends the current lightness with the stored temperature, or 10400 when none is
        // stored. The local mode and scene change only on mesh success.
        if (mode == 1) {
            int temp = getCurrentDeviceState().getTemp();
            if (temp == 0) temp = 10400;
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), temp, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        DeviceControlModel.this.mCurrentDeviceState.setMode(1);
                        DeviceControlModel.this.mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }

                });
            } else {
                // Non-mesh uses the same 16/16 packing with the stored lightness.
                int ligtnessAndTemp = (mCurrentDeviceState.getLightness() << 16) | temp;
                DeviceHelper.getInstance().control(modelId, "set_lightness_temp", ligtnessAndTemp);
            }
        } else if (mode == 2) {
            // Resends the stored HSL string (red when none is known yet). Modes other than 1 and 2 send nothing.
            String hslString = getCurrentDeviceState().getHsl();
            if (hslString == null) hslString = ColorUtils.packHsl(Color.RED);
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlHsl(modelId, ColorUtils.parseHslToHslArray(hslString), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // Mesh success records mode 2 and clears the scene.
                        DeviceControlModel.this.mCurrentDeviceState.setMode(2);
                        DeviceControlModel.this.mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }

                });
            } else {
                DeviceHelper.getInstance().control(modelId, "set_hsl", hslString);
            }
        }
    }

    @Override
    public boolean isHslvDevice() {
        // Reads two fields of the product id through getSubHexString. Positions 8..12 are taken as
        // an id, and positions 12..14 are parsed as a hex flag. Flags 1 to 3 under 000E and flags
        // 1 to 2 under 0011 qualify. Any exception, such as a null model or a field that is not
        // hex, gives false.
        boolean isHSLvDevice = false;
        try {
            String hslDeviceId = AppHelper.getSubHexString(mModel.getProductId(), 8, 12);
            String subHexString = AppHelper.getSubHexString(mModel.getProductId(), 12, 14);
            int modelFlag = Integer.parseInt(subHexString, 16);
            if (hslDeviceId.equalsIgnoreCase("000E")) {
                switch (modelFlag) {
                    case 3:
                    case 2:
                    case 1:
                        isHSLvDevice = true;
                        break;
                }
            } else if (hslDeviceId.equalsIgnoreCase("0011")) {
                switch (modelFlag) {
                    case 1:
                    case 2:
                        isHSLvDevice = true;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHSLvDevice;
    }

    @Override
    public int getHslLightness() {
        // Returns the scale the matching setters store. HSLV devices return their stored lightness
        // and mesh the raw 0..65535 L. Others convert L to a percent: 32768 * 100 / 65535.0 =
        // 50.0008, truncated to 50.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_lightness();
        } else if (isBleMeshDevice) {
            return mCurrentDeviceState.getHsl_L();
        }
        return (int) (mCurrentDeviceState.getHsl_L() * 100 / 65535.0);
    }

    @Override
    public int getHslSaturation() {
        // Same three-way choice as getHslLightness, for saturation.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_Saturation();
        } else if (isBleMeshDevice) {
            return mCurrentDeviceState.getHsl_S();
        }
        return (int) (mCurrentDeviceState.getHsl_S() * 100 / 65535.0);
    }

    private String getHSBfloatString(float[] hsb) {
        // Concatenates the three components with four decimals each and no separator: hue 120, 0.5
        // and 0.8 give 120.00000.50000.8000.
        return AppHelper.format(Locale.ENGLISH, "%.4f", hsb[0]) + AppHelper.format(Locale.ENGLISH, "%.4f", hsb[1]) + AppHelper.format(Locale.ENGLISH, "%.4f", hsb[2]);
    }

    @Override
    public boolean isLightStrip() {
        // instanceof is false for a null manifest, so a device without a manifest is not treated
        // as a strip.
        AbstractDeviceManifest baseDeviceManifest = this.mBaseDeviceManifest;
        return baseDeviceManifest instanceof StripLightManifest;
    }

    @Override
    public boolean isModelEditEnable() {
        // Devices that are not strips are always editable. Strips are editable only when bit 9 of
        // the model attribute is 1.
        return !isLightStrip() || BitUtil.get(mModel.getAttribute(), 9) == 1;
    }

    @Override
    public boolean isDevice() {
        return true;
    }

    @Override
    public int getAttributeByIndex(int index) {
        // Reads one bit of the model attribute through BitUtil.get; needs a loaded model.
        return BitUtil.get(mModel.getAttribute(), index);
    }

    @Override
    public boolean isAdmin() {
        // Returns false before a model is loaded instead of throwing.
        return mModel != null && mModel.isAdmin();
    }

    @Override
    public boolean showOfflineDialog() {
        return false;
    }

    @Override
    public void control8KeyAllOpen() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            // Non-mesh builds a 16-character mask: positions 0..7 mark keys to change and
            // positions 8..15 carry their new state. Only the types returned for indexes 0 to 3
            // are checked, and a key is included only when its type is 0. Types [0, 1, 0, 0] give
            // 1011000010110000.
            int[] bSwitchtype = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);

            // Entries default to 0, so keys that are not selected stay 0 in both halves.
            int[] containAllKeyArray = new int[16];
            for (int i = 0; i < bSwitchtype.length; i++) {
                // only keys of type 0 are switched
                if (bSwitchtype[i] == 0) {
                    containAllKeyArray[i] = 1;
                    containAllKeyArray[i + 8] = 1;
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            // Each digit is appended as a character, giving a string of 0s and 1s.
            for (int i = 0; i < containAllKeyArray.length; i++) {
                stringBuilder.append(  containAllKeyArray[i] );
            }

            String allKeyKeyString = stringBuilder.toString();
            DeviceHelper.getInstance().controlOnoffMulti(modelId, allKeyKeyString);
        }
    }

    @Override
    public void control8KeyAllClose() {

        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String code, String msg) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            // Same mask as control8KeyAllOpen with the state half left at 0: types [0, 1, 0, 0]
            // give 1011000000000000.
            int[] bSwitchtype = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);

            int[] containAllKeyArray = new int[16];
            for (int i = 0; i < bSwitchtype.length; i++) {
                // only keys of type 0 are switched
                if (bSwitchtype[i] == 0) {
                    containAllKeyArray[i] = 1;
                    containAllKeyArray[i + 8] = 0;
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < containAllKeyArray.length; i++) {
                stringBuilder.append(  containAllKeyArray[i] );
            }

            String allKeyKeyString = stringBuilder.toString();
            DeviceHelper.getInstance().controlOnoffMulti(modelId, allKeyKeyString);


        }
    }

    @Override
    public String toString() {
        return "DeviceControlModel{" +
                "modelId=" + modelId +
                "DeviceState=" + mCurrentDeviceState +
                '}';
    }

    @Override
    public int getControlType() {
        // Tags this model with the device type used by ControlModelCreateFactory, the same type
        // destroy removes it under.
        return ControlModelCreateFactory.TYPE_DEVICE;
    }

    /**
     * The update hooks do nothing for this model.
     */
    @Override
    public void updateModeButton() {
    }

    @Override
    public void updateTemp() {
    }

    @Override
    public void updateLightness() {
    }

    @Override
    public Map<String, String> getCustomColor(ResultCallBack back) {
        // Always returns null; this model reads no custom color.
        return null;
    }

    @Override
    public void updateCustomColor(Map<String, String> color, ResultCallBack back) {
        // Sends the color map to the SDK as an attribute update, with 1 as the second argument.
        SYSdk.getDeviceInstance().updateDeviceAttrs(modelId, 1, color, back);
    }

    @Override
    public BaseDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }

    @Override
    public void getCustomScene(int sceneId, final ResultCallBack<CustomScene> callBack) {
        // A null callback returns without sending any request.
        if (callBack == null) {
            return;
        }
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getCustomScene(modelId, sceneId, new ResultCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    try {
                        CustomScene customScene = new CustomScene();

                        // In the mesh reply, bytes 2 to 6 hold mode, lightness, saturation, speed
                        // and color count, each read unsigned with & 0xFF.
                        int mode = data[2] & 0xFF;
                        int lightness = data[3] & 0xFF;
                        int sat = data[4] & 0xFF;
                        int speed = data[5] & 0xFF;
                        int cCount = data[6] & 0xFF;

                        // Colors start at byte 7: the index starts at 5, each read adds 2, and the
                        // loop steps 3 bytes per color. With a count of 2, i = 5 reads bytes 7..9
                        // and i = 8 reads bytes 10..12, then the loop stops at i = 11.
                        int beginIndex = 5;
                        List<String> colorList = new ArrayList<>();
                        for (int i = beginIndex; i < beginIndex + cCount * 3; i = i + 3) {
                            int r = data[i + 2] & 0xFF;
                            int g = data[i + 1 + 2] & 0xFF;
                            int b = data[i + 2 + 2] & 0xFF;
                            // Each RGB triple is stored as a packed HSL string, the color format
                            // used by the other setters here.
                            colorList.add(ColorUtils.packHsl(Color.rgb(r, g, b)));
                        }

                        customScene.setScene(mode);
                        CustomScene.SceneParmsBean parmsBean = new CustomScene.SceneParmsBean();
                        parmsBean.setSpeed(speed);
                        parmsBean.setLightness(lightness);
                        parmsBean.setSaturation(sat);
                        parmsBean.setHsls(colorList);
                        customScene.setScene_parms(parmsBean);

                        callBack.onSuccess(customScene);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing errors, such as a reply shorter than the count implies, go to
                        // onError with the exception class name as the code.
                        callBack.onError(e.getClass().getSimpleName(), e.getMessage());
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    callBack.onError(code, msg);
                }

            });
        } else {
            // Non-mesh hands the callback directly to the SDK.
            SYSdk.getDeviceInstance().getCustomScene(modelId, sceneId, callBack);
        }
    }

    @Override
    public void setCustomScene(int sceneId, boolean preview, Map<String, Object> parms, ResultCallBack back) {
        if (isBleMeshDevice) {
            // Only the mesh call receives sceneId; the SDK call on the non-mesh path does not.
            MeshDeviceHelper.getInstance().setCustomScene(modelId, sceneId, preview, parms, back);
        } else {
            SYSdk.getDeviceInstance().setCustomScene(modelId, preview, parms, back);
        }
    }

    @Override
    public void saveCustomScene(int sceneId, CustomScene scene)
    {
        // Scenes missing parameters or the HSL list are not cached, matching the check in
        // getCacheCustomScene.
        if (scene == null || scene.getScene_parms() == null || scene.getScene_parms().getHsls() == null) {
            return;
        }
        String cache = GsonUtils.getGson().toJson(scene);
        LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + sceneId + "], cache = [" + cache + "]");
        // Stored as JSON through SPUtil under a key built from the model id and scene id.
        SPUtil.put(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(modelId, sceneId), cache);
    }

    @Override
    public CustomScene getCacheCustomScene(int sceneId) {
        // An absent entry reads as the default empty string and yields null, as does JSON that
        // lacks parameters or the HSL list.
        String cache = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(modelId, sceneId), "");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cache + "]");
        if (!TextUtils.isEmpty(cache)) {
            CustomScene customScene = GsonUtils.fromJson(cache, CustomScene.class);
            if (customScene == null || customScene.getScene_parms() == null || customScene.getScene_parms().getHsls() == null) {
                return null;
            }
            return customScene;
        } else {
            return null;
        }
    }

    @Override
    public String getStateDescription() {
        // Offline takes precedence. An online device shows the open or close text depending on
        // isOn.
        if (!isOnline()) {
            return "(" + App.getApp().getString(R.string.device_status_offline) + ")";
        } else if (isOn() && isOnline()) {
            return App.getApp().getString(R.string.color_light_page_open);
        }
        return App.getApp().getString(R.string.color_light_page_close);
    }

    @Override
    public String getStateHint() {
        // Uses the cached model name directly, so it needs a loaded model.
        return mModel.getDeviceName();
    }
}
