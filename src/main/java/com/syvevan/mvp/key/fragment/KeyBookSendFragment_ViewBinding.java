/*
 * Assigns the rv_contacts RecyclerView to KeyBookSendFragment.mRecyclerView and clears it again on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KeyBookSendFragment_ViewBinding implements Unbinder {
  private KeyBookSendFragment target;

  public KeyBookSendFragment_ViewBinding(KeyBookSendFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeyBookSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
