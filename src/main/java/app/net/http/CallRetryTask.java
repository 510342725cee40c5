/*
 * Re-sends an HTTP request when the timer fires: each run clones the stored Retrofit call and
 * enqueues the copy with the stored callback.
 */
package app.net.http;

import java.util.TimerTask;

import retrofit2.Call;

/**
 * http重连
 */
public class CallRetryTask extends TimerTask {

    public final RetryingCallback listener;
    public final Call call;

    public CallRetryTask(RetryingCallback listener, Call call) {
        super();
        this.listener = listener;
        this.call = call;
    }


    @Override
    public void run() {
        // A Retrofit call can be executed only once, so a fresh clone is enqueued each time.
        call.clone().enqueue(listener);

    }
}
