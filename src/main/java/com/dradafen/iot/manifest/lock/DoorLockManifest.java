/*
 * Registers the door lock product with its detail activity (DoorLookActivity) and marks it
 * low-power; this constructor sets no on/off flag and adds no scene actions.
 */
package com.dradafen.iot.manifest.lock;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.lock.DoorLookActivity;

public class DoorLockManifest extends AbstractDeviceManifest {

    public DoorLockManifest() {
        deviceConfig.deviceActivityClass = DoorLookActivity.class;
        deviceConfig.isLowPowerDevice = true;
        deviceConfig.deviceProductName = R.string.manifest_product_door_lock;
    }
}
