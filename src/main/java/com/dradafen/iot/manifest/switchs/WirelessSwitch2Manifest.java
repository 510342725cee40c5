package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;

public class WirelessSwitch2Manifest extends AbstractDeviceManifest {

    public WirelessSwitch2Manifest() {
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wireless_switch2;
    }
}
