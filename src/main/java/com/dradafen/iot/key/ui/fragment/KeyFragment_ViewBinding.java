/*
 * ButterKnife creates this binder when bind is called for a KeyFragment. The constructor resolves
 * thirteen fragment fields and wires eight clickable views, three of them also stored as fragment
 * fields and five held only here, all forwarding the clicked view to target.onClick. unbind undoes
 * this in two passes: it first nulls the fragment's fields, then detaches and drops the eight
 * listener holders. A second unbind call throws.
 */
package com.dradafen.iot.key.ui.fragment;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

/**
 * Binds KeyFragment's views and routes eight views' clicks to its onClick. The clicked views are
 * kept in fields so unbind can detach their listeners.
 */
public class KeyFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; that null is how a repeated unbind is detected.
     */
    private KeyFragment target;

    /**
     * Each holder keeps the exact view that got a listener so unbind can remove it, including
     * views the fragment has no field for.
     */
    private View qhmsView;
    private View keyNameView;
    private View llGqmmView;
    private View sendKeyView;
    private View bindSuoView;
    private View sqYsView;
    private View allKeysView;
    private View bulletinView;

    /**
     * target is final so the anonymous listeners can capture it; each listener keeps the fragment
     * reachable from its view until unbind removes it.
     */
    public KeyFragment_ViewBinding(final KeyFragment target, View source) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.ivTitleDc = Utils.findRequiredViewAsType(source, R.id.iv_title_dc, "field 'ivTitleDc'", ImageView.class);
        target.tvTitleDl = Utils.findRequiredViewAsType(source, R.id.tv_title_dl, "field 'tvTitleDl'", TextView.class);
        // Reused for each clickable lookup before the view is cast or stored.
        View view;
        // findRequiredView throws with the quoted description if the id is absent; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_title_qhms, "field 'tvTitleQhms' and method 'onClick'");
        target.tvTitleQhms = Utils.castView(view, R.id.tv_title_qhms, "field 'tvTitleQhms'", TextView.class);
        qhmsView = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
        // main thread runs its re-enable post, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The handler receives the clicked view, so one onClick serves all eight views.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_key_name, "field 'tvKeyName' and method 'onClick'");
        target.tvKeyName = Utils.castView(view, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        keyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvKeyTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_key_time_end, "field 'tvKeyTimeEnd'", TextView.class);
        target.tvTimeSx = Utils.findRequiredViewAsType(source, R.id.tv_time_sx, "field 'tvTimeSx'", TextView.class);
        // vLlGgmm gets no listener; only ll_gqmm, stored as llGgmm, is clickable.
        target.vLlGgmm = Utils.findRequiredView(source, R.id.v_ll_ggmm, "field 'vLlGgmm'");
        view = Utils.findRequiredView(source, R.id.ll_gqmm, "field 'llGgmm' and method 'onClick'");
        target.llGgmm = Utils.castView(view, R.id.ll_gqmm, "field 'llGgmm'", LinearLayout.class);
        llGqmmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.glKeyItems = Utils.findRequiredViewAsType(source, R.id.gl_key_items, "field 'glKeyItems'", GridLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llKey = Utils.findRequiredViewAsType(source, R.id.ll_key, "field 'llKey'", LinearLayout.class);
        target.llKeyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_key_empty, "field 'llKeyEmpty'", LinearLayout.class);
        // From here on, the clickable views have no fragment field; only the holder field keeps a
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.ll_send_key, "method 'onClick'");
        sendKeyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_suo, "method 'onClick'");
        bindSuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sq_ys, "method 'onClick'");
        sqYsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_keys, "method 'onClick'");
        allKeysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bulletin_layout, "method 'onClick'");
        bulletinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        KeyFragment target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's bound fields are null, so code that touches them after unbind
        // gets a NullPointerException.
        target.rlTitle = null;
        target.ivTitleDc = null;
        target.tvTitleDl = null;
        target.tvTitleQhms = null;
        target.tvKeyName = null;
        target.tvKeyTimeEnd = null;
        target.tvTimeSx = null;
        target.vLlGgmm = null;
        target.llGgmm = null;
        target.glKeyItems = null;
        target.refreshLayout = null;
        target.llKey = null;
        target.llKeyEmpty = null;

        // Removing each listener drops the captured fragment reference from its view; nulling the
        // holder then leaves this binder holding no view.
        qhmsView.setOnClickListener(null);
        qhmsView = null;
        keyNameView.setOnClickListener(null);
        keyNameView = null;
        llGqmmView.setOnClickListener(null);
        llGqmmView = null;
        sendKeyView.setOnClickListener(null);
        sendKeyView = null;
        bindSuoView.setOnClickListener(null);
        bindSuoView = null;
        sqYsView.setOnClickListener(null);
        sqYsView = null;
        allKeysView.setOnClickListener(null);
        allKeysView = null;
        bulletinView.setOnClickListener(null);
        bulletinView = null;
    }
}
