/*
 * Gson type token capturing List of WisdomTimeInfo so the element type survives erasure. The
 * handler argument is not stored.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public class WisdomTimeListToken extends TypeToken<List<WisdomTimeInfo>> {
    public WisdomTimeListToken(ListResultHandler listResultHandler) {

    }
}
