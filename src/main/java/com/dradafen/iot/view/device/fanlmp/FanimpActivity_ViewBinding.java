/*
 * Connects the fan screen's layout to the activity: each view is looked up by id, cast, and stored
 * in the activity's fields. Ten clickable views, the settings item among them, are routed through
 * debounced listeners to the activity's single onViewClicked. Each clickable view is also kept in
 * a field here so unbind can clear its listener. The constructor fails if any required view is
 * missing. unbind nulls all fourteen view fields and the ten listeners, and a second call throws.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.MusicButton;
import com.dradafen.iot.ui.item.ImpItem;

public class FanimpActivity_ViewBinding implements Unbinder {
  private FanimpActivity target;

  private View impOnoffView;

  private View impNatureView;

  private View impTempView;

  private View impTimeView;

  private View rbTurnProsView;

  private View rbTurnConsView;

  private View ivFanOnoffView;

  private View ivFanUpView;

  private View ivFanDownView;

  private View tbSettingView;

  /**
   * Searches from the decor view, so the activity's layout must already be set when this runs.
   */
  public FanimpActivity_ViewBinding(FanimpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanimpActivity_ViewBinding(final FanimpActivity target, View source) {
    this.target = target;

    View view;
    // The same pattern repeats for each clickable item: one lookup, a cast into the activity
    // field, a saved copy for unbind, and a debounced listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    impOnoffView = view;
    // Every listener calls the same method and passes the clicked view, so onViewClicked has to
    // branch on the view id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_nature, "field 'impNature' and method 'onViewClicked'");
    target.impNature = Utils.castView(view, R.id.imp_nature, "field 'impNature'", ImpItem.class);
    impNatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_temp, "field 'impTemp' and method 'onViewClicked'");
    target.impTemp = Utils.castView(view, R.id.imp_temp, "field 'impTemp'", ImpItem.class);
    impTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The impTime field is filled from the id imp_clock, so searching for a matching id name will
    // not find this binding.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    impTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each radio button gets its own click listener, so a press on either direction button reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rb_turn_pros, "field 'rbTurnPros' and method 'onViewClicked'");
    target.rbTurnPros = Utils.castView(view, R.id.rb_turn_pros, "field 'rbTurnPros'", RadioButton.class);
    rbTurnProsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_turn_cons, "field 'rbTurnCons' and method 'onViewClicked'");
    target.rbTurnCons = Utils.castView(view, R.id.rb_turn_cons, "field 'rbTurnCons'", RadioButton.class);
    rbTurnConsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group holding the two direction buttons is bound only as a field, with no listener of
    // its own.
    target.rgTurn = Utils.findRequiredViewAsType(source, R.id.rg_turn, "field 'rgTurn'", RadioGroup.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // ivFanBg is cast to MusicButton and gets no click handler here.
    target.ivFanBg = Utils.findRequiredViewAsType(source, R.id.iv_fan_bg, "field 'ivFanBg'", MusicButton.class);
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'ivFanOnoff' and method 'onViewClicked'");
    target.ivFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'ivFanOnoff'", ImageView.class);
    ivFanOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fan_up, "field 'ivFanUp' and method 'onViewClicked'");
    target.ivFanUp = Utils.castView(view, R.id.iv_fan_up, "field 'ivFanUp'", ImageView.class);
    ivFanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fan_down, "field 'ivFanDown' and method 'onViewClicked'");
    target.ivFanDown = Utils.castView(view, R.id.iv_fan_down, "field 'ivFanDown'", ImageView.class);
    ivFanDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFanSpeed = Utils.findRequiredViewAsType(source, R.id.tv_fan_speed, "field 'tvFanSpeed'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Settings has no activity field. The view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FanimpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check instead of working
    // on stale state.
    this.target = null;

    // All fourteen view fields are nulled so the activity no longer holds views after unbinding.
    target.impOnoff = null;
    target.impNature = null;
    target.impTemp = null;
    target.impTime = null;
    target.rbTurnPros = null;
    target.rbTurnCons = null;
    target.rgTurn = null;
    target.llBg = null;
    target.ivFanBg = null;
    target.ivFanOnoff = null;
    target.ivFanUp = null;
    target.ivFanDown = null;
    target.tvFanSpeed = null;
    target.tbTitle = null;

    // All ten listeners set in the constructor are removed, one for each saved view, and each
    // saved view reference is then dropped.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impNatureView.setOnClickListener(null);
    impNatureView = null;
    impTempView.setOnClickListener(null);
    impTempView = null;
    impTimeView.setOnClickListener(null);
    impTimeView = null;
    rbTurnProsView.setOnClickListener(null);
    rbTurnProsView = null;
    rbTurnConsView.setOnClickListener(null);
    rbTurnConsView = null;
    ivFanOnoffView.setOnClickListener(null);
    ivFanOnoffView = null;
    ivFanUpView.setOnClickListener(null);
    ivFanUpView = null;
    ivFanDownView.setOnClickListener(null);
    ivFanDownView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
