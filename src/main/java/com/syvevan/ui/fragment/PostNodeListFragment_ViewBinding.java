/*
 * Finds PostNodeListFragment's refresh layout and list by id in the inflated layout and assigns
 * them, then clears them on unbind. Both lookups are required, so a layout that lacks either id or
 * holds the wrong view type fails at binding time. unbind may run only once and throws on a second
 * call.
 */
package com.syvevan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PostNodeListFragment_ViewBinding implements Unbinder {
  private PostNodeListFragment target;

  public PostNodeListFragment_ViewBinding(PostNodeListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostNodeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
