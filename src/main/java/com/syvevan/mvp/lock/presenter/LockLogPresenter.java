/*
 * Fetches a lock's log as IC key records and hands them to the view. No progress dialog is shown,
 * and the onStart and onFinish overrides only call super.
 */
package com.syvevan.mvp.lock.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.module.IcKeysModule;

public class LockLogPresenter implements LockContract.LockLogPresenter {
    private LockContract.LockLogView mView;

    public LockLogPresenter(LockContract.LockLogView view) {
        this.mView = view;
    }

    @Override
    public void getIcKeys(String id) {
        OkGo.<String>get(NetworkPort.getLockLogUrl(id)).tag(mView.getActivity()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    IcKeysModule icKeysModule = new Gson().fromJson(response.body(), IcKeysModule.class);
                    // A null parse result becomes a null list for loadIcKeys, and a non-200 code
                    // skips the view call entirely.
                    mView.loadIcKeys(icKeysModule != null ? icKeysModule.getIcKeys() : null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
