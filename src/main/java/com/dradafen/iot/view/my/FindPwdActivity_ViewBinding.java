/*
 * Fills eight view fields of FindPwdActivity by id and sets them back to null on unbind. It must
 * be built after the activity's layout is set, since each lookup requires its view to exist with
 * the stated type.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    // Each lookup fails, with the quoted field name in its message, when the id is absent or the
    // view has another type; rlCountry and parent are typed only as plain View.
    target.rlCountry = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'rlCountry'", View.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvCountry'", TextView.class);
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    // set_pwd2 is the only field typed as SuperPasswordEditText; the other three inputs are
    // SuperEditText.
    target.set_pwd2 = Utils.findRequiredViewAsType(source, R.id.set_pwd2, "field 'set_pwd2'", SuperPasswordEditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.iv_parent, "field 'parent'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // Unbinding twice throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCountry = null;
    target.tvCountry = null;
    target.setAccount = null;
    target.setCode = null;
    target.setPwd = null;
    target.set_pwd2 = null;
    target.btOk = null;
    target.parent = null;
  }
}
