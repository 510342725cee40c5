/*
 * Clears the manager's in-flight token fetch flag on success or error, so a later requestToken can
 * start a new fetch.
 */
package app.oss;

import app.net.http.ResultCallback;

public class ResetRequestingCallback implements ResultCallback<Boolean> {
    public final OssManager manager;

    public ResetRequestingCallback(OssManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean data) {
        manager.requesting.set(false);
    }

    @Override
    public void onError(String code, String error) {
        manager.requesting.set(false);
    }
}
