/*
 * Sets up this bulb product: one activity serves a single device and a group, on/off and colour
 * are both flagged, and scenes get three actions.
 */
package com.dradafen.iot.manifest.light.wifi;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class CWRGBBulbManifest extends AbstractDeviceManifest {

    public CWRGBBulbManifest() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity.class;
        deviceConfig.groupActivityClass = BleCWRGBLightActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.haveColor = true;
        deviceConfig.deviceProductName = R.string.manifest_product_cwrgb_bulb;
        // The order of the adds is the order of the scene actions: switch, then brightness as a
        // percentage, then mode, each labelled from resources in the language active at
        // construction.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_mode), MODE_OP));
    }
}
