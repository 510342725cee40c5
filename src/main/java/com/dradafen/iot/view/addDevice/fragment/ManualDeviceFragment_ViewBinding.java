/*
 * Binds the two RecyclerViews of ManualDeviceFragment from its view and sets them back to null on
 * unbind.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class ManualDeviceFragment_ViewBinding implements Unbinder {
  private ManualDeviceFragment target;

  @UiThread
  public ManualDeviceFragment_ViewBinding(ManualDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is not a RecyclerView;
    // the string names the field in that error.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualDeviceFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.rvData = null;
  }
}
