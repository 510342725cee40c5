/*
 * Connects a PercentSelectActivity to its layout for Butter Knife. The constructor fills the
 * activity's SeekBar and TextView fields and sends taps on the toolbar menu view to onViewClicked,
 * and unbind clears those fields and the listener. The binding keeps the activity and the menu
 * view only until unbind, which may be called only once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PercentSelectActivity_ViewBinding implements Unbinder {
    private PercentSelectActivity target;

    private View tbMenuView;

    @UiThread
    public PercentSelectActivity_ViewBinding(PercentSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PercentSelectActivity_ViewBinding(final PercentSelectActivity target, View source) {
        this.target = target;

        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
        View view;
        // The debouncing listener ignores a tap that arrives before it re-enables, so a quick
        // double tap calls onViewClicked once.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PercentSelectActivity target = this.target;
        // Clearing target before the fields makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBar = null;
        target.mPtvTemp = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
