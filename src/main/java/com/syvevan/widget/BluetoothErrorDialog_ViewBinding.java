/*
 * Connects the dialog's two clickable views to goSetting and close, and undoes both in unbind.
 */
package com.syvevan.widget;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BluetoothErrorDialog_ViewBinding implements Unbinder {
  private BluetoothErrorDialog target;

  private View tvGoSetView;
  private View ivCloseDialogView;

  /**
   * Uses the window's decor view as the root to search, so the dialog's content view must already
   * be set.
   */
  public BluetoothErrorDialog_ViewBinding(BluetoothErrorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothErrorDialog_ViewBinding(final BluetoothErrorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_go_set, "method 'goSetting'");
    tvGoSetView = view;
    // The debouncing listener ignores further clicks until a posted runnable re-enables them, so a
    // double tap runs goSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'close'");
    ivCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws; removing the listeners lets the views drop their reference to
    // the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvGoSetView.setOnClickListener(null);
    tvGoSetView = null;
    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
  }
}
