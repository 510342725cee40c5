/*
 * Binds AddDeviceNewActivity's pager, tab bar and scan button to their layout ids and routes
 * clicks on the scan button to onViewClicked through a debouncing listener. unbind reverses this:
 * it nulls the fields, detaches the listener, and throws if called a second time.
 */
package com.dradafen.iot.view.addDevice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AddDeviceNewActivity_ViewBinding implements Unbinder {
  private AddDeviceNewActivity target;

  private View tbScanView;

  public AddDeviceNewActivity_ViewBinding(AddDeviceNewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceNewActivity_ViewBinding(final AddDeviceNewActivity target, View source) {
    this.target = target;

    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_scan, "field 'mTbScan' and method 'onViewClicked'");
    target.mTbScan = Utils.castView(view, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
    // The scan view is held so unbind can remove its click listener after the target's fields are
    // cleared.
    tbScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceNewActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbScan = null;

    tbScanView.setOnClickListener(null);
    tbScanView = null;
  }
}
