/*
 * Connects WXSetPasswordFragment to its layout by finding the password field and show-password
 * checkbox by id. It also attaches debounced click listeners that call noSet and set. unbind
 * clears those fields and listeners and throws if called a second time.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class WXSetPasswordFragment_ViewBinding implements Unbinder {
  private WXSetPasswordFragment target;

  /**
   * The button views are kept only so unbind can remove their listeners; the fragment holds no
   * fields for them.
   */
  private View mNoSetView;

  private View mSetView;

  public WXSetPasswordFragment_ViewBinding(final WXSetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'mPassword'", EditText.class);
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_password, "field 'mShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_no_set, "method 'noSet'");
    mNoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "method 'set'");
    mSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
  }

  @Override
  public void unbind() {
    WXSetPasswordFragment target = this.target;
    // Calling unbind again throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mShowPwd = null;

    mNoSetView.setOnClickListener(null);
    mNoSetView = null;
    mSetView.setOnClickListener(null);
    mSetView = null;
  }
}
