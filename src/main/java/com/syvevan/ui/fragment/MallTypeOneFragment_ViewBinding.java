/*
 * Uses ButterKnife's required lookups, which throw if an id is missing, to bind
 * MallTypeOneFragment's reminder text view and to make a click on the reminder layout call reload.
 * unbind clears those references and the listener, and because it nulls target, a second call
 * throws IllegalStateException.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MallTypeOneFragment_ViewBinding implements Unbinder {
    private MallTypeOneFragment target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View remindLayoutView;

    public MallTypeOneFragment_ViewBinding(final MallTypeOneFragment target, View source) {
        this.target = target;
        View view;
        target.mRemindMessage = Utils.findRequiredViewAsType(source, R.id.tv_remind_message, "field 'mRemindMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_remind_layout, "method 'reload'");
        this.remindLayoutView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps, so a quick double tap does
        // not start two fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reload();
            }
        });
    }

    @Override
    public void unbind() {
        MallTypeOneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRemindMessage = null;
            this.remindLayoutView.setOnClickListener(null);
            this.remindLayoutView = null;
        }
    }
}
