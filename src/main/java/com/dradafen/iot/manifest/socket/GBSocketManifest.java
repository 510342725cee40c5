/*
 * Sets up this socket product: the shared SocketActivity opens it, on/off is flagged, and scenes
 * get one switch action whose label is read from resources when the constructor runs.
 */
package com.dradafen.iot.manifest.socket;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class GBSocketManifest extends AbstractDeviceManifest {

    public GBSocketManifest() {
        deviceConfig.deviceActivityClass = SocketActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_gb_socket;
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
    }
}
