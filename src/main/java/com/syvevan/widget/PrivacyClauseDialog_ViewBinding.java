/*
 * Connects PrivacyClauseDialog to its layout: it finds the message text view and both buttons,
 * stores the text view in the dialog's field, and makes the buttons call disagree and agree.
 * unbind undoes this and may run only once.
 */
package com.syvevan.widget;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PrivacyClauseDialog_ViewBinding implements Unbinder {
    private PrivacyClauseDialog target;

    private View agreeView;
    private View disagreeView;

    public PrivacyClauseDialog_ViewBinding(PrivacyClauseDialog target) {
        // Searches from the window's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyClauseDialog_ViewBinding(final PrivacyClauseDialog target, View source) {
        this.target = target;

        target.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessage'", AppCompatTextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'disagree'");
        disagreeView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so rapid taps do not call the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.disagree();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'agree'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.agree();
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyClauseDialog target = this.target;
        // Clearing target first makes a second unbind fail here rather than touch views that are
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessage = null;

        disagreeView.setOnClickListener(null);
        disagreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
