/*
 * Registers the two-key wireless switch product with its detail activity and marks it low-power;
 * this constructor adds no scene actions and sets no on/off flag.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;

public class WirelessSwitch2Manifest extends AbstractDeviceManifest {

    public WirelessSwitch2Manifest() {
        deviceConfig.deviceActivityClass = Switch2WirelessActivity.class;
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wireless_switch2;
    }
}
