/*
 * Assigns SafeActivity's three password EditTexts and its OK Button from the layout by id,
 * checking each for presence and type, and sets those fields back to null on unbind. No click
 * listeners are bound here; the activity sets its own on the OK button. A second unbind throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target) {
    // Searches the window's decor view for the four ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target, View source) {
    this.target = target;

    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
    target.etPwdNov = Utils.findRequiredViewAsType(source, R.id.et_pwd_nov, "field 'etPwdNov'", EditText.class);
    target.etPwdAffirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_affirm, "field 'etPwdAffirm'", EditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdOld = null;
    target.etPwdNov = null;
    target.etPwdAffirm = null;
    target.btOk = null;
  }
}
