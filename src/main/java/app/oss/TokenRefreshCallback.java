package app.oss;

import app.net.http.ResultCallback;

public class TokenRefreshCallback implements ResultCallback<Boolean> {
    public final OssManager manager;
    public final OssManager.TokenCallback callback;

    public TokenRefreshCallback(OssManager manager, OssManager.TokenCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The flag is cleared before the caller is notified, so a caller that requests again from the
     * callback is not blocked.
     */
    @Override
    public void onSuccess(Boolean data) {
        manager.requesting.set(false);
        callback.onSuccess();
    }

    /**
     * On error the flag is reset before the caller is told of the failure.
     */
    @Override
    public void onError(String code, String error) {
        manager.requesting.set(false);
        callback.onError(code, error);
    }
}
