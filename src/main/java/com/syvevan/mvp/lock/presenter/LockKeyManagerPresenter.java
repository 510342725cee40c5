/*
 * Loads a lock's family members and their keys into a flat list of typed rows for the key
 * management screen. It also sends the edits made on that screen: adding a member, changing a
 * key's remark and switching unlock notification for a key. loadKeys rebuilds indexMultiples and
 * stores the parsed members in familyMembers, which getFamilyMembers later returns. Each request
 * is an OkGo call tagged with the view's activity. Most of them show a progress dialog while
 * running and call a view success method only on a 200 response.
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
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.adapter.LockKeyMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LockKeyManagerPresenter implements LockContract.LockKeyManagerPresenter {
    private LockContract.LockKeyManagerView mView;

    /**
     * Rebuilt from scratch on each loadKeys response that reaches onSuccess, and read by the view
     * after showKeys.
     */
    public List<LockKeyMultiItemEntity> indexMultiples = new ArrayList<>();

    /**
     * Holds the last member list that parsed with a non-null members field. It stays null until
     * then, and a later failed or memberless load does not reset it.
     */
    private List<FamilyMember> familyMembers;

    public LockKeyManagerPresenter(LockContract.LockKeyManagerView view) {
        this.mView = view;
    }

    @Override
    public void loadKeys(String id) {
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
                        // Item types: 2 divider, 1 member, 3 key spacer, 4/6/5 key of type 1/0/2, 7 buttons
                        indexMultiples.clear();
                        // The list has just been cleared, so on this path it always opens with
                        // this SPACING row and always ends with BOTTOM, whatever the response
                        // code.
                        indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.SPACING, null));
                        // On any other code the list is just SPACING then BOTTOM, and showKeys is
                        // still called, so the view is refreshed with those two rows.
                        if (response.code() == 200) {
                            DataFamilyMembersResponse dataFamilyMembersResponse = new Gson().fromJson(response.body(), DataFamilyMembersResponse.class);
                            if (dataFamilyMembersResponse != null && dataFamilyMembersResponse.getMembers() != null) {
                                familyMembers = dataFamilyMembersResponse.getMembers();
                                // For example, one member with a fingerprint key and a card key
                                // gives SPACING, TOP, LINE, FINGERPRINT, LINE, CARD, SPACING,
                                // BOTTOM, eight rows in all.
                                for (FamilyMember member : familyMembers) {
                                    indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.TOP, member));
                                    if (member.getIcKeys() != null && member.getIcKeys().size() > 0) {
                                        for (int i = 0; i < member.getIcKeys().size(); i++) {
                                            // LINE is added before the type is checked, so a key
                                            // whose type matches none of the three Constant values
                                            // still leaves a LINE with no key row after it.
                                            indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.LINE, null));
                                            FamilyMember.ICKey icKey = member.getIcKeys().get(i);
                                            if (icKey.getType() == Constant.FINGERPRINT) {
                                                indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.FINGERPRINT, icKey));
                                            } else if (icKey.getType() == Constant.PASSWORD) {
                                                indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.PASSWORD, icKey));
                                            } else if (icKey.getType() == Constant.CARD) {
                                                indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.CARD, icKey));
                                            }
                                        }
                                    }
                                    indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.SPACING, null));
                                }
                            }
                        }
                        indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.BOTTOM, null));
                        mView.showKeys();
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
        // A null or empty cellphone is left out of the body entirely rather than sent as a blank
        // value.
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
                    // Only a 200 code triggers addMemberSuccess; onFinish dismisses the dialog
                    // either way.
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

    @Override
    public void updateKeyDesc(String lockId, String icKeyId, String desc) {
        JsonObject payload = new JsonObject();
        // The body names its operation in a method field next to the value being set: modify_info
        // here, and unlock_notify in openUnlockNotify.
        payload.addProperty("method", "modify_info");
        payload.addProperty("remark", desc);
        OkGo.<String>post(NetworkPort.updateLockKeyDesc(lockId, icKeyId)).tag(mView.getActivity())
                .upJson(payload.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mView.showProgressDialog("正在修改钥匙备注...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    mView.updateKeyDescSuccess();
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
    public void openUnlockNotify(String lockId, final String icKeyId, final boolean open) {
        JsonObject payload = new JsonObject();
        payload.addProperty("method", "unlock_notify");
        payload.addProperty("open", open);
        // There is no onStart or onSuccess override, so no dialog is shown and the view hears back
        // only when the request fails.
        OkGo.<String>post(NetworkPort.getUnlockNotifyUrl(lockId, icKeyId)).tag(mView.getActivity())
                .upJson(payload.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The negation of the requested value is passed, so a failed request to turn
                // notification on reports false.
                mView.openUnlockNotifyFail(!open);
            }
        });
    }

    /**
     * Returns the stored list instance itself, or null if no load has yet parsed a members field.
     */
    public List<FamilyMember> getFamilyMembers() {
        return familyMembers;
    }
}
