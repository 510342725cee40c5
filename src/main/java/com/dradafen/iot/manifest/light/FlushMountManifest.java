/*
 * Opens FlushMountActivity for both a device and a group, and sets haveOnOff and the product name.
 */
package com.dradafen.iot.manifest.light;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.flushmount.FlushMountActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class FlushMountManifest extends AbstractDeviceManifest {

    public FlushMountManifest() {
        deviceConfig.deviceActivityClass = FlushMountActivity.class;
        deviceConfig.groupActivityClass = FlushMountActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_flush_mount;
        // Actions in order: switch, then brightness through the percent picker; the labels are
        // resolved once, here.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_brightness), PERCENT_OP));
    }
}
