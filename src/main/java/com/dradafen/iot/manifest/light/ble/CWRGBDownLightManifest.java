/*
 * Opens BleCWRGBLightActivity2 for a device and a group, like the gateway variant. It sets
 * haveOnOff and haveColor and keeps the default sceneCount of 4.
 */
package com.dradafen.iot.manifest.light.ble;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class CWRGBDownLightManifest extends AbstractDeviceManifest {

    public CWRGBDownLightManifest() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class;
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.haveColor = true;
        deviceConfig.deviceProductName = R.string.manifest_product_cwrgb_down_light;
        // Actions in order: switch, brightness through the percent picker, then mode through the
        // mode picker.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_mode), MODE_OP));
    }
}
