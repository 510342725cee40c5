/*
 * Wires SwitchBleActivity's fields impOnoff, impTime, impTimer, llBg and tbTitle to views under a
 * root view. The three item views are cast to ImpItem, and their clicks, along with clicks on the
 * settings button, go to the activity's onViewClicked. The view references held in the
 * view-prefixed fields are the ones whose listeners unbind later removes. Every lookup is
 * required, so a missing id fails at bind time with the quoted field description. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class SwitchBleActivity_ViewBinding implements Unbinder {
  private SwitchBleActivity target;

  private View view2131296824;

  private View view2131296832;

  private View view2131296840;

  private View view2131298217;

  public SwitchBleActivity_ViewBinding(SwitchBleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchBleActivity_ViewBinding(final SwitchBleActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable item is found untyped first, so the same object can be cast into the activity
    // field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field impTime is bound to the view with id imp_clock.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBg and tbTitle are display-only: cast directly, with no listener attached, so unbind only
    // nulls them.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // tb_setting has no activity field; its view is kept solely so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131298217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchBleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impOnoff = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;

    // Listeners are removed before the references are dropped, so the views stop calling into an
    // activity whose fields are already null.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
