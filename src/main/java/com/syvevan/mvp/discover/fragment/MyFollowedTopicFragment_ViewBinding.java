/*
 * Attaches MyFollowedTopicFragment's refresh layout and list fields to views in the inflated
 * layout and clears them in unbind. The fields are valid only between those two calls.
 */
package com.syvevan.mvp.discover.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MyFollowedTopicFragment_ViewBinding implements Unbinder {
  private MyFollowedTopicFragment target;

  public MyFollowedTopicFragment_ViewBinding(MyFollowedTopicFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type, so a layout without swipe_refresh_layout
    // or rv_list fails during binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFollowedTopicFragment target = this.target;
    // Calling unbind twice fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
