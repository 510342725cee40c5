package app.device.command;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.ResourceResult;

/**
 * Supplies the Type that parseResourceResponse hands to Gson for ResourceResult.
 */
public class ResourceResultType extends TypeToken<ResourceResult> {
    public ResourceResultType(ResourceManager resourceManager) {
    }
}
