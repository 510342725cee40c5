/*
 * Registers the three-key wireless switch product with its detail activity and marks it low-power;
 * this constructor adds no scene actions and sets no on/off flag.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.switch3.Switch3WirelessActivity;

public class WirelessSwitch3Manifest extends AbstractDeviceManifest {

    public WirelessSwitch3Manifest() {
        deviceConfig.deviceActivityClass = Switch3WirelessActivity.class;
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wireless_switch3;
    }
}
