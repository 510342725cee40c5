/*
 * Gson type token describing an ArrayList of Timing, used by TimingListCallback.
 */
package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;

public class TimingListTypeToken extends TypeToken<ArrayList<Timing>> {

    public TimingListTypeToken(TimingListCallback timingListCallback) {
    }
}
