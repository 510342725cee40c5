/*
 * Gson type token describing a List of DisplayData, constructed with a DataListCallback argument.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.request.DisplayData;

import java.util.List;

public class DisplayDataTypeToken extends TypeToken<List<DisplayData>> {

    public DisplayDataTypeToken(DataListCallback dataListCallback) {
    }
}
