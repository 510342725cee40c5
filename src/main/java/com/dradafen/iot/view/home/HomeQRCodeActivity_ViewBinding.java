/*
 * ButterKnife binding for HomeQRCodeActivity: it looks up the QR code ImageView under a root view
 * and assigns it to the activity's mItemQrcode, and unbind clears it again.
 */
package com.dradafen.iot.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Only fields are bound, with no click listeners, so unbind has nothing to detach.
 */
public class HomeQRCodeActivity_ViewBinding implements Unbinder {
  private HomeQRCodeActivity target;

  @UiThread
  public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeQRCodeActivity_ViewBinding(HomeQRCodeActivity target, View source) {
    this.target = target;

    target.mItemQrcode = Utils.findRequiredViewAsType(source, R.id.item_qrcode, "field 'mItemQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeQRCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemQrcode = null;
  }
}
