/*
 * Looks up the views of GatewayBindingFragment in the given source view and assigns them to its
 * fields, using required lookups that throw when an id is missing. It also wires the retry
 * button's click to rebinding. unbind clears those fields and the click listener and may succeed
 * only once per instance.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.GatewayBindingView;

public class GatewayBindingFragment_ViewBinding implements Unbinder {
  private GatewayBindingFragment target;

  /**
   * Holds the retry button so unbind can detach its click listener.
   */
  private View view2131296449;

  public GatewayBindingFragment_ViewBinding(final GatewayBindingFragment target, View source) {
    this.target = target;

    View view;
    target.mBindingView = Utils.findRequiredViewAsType(source, R.id.gateway_binding_view, "field 'mBindingView'", GatewayBindingView.class);
    view = Utils.findRequiredView(source, R.id.btn_rebinding, "field 'mRebinding' and method 'rebinding'");
    target.mRebinding = Utils.castView(view, R.id.btn_rebinding, "field 'mRebinding'", Button.class);
    view2131296449 = view;
    // The debouncing listener ignores clicks arriving in quick succession, so one tap runs
    // rebinding once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebinding();
      }
    });
    // The order fixes the indexes the fragment uses: step1 at 0, step2 at 1, step3 at 2; the same
    // holds for mBindingError below.
    target.mBindingIcon = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_binding_step1, "field 'mBindingIcon'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_binding_step2, "field 'mBindingIcon'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_binding_step3, "field 'mBindingIcon'", ImageView.class));
    target.mBindingError = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_binding_error1, "field 'mBindingError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_binding_error2, "field 'mBindingError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_binding_error3, "field 'mBindingError'", TextView.class));
  }

  @Override
  public void unbind() {
    GatewayBindingFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindingView = null;
    target.mRebinding = null;
    target.mBindingIcon = null;
    target.mBindingError = null;

    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
