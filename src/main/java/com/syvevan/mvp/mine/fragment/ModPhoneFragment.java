/*
 * Moves the account to a new phone number, using the password and an SMS or voice verification
 * code. sendCode validates the number, starts a 60-second resend countdown driven by mHandler and
 * opens the VerifyCoder activity with request code 2003. requestCode then asks
 * AccountSafetyPresenter for a code, and requestCodeSuccess stores the key that resetPhone later
 * sends. isVoiceCode picks a voice call instead of a text; it is cleared on a validation failure,
 * on a failed request and when the countdown ends.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.verifysdk.VerifyCoder;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.ModifyEvent;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.presenter.AccountSafetyPresenter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ModPhoneFragment extends BaseFragment implements MineContract.ModPhoneView {

    EditText mPhoneNumber;
    EditText mPassword;
    EditText mCode;
    TextView mSendCode;
    View mVoiceCode;
    /**
     * Seconds left before another code may be requested. Message 2 decrements it and message 3
     * resets it to 60.
     */
    private int countdown = 60;
    /**
     * Key delivered by requestCodeSuccess. checkValid requires it to be non-empty before
     * resetPhone reaches the presenter.
     */
    private String mKey = "";

    private AccountSafetyPresenter mPresenter;
    // 1: start the resend countdown, 2: one countdown tick, 3: countdown finished
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Both send buttons stay disabled for the whole countdown, so no second
                    // request can start.
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    // Tick 2 is sent at once, so the label goes from 60s straight to 59s. After 59
                    // more one-second delays it shows 0s and message 3 restores the buttons.
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    countdown--;
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", countdown));
                    if (countdown > 0) {
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.jz_red));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    // Clearing the flag means a later tap on the text button asks for an SMS
                    // again.
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });
    private String mTicket = "";
    public boolean isVoiceCode = false;

    public static ModPhoneFragment newInstance() {
        Bundle args = new Bundle();
        ModPhoneFragment fragment = new ModPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        mPresenter = new AccountSafetyPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mod_phone;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    public void sendCode() {
        String phoneNumber = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号不能为空");
            // voiceCode sets isVoiceCode before calling here, so each early return clears it to
            // keep a rejected voice attempt from affecting the next request.
            isVoiceCode = false;
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("手机号输入有误");
            isVoiceCode = false;
            return;
        }
        // The countdown starts before the verification activity opens, so it keeps running even if
        // that step or the later code request fails.
        mHandler.sendEmptyMessage(1);
        VerifyCoder.getVerifyCoder().startVerifyActivityForResult(mContext, 2003);
    }

    public void resetPhone() {
        if (!checkValid()) {
            return;
        }
        mPresenter.resetPhone(mPhoneNumber.getText().toString(),
                mPassword.getText().toString(),
                mKey,
                mCode.getText().toString());
    }

    /**
     * Sends the ticket and random string from the verification step together with isVoiceCode, so
     * the flag must still reflect the button that started the flow.
     */
    public void requestCode(String ticket, String randStr) {
        mPresenter.requestCode(mPhoneNumber.getText().toString(), ticket, randStr, isVoiceCode);
    }

    public void voiceCode() {
        isVoiceCode = true;
        sendCode();
    }

    private boolean checkValid() {
        String phoneNumber = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
            return false;
        }
        // Accepts 6 to 16 characters inclusive: 'abc12' (5 characters) and any 17-character
        // password are rejected, while 'abc123' passes.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mKey)) {
            ToastUtils.showShort("未获取验证码信息");
            return false;
        }
        return true;
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void requestCodeSuccess(String key) {
        // Storing the key is what later lets checkValid pass. The ticket is cleared here and in
        // requestCodeFail once a code request has answered.
        mKey = key;
        mTicket = "";
    }

    @Override
    public void requestCodeFail() {
        isVoiceCode = false;
        mTicket = "";
    }

    @Override
    public void resetPhoneSuccess() {
        EventBus.getDefault().post(new ModifyEvent());
        ToastUtils.showShort("手机号更换成功");
        mContext.finish();
    }

    @Override
    public void showVoiceHintDialog() {
        new MaterialDialog.Builder(mContext)
                .title("语音验证")
                .content("请注意接听电话，我们将通过电话告知您语音验证码")
                .positiveText("确定")
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages stops a delayed countdown tick from touching views after they
        // are gone; the handler reference is then dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
