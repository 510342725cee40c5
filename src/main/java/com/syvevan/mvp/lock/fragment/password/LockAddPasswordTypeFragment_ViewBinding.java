/*
 * Butter Knife binding that wires the forever, temporary and warning buttons to the matching
 * fragment methods and removes those click listeners on unbind.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockAddPasswordTypeFragment_ViewBinding implements Unbinder {
  private LockAddPasswordTypeFragment target;

  /**
   * The three button views are kept so that unbind can remove their listeners.
   */
  private View viewForever;

  private View viewTemporary;

  private View viewWarning;

  @UiThread
  public LockAddPasswordTypeFragment_ViewBinding(final LockAddPasswordTypeFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws when the button id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_password_forever, "method 'foreverPassword'");
    viewForever = view;
    // Butter Knife's debouncing listener ignores a click that follows too quickly after another,
    // so one fast double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foreverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_temporary, "method 'temporaryPassword'");
    viewTemporary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.temporaryPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_warning, "method 'warningPassword'");
    viewWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.warningPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed, so the views no longer hold references to the fragment through it.
    viewForever.setOnClickListener(null);
    viewForever = null;
    viewTemporary.setOnClickListener(null);
    viewTemporary = null;
    viewWarning.setOnClickListener(null);
    viewWarning = null;
  }
}
