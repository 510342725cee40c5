/*
 * Assigns MainFragment's header, refresh layout, key list, popup background and two error labels
 * from a given root view. It also attaches click handlers that call the fragment's bluetooth,
 * location, mine, add and help methods. unbind nulls those fields and detaches every handler, and
 * it can run only once per binding.
 */
package com.syvevan.mvp.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    /**
     * Unlike the activity binding, there is no one-argument form; the caller must pass the
     * fragment's root view.
     */
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source, and the quoted text names the field
        // or method in that error.
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_header_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'mRecyclerView'", RecyclerView.class);
        target.popWindowBg = Utils.findRequiredView(source, R.id.pop_window_bg, "field 'popWindowBg'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_error, "field 'mBluetoothError' and method 'openBluetoothSettings'");
        target.mBluetoothError = Utils.castView(view, R.id.tv_bluetooth_error, "field 'mBluetoothError'", TextView.class);
        // The view is kept in this binding's own field because unbind must remove the listener
        // after the fragment field is nulled.
        bluetoothErrorView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openBluetoothSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_error, "field 'mLocationError' and method 'openLocationError'");
        target.mLocationError = Utils.castView(view, R.id.tv_location_error, "field 'mLocationError'", TextView.class);
        locationErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openLocationError();
            }
        });
        // Only a handler is bound here; the fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_mine, "method 'openMine'");
        mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openMine();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_lock, "method 'showAddMenu'");
        addLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on, unlike the other handlers, which take no
                // argument.
                target.showAddMenu(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_question, "method 'openHelper'");
        checkQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openHelper();
            }
        });
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // target is nulled before any field is cleared, so a second call reaches this throw
        // instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.popWindowBg = null;
        target.mBluetoothError = null;
        target.mLocationError = null;

        // Each listener holds the fragment through target, so removing it stops the views keeping
        // that reference after unbind.
        bluetoothErrorView.setOnClickListener(null);
        bluetoothErrorView = null;
        locationErrorView.setOnClickListener(null);
        locationErrorView = null;
        mineView.setOnClickListener(null);
        mineView = null;
        addLockView.setOnClickListener(null);
        addLockView = null;
        checkQuestionView.setOnClickListener(null);
        checkQuestionView = null;
    }

    /**
     * Views that have listeners, held only so unbind can reach them.
     */
    private View bluetoothErrorView;
    private View locationErrorView;
    private View mineView;
    private View addLockView;
    private View checkQuestionView;
}
