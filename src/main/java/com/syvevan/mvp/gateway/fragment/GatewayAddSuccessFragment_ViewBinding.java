/*
 * Connects GatewayAddSuccessFragment's name field to its view and routes taps on the finish button
 * to modGatewayInfo(). unbind() releases both.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GatewayAddSuccessFragment_ViewBinding implements Unbinder {
  private GatewayAddSuccessFragment target;

  private View btnBindingFinish;

  public GatewayAddSuccessFragment_ViewBinding(final GatewayAddSuccessFragment target,
      View source) {
    this.target = target;

    target.mGatewayNameView = Utils.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'mGatewayNameView'", EditText.class);
    View view;
    // This is a required lookup: a layout without btn_binding_finish throws here, naming
    // modGatewayInfo.
    view = Utils.findRequiredView(source, R.id.btn_binding_finish, "method 'modGatewayInfo'");
    btnBindingFinish = view;
    // Debouncing keeps a quick double tap from sending two rename requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modGatewayInfo();
      }
    });
  }

  @Override
  public void unbind() {
    GatewayAddSuccessFragment target = this.target;
    // target is cleared below, so a repeated unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatewayNameView = null;

    // Clearing the listener drops the button's reference to the fragment.
    btnBindingFinish.setOnClickListener(null);
    btnBindingFinish = null;
  }
}
