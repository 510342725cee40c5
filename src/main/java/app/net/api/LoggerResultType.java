/*
 * Captures LoggerResult as a Gson TypeToken so that its Type can be obtained at runtime.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.LoggerResult;

public class LoggerResultType extends TypeToken<LoggerResult> {
    public LoggerResultType(LoggerResultHandler loggerResultHandler) {
    }
}
