package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;

public class WirelessSwitch3Manifest extends AbstractDeviceManifest {

    public WirelessSwitch3Manifest() {
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wireless_switch3;
    }
}
