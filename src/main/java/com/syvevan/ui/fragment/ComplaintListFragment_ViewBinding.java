/*
 * Connects the complaint list fragment's button text, refresh layout and list fields to its
 * layout. It also sends clicks on the bottom layout to complaint(). The clicked view is kept in a
 * field so that unbind can remove its listener. unbind throws if called a second time.
 */
package com.syvevan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ComplaintListFragment_ViewBinding implements Unbinder {
  private ComplaintListFragment target;

  /**
   * Holds the bottom layout view, so that unbind can detach its click listener.
   */
  private View view2131297794;

  public ComplaintListFragment_ViewBinding(final ComplaintListFragment target, View source) {
    this.target = target;

    View view;
    target.mBtnRepair = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mBtnRepair'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'complaint'");
    view2131297794 = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a fast double tap
    // starts the submit screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.complaint();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRepair = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The listener is removed so the view no longer holds a reference to the fragment through the
    // click handler.
    view2131297794.setOnClickListener(null);
    view2131297794 = null;
  }
}
