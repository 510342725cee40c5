/*
 * Captures HomeInfoResult as a Gson type so handleHomeList can deserialize home JSON.
 */
package app.manager.data;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.HomeInfoResult;

public class HomeInfoTypeToken extends TypeToken<HomeInfoResult> {
}
