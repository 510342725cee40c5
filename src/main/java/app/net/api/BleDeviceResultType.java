/*
 * Captures BleDeviceResult as a Gson TypeToken so that BleDeviceResultCallback can get its Type.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.BleDeviceResult;

public class BleDeviceResultType extends TypeToken<BleDeviceResult> {
    public BleDeviceResultType(BleDeviceResultCallback bleDeviceResultCallback) {
    }
}
