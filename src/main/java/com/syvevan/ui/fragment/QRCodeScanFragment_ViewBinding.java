/*
 * Connects QRCodeScanFragment to its layout. It stores the scanner view in mQRCodeView and routes
 * clicks on the flashlight switch to switchFlashlight, passing the clicked view cast to ImageView.
 * unbind reverses both steps, clearing the field and detaching the click listener, and can run
 * only once.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.dradafen.iot.R;

public class QRCodeScanFragment_ViewBinding implements Unbinder {
  private QRCodeScanFragment target;

  /**
   * Kept only so that unbind can remove the click listener installed below.
   */
  private View viewSwitchFlashlight;

  public QRCodeScanFragment_ViewBinding(final QRCodeScanFragment target, View source) {
    this.target = target;

    View view;
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'mQRCodeView'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.switch_flashlight, "method 'switchFlashlight'");
    viewSwitchFlashlight = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not toggle the flashlight twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchFlashlight(Utils.castParam(clicked, "doClick", 0, "switchFlashlight", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;

    viewSwitchFlashlight.setOnClickListener(null);
    viewSwitchFlashlight = null;
  }
}
