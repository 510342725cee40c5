/*
 * Binds the three splash views by id into SplashActivity's fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType throws if
 * an id is missing or the view has another type.
 */
package com.syvevan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mSplash'", ImageView.class);
    target.mSkipLayout = Utils.findRequiredViewAsType(source, R.id.ll_skip_layout, "field 'mSkipLayout'", LinearLayout.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mCountdownView'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplash = null;
    target.mSkipLayout = null;
    target.mCountdownView = null;
  }
}
