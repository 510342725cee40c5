/*
 * Connects the selection layout to PanelLightSelectActivity. It binds the two DeviceSettingItem
 * rows to mSsiPlus and mSsiMinus, and sends taps on either to onViewClicked, which tells them
 * apart by view id. unbind may run once and clears the fields and listeners.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class PanelLightSelectActivity_ViewBinding implements Unbinder {
  private PanelLightSelectActivity target;

  private View ssiPlusView;
  private View ssiMinusView;

  @UiThread
  public PanelLightSelectActivity_ViewBinding(PanelLightSelectActivity target) {
    // The decor view is the lookup root, so ssi_plus and ssi_minus must exist in the set content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanelLightSelectActivity_ViewBinding(final PanelLightSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id, and castView throws if the view is not a
    // DeviceSettingItem.
    view = Utils.findRequiredView(source, R.id.ssi_plus, "field 'mSsiPlus' and method 'onViewClicked'");
    target.mSsiPlus = Utils.castView(view, R.id.ssi_plus, "field 'mSsiPlus'", DeviceSettingItem.class);
    ssiPlusView = view;
    // The debounce keeps two quick taps from opening two copies of the settings screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_minus, "field 'mSsiMinus' and method 'onViewClicked'");
    target.mSsiMinus = Utils.castView(view, R.id.ssi_minus, "field 'mSsiMinus'", DeviceSettingItem.class);
    ssiMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelLightSelectActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiPlus = null;
    target.mSsiMinus = null;

    // Clearing the click listeners releases the activity captured by the anonymous listeners.
    ssiPlusView.setOnClickListener(null);
    ssiPlusView = null;
    ssiMinusView.setOnClickListener(null);
    ssiMinusView = null;
  }
}
