/*
 * Binds DetailOverviewFragment's view fields to its inflated layout and releases them again. The
 * constructor assigns each field from a required lookup by id, and unbind nulls the same fields
 * once.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DetailOverviewFragment_ViewBinding implements Unbinder {
  private DetailOverviewFragment target;

  /**
   * Each lookup throws if its id is missing from source or if the view has the wrong class. The
   * two version layouts are bound as plain Views because only their visibility is changed.
   */
  public DetailOverviewFragment_ViewBinding(DetailOverviewFragment target, View source) {
    this.target = target;

    target.mLockModel = Utils.findRequiredViewAsType(source, R.id.tv_lock_model, "field 'mLockModel'", TextView.class);
    target.mSoftwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_software_version, "field 'mSoftwareVersion'", TextView.class);
    target.softwareVersion = Utils.findRequiredView(source, R.id.layout_software_version, "field 'softwareVersion'");
    target.mHardwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_hardware_version, "field 'mHardwareVersion'", TextView.class);
    target.hardwareVersion = Utils.findRequiredView(source, R.id.layout_hardware_version, "field 'hardwareVersion'");
    target.mLockMac = Utils.findRequiredViewAsType(source, R.id.tv_lock_mac, "field 'mLockMac'", TextView.class);
    target.mBattery = Utils.findRequiredViewAsType(source, R.id.tv_lock_battery, "field 'mBattery'", TextView.class);
    target.mCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'mCreatedAt'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.tv_created_by, "field 'mCreatedBy'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_lock_status, "field 'mStatus'", TextView.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.rl_sender, "field 'mSender'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind throws instead of clearing a fragment twice.
    DetailOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no views after
    // unbind.
    target.mLockModel = null;
    target.mSoftwareVersion = null;
    target.softwareVersion = null;
    target.mHardwareVersion = null;
    target.hardwareVersion = null;
    target.mLockMac = null;
    target.mBattery = null;
    target.mCreatedAt = null;
    target.mCreatedBy = null;
    target.mStatus = null;
    target.mSender = null;
  }
}
