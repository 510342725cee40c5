/*
 * The constructor sets just SettingActivity as the device page and a product name; it adds no
 * group page, flags or automation actions.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class GatewayManifest extends AbstractDeviceManifest {

    public GatewayManifest() {
        deviceConfig.deviceActivityClass = SettingActivity.class;
        deviceConfig.deviceProductName = R.string.manifest_product_gateway;
    }
}
