/*
 * Final step of adding a card key. The user types a remark, and saveDesc checks it, builds a JSON
 * body and passes it with the lock id to LockAddKeyPresenter. The lock id, member id and key code
 * come from the Bundle written by newInstance and are read in initData, which also creates the
 * presenter, so saveDesc relies on initData having run. The fragment implements the view callbacks
 * addKeySuccess and dismissProgressDialog, and it hands itself to the presenter.
 */
package com.syvevan.mvp.lock.fragment.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.presenter.LockAddKeyPresenter;

import org.greenrobot.eventbus.EventBus;

public class LockAddCardSuccessFragment extends BaseFragment implements LockContract.LockAddKeyView {

    private static final String LOCK_ID = "LOCK_ID";
    private static final String MEMBER_ID = "MEMBER_ID";
    /**
     * Bundle key for the key code, paired with getInt in initData; a missing entry reads back as
     * 0.
     */
    private static final String KET_CODE = "KET_CODE";
    private LockAddKeyPresenter mPresenter;

    /**
     * Remark input, bound from R.id.et_desc by LockAddCardSuccessFragment_ViewBinding.
     */
    EditText etDesc;

    private String lockId;
    private String familyMemberId;
    /**
     * Received through newInstance and sent unchanged as the code field of the request body.
     */
    private int keyCode;

    public static LockAddCardSuccessFragment newInstance(String lockId, String memberId, int keyCode) {
        Bundle args = new Bundle();
        args.putString(LOCK_ID, lockId);
        args.putString(MEMBER_ID, memberId);
        args.putInt(KET_CODE, keyCode);
        LockAddCardSuccessFragment fragment = new LockAddCardSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lockId = getArguments().getString(LOCK_ID);
            familyMemberId = getArguments().getString(MEMBER_ID);
            keyCode = getArguments().getInt(KET_CODE);
        }
        // The presenter receives this fragment as its view, which is how addKeySuccess and
        // dismissProgressDialog can be reached.
        mPresenter = new LockAddKeyPresenter(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void addKeySuccess() {
        ToastUtils.showShort("卡片钥匙添加成功");
        // Notifies EventBus subscribers with the plain string ADD_KEY_SUCCESS before the host
        // activity is finished.
        EventBus.getDefault().post("ADD_KEY_SUCCESS");
        mContext.finish();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void saveDesc() {
        String desc = etDesc.getText().toString();
        // An empty remark stops here with a toast. No request is sent and the progress dialog is
        // not shown.
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShort("请输入备注！");
            return;
        }
        mProgressDialog.setMessage("正在保存钥匙……");
        mProgressDialog.show();
        JsonObject body = new JsonObject();
        // The card flow sends type 2; the fingerprint flow builds the same body with type 1.
        body.addProperty("type", 2);
        body.addProperty("member_id", familyMemberId);
        if (!TextUtils.isEmpty(desc)) {
            body.addProperty("remark", desc);
        }
        body.addProperty("authority", 0);
        body.addProperty("code", keyCode);
        // The lock id travels separately from the body, which carries type, member_id, remark,
        // authority and code.
        mPresenter.addKey(lockId, body);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_card_success;
    }
}
