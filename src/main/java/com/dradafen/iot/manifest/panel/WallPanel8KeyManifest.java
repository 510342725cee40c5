/*
 * Sets up this wall panel product: its detail activity is shared with the three-key Wi-Fi switch,
 * on/off is flagged, and scenes get a switch action for each key.
 */
package com.dradafen.iot.manifest.panel;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.switch3.Switch3WifiActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class WallPanel8KeyManifest extends AbstractDeviceManifest {

    public WallPanel8KeyManifest() {
        deviceConfig.deviceActivityClass = Switch3WifiActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wall_panel8_key;
        // Three entries share SWITCH_OP and differ only in their labels, key 1 to key 3; the list
        // order is the key order.
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.x_cmd_switch_key1), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.x_cmd_switch_key2), SWITCH_OP));
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.x_cmd_switch_key3), SWITCH_OP));
    }
}
