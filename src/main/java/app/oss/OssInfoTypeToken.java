/*
 * Gives Gson the OssInfo type for parsing the cached token JSON.
 */
package app.oss;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.OssInfo;

public class OssInfoTypeToken extends TypeToken<OssInfo> {
    public OssInfoTypeToken(OssManager manager) {
      super();
    }
}
