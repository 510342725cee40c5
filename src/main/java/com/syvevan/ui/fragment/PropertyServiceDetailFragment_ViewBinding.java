/*
 * Binds the fragment's bottom button text, list and refresh layout by id, and wires taps on the
 * bottom layout to callUp. Every lookup is required, so a missing id or a wrong view type fails
 * while binding. unbind clears the fields and the click listener, and it throws if called a second
 * time.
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

public class PropertyServiceDetailFragment_ViewBinding implements Unbinder {
  private PropertyServiceDetailFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View bottomLayoutView;

  public PropertyServiceDetailFragment_ViewBinding(final PropertyServiceDetailFragment target,
      View source) {
    this.target = target;

    target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mBottomBtn'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'callUp'");
    bottomLayoutView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls callUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callUp();
      }
    });
  }

  @Override
  public void unbind() {
    PropertyServiceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBtn = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener drops its reference to the fragment, which it held through target.
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
  }
}
