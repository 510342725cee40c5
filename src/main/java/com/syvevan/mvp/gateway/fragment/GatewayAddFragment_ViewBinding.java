/*
 * Connects GatewayAddFragment's image and text fields to their views and wires the next button to
 * next(). unbind() undoes all of it.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GatewayAddFragment_ViewBinding implements Unbinder {
  private GatewayAddFragment target;

  private View btnNext;

  public GatewayAddFragment_ViewBinding(final GatewayAddFragment target, View source) {
    this.target = target;

    target.mGatewayImage = Utils.findRequiredViewAsType(source, R.id.iv_gateway_image, "field 'mGatewayImage'", ImageView.class);
    target.mGatewayText = Utils.findRequiredViewAsType(source, R.id.tv_gateway_text, "field 'mGatewayText'", TextView.class);
    View view;
    // findRequiredView throws if the layout lacks this id, and names the method the view was meant
    // for.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    btnNext = view;
    // The debouncing listener ignores taps that follow too closely, so one quick double tap does
    // not run next() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    GatewayAddFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatewayImage = null;
    target.mGatewayText = null;

    // Removing the listener drops the view's hold on the fragment.
    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
