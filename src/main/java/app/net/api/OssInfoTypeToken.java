/*
 * Captures the OssInfo type so Gson can parse OSS token responses.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.OssInfo;

public class OssInfoTypeToken extends TypeToken<OssInfo> {
    public OssInfoTypeToken(OssTokenCallback callback) {}
}
