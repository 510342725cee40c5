/*
 * Supplies the IdInfo type so Gson can deserialize into that class.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.IdInfo;

public class IdInfoTypeToken extends TypeToken<IdInfo> {
    public IdInfoTypeToken(HomeSwitchResultHandler homeSwitchResultHandler) {
    }
}
