/*
 * Opens CWFlushMountActivity for both a device and a group, and sets haveOnOff and the product
 * name.
 */
package com.dradafen.iot.manifest.light.ble;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.flushmount.CWFlushMountActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class CWMagneticLightManifest extends AbstractDeviceManifest {

    public CWMagneticLightManifest() {
        deviceConfig.deviceActivityClass = CWFlushMountActivity.class;
        deviceConfig.groupActivityClass = CWFlushMountActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_cw_magnetic_light;
        // Actions in order: switch, then brightness through the percent picker; the labels come
        // from resources when the manifest is constructed.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
    }
}
