/*
 * Connects WXBindingPhoneFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches debounced click listeners that call
 * sendCode, voiceCode and binding. unbind reverses this by nulling the fragment's view fields and
 * detaching the listeners, and it may run only once per binding object.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WXBindingPhoneFragment_ViewBinding implements Unbinder {
  private WXBindingPhoneFragment target;

  /**
   * Kept so unbind can still detach the click listeners after the fragment's fields are cleared.
   */
  private View mSendCodeView;

  private View mVoiceCodeView;

  private View mFinishView;

  public WXBindingPhoneFragment_ViewBinding(final WXBindingPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_wx_avatar, "field 'mAvatar'", ImageView.class);
    target.mSayHi = Utils.findRequiredViewAsType(source, R.id.tv_say_hi, "field 'mSayHi'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_binding_phone, "field 'mPhoneNumber'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_binding_code, "field 'mCode'", EditText.class);
    // findRequiredView throws if the id is absent from the layout. The send-code view is both
    // stored as a field and given a click handler.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'sendCode'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    mSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    // Stored as a plain View, matching the fragment's field type.
    target.mVoiceCode = view;
    mVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceCode();
      }
    });
    // The finish button gets only a click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_binding_finish, "method 'binding'");
    mFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.binding();
      }
    });
  }

  @Override
  public void unbind() {
    WXBindingPhoneFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mSayHi = null;
    target.mPhoneNumber = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mVoiceCode = null;

    mSendCodeView.setOnClickListener(null);
    mSendCodeView = null;
    mVoiceCodeView.setOnClickListener(null);
    mVoiceCodeView = null;
    mFinishView.setOnClickListener(null);
    mFinishView = null;
  }
}
