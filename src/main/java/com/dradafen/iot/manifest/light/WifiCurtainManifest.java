/*
 * Opens WifiCurtainActivity for a device and sets no group page. It sets isHaveMcu alongside
 * haveOnOff.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class WifiCurtainManifest extends AbstractDeviceManifest {

    public WifiCurtainManifest() {
        deviceConfig.deviceActivityClass = WifiCurtainActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wifi_curtain;
        // The one action is the percent picker, labelled with manifest_action_percent rather than
        // brightness; no switch action is added.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_percent), PERCENT_OP));
    }
}
