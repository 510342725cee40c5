/*
 * Binds the QR code fragment's image view and connects its save and share buttons to the
 * fragment's methods, then undoes all of it in unbind. The constructor looks up each required view
 * in the source layout and assigns the image to the target's field. It gives each button a
 * debouncing click listener that calls saveQRCode or shareQRCode. It keeps the button views so
 * unbind can later clear their listeners.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KeyCodeShareFragment_ViewBinding implements Unbinder {
  private KeyCodeShareFragment target;

  private View view2131296808;

  private View view2131296505;

  public KeyCodeShareFragment_ViewBinding(final KeyCodeShareFragment target, View source) {
    this.target = target;

    View view;
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCodeView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveQRCode'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareQRCode'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    KeyCodeShareFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently
    // clearing views that may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeView = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
