/*
 * Binds the views of BatchAddMeshBleConfigActivity's layout to its fields and routes taps on the
 * fun1 and retry buttons to the activity's onViewClicked. The two-argument constructor looks up
 * each view by id under the given root and throws, naming the field, if a view is missing or of
 * the wrong type. It keeps the two clicked views so that unbind can later remove their listeners.
 * unbind may run only once: it nulls every bound field and detaches both listeners.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BatchAddMeshBleConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private BatchAddMeshBleConfigActivity target;

  /**
   * Kept only so that unbind can clear the click listener that was set on the fun1 button.
   */
  private View btFun1View;

  private View btRetryView;

  public BatchAddMeshBleConfigActivity_ViewBinding(BatchAddMeshBleConfigActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BatchAddMeshBleConfigActivity_ViewBinding(final BatchAddMeshBleConfigActivity target,
      View source) {
    this.target = target;

    target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    View view;
    // The view is first fetched untyped so that the same reference can be cast into the field and
    // also be given a click listener.
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
    target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
    btFun1View = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    btRetryView = view;
    // Both buttons share onViewClicked, so the view passed in is the only way to tell which one
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchAddMeshBleConfigActivity target = this.target;
    // Throws on a second call instead of silently working on a target that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCircleProgress = null;
    target.mRvDevice = null;
    target.mBtFun1 = null;
    target.mRlConfigIng = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvNoDevice = null;
    target.mTvGuide = null;
    target.mItemTip = null;

    // Removing the listeners means the buttons no longer hold the anonymous listeners, which
    // reference the activity.
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
  }
}
