/*
 * Binds the scan-screen activity's views and click handlers: the constructor looks up each view
 * under a root, stores it in the activity's fields, and wires four clickable views to the
 * activity's handler methods. unbind reverses this by nulling the activity's view fields and
 * detaching the four listeners. Construction must happen before the activity touches these fields,
 * and unbind may run only once.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ScanMeshDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind clears it and uses null to detect a second call.
   */
  private ScanMeshDeviceActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners without looking them up
   * again.
   */
  private View mTvHelpView;

  private View mBtRetryView;

  private View mTvSyHelpView;

  private View mTbMenuView;

  public ScanMeshDeviceActivity_ViewBinding(ScanMeshDeviceActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanMeshDeviceActivity_ViewBinding(final ScanMeshDeviceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes ButterKnife throw, and the quoted text names the field
    // in that error.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // Looked up and cast in two steps because the raw view is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewHelpClicked'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    mTvHelpView = view;
    // The debouncing listener drops extra clicks arriving in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHelpClicked();
      }
    });
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onRetryViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    mBtRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryViewClicked();
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sy_help, "field 'mTvSyHelp' and method 'onSYHelpViewClicked'");
    target.mTvSyHelp = Utils.castView(view, R.id.tv_sy_help, "field 'mTvSyHelp'", TextView.class);
    mTvSyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSYHelpViewClicked();
      }
    });
    target.mSyHelp = Utils.findRequiredViewAsType(source, R.id.sy_help, "field 'mSyHelp'", LinearLayout.class);
    target.mTvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'mTvFailureGuide'", TextView.class);
    // The menu view calls the generically named onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    mTbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanMeshDeviceActivity target = this.target;
    // A second unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so unbind is treated as done even if a later step throws.
    this.target = null;

    target.rvDevice = null;
    target.mIvScan = null;
    target.mTvState = null;
    target.mTvHelp = null;
    target.mRlDeviceContainer = null;
    target.mTvFailReason = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvTip = null;
    target.mRlScan = null;
    target.mTvSyHelp = null;
    target.mSyHelp = null;
    target.mTvFailureGuide = null;
    target.mTbMenu = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it alive.
    mTvHelpView.setOnClickListener(null);
    mTvHelpView = null;
    mBtRetryView.setOnClickListener(null);
    mBtRetryView = null;
    mTvSyHelpView.setOnClickListener(null);
    mTvSyHelpView = null;
    mTbMenuView.setOnClickListener(null);
    mTbMenuView = null;
  }
}
