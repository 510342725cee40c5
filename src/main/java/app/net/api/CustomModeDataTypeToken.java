/*
 * Captures the type of a single custom mode data entry so Gson can parse it.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.CustomSceneResult;

public class CustomModeDataTypeToken extends TypeToken<CustomSceneResult.CustomModeDataListBean> {
    public CustomModeDataTypeToken(CustomSceneCallback callback) {}
}
