package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;

public class GatewayManifest extends AbstractDeviceManifest {

    public GatewayManifest() {
        deviceConfig.deviceProductName = R.string.manifest_product_gateway;
    }
}
