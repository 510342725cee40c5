/*
 * Binds the batch gateway activity's layout views into its fields and routes taps on its two
 * buttons to one click method. unbind reverses this exactly once. The constructor looks up each
 * view by id, requires it to exist and casts it to the field's type. The two button views are kept
 * separately so their listeners can be detached later.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BatchAddGatewayBleConfigActivity_ViewBinding implements Unbinder {
    private BatchAddGatewayBleConfigActivity target;

    private View btFun1View;

    private View btRetryView;

    @UiThread
    public BatchAddGatewayBleConfigActivity_ViewBinding(BatchAddGatewayBleConfigActivity target) {
        // With no source given, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchAddGatewayBleConfigActivity_ViewBinding(BatchAddGatewayBleConfigActivity target, View source) {
        this.target = target;

        target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
        target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
        btFun1View = view;
        // Both buttons forward the tapped view, because onViewClicked chooses its action by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
                target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
        target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
        btRetryView = view;
        // Debounced like the first button, so a rapid double tap is filtered before it reaches the
        // shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
                target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
                target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
                target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
                target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchAddGatewayBleConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first makes any second unbind throw at the check above.
        this.target = null;

        target.mIvCircleProgress = null;
        target.mRvDevice = null;
        target.mBtFun1 = null;
        target.mRlConfigIng = null;
        target.mBtRetry = null;
        target.mRlConfigFail = null;
        target.mTvNoDevice = null;
        target.mTvGuide = null;
        target.mItemTip = null;

        // Listeners are cleared through the saved views, because the activity's own fields were
        // already set to null above.
        btFun1View.setOnClickListener(null);
        btFun1View = null;
        btRetryView.setOnClickListener(null);
        btRetryView = null;
    }
}
