/*
 * Gson type token fixing MessageInfoResult as the target type. The constructor argument is not
 * stored.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.MessageInfoResult;

public class MessageInfoResultToken extends TypeToken<MessageInfoResult> {

    public MessageInfoResultToken(MessageInfoCallback messageInfoCallback) {

    }
}
