/*
 * Handles a transport failure for a RequestCallback: it checks server availability, queues a
 * FailureDispatchTask on the shared executor to report ERROR_100 or ERROR_105, and, when the
 * server is reachable, clears the HTTP client's connection pool.
 */
package app.net.http;

import app.net.api.HttpManager;
import app.util.ExecutorProvider;

import com.dradafen.smart.common.LogUtil;

public class FailureHandler implements Runnable {

    public final RequestCallback callback;
    public final Throwable error;

    public FailureHandler(RequestCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        boolean offline = !HttpManager.getInstance().isServerAvailable();
        ExecutorProvider.INSTANCE.getExecutor().execute(new FailureDispatchTask(this, offline));
        // Eviction runs only when the server counts as reachable, so later requests open new
        // sockets; the error has already been queued, so an exception here is only printed.
        if (!offline) {
            try {
                ApiClient.getInstance().client.connectionPool().evictAll();
                LogUtil.d("RequestCallbcak", "onFailure() called with: RetrofitManager reset");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
