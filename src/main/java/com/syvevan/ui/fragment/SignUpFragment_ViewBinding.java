/*
 * Binds SignUpFragment's views and clicks. The constructor finds each required view by id and
 * assigns it to the fragment's fields. It wires the send-code, privacy-clause, voice-code and
 * sign-up views to their fragment methods through debouncing click listeners. unbind may run once:
 * it clears the fields, detaches the four listeners and drops the view references, and a second
 * call throws.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131298705;

  private View view2131298577;

  private View view2131298623;

  private View view2131296458;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is not found in the layout.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_signup_phone, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_signup_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_signup_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'checkPhoneAvailable'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    view2131298623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view over as a TextView, so checkPhoneAvailable receives the
        // same send-code view it later re-enables.
        target.checkPhoneAvailable(Utils.castParam(p0, "doClick", 0, "checkPhoneAvailable", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_clause, "field 'mClause' and method 'viewAgreement'");
    target.mClause = Utils.castView(view, R.id.tv_privacy_clause, "field 'mClause'", TextView.class);
    view2131298577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAgreement();
      }
    });
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    // Stored as a plain View, since the fragment only enables, disables and shows it.
    target.mVoiceCode = view;
    view2131298705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceCode();
      }
    });
    // The sign-up button gets a listener but no fragment field, so unbind only detaches it.
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signUp'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // target doubles as the bound flag, so a repeat call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mClause = null;
    target.mShowPwd = null;
    target.mVoiceCode = null;

    // Removing each listener drops the anonymous classes' hold on the fragment.
    view2131298623.setOnClickListener(null);
    view2131298623 = null;
    view2131298577.setOnClickListener(null);
    view2131298577 = null;
    view2131298705.setOnClickListener(null);
    view2131298705 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
