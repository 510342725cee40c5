/*
 * Binds LoginActivity's annotated view fields from a view tree and clears them again, in the form
 * ButterKnife.bind uses. The constructor looks up each id, and unbind nulls each field so the
 * views can be released.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds from the window's decor view, so the activity must have set its content view first;
    // initView calls setContentView before bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field description string names the field in that error.
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // rlCountry is declared as a plain View, so no type check is done.
    target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPrivacyClause = Utils.findRequiredViewAsType(source, R.id.tv_privacy_clause, "field 'tvPrivacyClause'", TextView.class);
    target.cbPrivacyClause = Utils.findRequiredViewAsType(source, R.id.cb_privacy_clause, "field 'cbPrivacyClause'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setAccount = null;
    target.setPwd = null;
    target.tvForget = null;
    target.btLogin = null;
    target.btRegister = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.cbRememb = null;
    target.tvVersion = null;
    target.tvPrivacyClause = null;
    target.cbPrivacyClause = null;
  }
}
