/*
 * Binds the lock settings screen of LockManagerFragment to its inflated layout. The constructor
 * looks up each required view in source, stores it in the fragment's fields, and attaches
 * debounced click listeners that call the fragment's handler methods. Every view that gets a
 * listener is also kept in a field here, so unbind can later detach that listener. unbind may run
 * only once; after it the fragment's bound fields are null and the views no longer call back into
 * it.
 */
package com.syvevan.mvp.lock.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockManagerFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound marker: unbind sets it to null, so a second unbind call fails.
     */
    private LockManagerFragment target;

    /**
     * The ten views that received click listeners, kept only so unbind can detach each listener
     * again.
     */
    private View view2131298179;
    private View view2131298175;
    private View view2131298172;
    private View view2131298178;
    private View view2131297827;
    private View view2131297833;
    private View view2131297819;
    private View view2131297162;
    private View view2131298602;
    private View view2131298604;

    /**
     * Utils.findRequiredView and castView throw if an id is missing from source or has another
     * view type, so the layout must contain every id used below.
     */
    public LockManagerFragment_ViewBinding(final LockManagerFragment target, View source) {
        this.target = target;

        target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDeviceName'", TextView.class);
        target.topSettingView = Utils.findRequiredView(source, R.id.layout_top_setting, "field 'topSettingView'");
        View view;
        // One lookup serves both the sVoiceHint field and the updateVoiceHint click handler, which
        // is why the description names both; the text only appears in the error raised when the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.switch_voice_hint, "field 'sVoiceHint' and method 'updateVoiceHint'");
        target.sVoiceHint = Utils.castView(view, R.id.switch_voice_hint, "field 'sVoiceHint'", SwitchCompat.class);
        view2131298179 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been released on the main thread, so a fast double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateVoiceHint();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_open_always, "field 'sOpenAlways' and method 'updateOpenAlways'");
        target.sOpenAlways = Utils.castView(view, R.id.switch_open_always, "field 'sOpenAlways'", SwitchCompat.class);
        view2131298175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateOpenAlways();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_electronic_lock, "field 'sElectronicLock' and method 'updateElectronicLock'");
        target.sElectronicLock = Utils.castView(view, R.id.switch_electronic_lock, "field 'sElectronicLock'", SwitchCompat.class);
        view2131298172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateElectronicLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_tamper_alarm, "field 'sTamperAlarm' and method 'updateTamperAlarm'");
        target.sTamperAlarm = Utils.castView(view, R.id.switch_tamper_alarm, "field 'sTamperAlarm'", SwitchCompat.class);
        view2131298178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTamperAlarm();
            }
        });
        // The gateway row is both a field the fragment can change and a click target that calls
        // gatewaySettings.
        view = Utils.findRequiredView(source, R.id.rl_gateway_settings, "field 'mGatewaySettings' and method 'gatewaySettings'");
        target.mGatewaySettings = Utils.castView(view, R.id.rl_gateway_settings, "field 'mGatewaySettings'", RelativeLayout.class);
        view2131297827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gatewaySettings();
            }
        });
        // Display-only view: it gets no listener, so no view is kept for unbind.
        target.mGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mGatewayStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_kinship_remind, "field 'mKinshipRemind' and method 'remoteStatus'");
        target.mKinshipRemind = Utils.castView(view, R.id.rl_kinship_remind, "field 'mKinshipRemind'", RelativeLayout.class);
        view2131297833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.remoteStatus();
            }
        });
        target.mRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'mRemindTime'", TextView.class);
        // Rows bound only to a method have no fragment field; the view is stored here only so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.rl_device_name, "method 'modDeviceName'");
        view2131297819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modDeviceName();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_key_manager, "method 'gotoLockManager'");
        view2131297162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoLockManager();
            }
        });
        // The restore and review-log text views act as buttons and call restoreLock and reviewLog.
        view = Utils.findRequiredView(source, R.id.tv_restore_lock, "method 'restoreLock'");
        view2131298602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restoreLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_review_log, "method 'reviewLog'");
        view2131298604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reviewLog();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable for the clearing below, while nulling
        // this.target first makes any later call hit the exception.
        LockManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it holds no references to a view hierarchy that
        // is going away.
        target.mDeviceName = null;
        target.topSettingView = null;
        target.sVoiceHint = null;
        target.sOpenAlways = null;
        target.sElectronicLock = null;
        target.sTamperAlarm = null;
        target.mGatewaySettings = null;
        target.mGatewayStatus = null;
        target.mKinshipRemind = null;
        target.mRemindTime = null;

        // Each anonymous listener captures the fragment, so leaving it on a view would keep the
        // fragment reachable from that view; the stored references are then dropped too.
        view2131298179.setOnClickListener(null);
        view2131298179 = null;
        view2131298175.setOnClickListener(null);
        view2131298175 = null;
        view2131298172.setOnClickListener(null);
        view2131298172 = null;
        view2131298178.setOnClickListener(null);
        view2131298178 = null;
        view2131297827.setOnClickListener(null);
        view2131297827 = null;
        view2131297833.setOnClickListener(null);
        view2131297833 = null;
        view2131297819.setOnClickListener(null);
        view2131297819 = null;
        view2131297162.setOnClickListener(null);
        view2131297162 = null;
        view2131298602.setOnClickListener(null);
        view2131298602 = null;
        view2131298604.setOnClickListener(null);
        view2131298604 = null;
    }
}
