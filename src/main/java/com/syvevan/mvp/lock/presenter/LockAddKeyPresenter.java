/*
 * addKey posts the JSON body to the lock's add-key endpoint and reports back to the view through
 * two callbacks: addKeySuccess and dismissProgressDialog.
 */
package com.syvevan.mvp.lock.presenter;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.lock.LockContract;

/**
 * Saves a key that was just added on the lock (password, fingerprint or card) to the server.
 */
public class LockAddKeyPresenter implements LockContract.LockAddKeyPresenter {
    private LockContract.LockAddKeyView mView;

    public LockAddKeyPresenter(LockContract.LockAddKeyView view) {
        this.mView = view;
    }

    @Override
    public void addKey(String lockId, JsonObject jsonObject) {
        // The request is tagged with the view's activity, so OkGo can cancel it by that tag.
        OkGo.<String>post(NetworkPort.addLockKey(lockId)).tag(mView.getActivity())
                .upJson(jsonObject.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only HTTP 200 counts as success; any other code still goes through
                // MessageCallback's handling but never calls addKeySuccess.
                if (response.code() == 200) {
                    mView.addKeySuccess();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the progress dialog closes either
                // way.
                mView.dismissProgressDialog();
            }
        });
    }
}
