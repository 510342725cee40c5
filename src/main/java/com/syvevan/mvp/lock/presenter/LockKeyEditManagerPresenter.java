/*
 * Turns family members into a flat list of typed rows for an editing screen, and sends delete
 * requests for members and keys. loadKeys builds indexMultiples, which the view reads after
 * showKeys. deleteMember and deleteKey each post a JSON body. On a 200 response, both report the
 * caller's row position back through the same deleteSuccess method.
 */
package com.syvevan.mvp.lock.presenter;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.adapter.LockKeyMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LockKeyEditManagerPresenter implements LockContract.LockKeyEditManagerPresenter {
    private LockContract.LockKeyEditManagerView mView;

    /**
     * Public and shared with the view. loadKeys only appends to it and never clears it, so a
     * second call with the same members repeats every row.
     */
    public List<LockKeyMultiItemEntity> indexMultiples = new ArrayList<>();

    public LockKeyEditManagerPresenter(LockContract.LockKeyEditManagerView view) {
        this.mView = view;
    }

    @Override
    public void loadKeys(List<FamilyMember> members) {
        // A null or empty list adds nothing and skips showKeys, so the view is not refreshed.
        if (members != null && members.size() > 0) {
            // Item types: 8 member with keys, 9 member without keys, 3 key spacer, 10 key, 2 divider
            for (FamilyMember member : members) {
                // A member with two keys produces EDIT_TOP, LINE, EDIT_DELETE, LINE, EDIT_DELETE,
                // and the SPACING below brings that to six rows. A member with no keys produces
                // EDIT_DELETE_TOP and SPACING, two rows.
                if (member.getIcKeys() != null && member.getIcKeys().size() > 0) {
                    indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.EDIT_TOP, member));
                    for (int i = 0; i < member.getIcKeys().size(); i++) {
                        // The LINE row comes before each key, so even the first key is separated
                        // from its member header row.
                        indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.LINE, null));
                        FamilyMember.ICKey icKey = member.getIcKeys().get(i);
                        indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.EDIT_DELETE, icKey));
                    }
                } else {
                    indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.EDIT_DELETE_TOP, member));
                }
                indexMultiples.add(new LockKeyMultiItemEntity(LockKeyMultiItemEntity.SPACING, null));

            }
            mView.showKeys();
        }

    }

    @Override
    public void deleteMember(String lockId, String memberId, int position) {
        JsonObject payload = new JsonObject();
        payload.addProperty("member_id", memberId);
        // The lock id goes into the URL and the member id into the JSON body.
        OkGo.<String>post(NetworkPort.deleteFamilyMember(lockId)).tag(mView.getActivity())
                .upJson(payload.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mView.showProgressDialog("正在删除家庭成员...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // position is handed back unchanged from the call, so it refers to the row as
                    // it stood when the request was sent.
                    mView.deleteSuccess(position);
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
    public void deleteKey(String id, String icKeyId, int position) {
        JsonObject payload = new JsonObject();
        payload.addProperty("ic_key_id", icKeyId);
        // Follows the deleteMember pattern, but sends the key id under ic_key_id to the key-delete
        // URL. No onStart override is present, so no progress message is shown while the request
        // runs.
        OkGo.<String>post(NetworkPort.deleteLockKey(id)).tag(mView.getActivity())
                .upJson(payload.toString()).execute(new MessageCallback(mView.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    mView.deleteSuccess(position);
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
