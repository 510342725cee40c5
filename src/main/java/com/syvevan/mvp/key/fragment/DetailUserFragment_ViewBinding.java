/*
 * Attaches DetailUserFragment to its layout by finding the required RecyclerView and
 * SwipeRefreshLayout by id and storing them in the fragment's fields. unbind clears both fields
 * and throws IllegalStateException on a second call. Because the fields become null, the
 * fragment's setRefreshing checks for null.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DetailUserFragment_ViewBinding implements Unbinder {
  private DetailUserFragment target;

  public DetailUserFragment_ViewBinding(DetailUserFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DetailUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
