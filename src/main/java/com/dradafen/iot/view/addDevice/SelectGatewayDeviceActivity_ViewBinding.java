/*
 * Looks up the device list, next button and tip text in a SelectGatewayDeviceActivity's layout and
 * assigns them to the activity's fields. Clicks on the next button are debounced and handed to
 * onViewClicked with the clicked view. unbind() nulls the three fields and removes that listener,
 * and it may run only once per binding.
 */
package com.dradafen.iot.view.addDevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SelectGatewayDeviceActivity_ViewBinding implements Unbinder {
  private SelectGatewayDeviceActivity target;

  /**
   * Kept only so unbind() can detach the listener attached in the constructor.
   */
  private View btNextClickView;

  public SelectGatewayDeviceActivity_ViewBinding(SelectGatewayDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGatewayDeviceActivity_ViewBinding(final SelectGatewayDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    // The view is found once and then cast, so the field and the click listener share one
    // instance.
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity can tell buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGatewayDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.btNext = null;
    target.tvTip = null;

    // Removing the listener drops the anonymous class's reference to the activity, which otherwise
    // stays reachable from the view tree.
    btNextClickView.setOnClickListener(null);
    btNextClickView = null;
  }
}
