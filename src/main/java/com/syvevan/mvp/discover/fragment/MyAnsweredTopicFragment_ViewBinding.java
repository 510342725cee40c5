/*
 * Attaches MyAnsweredTopicFragment's refresh layout and list fields to views in the inflated
 * layout, and clears them again in unbind. The fragment may use those fields only between the
 * constructor and unbind.
 */
package com.syvevan.mvp.discover.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MyAnsweredTopicFragment_ViewBinding implements Unbinder {
  private MyAnsweredTopicFragment target;

  public MyAnsweredTopicFragment_ViewBinding(MyAnsweredTopicFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, so a layout lacking these ids fails
    // at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAnsweredTopicFragment target = this.target;
    // A second unbind fails fast instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
