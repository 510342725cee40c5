/*
 * Binds a HomeManagerActivity's list and toolbar views by resource ID. Taps on the toolbar's menu
 * and back views both go to a single onViewClicked(View) handler, which receives the tapped view
 * to tell them apart. unbind() clears the fields and listeners and throws if it is called twice.
 */
package com.dradafen.iot.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeManagerActivity_ViewBinding implements Unbinder {
    private HomeManagerActivity target;

    private View menuView;
    private View backView;

    public HomeManagerActivity_ViewBinding(HomeManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeManagerActivity_ViewBinding(final HomeManagerActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view on, so the shared handler can switch on its ID.
                target.onViewClicked(p0);
            }
        });
        // The back view is looked up only to attach a click listener and gets no target field, so
        // unbind() only detaches its listener.
        view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mTbMenu = null;

        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
