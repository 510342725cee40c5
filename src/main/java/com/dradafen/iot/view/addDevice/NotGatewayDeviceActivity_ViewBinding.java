/*
 * Binds the activity's mTvTip field to the R.id.tv_tip view found under a root view, and clears
 * the field again on unbind.
 */
package com.dradafen.iot.view.addDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class NotGatewayDeviceActivity_ViewBinding implements Unbinder {
  private NotGatewayDeviceActivity target;

  @UiThread
  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target) {
    // The window's decor view is used as the root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotGatewayDeviceActivity_ViewBinding(NotGatewayDeviceActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the string names the field in
    // that error.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotGatewayDeviceActivity target = this.target;
    // A second unbind throws because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
  }
}
