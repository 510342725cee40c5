/*
 * Captures ResourceResult as a Gson TypeToken so that ResourceResultCallback can get its Type.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.ResourceResult;

public class ResourceResultType extends TypeToken<ResourceResult> {
    public ResourceResultType(ResourceResultCallback resourceResultCallback) {
    }
}
