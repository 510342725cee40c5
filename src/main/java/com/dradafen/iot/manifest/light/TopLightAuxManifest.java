/*
 * Opens TopLightAuxActivity for both a device and a group, and sets haveOnOff and the product
 * name.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.toplight.TopLightAuxActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class TopLightAuxManifest extends AbstractDeviceManifest {

    public TopLightAuxManifest() {
        deviceConfig.deviceActivityClass = TopLightAuxActivity.class;
        deviceConfig.groupActivityClass = TopLightAuxActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_top_light_aux;
        // Actions in order: switch, then brightness through the percent picker; the labels come
        // from resources when the manifest is constructed.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
    }
}
