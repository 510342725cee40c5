/*
 * Connects KeyBookFragment to its layout: it assigns the contacts RecyclerView and routes clicks
 * on the next button to enterNext. unbind clears both the field and the click listener, and it
 * throws if it is called a second time.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KeyBookFragment_ViewBinding implements Unbinder {
  private KeyBookFragment target;

  private View view2131298545;

  public KeyBookFragment_ViewBinding(final KeyBookFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if rv_contacts is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_button, "method 'enterNext'");
    view2131298545 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call enterNext
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterNext();
      }
    });
  }

  @Override
  public void unbind() {
    KeyBookFragment target = this.target;
    // target doubles as the bound flag: it is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131298545.setOnClickListener(null);
    view2131298545 = null;
  }
}
