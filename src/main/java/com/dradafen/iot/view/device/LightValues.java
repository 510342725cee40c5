package com.dradafen.iot.view.device;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the light pages share: the brightness in percent and the colour temperature on the
 * slider's scale from the state the control model holds (mesh lights report their lightness on
 * 0 to 65535, the others in percent; the temperature is 800 to 20000 K), the two sliders, and the
 * settings page of the device or group, and the colour swatches of the colour lights.
 */
public final class LightValues {
    private static final int CCT_MIN = 800;
    private static final int CCT_RANGE = 19200;

    /** The preset colours, before the custom ones of the device or group. */
    public static final String[] PRESET_COLORS = {"#39cafe", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};

    private LightValues() {
    }

    public static int lightnessPercent(IControlModel model) {
        DeviceState state = model.getCurrentDeviceState();
        int lightness = state == null ? 0 : state.getLightness();
        if (model.isMeshControlable()) {
            lightness = Math.round(lightness * 100f / 65535);
        }
        return Math.max(0, Math.min(100, lightness));
    }

    /**
     * The temperature on 0 to AppHelper.getCWLightTempLevel(), the scale controlTemp takes.
     */
    public static int tempProgress(IControlModel model) {
        DeviceState state = model.getCurrentDeviceState();
        int cct = state == null ? 0 : state.getTemp();
        int level = AppHelper.getCWLightTempLevel();
        if (cct <= CCT_MIN) return 0;
        return Math.min(level, Math.round((cct - CCT_MIN) * (float) level / CCT_RANGE));
    }

    /**
     * Sends the brightness when the slider is let go; the label follows the slider.
     */
    public static SeekBar.OnSeekBarChangeListener lightnessListener(final IControlModel model, final TextView label) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (label != null && fromUser) label.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                model.controlLightness(seekBar.getProgress());
            }
        };
    }

    /**
     * Sends the colour temperature when the slider is let go.
     */
    public static SeekBar.OnSeekBarChangeListener tempListener(final IControlModel model, final TextView label) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (label != null && fromUser) label.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                model.controlTemp(seekBar.getProgress());
            }
        };
    }

    /**
     * The group's settings, or the device's settings page of the given SettingActivity.SettingType.
     */
    public static void openSetting(BaseActionActivity activity, IControlModel model, SettingActivity.SettingType type) {
        if (!model.isDevice()) {
            activity.startGroupActivity(GroupSettingActivity.class, model.getControlModelId());
        } else {
            Intent intent = new Intent(activity, SettingActivity.class);
            intent.putExtra("SettingType", type.ordinal());
            intent.putExtra("intentCode", model.getControlModelId());
            activity.startActivity(intent);
        }
    }

    /**
     * The preset swatches, then the custom colours the device or group keeps under colorKeys
     * (empty or unreadable ones are left out).
     */
    public static List<ItemBean> colorItems(IControlModel model, String[] colorKeys) {
        List<ItemBean> items = new ArrayList<>();
        for (String color : PRESET_COLORS) {
            items.add(new ItemBean(Color.parseColor(color)));
        }
        Map<String, String> properties = null;
        if (model.isDevice()) {
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(model.getControlModelId());
            if (device != null) properties = device.getDeviceProperty();
        } else {
            GroupModel group = SYSdk.getCacheInstance().getGroupForId(model.getControlModelId());
            if (group != null) properties = group.getGroupProperty();
        }
        if (properties == null) return items;
        for (String key : colorKeys) {
            String color = properties.get(key);
            if (TextUtils.isEmpty(color)) continue;
            try {
                items.add(new ItemBean(Color.parseColor(color)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
