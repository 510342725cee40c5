/*
 * Gives the camera just a product name: no device page, flags or automation actions.
 */
package com.dradafen.iot.manifest.camera;

import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;

public class CameraManifest extends AbstractDeviceManifest {

    public CameraManifest() {
        deviceConfig.deviceProductName = R.string.manifest_product_camera;
    }
}
