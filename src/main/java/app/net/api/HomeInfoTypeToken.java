/*
 * Captures the HomeInfo type so HomeInfoCallback can parse a single home.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.HomeInfo;

public class HomeInfoTypeToken extends TypeToken<HomeInfo> {
    public HomeInfoTypeToken(HomeInfoCallback callback) {}
}
