/*
 * Opens AromaLightActivity for a device and sets no group page. It sets isHaveMcu alongside
 * haveOnOff.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.aromalight.AromaLightActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class AromaLightManifest extends AbstractDeviceManifest {

    public AromaLightManifest() {
        deviceConfig.deviceActivityClass = AromaLightActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceProductName = R.string.manifest_product_aroma_light;
        // Switch is the one automation action; no brightness or mode picker is offered.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
    }
}
