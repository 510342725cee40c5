/*
 * Binds ModPhoneFragment's phone, password and code inputs and its two send buttons into the
 * fragment's fields. Debounced clicks on the send, voice and reset buttons are forwarded to
 * sendCode, voiceCode and resetPhone. The three button views are also kept here so unbind can
 * detach their listeners. unbind clears every bound field and throws on a second call.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ModPhoneFragment_ViewBinding implements Unbinder {
    private ModPhoneFragment target;

    private View sendCodeView;
    private View voiceCodeView;
    /**
     * Only this binding holds the reset button, since the fragment has no field for it.
     */
    private View resetPhoneView;

    public ModPhoneFragment_ViewBinding(final ModPhoneFragment target, View source) {
        this.target = target;

        View view;
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mPhoneNumber'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
        // The send-code view is both a field and a click target, so it is looked up once and then
        // type-checked as a TextView.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'sendCode'");
        target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
        // mVoiceCode is a plain View, so it is assigned with no castView type check; the fragment
        // only changes its enabled state and visibility.
        target.mVoiceCode = view;
        voiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_phone, "method 'resetPhone'");
        resetPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPhone();
            }
        });
    }

    @Override
    public void unbind() {
        ModPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNumber = null;
        target.mPassword = null;
        target.mCode = null;
        target.mSendCode = null;
        target.mVoiceCode = null;

        // The listeners capture the fragment, so removing them keeps the views from holding it
        // after unbind.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;
        resetPhoneView.setOnClickListener(null);
        resetPhoneView = null;
    }
}
