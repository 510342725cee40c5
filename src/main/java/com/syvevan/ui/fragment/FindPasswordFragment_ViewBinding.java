/*
 * Binds the reset-password fragment's views from a root view and routes their clicks to its
 * methods through ButterKnife. The constructor looks up each required view by resource id and
 * stores it in the fragment's fields. It also keeps the three clickable views in its own fields so
 * unbind can detach their listeners. unbind clears the fragment's fields and the listeners, and a
 * second call throws.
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

public class FindPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which is how unbind detects that it has already run.
   */
  private FindPasswordFragment target;

  private View view2131298623;

  private View view2131298705;

  private View view2131296451;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails here rather than later through a null field.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_reset_phone, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_reset_code, "field 'mCode'", EditText.class);
    // The send-code view is both stored as mSendCode and given a click handler, and the
    // description string names both so an error message points at the right member.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'checkPhone'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    view2131298623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view to checkPhone typed as a TextView.
        target.checkPhone(Utils.<TextView>castParam(p0, "doClick", 0, "checkPhone", 0, TextView.class));
      }
    });
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    // Stored without a cast because the target field takes any View.
    target.mVoiceCode = view;
    view2131298705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceCode();
      }
    });
    // The reset button is not stored on the fragment, so only this binding holds it for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mShowPwd = null;
    target.mVoiceCode = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds the
    // fragment through target.
    view2131298623.setOnClickListener(null);
    view2131298623 = null;
    view2131298705.setOnClickListener(null);
    view2131298705 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
