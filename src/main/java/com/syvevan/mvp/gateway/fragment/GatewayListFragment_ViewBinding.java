/*
 * Binds GatewayListFragment to its layout through ButterKnife. The constructor looks up the
 * swipe-refresh layout and the gateway RecyclerView by id and stores them in the fragment's
 * fields. It also sends clicks on the add-gateway view to addGateway. unbind undoes this once,
 * nulling the fragment's view fields and removing the click listener.
 */
package com.syvevan.mvp.gateway.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GatewayListFragment_ViewBinding implements Unbinder {
    private GatewayListFragment target;

    /**
     * Keeps the add-gateway view so unbind can remove its click listener later.
     */
    private View view2131298314;

    public GatewayListFragment_ViewBinding(final GatewayListFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gateway_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_gateway, "method 'addGateway'");
        view2131298314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addGateway();
            }
        });
    }

    @Override
    public void unbind() {
        GatewayListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        view2131298314.setOnClickListener(null);
        view2131298314 = null;
    }
}
