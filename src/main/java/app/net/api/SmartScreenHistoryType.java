/*
 * Captures SmartScreenHistory as a Gson TypeToken so that SmartScreenHistoryCallback can get its
 * Type.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.SmartScreenHistory;

public class SmartScreenHistoryType extends TypeToken<SmartScreenHistory> {
    public SmartScreenHistoryType(SmartScreenHistoryCallback smartScreenHistoryCallback) {
    }
}
