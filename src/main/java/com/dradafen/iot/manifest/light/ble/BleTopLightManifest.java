/*
 * Opens TopLightNewActivity for both a device and a group, sharing the page with TopLightManifest.
 */
package com.dradafen.iot.manifest.light.ble;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.toplight.TopLightNewActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class BleTopLightManifest extends AbstractDeviceManifest {

    public BleTopLightManifest() {
        deviceConfig.deviceActivityClass = TopLightNewActivity.class;
        deviceConfig.groupActivityClass = TopLightNewActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_ble_top_light;
        // Actions in order: switch, then brightness through the percent picker; the labels are
        // resolved once, when the manifest is built.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
    }
}
