/*
 * Reports a failed RequestCallback request to the callback held by its FailureHandler, using
 * ERROR_100 when the server was judged unavailable and ERROR_105 otherwise.
 */
package app.net.http;

import com.dradafen.sdk.common.Error;

public class FailureDispatchTask implements Runnable {

    public final FailureHandler handler;

    /**
     * Server-availability snapshot that FailureHandler took before queuing this task.
     */
    public final boolean offline;

    public FailureDispatchTask(FailureHandler handler, boolean offline) {
        this.handler = handler;
        this.offline = offline;
    }

    @Override
    public void run() {
        if (offline) {
            handler.callback.handleError(handler.error, Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
        } else {
            handler.callback.handleError(handler.error, Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
        }
    }
}
