/*
 * Binds an AddApDeviceRecoveryActivity to its layout. It fills the guide text, an image, the OK
 * button and a container layout, and wires debounced OK clicks to the activity's no-argument
 * onViewClicked(). unbind() may be called once: it nulls those four fields and removes the
 * listener.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddApDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddApDeviceRecoveryActivity target;

  /**
   * Saved so unbind() can detach the listener from the exact view it was set on.
   */
  private View btOkClickView;

  public AddApDeviceRecoveryActivity_ViewBinding(AddApDeviceRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddApDeviceRecoveryActivity_ViewBinding(final AddApDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    // A missing bt_ok makes the constructor throw. mTvGuide and mItem1, assigned just before, stay
    // set.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler fits a screen with a single clickable control.
        target.onViewClicked();
      }
    });
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddApDeviceRecoveryActivity target = this.target;
    // Nulling target before clearing fields means any later unbind() call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mItem1 = null;
    target.mBtOk = null;
    target.mRlVewContainer = null;

    // Without this, the button's listener would keep the activity reachable after unbinding.
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
