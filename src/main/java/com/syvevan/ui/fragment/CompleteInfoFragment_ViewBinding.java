/*
 * Connects views from the fragment's layout to its fields and click handlers when constructed, and
 * undoes this in unbind. The avatar image and the finish button call selectAvatar and finishSignUp
 * through debounced listeners.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class CompleteInfoFragment_ViewBinding implements Unbinder {
  private CompleteInfoFragment target;

  /**
   * Keeps the avatar view so unbind can remove its click listener.
   */
  private View view2131297140;

  /**
   * Keeps the finish button, the only place it is held, since the fragment has no field for it.
   */
  private View view2131296459;

  @UiThread
  public CompleteInfoFragment_ViewBinding(final CompleteInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, with a message naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_upload_avatar, "field 'mAvatar' and method 'selectAvatar'");
    target.mAvatar = Utils.castView(view, R.id.iv_upload_avatar, "field 'mAvatar'", ImageView.class);
    view2131297140 = view;
    // The debounced listener drops a second tap that arrives before the first has been handled, so
    // one tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatar();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserName'", TextView.class);
    // The finish button is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.btn_signup_finish, "method 'finishSignUp'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSignUp();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUserName = null;

    // Removing the listeners stops the views from calling a fragment that has been unbound.
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
