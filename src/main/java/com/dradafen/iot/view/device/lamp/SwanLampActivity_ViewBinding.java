/*
 * Binds SwanLampActivity's layout views to the activity's fields and sends clicks from five views
 * to its single onViewClicked handler, following the same ButterKnife pattern as the lamp binding.
 * Compared with that binding it adds a mode item and a second seek bar (sb_cct) with its label,
 * and drops the night-light and light-toggle views. All binding happens in the constructor. unbind
 * nulls the activity's fields and detaches every listener, and it throws if called again.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class SwanLampActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to reject a repeated call.
     */
    private SwanLampActivity target;

    /**
     * Held only so unbind can clear the listeners; the settings view is referenced nowhere else.
     */
    private View mImpOnoffView;
    private View mImpRestView;
    private View mImpModeView;
    private View mImpTimerView;
    private View mTbSettingView;

    /**
     * Uses the window's decor view as the root, so the activity's content must be set before this
     * runs.
     */
    public SwanLampActivity_ViewBinding(SwanLampActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The required lookups throw when an id is missing or has the wrong view type, so binding
     * either completes in full or fails in this constructor.
     */
    public SwanLampActivity_ViewBinding(final SwanLampActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // Unlike the other lookups, this one does no type check, so a view of any type with id
        // ll_bg is accepted.
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        mImpOnoffView = view;
        // The anonymous listener captures target; it stays reachable from the view until unbind
        // clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share one handler, which receives the clicked view so it can
                // tell which one was pressed.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpRest' and method 'onViewClicked'");
        target.mImpRest = Utils.castView(view, R.id.imp_rest, "field 'mImpRest'", ImpStateItem.class);
        mImpRestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same as the on/off, rest and timer items; the mode item sends its clicks to
        // onViewClicked like the others.
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
        mImpModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
        mImpTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTvLearn'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
        // Gets a listener but no activity field; mTbSettingView keeps the only reference so unbind
        // can detach it.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        mTbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the method can keep using the activity after this.target is
        // cleared.
        SwanLampActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tbTitle = null;
        target.llBg = null;
        target.mSbBrightness = null;
        target.mRlDeviceOffline = null;
        target.mImpOnoff = null;
        target.mImpRest = null;
        target.mImpMode = null;
        target.mImpTimer = null;
        target.mTvLearn = null;
        target.mTvLight = null;
        target.mTvBrightness = null;
        target.mRlLightState = null;
        target.mTvOffState = null;
        target.mRlOffState = null;
        target.mTvCct = null;
        target.mSbCct = null;
        // Detaching each listener breaks the view's link to the activity; the binder's own view
        // fields are then nulled.
        mImpOnoffView.setOnClickListener(null);
        mImpOnoffView = null;
        mImpRestView.setOnClickListener(null);
        mImpRestView = null;
        mImpModeView.setOnClickListener(null);
        mImpModeView = null;
        mImpTimerView.setOnClickListener(null);
        mImpTimerView = null;
        mTbSettingView.setOnClickListener(null);
        mTbSettingView = null;

    }
}
