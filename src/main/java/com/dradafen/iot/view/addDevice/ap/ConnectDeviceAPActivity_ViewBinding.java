/*
 * Binds a ConnectDeviceAPActivity to its layout. It fills the guide text, hotspot name text,
 * connect button and not-connected notice, and forwards debounced connect clicks, with the view,
 * to onViewClicked(View). unbind() may be called once: it nulls those fields and removes the
 * listener.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConnectDeviceAPActivity_ViewBinding implements Unbinder {
  private ConnectDeviceAPActivity target;

  /**
   * Kept only so unbind() can remove the listener from the connect button.
   */
  private View btConnectApClickView;

  public ConnectDeviceAPActivity_ViewBinding(ConnectDeviceAPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectDeviceAPActivity_ViewBinding(final ConnectDeviceAPActivity target, View source) {
    this.target = target;

    View view;
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.mTvApName = Utils.findRequiredViewAsType(source, R.id.tv_ap_name, "field 'mTvApName'", TextView.class);
    // The activity's onViewClicked switches on this same bt_connect_ap id, so the two must stay in
    // step.
    view = Utils.findRequiredView(source, R.id.bt_connect_ap, "field 'mBtConnectAp' and method 'onViewClicked'");
    target.mBtConnectAp = Utils.castView(view, R.id.bt_connect_ap, "field 'mBtConnectAp'", Button.class);
    btConnectApClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvNotConnect must exist in the layout, because the activity calls setVisibility on it
    // without a null check.
    target.mTvNotConnect = Utils.findRequiredViewAsType(source, R.id.tv_not_connect, "field 'mTvNotConnect'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectDeviceAPActivity target = this.target;
    // A second unbind() throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuide = null;
    target.mTvApName = null;
    target.mBtConnectAp = null;
    target.mTvNotConnect = null;

    btConnectApClickView.setOnClickListener(null);
    btConnectApClickView = null;
  }
}
