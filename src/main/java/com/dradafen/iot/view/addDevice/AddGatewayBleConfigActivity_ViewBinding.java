/*
 * Binds the views of the gateway Bluetooth configuration layout into AddGatewayBleConfigActivity's
 * fields and sends clicks on five views to its onViewClicked. The constructor looks up each view
 * by id under a source view, which is the window's decor view by default. The four buttons are
 * stored on the activity and also get click listeners, while tb_back only gets a listener. Every
 * view with a listener is also kept here, so that unbind can remove the listeners and drop the
 * references in a single call.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddGatewayBleConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null and then reads null as the sign
   * that it has already run.
   */
  private AddGatewayBleConfigActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach each one; tb_back has no field on
   * the activity, so this reference is the only handle to it.
   */
  private View btFun1ClickView;
  private View btFun2ClickView;
  private View btRetryClickView;
  private View btCancelClickView;
  private View tbBackClickView;

  public AddGatewayBleConfigActivity_ViewBinding(AddGatewayBleConfigActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous listeners below can capture it.
   */
  public AddGatewayBleConfigActivity_ViewBinding(final AddGatewayBleConfigActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing or has the wrong class;
    // the quoted text names the field in that message.
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.tvProgress1 = Utils.findRequiredViewAsType(source, R.id.tv_progress_1, "field 'tvProgress1'", TextView.class);
    target.tvProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_progress_2, "field 'tvProgress2'", TextView.class);
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    // One View is looked up once and then used both for the typed field and for the listener, so
    // the two always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1ClickView = view;
    // Each listener passes the clicked view through, so the single onViewClicked method can tell
    // the buttons apart by id.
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
    // tb_back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGatewayBleConfigActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the activity drop its view references; after this, any code
    // on the activity that touches these fields gets null.
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.ivCircleProgress = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.tvGuide = null;
    target.tvProgress1 = null;
    target.tvProgress2 = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.rlConfigFail = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.btRetry = null;
    target.btCancel = null;

    // Removing the listeners also removes the views' hold on the captured activity; each view
    // field is then cleared.
    btFun1ClickView.setOnClickListener(null);
    btFun1ClickView = null;
    btFun2ClickView.setOnClickListener(null);
    btFun2ClickView = null;
    btRetryClickView.setOnClickListener(null);
    btRetryClickView = null;
    btCancelClickView.setOnClickListener(null);
    btCancelClickView = null;
    tbBackClickView.setOnClickListener(null);
    tbBackClickView = null;
  }
}
