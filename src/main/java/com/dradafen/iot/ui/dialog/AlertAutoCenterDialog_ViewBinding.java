/*
 * Binds the auto-center dialog's views by id into its package-private fields and wires alert_ok to
 * onViewClicked. unbind clears those fields and the click listener, and a second unbind throws.
 */
package com.dradafen.iot.ui.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertAutoCenterDialog_ViewBinding implements Unbinder {
    private AlertAutoCenterDialog target;

    private View alertOkView;

    @UiThread
    public AlertAutoCenterDialog_ViewBinding(AlertAutoCenterDialog target) {
        // Looks views up under the window's decor view, so the dialog's content must be set before
        // binding; the dialog does this by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertAutoCenterDialog_ViewBinding(final AlertAutoCenterDialog target, View source) {
        this.target = target;

        target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
        target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        // A required view: if alert_ok is missing from the layout, the lookup throws with this
        // field-and-method description.
        View view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
        target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
        alertOkView = view;
        // The debouncing listener ignores a click that follows another too closely, so a fast
        // double tap saves and dismisses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AlertAutoCenterDialog target = this.target;
        // target doubles as the "still bound" marker, so it is cleared first and any later unbind
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTitle = null;
        target.mRvAuto = null;
        target.mLine = null;
        target.mAlertOk = null;
        target.mRlParent = null;
        target.mRlContent = null;

        // The stored alertOkView lets the listener be removed after the dialog's field has been
        // nulled.
        alertOkView.setOnClickListener(null);
        alertOkView = null;
    }
}
