/*
 * Connects the indicator-light layout to PanelIndicatorLightSettingsActivity. It looks up the two
 * toggle images and two SeekBars in the source view, assigns them to the activity's fields, and
 * routes taps on both toggles to onViewClicked. unbind reverses this once, clearing the fields and
 * both click listeners.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PanelIndicatorLightSettingsActivity_ViewBinding implements Unbinder {
  private PanelIndicatorLightSettingsActivity target;

  private View itemToggleView;
  private View itemToggleOffView;

  @UiThread
  public PanelIndicatorLightSettingsActivity_ViewBinding(
      PanelIndicatorLightSettingsActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanelIndicatorLightSettingsActivity_ViewBinding(
      final PanelIndicatorLightSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.item_toggle, "field 'mItemToggle' and method 'onViewClicked'");
    target.mItemToggle = Utils.castView(view, R.id.item_toggle, "field 'mItemToggle'", ImageView.class);
    itemToggleView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts has run, so a fast
    // double tap flips the mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.item_toggle_off, "field 'mItemToggleOff' and method 'onViewClicked'");
    target.mItemToggleOff = Utils.castView(view, R.id.item_toggle_off, "field 'mItemToggleOff'", ImageView.class);
    itemToggleOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSbLightOff = Utils.findRequiredViewAsType(source, R.id.sb_light_off, "field 'mSbLightOff'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelIndicatorLightSettingsActivity target = this.target;
    // A second unbind call throws here, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemToggle = null;
    target.mSbLight = null;
    target.mItemToggleOff = null;
    target.mSbLightOff = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer hold it.
    itemToggleView.setOnClickListener(null);
    itemToggleView = null;
    itemToggleOffView.setOnClickListener(null);
    itemToggleOffView = null;
  }
}
