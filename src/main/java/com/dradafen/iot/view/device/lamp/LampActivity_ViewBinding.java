/*
 * Binds LampActivity's layout views to the activity's fields and sends clicks from six views to
 * the activity's single onViewClicked handler, using the ButterKnife Unbinder pattern. The
 * constructor finds each view by id under a root view, checks its type and assigns it to the
 * activity. Views that take clicks are also kept in this binder's own fields. unbind later clears
 * the activity's fields and removes every listener; it can run only once.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LampActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind tells that it
     * already ran.
     */
    private LampActivity target;

    /**
     * Kept only so unbind can detach the click listeners. The settings view (tb_setting) has no
     * activity field, so mTbSettingView is the only reference held to it.
     */
    private View mIvLightOnoffView;
    private View mImpOnoffView;
    private View mImpRestView;
    private View mImpAutoLightView;
    private View mImpTimerView;
    private View mTbSettingView;

    /**
     * Uses the window's decor view as the root, so lookups search the whole window; the activity's
     * content view must already be set, or the required lookups below throw.
     */
    public LampActivity_ViewBinding(LampActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws if the id is absent under source, and castView or
     * findRequiredViewAsType throws if the view has another type. A layout missing any of these
     * ids therefore fails here, at bind time, rather than with a null field later.
     */
    public LampActivity_ViewBinding(final LampActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        // Scratch variable reused for each view that needs both a field and a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
        target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
        mIvLightOnoffView = view;
        // The listener is attached only after the cast has succeeded. It captures target, so the
        // view keeps a reference to the activity until unbind removes it; the debouncing base
        // class drops a click that arrives before its posted reset runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same handler and passes itself, so the activity
                // must tell the views apart by this argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        mImpOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = Utils.findRequiredView(source, R.id.imp_auto_light, "field 'mImpAutoLight' and method 'onViewClicked'");
        target.mImpAutoLight = Utils.castView(view, R.id.imp_auto_light, "field 'mImpAutoLight'", ImpStateItem.class);
        mImpAutoLightView = view;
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
        target.mTvNightLight = Utils.findRequiredViewAsType(source, R.id.tv_night_light, "field 'mTvNightLight'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        target.mRlOnoff = Utils.findRequiredViewAsType(source, R.id.rl_onoff, "field 'mRlOnoff'", RelativeLayout.class);
        target.mTvYedeng = Utils.findRequiredViewAsType(source, R.id.tv_yedeng, "field 'mTvYedeng'", TextView.class);
        target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        // Only a listener is bound here; the activity gets no field for this view.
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
        // The local copy lets the method keep using the activity after this.target is cleared, and
        // the cleared field makes a second call hit the null check.
        LampActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tbTitle = null;
        target.llBg = null;
        target.mSbBrightness = null;
        target.mIvLightOnoff = null;
        target.mImpOnoff = null;
        target.mImpRest = null;
        target.mImpAutoLight = null;
        target.mImpTimer = null;
        target.mTvLearn = null;
        target.mTvNightLight = null;
        target.mTvLight = null;
        target.mTvBrightness = null;
        target.mRlLightState = null;
        target.mTvOffState = null;
        target.mRlOffState = null;
        target.mRlOnoff = null;
        target.mTvYedeng = null;
        target.mIvOffState = null;
        target.mRlDeviceOffline = null;
        // Removing each listener drops the anonymous class's captured reference to the activity;
        // nulling the view field then leaves this binder holding no views.
        mIvLightOnoffView.setOnClickListener(null);
        mIvLightOnoffView = null;
        mImpOnoffView.setOnClickListener(null);
        mImpOnoffView = null;
        mImpRestView.setOnClickListener(null);
        mImpRestView = null;
        mImpAutoLightView.setOnClickListener(null);
        mImpAutoLightView = null;
        mImpTimerView.setOnClickListener(null);
        mImpTimerView = null;
        mTbSettingView.setOnClickListener(null);
        mTbSettingView = null;

    }
}
