/*
 * Connects AboutActivity's layout to its fields and click handlers, and undoes that in unbind. The
 * two-argument constructor looks up each view by id and fails on any missing one. It casts the
 * view where a field is bound, keeps the view for later cleanup and attaches a debouncing click
 * listener that calls the activity. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View siUpdateView;

  private View siUserProtocolView;

  private View siPrivateView;

  private View tvHiddenView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_update, "field 'mSiUpdate' and method 'onViewClicked'");
    target.mSiUpdate = Utils.castView(view, R.id.si_update, "field 'mSiUpdate'", SettingItem.class);
    siUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The update, user-agreement and privacy items all call onViewClicked(View), which tells
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_user_protocol, "field 'mSiUserProtocol' and method 'onViewClicked'");
    target.mSiUserProtocol = Utils.castView(view, R.id.si_user_protocol, "field 'mSiUserProtocol'", SettingItem.class);
    siUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_private, "field 'mSiPrivate' and method 'onViewClicked'");
    target.mSiPrivate = Utils.castView(view, R.id.si_private, "field 'mSiPrivate'", SettingItem.class);
    siPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_hidden has no field; its clicks go to the no-argument onViewClicked, which drives the
    // debug-switch dialog.
    view = Utils.findRequiredView(source, R.id.tv_hidden, "method 'onViewClicked'");
    tvHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.tvVersion = null;
    target.mSiUpdate = null;
    target.mSiUserProtocol = null;
    target.mSiPrivate = null;

    // Removing each listener drops the activity reference held by the anonymous listener.
    siUpdateView.setOnClickListener(null);
    siUpdateView = null;
    siUserProtocolView.setOnClickListener(null);
    siUserProtocolView = null;
    siPrivateView.setOnClickListener(null);
    siPrivateView = null;
    tvHiddenView.setOnClickListener(null);
    tvHiddenView = null;
  }
}
