/*
 * Attaches MyLikedTopicFragment's refresh layout and list fields to views in the inflated layout
 * and nulls them in unbind. The fragment can use them only between those calls.
 */
package com.syvevan.mvp.discover.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MyLikedTopicFragment_ViewBinding implements Unbinder {
  private MyLikedTopicFragment target;

  public MyLikedTopicFragment_ViewBinding(MyLikedTopicFragment target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is another type, instead of failing
    // later on use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLikedTopicFragment target = this.target;
    // A repeated unbind throws here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
