/*
 * Reads a lock's details and renames the lock, using one details URL for both: a GET loads the
 * Lock entity and a POST with a name changes it. The one-argument loadLockDetails forwards with
 * gotoSettings set to false. That flag decides whether a progress dialog wraps the request, and it
 * is passed on unchanged to getLockGatewaySuccess.
 */
package com.syvevan.mvp.lock.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Lock;
import com.syvevan.mvp.lock.LockContract;

public class LockManagerPresenter implements LockContract.LockManagerPresenter {
    private LockContract.LockManagerView mView;

    public LockManagerPresenter(LockContract.LockManagerView view) {
        this.mView = view;
    }

    @Override
    public void loadLockDetails(String id) {
        loadLockDetails(id, false);
    }

    @Override
    public void loadLockDetails(String id, final boolean gotoSettings) {
        OkGo.<String>get(NetworkPort.getLockDetailsUrl(id)).tag(mView.getActivity())
                .execute(new MessageCallback(mView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Showing and dismissing the dialog are guarded by the same flag, so a
                        // call with false neither opens nor closes a dialog.
                        if (gotoSettings)
                            mView.showProgressDialog("正在获取网关信息...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Lock lock = new Gson().fromJson(response.body(), Lock.class);
                            // The view is not called when the body parses to null, nor for any
                            // code other than 200.
                            if (lock != null)
                                mView.getLockGatewaySuccess(lock, gotoSettings);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (gotoSettings)
                            mView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void modDeviceName(String id, final String name) {
        JsonObject payload = new JsonObject();
        payload.addProperty("name", name);
        OkGo.<String>post(NetworkPort.getLockDetailsUrl(id)).tag(mView.getActivity())
                .upJson(payload.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mView.showProgressDialog("正在修改设备名称...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // The name reported back is the one that was sent, captured as a final
                    // parameter, not a value read from the response body.
                    mView.modDeviceNameSuccess(name);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.dismissProgressDialog();
            }
        });
    }
}
