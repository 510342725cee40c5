/*
 * Takes a password and a remark for one family member and writes the password to the lock through
 * EdenApi, then records the key through the presenter. savePassword checks the connection and the
 * input, shows progress and calls addLockPassword. On success, the lock callback posts
 * ADD_PASSWORD_SUCCESS with the key id and remark to mHandler. The handler builds a JSON body and
 * calls addKey. mHandler exists only between initViews and onDestroyView, so a lock reply that
 * arrives after the view is gone is dropped.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.presenter.LockAddKeyPresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class LockAddPasswordFragment extends BaseFragment implements LockContract.LockAddKeyView, View.OnTouchListener {

    /**
     * Read from the "DEVICE" argument and passed to the lock call.
     */
    private Device mDevice;
    /**
     * Optional; when it is null, savePassword skips the connection check.
     */
    private InteractiveListener mListener;
    private Handler mHandler;
    private LockAddKeyPresenter mPresenter;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * Only TYPE_TEMPORARY changes the lock call: it sets the temporary flag.
     */
    private int passwordType;
    private String lockId;
    private String familyMemberId;
    private String familyMemberName;

    /**
     * The caller's Bundle is expected to hold PASSWORD_TYPE, LOCK_ID, MEMBER_ID, MEMBER_NAME and
     * DEVICE.
     */
    public static LockAddPasswordFragment newInstance(Bundle bundle) {
        LockAddPasswordFragment fragment = new LockAddPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            passwordType = getArguments().getInt("PASSWORD_TYPE");
            lockId = getArguments().getString("LOCK_ID");
            familyMemberId = getArguments().getString("MEMBER_ID");
            familyMemberName = getArguments().getString("MEMBER_NAME");
            mDevice = getArguments().getParcelable("DEVICE");
        }
        mPresenter = new LockAddKeyPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_password;
    }

    @Override
    protected void initViews() {
        tvHint.setText(String.format("正在添加“%s”的钥匙密码", familyMemberName));
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only the success message is handled, and it always carries the remark in obj and
                // the key id in arg1.
                if (msg.what == Constant.ADD_PASSWORD_SUCCESS) {
                    String remark = String.valueOf(msg.obj);
                    int code = msg.arg1;
                    JsonObject jsonObject = new JsonObject();
                    // type and authority are always 0. The remark is left out when it is empty.
                    jsonObject.addProperty("type", 0);
                    jsonObject.addProperty("member_id", familyMemberId);
                    if (!TextUtils.isEmpty(remark)) {
                        jsonObject.addProperty("remark", remark);
                    }
                    jsonObject.addProperty("authority", 0);
                    // code is the key id the lock returned for the new password.
                    jsonObject.addProperty("code", code);
                    mPresenter.addKey(lockId, jsonObject);
                }
                return true;
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InteractiveListener) {
            mListener = (InteractiveListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The root view takes every touch through onTouch, so taps on the fragment's background
        // are not passed to views underneath.
        v.setOnTouchListener(this);
        return v;
    }

    //销毁view时清除Handler中的消息
    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // With mHandler null, the lock callback skips posting the success message.
            mHandler = null;
        }
        super.onDestroyView();
    }

    /**
     * Checks run in this order: connection, empty password, length, empty remark. The first one
     * that fails shows a toast and returns.
     */
    public void savePassword(boolean isMainLock) {
        if (mListener != null) {
            // Skipped when no listener is attached.
            if (!mListener.getConnectDeviceFlag()) {
                ToastUtils.showShort("请先连接门锁");
                return;
            }
        }
        final String psw = etPassword.getText().toString();
        final String strDesc = etDesc.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.showShort("请输入密码！");
            return;
        }
        int length = psw.length();
        // Length must be 6 to 12. For example, "12345" is rejected, "123456" is accepted, and 13
        // characters are rejected.
        if (length > 12 || length < 6) {
            ToastUtils.showShort("密码限定6-12位！");
            return;
        }
        if (TextUtils.isEmpty(strDesc)) {
            ToastUtils.showShort("请输入备注！");
            return;
        }

        mProgressDialog.setMessage("正在添加钥匙……");
        mProgressDialog.show();
        ((ZkApp) mContext.getApplicationContext()).getEdenApi().addLockPassword(mDevice, false, isMainLock, (passwordType == Constant.TYPE_TEMPORARY), psw, new OnAddLockPasswordCallback() {
            @Override
            public void onAddLockPasswordCallback(int errorCode, String errorMsg, int keyId) {
                if (errorCode == 0) {
                    Message message = new Message();
                    message.what = Constant.ADD_PASSWORD_SUCCESS;
                    message.arg1 = keyId;
                    message.obj = strDesc;
                    // A local copy is taken so that onDestroyView nulling the field between the
                    // check and the send cannot cause a null dereference.
                    Handler handler = mHandler;
                    if (handler != null) {
                        // The progress dialog stays shown through the presenter call that follows.
                        handler.sendMessage(message);
                    }
                } else if (errorCode == -132) {
                    dismissProgressDialog();
                    ToastUtils.showShort("密码重复");
                } else {
                    dismissProgressDialog();
                    ToastUtils.showShort(errorCode + ":" + errorMsg);
                }
            }
        });
    }

    @Override
    public void addKeySuccess() {
        ToastUtils.showShort("密码钥匙添加成功");
        EventBus.getDefault().post("ADD_KEY_SUCCESS");
        mContext.finish();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Implemented by the host so that savePassword can check the lock connection.
     */
    public interface InteractiveListener {
        boolean getConnectDeviceFlag();
    }
}
