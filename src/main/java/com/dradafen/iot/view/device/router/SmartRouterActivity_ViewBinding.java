/*
 * Binds the smart router screen's views into SmartRouterActivity and routes their clicks. The
 * constructor fills three status text fields and two clickable rows. It wires rl_connected_device,
 * rl_wifi and tb_share to the activity's onViewClicked through debounced listeners, keeping those
 * three views so unbind can detach them. unbind, called once after binding, nulls the fields,
 * removes the listeners and throws if called again.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartRouterActivity_ViewBinding implements Unbinder {
    private SmartRouterActivity target;

    private View view2131297810;
    private View view2131297905;
    private View view2131298218;

    /**
     * Looks views up under the window's decor view, so the activity's content view must already be
     * set.
     */
    public SmartRouterActivity_ViewBinding(SmartRouterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartRouterActivity_ViewBinding(final SmartRouterActivity target, View source) {
        this.target = target;

        View view;
        // A missing ID or a wrong view type throws IllegalStateException here, with the quoted
        // field name in the message.
        target.mTvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'mTvNetworkState'", TextView.class);
        target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", TextView.class);
        target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_connected_device, "field 'mRlConnectedDevice' and method 'onViewClicked'");
        target.mRlConnectedDevice = Utils.castView(view, R.id.rl_connected_device, "field 'mRlConnectedDevice'", RelativeLayout.class);
        view2131297810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_bg is typed RelativeLayout; if the layout declares another view type under this ID,
        // binding fails.
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onViewClicked'");
        target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
        view2131297905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tb_share is not stored in the activity; its only binding is a click that goes to
        // onViewClicked with the toolbar view as argument.
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        view2131298218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SmartRouterActivity target = this.target;
        // Throws on a second call because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNetworkState = null;
        target.mTvDownloadSpeed = null;
        target.mTvUploadSpeed = null;
        target.mRlConnectedDevice = null;
        target.mLlBg = null;
        target.mRlWifi = null;

        // Detaching the listeners drops the activity reference each anonymous listener captured.
        view2131297810.setOnClickListener(null);
        view2131297810 = null;
        view2131297905.setOnClickListener(null);
        view2131297905 = null;
        view2131298218.setOnClickListener(null);
        view2131298218 = null;
    }
}
