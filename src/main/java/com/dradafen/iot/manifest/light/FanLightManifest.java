/*
 * Opens FanimpActivity for a device and sets no group page. It sets isHaveMcu alongside haveOnOff.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class FanLightManifest extends AbstractDeviceManifest {

    public FanLightManifest() {
        deviceConfig.deviceActivityClass = FanimpActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceProductName = R.string.manifest_product_fan_light;
        // Switch is the one automation action; no brightness or mode picker is offered.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
    }
}
