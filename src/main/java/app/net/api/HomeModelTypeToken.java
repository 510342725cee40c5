/*
 * Captures the HomeInfo type used when HomeUpdateCallback parses the refreshed home.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.HomeInfo;

/**
 * 家庭信息
 */

public class HomeModelTypeToken extends TypeToken<HomeInfo> {
    public HomeModelTypeToken(HomeUpdateCallback callback) {}
}
