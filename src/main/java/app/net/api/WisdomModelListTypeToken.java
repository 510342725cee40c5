/*
 * Captures List<WisdomModel> so Gson builds typed WisdomModel elements for
 * WisdomModelListCallback.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

public class WisdomModelListTypeToken extends TypeToken<List<WisdomModel>> {
    public WisdomModelListTypeToken(WisdomModelListCallback callback) {}
}
