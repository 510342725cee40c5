package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;

public class SmartRouterManifest extends AbstractDeviceManifest {

    public SmartRouterManifest() {
        deviceConfig.deviceProductName = R.string.manifest_product_smart_router;
    }
}
