/*
 * Connects a TopLightAuxActivity to the views in its layout. The constructor looks up each
 * required view by id and stores it in the matching activity field. It also wires five clickable
 * views so that their clicks all reach the activity's single onViewClicked handler. Those five
 * views are kept in private fields so that unbind can later clear every activity field it set and
 * detach each listener. Binding needs the layout to be in place already, because every lookup is
 * required, and unbind may run only once.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.item.ImpStateItem;

public class TopLightAuxActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity whose fields get filled in. Unbind sets it to null first, and that is
   * how a second unbind call is detected.
   */
  private TopLightAuxActivity target;

  /**
   * This is kept only so unbind can remove the click listener from the on/off item. The other View
   * fields below play the same role for their own clickable views.
   */
  private View view2131296832;

  private View view2131296830;

  private View view2131296840;

  private View view2131296867;

  private View view2131298217;

  /**
   * The window's decor view is the search root, so the activity's content view must already be
   * set. Otherwise every required lookup fails.
   */
  public TopLightAuxActivity_ViewBinding(TopLightAuxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field in its message, when the
   * id is absent or the view has another type. A layout change that drops or retypes one of these
   * views therefore fails here, not later with a null field.
   */
  public TopLightAuxActivity_ViewBinding(final TopLightAuxActivity target, View source) {
    this.target = target;

    // This scratch variable is reused for each view that needs both a field and a click listener.
    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    // The view is looked up as a plain View first, so one reference can be cast into the typed
    // field and also get the listener.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    view2131296832 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one. A quick double tap therefore reaches onViewClicked once. The
    // activity tells the sources apart only by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
    target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
    target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
    target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
    target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
    target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", CCTSeekBar.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", BrightnessSeekBar.class);
    target.mSbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.sb_brightness_night, "field 'mSbBrightnessNight'", BrightnessSeekBar.class);
    target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
    target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvAmbient = Utils.findRequiredViewAsType(source, R.id.tv_ambient, "field 'mTvAmbient'", TextView.class);
    // The ambient switch is bound as an ImageView, not an ImpStateItem, yet it routes to the same
    // handler as the three items above.
    view = Utils.findRequiredView(source, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff' and method 'onViewClicked'");
    target.mIvAmbientOnoff = Utils.castView(view, R.id.item_ambient_onoff, "field 'mIvAmbientOnoff'", ImageView.class);
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two lookups are required like the rest, so the night-light row and the off-state icon
    // must exist in the layout even when hidden.
    target.mRlNightLight = Utils.findRequiredViewAsType(source, R.id.rl_night_light, "field 'mRlNightLight'", RelativeLayout.class);
    target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
    // The settings button has no activity field. Only its listener is bound, and the View is kept
    // so unbind can detach it.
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
    TopLightAuxActivity target = this.target;
    // A second call throws, because the first call cleared this.target before touching anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any activity code that reads these fields sees null, so it must not run
    // after unbind.
    target.tbTitle = null;
    target.llBg = null;
    target.mImpOnoff = null;
    target.mImpMode = null;
    target.mImpTimer = null;
    target.mTvBrightness = null;
    target.mRlLightState = null;
    target.mTvOffState = null;
    target.mRlOffState = null;
    target.mSbCct = null;
    target.mSbBrightness = null;
    target.mSbBrightnessNight = null;
    target.mRlDeviceOffline = null;
    target.mTvCct = null;
    target.mTvNightMode = null;
    target.mTvAmbient = null;
    target.mIvAmbientOnoff = null;
    target.mRlNightLight = null;
    target.mIvOffState = null;

    // Each anonymous listener captures the activity, so removing the listeners stops these views
    // from keeping it reachable.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131298217.setOnClickListener(null);
    view2131298217 = null;
  }
}
