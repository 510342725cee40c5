/*
 * Connects LoginFragment's fields and click handlers to the views of the root it is given. Four
 * clickable views are looked up by id. The login button and the register text are also stored on
 * the fragment, while the forgot-password text and the WeChat login layout are kept only here.
 * Each click passes through a DebouncingOnClickListener to login, signUp, findPassword or wxLogin.
 * unbind nulls the six fragment fields, detaches the four listeners, and throws if it is called
 * again.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind depends on that.
   */
  private LoginFragment target;

  private View view2131296437;

  private View view2131298592;

  private View view2131298435;

  private View view2131297319;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, with the quoted field name in the message.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The register text is both a stored field and the trigger for signUp.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mRegister' and method 'signUp'");
    target.mRegister = Utils.castView(view, R.id.tv_register, "field 'mRegister'", TextView.class);
    view2131298592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    // Only the click is bound here, because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'findPassword'");
    view2131298435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login_layout, "method 'wxLogin'");
    view2131297319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mShowPwd = null;
    target.mVersionName = null;

    // Detaching the listeners removes each view's reference to the anonymous listeners, which hold
    // the fragment.
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131298592.setOnClickListener(null);
    view2131298592 = null;
    view2131298435.setOnClickListener(null);
    view2131298435 = null;
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
  }
}
