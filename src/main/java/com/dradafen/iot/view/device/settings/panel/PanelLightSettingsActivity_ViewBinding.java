/*
 * Connects the key list layout to PanelLightSettingsActivity. It binds the RecyclerView to mRv and
 * sends taps on the title bar menu view tb_menu, the save item set by setTitleAndMenu, to the
 * no-argument onViewClicked, which submits the choice. unbind may run once and clears the field
 * and listener.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PanelLightSettingsActivity_ViewBinding implements Unbinder {
  private PanelLightSettingsActivity target;

  private View tbMenuView;

  @UiThread
  public PanelLightSettingsActivity_ViewBinding(PanelLightSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanelLightSettingsActivity_ViewBinding(final PanelLightSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Only the listener is needed for tb_menu, so no field is assigned and the view is kept just
    // for unbind. Debouncing keeps two quick taps from submitting twice.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelLightSettingsActivity target = this.target;
    // Throws on a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    // Dropping the listener frees the reference to the activity held by the anonymous click
    // handler.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
