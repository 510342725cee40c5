/*
 * Assigns HomeNewFragment's title text and its two RecyclerViews from the inflated layout, and
 * nulls them again on unbind.
 */
package com.dradafen.iot.key.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field description if the id is
    // missing or the view has another type.
    target.tvTitleHome = Utils.findRequiredViewAsType(source, R.id.tv_title_home, "field 'tvTitleHome'", TextView.class);
    target.rvCj = Utils.findRequiredViewAsType(source, R.id.rv_cj, "field 'rvCj'", RecyclerView.class);
    target.rvMyDevice = Utils.findRequiredViewAsType(source, R.id.rv_my_device, "field 'rvMyDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeNewFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleHome = null;
    target.rvCj = null;
    target.rvMyDevice = null;
  }
}
