/*
 * Binds MySettingActivity's si_about and si_user_cache fields to SettingItem views and routes taps
 * on those two items and on the logout button to the activity's onViewClicked. Each listener is a
 * debouncing one, and each clicked view is also kept in a field so unbind can detach it. unbind
 * clears the target first, so calling it twice throws IllegalStateException.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  private View view2131298027;

  private View view2131298053;

  private View view2131296391;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Uses the window's decor view as the root to search, so the views must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if si_about is missing from the layout; castView then checks that the view is a
    // SettingItem.
    view = Utils.findRequiredView(source, R.id.si_about, "field 'si_about' and method 'onViewClicked'");
    target.si_about = Utils.castView(view, R.id.si_about, "field 'si_about'", SettingItem.class);
    view2131298027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_user_cache, "field 'si_user_cache' and method 'onViewClicked'");
    target.si_user_cache = Utils.castView(view, R.id.si_user_cache, "field 'si_user_cache'", SettingItem.class);
    view2131298053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_logout is bound only for taps; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.si_about = null;
    target.si_user_cache = null;

    // Listeners are removed so the views no longer call into the released activity.
    view2131298027.setOnClickListener(null);
    view2131298027 = null;
    view2131298053.setOnClickListener(null);
    view2131298053 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
