/*
 * Shares LampActivity for a device and a group with LampManifest. Apart from the product name, the
 * constructor sets the same fields and actions.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class DLTLightManifest extends AbstractDeviceManifest {

    public DLTLightManifest() {
        deviceConfig.deviceActivityClass = LampActivity.class;
        deviceConfig.groupActivityClass = LampActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_dlt_light;
        // Actions in order: switch, then brightness through the percent picker.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
    }
}
