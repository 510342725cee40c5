/*
 * Gson type token describing QuestionInfo, used by QuestionInfoCallback when parsing.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.QuestionInfo;

public class QuestionInfoTypeToken extends TypeToken<QuestionInfo> {

    public QuestionInfoTypeToken(QuestionInfoCallback questionInfoCallback) {
    }
}
