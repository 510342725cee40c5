/*
 * Finds the fragment's required RecyclerView by id in the inflated layout and assigns it. unbind
 * sets it back to null and throws if the bindings were already cleared.
 */
package com.syvevan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PropertyPhoneFragment_ViewBinding implements Unbinder {
  private PropertyPhoneFragment target;

  public PropertyPhoneFragment_ViewBinding(PropertyPhoneFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_property_phone, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PropertyPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
