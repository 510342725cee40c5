/*
 * Binds the camera configuration screen's views into fields of AddCameraDeviceConfigActivity and
 * sends clicks on five views to its onViewClicked(View). The constructor looks up each view by id
 * under a root view, casts it to the widget type the field expects, and registers a debounced
 * click listener on each clickable view. Butter Knife's required lookups throw if an id is missing
 * or the view has the wrong type, so the layout must contain every id used here. unbind() reverses
 * all of this once. A second call throws because target is already null.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.DeviceConfigStateView;

public class AddCameraDeviceConfigActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind. A null value means the bindings were
   * already cleared, and unbind checks for that.
   */
  private AddCameraDeviceConfigActivity target;

  /**
   * This and the next four fields keep the clicked views only so unbind can remove their
   * listeners. They are set once, in the constructor.
   */
  private View btRetryView;

  private View btApModeView;

  private View btFun1View;

  private View btFun2View;

  private View tbBackView;

  public AddCameraDeviceConfigActivity_ViewBinding(AddCameraDeviceConfigActivity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraDeviceConfigActivity_ViewBinding(final AddCameraDeviceConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // Looks the view up as a plain View first, so the same instance can be cast into the btRetry
    // field and also get the listener. The description string names both the field and the method
    // so that a lookup error points at both.
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while a previous
    // debounced click is still being handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked(View), so the activity must tell the
        // sources apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ap_mode, "field 'btApMode' and method 'onViewClicked'");
    target.btApMode = Utils.castView(view, R.id.bt_ap_mode, "field 'btApMode'", Button.class);
    btApModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlConfigFail is looked up between the button bindings. Order does not matter, because each
    // lookup is independent of the others.
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    btFun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
    target.mConfigStateView3 = Utils.findRequiredViewAsType(source, R.id.config_state_view3, "field 'mConfigStateView3'", DeviceConfigStateView.class);
    target.mImgSoundWave = Utils.findRequiredViewAsType(source, R.id.img_sound_wave, "field 'mImgSoundWave'", ImageView.class);
    // tb_back only gets a click binding and no activity field, so tbBackView is the only reference
    // to it kept here.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraDeviceConfigActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing silently, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, so any later unbind call sees null and fails at the check above.
    this.target = null;

    // Nulls every field that was assigned above, so the activity no longer holds these views after
    // unbinding.
    target.ivCircleProgress = null;
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btApMode = null;
    target.rlConfigFail = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;
    target.mConfigStateView3 = null;
    target.mImgSoundWave = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    // The view fields are then cleared too.
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    btApModeView.setOnClickListener(null);
    btApModeView = null;
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btFun2View.setOnClickListener(null);
    btFun2View = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
