/*
 * Registers the wireless switch product with SwitchActivity and marks it low-power; this
 * constructor adds no scene actions and sets no on/off flag.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchActivity;

public class WirelessSwitchManifest extends AbstractDeviceManifest {

    public WirelessSwitchManifest() {
        deviceConfig.deviceActivityClass = SwitchActivity.class;
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.deviceProductName = R.string.manifest_product_wireless_switch;
    }
}
