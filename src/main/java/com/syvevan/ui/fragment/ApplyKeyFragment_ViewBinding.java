/*
 * Butter Knife binder for ApplyKeyFragment: the constructor finds the field-list RecyclerView and
 * the send button in the inflated view and routes button clicks to sendRequest, and unbind clears
 * both references and the listener.
 */
package com.syvevan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ApplyKeyFragment_ViewBinding implements Unbinder {
    private ApplyKeyFragment target;

    private View sendButtonView;

    public ApplyKeyFragment_ViewBinding(final ApplyKeyFragment target, View source) {
        this.target = target;

        View view;
        target.mFieldList = Utils.findRequiredViewAsType(source, R.id.rv_field_list, "field 'mFieldList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendRequest'");
        sendButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's frame
        // has passed, which limits double submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sendRequest();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyKeyFragment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFieldList = null;

        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
