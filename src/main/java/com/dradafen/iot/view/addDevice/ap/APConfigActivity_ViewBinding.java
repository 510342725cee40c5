/*
 * Binds an APConfigActivity to its layout. It fills sixteen view fields: progress and success
 * widgets, the in-progress and failed containers, the fail reason text, three
 * DeviceConfigStateView instances and four buttons. Each button gets its own debounced listener,
 * and every listener calls the same onViewClicked(View), so the activity must branch on the view
 * id. The constructor works through the lookups top to bottom. If a required id is missing, it
 * throws partway, and the fields assigned before that point stay set. unbind() clears every field
 * and listener and throws if it is called a second time.
 */
package com.dradafen.iot.view.addDevice.ap;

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

public class APConfigActivity_ViewBinding implements Unbinder {
  private APConfigActivity target;

  /**
   * These four fields mirror the four clickable buttons and exist only so unbind() can detach
   * their listeners.
   */
  private View btFun1ClickView;

  private View btFun2ClickView;

  private View btRetryClickView;

  private View btCancelClickView;

  public APConfigActivity_ViewBinding(APConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains these ids. The one-argument constructor passes the
   * window's decor view.
   */
  public APConfigActivity_ViewBinding(final APConfigActivity target, View source) {
    this.target = target;

    View view;
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    // The error text names both the field and the method, so a missing bt_fun1 reports both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1ClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap yields at most one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    btFun2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // Retry and cancel use the same pattern as the two function buttons: one lookup, a cast to
    // Button, then a saved reference for unbind().
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    btCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    // The three state views are separate layout ids bound to separate fields. Changing their order
    // or count here must match both the layout and unbind().
    target.mConfigStateView0 = Utils.findRequiredViewAsType(source, R.id.config_state_view0, "field 'mConfigStateView0'", DeviceConfigStateView.class);
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
  }

  @Override
  public void unbind() {
    APConfigActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding. A field added above must also be cleared here.
    target.ivCircleProgress = null;
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btCancel = null;
    target.rlConfigFail = null;
    target.mConfigStateView0 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;

    // The listeners are cleared after the fields because they are reached through the saved click
    // views, not through the activity.
    btFun1ClickView.setOnClickListener(null);
    btFun1ClickView = null;
    btFun2ClickView.setOnClickListener(null);
    btFun2ClickView = null;
    btRetryClickView.setOnClickListener(null);
    btRetryClickView = null;
    btCancelClickView.setOnClickListener(null);
    btCancelClickView = null;
  }
}
