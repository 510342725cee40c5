/*
 * Binds AromaLightActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's field, and attaches a debouncing click listener that forwards to onViewClicked;
 * unbind undoes this. The one-argument constructor uses the activity window's decor view as the
 * root. Clickable views are also kept in this object's own fields, so unbind can still detach
 * their listeners after clearing the activity's fields. unbind works once, and a second call
 * throws because target is already null.
 */
package com.dradafen.iot.view.device.aromalight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class AromaLightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AromaLightActivity target;

  private View impOnoffView;
  private View impModeView;
  private View impTimerView;
  private View mIvWuhuaOnoffView;
  private View mTvGear1View;
  private View mTvGear2View;
  private View mTvGear3View;
  private View mImpLightView;
  private View tbSettingView;

  public AromaLightActivity_ViewBinding(AromaLightActivity target) {
    // The decor view is the root of the activity's whole window, so every id in the layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public AromaLightActivity_ViewBinding(final AromaLightActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or has the wrong type; the quoted
    // text names the field for that error message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // The lookup and the cast are done separately, because the same view also needs a click
    // listener and has to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    impOnoffView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff' and method 'onViewClicked'");
    target.mIvWuhuaOnoff = Utils.castView(view, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff'", ImageView.class);
    mIvWuhuaOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_1, "field 'mTvGear1' and method 'onViewClicked'");
    target.mTvGear1 = Utils.castView(view, R.id.tv_gear_1, "field 'mTvGear1'", TextView.class);
    mTvGear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_2, "field 'mTvGear2' and method 'onViewClicked'");
    target.mTvGear2 = Utils.castView(view, R.id.tv_gear_2, "field 'mTvGear2'", TextView.class);
    mTvGear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_3, "field 'mTvGear3' and method 'onViewClicked'");
    target.mTvGear3 = Utils.castView(view, R.id.tv_gear_3, "field 'mTvGear3'", TextView.class);
    mTvGear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_light, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_light, "field 'mImpLight'", ImpItem.class);
    mImpLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings button gets only a click handler and no activity field, so unbind has no field
    // to clear for it.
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
    AromaLightActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.tbTitle = null;
    target.llBg = null;
    target.impOnoff = null;
    target.impMode = null;
    target.impTimer = null;
    target.mTvWarn = null;
    target.mIvLight = null;
    target.mIvMode = null;
    target.mIvWuhuaOnoff = null;
    target.mTvGear1 = null;
    target.mTvGear2 = null;
    target.mTvGear3 = null;
    target.mImpLight = null;

    // Each listener is removed before the reference is dropped, so no view keeps calling
    // onViewClicked on this activity.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    mIvWuhuaOnoffView.setOnClickListener(null);
    mIvWuhuaOnoffView = null;
    mTvGear1View.setOnClickListener(null);
    mTvGear1View = null;
    mTvGear2View.setOnClickListener(null);
    mTvGear2View = null;
    mTvGear3View.setOnClickListener(null);
    mTvGear3View = null;
    mImpLightView.setOnClickListener(null);
    mImpLightView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
