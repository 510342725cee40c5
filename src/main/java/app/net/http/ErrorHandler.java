/*
 * Handles a transport failure for a SimpleRequestCallback: it checks server availability, queues
 * an ErrorDispatchTask on the shared executor to report ERROR_100 or ERROR_105, and, when the
 * server is reachable, clears the HTTP client's connection pool.
 */
package app.net.http;

import app.net.api.HttpManager;
import app.util.ExecutorProvider;

import com.dradafen.smart.common.LogUtil;

/**
 * 异常处理机
 */
public class ErrorHandler implements Runnable {

    public final Throwable error;

    public final SimpleRequestCallback callback;

    public ErrorHandler(SimpleRequestCallback callback,  Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        boolean offline = !HttpManager.getInstance().isServerAvailable();
        ExecutorProvider.INSTANCE.getExecutor().execute(new ErrorDispatchTask(this, offline));
        // Pooled connections are evicted only when the server counts as reachable, so later
        // requests open new sockets; the error has already been queued, so an exception here is
        // only printed.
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
