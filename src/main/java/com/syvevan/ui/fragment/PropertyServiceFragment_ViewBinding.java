/*
 * Finds PropertyServiceFragment's refresh layout and list by id in its inflated view, failing at
 * once if either is missing or has the wrong type. unbind clears both fields again, and a second
 * unbind throws IllegalStateException.
 */
package com.syvevan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PropertyServiceFragment_ViewBinding implements Unbinder {
  private PropertyServiceFragment target;

  public PropertyServiceFragment_ViewBinding(PropertyServiceFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PropertyServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check above reject any later call.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
