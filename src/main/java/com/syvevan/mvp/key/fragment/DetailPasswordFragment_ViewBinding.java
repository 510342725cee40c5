/*
 * Binds DetailPasswordFragment's single RecyclerView field to the layout and clears it in unbind,
 * which can run only once per binding.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DetailPasswordFragment_ViewBinding implements Unbinder {
  private DetailPasswordFragment target;

  public DetailPasswordFragment_ViewBinding(DetailPasswordFragment target, View source) {
    this.target = target;

    // Throws if rv_detail_list is missing from source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailPasswordFragment target = this.target;
    // Nulling target before the field makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
