/*
 * Gson type token describing QuestionResult, used by QuestionResultCallback when parsing.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.QuestionResult;

public class QuestionResultTypeToken extends TypeToken<QuestionResult> {

    public QuestionResultTypeToken(QuestionResultCallback questionResultCallback) {
    }
}
