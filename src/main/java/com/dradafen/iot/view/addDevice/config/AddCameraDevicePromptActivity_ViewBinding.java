/*
 * Binds the camera prompt screen's guide text views and OK button into
 * AddCameraDevicePromptActivity and sets up two debounced click targets. bt_ok calls the
 * no-argument onViewClicked(), which launches configuration. tb_menu calls onViewClicked(View).
 * unbind() clears the fields and listeners exactly once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddCameraDevicePromptActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. The null check there relies on this.
   */
  private AddCameraDevicePromptActivity target;

  private View btOkView;

  private View tbMenuView;

  public AddCameraDevicePromptActivity_ViewBinding(AddCameraDevicePromptActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraDevicePromptActivity_ViewBinding(final AddCameraDevicePromptActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
    // bt_ok is routed to the no-argument overload, so its fast-click guard and activity launch
    // apply to this button.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tb_menu only gets a listener and no activity field. tbMenuView is kept only so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraDevicePromptActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvShowHelp = null;
    target.mBtOk = null;

    // Detaching the listeners releases their captured reference to the activity.
    btOkView.setOnClickListener(null);
    btOkView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
