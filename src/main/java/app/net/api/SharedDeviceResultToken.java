/*
 * Gson type token fixing SharedDeviceResult as the target type. The handler argument is not
 * stored.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.SharedDeviceResult;

public class SharedDeviceResultToken extends TypeToken<SharedDeviceResult> {

    public SharedDeviceResultToken(SharedDeviceResultHandler sharedDeviceResultHandler) {

    }
}
