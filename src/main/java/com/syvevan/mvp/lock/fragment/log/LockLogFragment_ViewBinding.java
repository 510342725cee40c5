/*
 * Butter Knife binding that finds the rv_list RecyclerView in the fragment's view, assigns it to
 * mRecyclerView, and clears that field on unbind.
 */
package com.syvevan.mvp.lock.fragment.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockLogFragment_ViewBinding implements Unbinder {
  private LockLogFragment target;

  @UiThread
  public LockLogFragment_ViewBinding(LockLogFragment target, View source) {
    this.target = target;

    // Throws when rv_list is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockLogFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
