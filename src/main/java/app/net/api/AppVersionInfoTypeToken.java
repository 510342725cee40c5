/*
 * Gson type token describing AppVersionInfo, constructed with an AppVersionResultHandler argument.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.AppVersionInfo;

public class AppVersionInfoTypeToken extends TypeToken<AppVersionInfo> {

    public AppVersionInfoTypeToken(AppVersionResultHandler appVersionResultHandler) {
    }
}
