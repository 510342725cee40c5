/*
 * Butter Knife binding that looks up the hint TextView and the password and remark EditTexts in
 * the fragment's view, assigns them to the fragment's fields, and sets those fields to null on
 * unbind.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddPasswordFragment_ViewBinding implements Unbinder {
  private LockAddPasswordFragment target;

  @UiThread
  public LockAddPasswordFragment_ViewBinding(LockAddPasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type, so the layout
    // must contain all three views.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddPasswordFragment target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.etPassword = null;
    target.etDesc = null;
  }
}
