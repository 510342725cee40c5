/*
 * Binds DetailRecordFragment's list and swipe-refresh fields to the layout and nulls both in
 * unbind. unbind can be called once per binding; a second call throws.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DetailRecordFragment_ViewBinding implements Unbinder {
  private DetailRecordFragment target;

  public DetailRecordFragment_ViewBinding(DetailRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or if the view has the wrong class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DetailRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    // Once this field is null, DetailRecordFragment.setRefreshing skips its update.
    target.mRefreshLayout = null;
  }
}
