/*
 * Sets up this single-key switch product: unlike the other single-key switches it opens the BLE
 * switch activity; on/off is flagged, and scenes get one switch action labelled from resources at
 * construction.
 */
package com.dradafen.iot.manifest.switchs;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchBleActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class ZeroFireSwitchManifest extends AbstractDeviceManifest {

    public ZeroFireSwitchManifest() {
        deviceConfig.deviceActivityClass = SwitchBleActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_zero_fire_switch;
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
    }
}
