/*
 * Captures SharedResult as a Gson TypeToken so that SharedResultCallback can get its Type.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.SharedResult;

public class SharedResultType extends TypeToken<SharedResult> {
    public SharedResultType(SharedResultCallback sharedResultCallback) {
    }
}
