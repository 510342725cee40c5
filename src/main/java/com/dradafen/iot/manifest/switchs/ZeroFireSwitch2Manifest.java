/*
 * Sets up this two-key switch product: it opens the two-key Wi-Fi activity, on/off is flagged, and
 * scenes get a switch action for each key.
 */
package com.dradafen.iot.manifest.switchs;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.switch2.Switch2WifiActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class ZeroFireSwitch2Manifest extends AbstractDeviceManifest {

    public ZeroFireSwitch2Manifest() {
        deviceConfig.deviceActivityClass = Switch2WifiActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_zero_fire_switch2;
        // Both entries use SWITCH_OP; only the label tells key 1 from key 2, and the list order
        // follows the key order.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.x_cmd_switch_key1), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.x_cmd_switch_key2), SWITCH_OP));
    }
}
