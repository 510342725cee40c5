/*
 * Registers the smart screen product with its detail activity and name only; it sets no on/off
 * flag and adds no scene actions.
 */
package com.dradafen.iot.manifest.screen;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;

public class SmartScreenManifest extends AbstractDeviceManifest {

    public SmartScreenManifest() {
        deviceConfig.deviceActivityClass = SmartScreenActivity.class;
        deviceConfig.deviceProductName = R.string.manifest_product_smart_screen;
    }
}
