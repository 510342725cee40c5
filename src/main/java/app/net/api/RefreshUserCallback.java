/*
 * Forms the last stage of an image upload, after HttpManager.checkObjectKey returns. Success sends
 * null to the ImageUploadHandler's callback and then notifies ListenerRegistry that user info
 * changed. Errors pass code and msg through unchanged.
 */
package app.net.api;

import app.device.command.ListenerRegistry;
import app.net.http.ResultCallback;

public class RefreshUserCallback implements ResultCallback {

    public final TokenCallback owner;

    public RefreshUserCallback(TokenCallback tokenCallback) {
        this.owner = tokenCallback;
    }

    @Override
    public void onError(String code, String msg) {
        this.owner.owner.callback.onError(code, msg);
    }

    @Override
    public void onSuccess(Object result) {
        Boolean bool = (Boolean) result;
        this.owner.owner.callback.onSuccess(null);
        ListenerRegistry.getInstance().onUserInfoChanged();
    }
}
