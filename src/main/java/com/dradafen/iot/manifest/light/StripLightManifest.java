/*
 * Opens LightStripActivity for a device and a group, and sets haveOnOff and haveColor. Setting
 * sceneCount to 6 in the constructor, before getSceneBeans fills its list on first call, gives
 * scenes 1 to 6.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class StripLightManifest extends AbstractDeviceManifest {

    public StripLightManifest() {
        deviceConfig.deviceActivityClass = LightStripActivity.class;
        deviceConfig.groupActivityClass = LightStripActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.haveColor = true;
        // the six modes of the strip's mode page
        sceneCount = 6;
        deviceConfig.deviceProductName = R.string.manifest_product_strip_light;
        // Actions in order: switch, brightness through the percent picker, then mode through the
        // mode picker.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_mode), MODE_OP));
    }
}
