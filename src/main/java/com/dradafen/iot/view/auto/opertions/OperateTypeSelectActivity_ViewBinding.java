/*
 * Binds OperateTypeSelectActivity's mRv to the view R.id.rv, looked up under the activity's decor
 * view or a given root, and clears that field on unbind.
 */
package com.dradafen.iot.view.auto.opertions;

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
public class OperateTypeSelectActivity_ViewBinding implements Unbinder {
  private OperateTypeSelectActivity target;

  @UiThread
  public OperateTypeSelectActivity_ViewBinding(OperateTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateTypeSelectActivity_ViewBinding(OperateTypeSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if R.id.rv is missing or is not a RecyclerView,
    // rather than leaving mRv null.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateTypeSelectActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
