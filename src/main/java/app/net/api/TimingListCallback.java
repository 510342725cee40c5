/*
 * Parses a timing list response into an ArrayList of Timing. When a ResultCallBack was given, the
 * list goes to it. Errors reach only a non-null callback, so in listener mode they are dropped.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.OnTimingChangedListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.command.ListenerRegistry;
import app.net.http.RequestCallback;

public class TimingListCallback extends RequestCallback {

    public final ResultCallBack callback;
    public final int groupId;

    public TimingListCallback(HttpManager httpManager, ResultCallBack resultCallBack, int groupId) {
        this.callback = resultCallBack;
        this.groupId = groupId;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new TimingListTypeToken(this).getType();
            ArrayList timingList = gson.fromJson(data, type);
            ResultCallBack resultCallBack = this.callback;
            if (resultCallBack != null) {
                resultCallBack.onSuccess(timingList);
                return;
            } else {
                // Without a callback, the timings are pushed to all registered listeners
                ListenerRegistry listenerRegistry = ListenerRegistry.getInstance();
                int groupId = this.groupId;
                // The map stores listeners as plain Objects, so the list is cast to the listener
                // type. A missing key means no listener is notified.
                CopyOnWriteArrayList<Object> listeners = listenerRegistry.listenerMap.get(OnTimingChangedListener.class);
                if (listeners != null) {
                    // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                    // during the loop do not disturb it.
                    for (OnTimingChangedListener listener : (CopyOnWriteArrayList<OnTimingChangedListener>) (CopyOnWriteArrayList) listeners) {
                        listener.onTimingChanged(groupId, timingList);
                    }
                }
                return;
            }
        }
        ResultCallBack errorCallback = this.callback;
        if (errorCallback != null) {
            errorCallback.onError(data, msg);
        }
    }
}
