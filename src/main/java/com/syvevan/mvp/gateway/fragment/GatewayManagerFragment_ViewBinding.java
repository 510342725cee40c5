/*
 * Binds GatewayManagerFragment to its layout with ButterKnife. The constructor fills the
 * fragment's status image, name, MAC and status views by id. It sends clicks on the unbind text to
 * unbinding and clicks on the edit icon to modGatewayName. unbind, allowed once, nulls those four
 * fields and removes both click listeners.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GatewayManagerFragment_ViewBinding implements Unbinder {
    private GatewayManagerFragment target;

    /**
     * The two clickable views are held so unbind can clear their listeners: the first is the
     * unbind text, the second the edit-name icon.
     */
    private View view2131298686;
    private View view2131297020;

    public GatewayManagerFragment_ViewBinding(final GatewayManagerFragment target, View source) {
        this.target = target;

        View view;
        target.mGatewayImage = Utils.findRequiredViewAsType(source, R.id.iv_gateway_status, "field 'mGatewayImage'", ImageView.class);
        target.mGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mGatewayName'", TextView.class);
        target.mGatewayMac = Utils.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'mGatewayMac'", TextView.class);
        target.mGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mGatewayStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_unbinding_gateway, "method 'unbinding'");
        view2131298686 = view;
        // DebouncingOnClickListener ignores a click that follows another before its reset is
        // posted to the main thread, which keeps a fast double tap from calling unbinding twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.unbinding();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'modGatewayName'");
        view2131297020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.modGatewayName();
            }
        });
    }

    @Override
    public void unbind() {
        GatewayManagerFragment target = this.target;
        // Calling unbind a second time throws, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGatewayImage = null;
        target.mGatewayName = null;
        target.mGatewayMac = null;
        target.mGatewayStatus = null;

        view2131298686.setOnClickListener(null);
        view2131298686 = null;
        view2131297020.setOnClickListener(null);
        view2131297020 = null;
    }
}
