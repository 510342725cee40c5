/*
 * Connects Switch3WifiActivity's view fields to views under a root view and sends clicks from
 * eight views to its onViewClicked. For each clickable id, the constructor looks the view up,
 * casts it to the field's type, keeps it in a private field and attaches a
 * DebouncingOnClickListener. llBg, tbTitle and mTvCountdown are only looked up and cast. unbind
 * clears the activity's fields, removes every listener through the kept views and may run only
 * once.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class Switch3WifiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as used up.
   */
  private Switch3WifiActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's own
   * fields have been set to null.
   */
  private View viewBtnOnoff1;

  private View viewBtnOnoff2;

  private View viewBtnOnoff3;

  private View viewImpClock;

  private View viewImpTimer;

  private View viewImpOpenAll;

  private View viewImpCloseAll;

  /**
   * The settings button has no activity field, so this is the only reference to it.
   */
  private View viewTbSetting;

  public Switch3WifiActivity_ViewBinding(Switch3WifiActivity target) {
    // Binding to an activity uses its window's decor view as the root, so ids are searched across
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public Switch3WifiActivity_ViewBinding(final Switch3WifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the string names the field and method for
    // that error; castView throws when the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
    target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);
    viewBtnOnoff1 = view;
    // Every clickable view gets the same listener, which forwards the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
    target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);
    viewBtnOnoff2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_3, "field 'btnOnoff3' and method 'onViewClicked'");
    target.btnOnoff3 = Utils.castView(view, R.id.btn_onoff_3, "field 'btnOnoff3'", ImageButton.class);
    viewBtnOnoff3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The imp_clock view fills the field impTime, so the id and the field name differ here.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    viewImpTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are required but get no click listener.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
    viewImpOpenAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
    viewImpCloseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is wired here; the view is neither cast nor assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Switch3WifiActivity target = this.target;
    // A second unbind fails with IllegalStateException instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOnoff1 = null;
    target.btnOnoff2 = null;
    target.btnOnoff3 = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.mTvCountdown = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;

    // Each listener is removed before its stored view is dropped, so the views no longer call back
    // into the activity.
    viewBtnOnoff1.setOnClickListener(null);
    viewBtnOnoff1 = null;
    viewBtnOnoff2.setOnClickListener(null);
    viewBtnOnoff2 = null;
    viewBtnOnoff3.setOnClickListener(null);
    viewBtnOnoff3 = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    viewImpTimer.setOnClickListener(null);
    viewImpTimer = null;
    viewImpOpenAll.setOnClickListener(null);
    viewImpOpenAll = null;
    viewImpCloseAll.setOnClickListener(null);
    viewImpCloseAll = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
