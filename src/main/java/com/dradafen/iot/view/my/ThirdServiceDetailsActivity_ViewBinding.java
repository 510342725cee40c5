/*
 * Binds ThirdServiceDetailsActivity's WebView by id and clears it on unbind.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class ThirdServiceDetailsActivity_ViewBinding implements Unbinder {
  private ThirdServiceDetailsActivity target;

  @UiThread
  public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target) {
    // With no source given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target, View source) {
    this.target = target;

    // Fails at construction if the layout has no webview id or that view is not a WebView.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdServiceDetailsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
