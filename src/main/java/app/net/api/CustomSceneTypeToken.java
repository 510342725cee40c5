/*
 * Captures the CustomSceneResult type for Gson when the custom scene list is parsed.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.CustomSceneResult;

public class CustomSceneTypeToken extends TypeToken<CustomSceneResult> {
    public CustomSceneTypeToken(CustomSceneListCallback callback) {}
}
