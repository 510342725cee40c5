/*
 * Binds RoleFragment's RecyclerView field to its view in the layout and clears it in unbind, which
 * throws IllegalStateException if called a second time.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoleFragment_ViewBinding implements Unbinder {
  private RoleFragment target;

  public RoleFragment_ViewBinding(RoleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_role_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
