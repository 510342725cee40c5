/*
 * Wires RepairListFragment to its layout. The bottom button text, the refresh layout and the list
 * are assigned to its fields by id, and a click anywhere on the bottom layout calls repair().
 * unbind clears those fields and detaches the click listener from the stored layout view. Because
 * target is nulled first, a second call to unbind throws.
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

public class RepairListFragment_ViewBinding implements Unbinder {
  private RepairListFragment target;

  /**
   * Held only so that unbind can remove the click listener set below.
   */
  private View viewBottomLayout;

  public RepairListFragment_ViewBinding(final RepairListFragment target, View source) {
    this.target = target;

    View view;
    target.mBtnRepair = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mBtnRepair'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'repair'");
    viewBottomLayout = view;
    // Debouncing ignores rapid repeated taps, so a quick double tap does not open
    // SubmitRepairActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.repair();
      }
    });
  }

  @Override
  public void unbind() {
    RepairListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRepair = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
  }
}
