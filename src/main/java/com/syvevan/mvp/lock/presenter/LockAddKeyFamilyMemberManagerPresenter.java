/*
 * Fetches a lock's family members and adds new members over HTTP, then reports the results to the
 * view it was built with. loadFamily and addFamilyMember each send one OkGo request, tagged with
 * the view's activity and handled by a MessageCallback subclass. Each request shows a progress
 * dialog on start and dismisses it on finish. The view hears of success only when the response
 * code is 200. The only state kept is the view reference.
 */
package com.syvevan.mvp.lock.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.DataFamilyMembersResponse;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.LockContract;

import java.util.List;

public class LockAddKeyFamilyMemberManagerPresenter implements LockContract.LockAddKeyFamilyMemberManagerPresenter {
    /**
     * Set once in the constructor and used in every callback, and getActivity is called on it as
     * soon as either request method runs, so it must be non-null before then.
     */
    private LockContract.LockAddKeyFamilyMemberManagerView mView;

    public LockAddKeyFamilyMemberManagerPresenter(LockContract.LockAddKeyFamilyMemberManagerView view) {
        this.mView = view;
    }

    @Override
    public void loadFamily(String id) {
        OkGo.<String>get(NetworkPort.getLockFamilyMembers(id)).tag(mView.getActivity())
                .execute(new MessageCallback(mView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mView.showProgressDialog("正在请求数据...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Other codes still reach onSuccess but trigger no view call here, so the
                        // screen is left as it was once onFinish dismisses the dialog.
                        if (response.code() == 200) {
                            DataFamilyMembersResponse dataFamilyMembersResponse = new Gson().fromJson(response.body(), DataFamilyMembersResponse.class);
                            // A body that parses to null gives a null list, so showFamily receives
                            // null as well as possibly empty lists.
                            List<FamilyMember> familyMembers = dataFamilyMembersResponse != null ? dataFamilyMembersResponse.getMembers() : null;
                            mView.showFamily(familyMembers);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void addFamilyMember(String id, String nickname, String cellphone) {
        JsonObject payload = new JsonObject();
        payload.addProperty("nickname", nickname);
        // TextUtils.isEmpty is true for both null and "", so in those cases the cellphone key is
        // left out of the JSON entirely, giving {"nickname":"x"} rather than a blank cellphone
        // field.
        if (!TextUtils.isEmpty(cellphone))
            payload.addProperty("cellphone", cellphone);
        OkGo.<String>post(NetworkPort.addLockFamilyMember(id)).tag(mView.getActivity())
                .upJson(payload.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mView.showProgressDialog("正在添加家庭成员...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    mView.addMemberSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.dismissProgressDialog();
            }
        });
    }
}
