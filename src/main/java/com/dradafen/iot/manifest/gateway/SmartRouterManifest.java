/*
 * The constructor sets just SmartRouterActivity as the device page and a product name; it adds no
 * group page, flags or automation actions.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.router.SmartRouterActivity;

public class SmartRouterManifest extends AbstractDeviceManifest {

    public SmartRouterManifest() {
        deviceConfig.deviceActivityClass = SmartRouterActivity.class;
        deviceConfig.deviceProductName = R.string.manifest_product_smart_router;
    }
}
