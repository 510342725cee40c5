/*
 * Captures List<WisdomImplement> so Gson fills the list with typed elements rather than maps.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomImplement;

import java.util.List;

public class WisdomImplementListTypeToken extends TypeToken<List<WisdomImplement>> {
    public WisdomImplementListTypeToken(WisdomImplementListCallback callback) {}
}
