/*
 * Gson type token fixing MessageResult as the target type. The handler argument is not stored.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.MessageResult;

public class MessageResultToken extends TypeToken<MessageResult> {
    public MessageResultToken(MessageResultHandler messageResultHandler) {
    }
}
