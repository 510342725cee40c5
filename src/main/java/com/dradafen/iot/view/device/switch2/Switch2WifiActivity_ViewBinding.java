/*
 * Connects Switch2WifiActivity's view fields to views in its layout and routes taps on seven of
 * those views to onViewClicked. The constructor looks up each id, checks the view's type, stores
 * it in the activity and, for clickable views, attaches a listener that passes the tapped view
 * through. unbind undoes this by nulling the activity's fields and detaching every listener. It
 * can be called once only, because a second call throws.
 */
package com.dradafen.iot.view.device.switch2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class Switch2WifiActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private Switch2WifiActivity target;

    /**
     * Each numbered field keeps a clickable view so unbind can detach its listener. The tb_setting
     * view is kept only here, because the activity has no field for it.
     */
    private View view2131296442;
    private View view2131296443;
    private View view2131296824;
    private View view2131296840;
    private View view2131296834;
    private View view2131296826;
    private View view2131298217;

    public Switch2WifiActivity_ViewBinding(Switch2WifiActivity target) {
        // Uses the window's decor view as the root, so the lookups find any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public Switch2WifiActivity_ViewBinding(final Switch2WifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
        // castView throws when the view is not an ImageButton, so a layout change of type fails at
        // bind time.
        target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);
        view2131296442 = view;
        // Each listener passes the tapped view itself to onViewClicked, which branches on its id.
        // ButterKnife's debouncing listener also drops repeated taps that arrive together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
        target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);
        view2131296443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        view2131296840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are never tapped, so they are only looked up and typed, with no listener.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
        target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
        view2131296834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
        target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
        view2131296826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for the click only; the view is not stored in the activity.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        view2131298217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Switch2WifiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.btnOnoff1 = null;
        target.btnOnoff2 = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;
        target.mTvCountdown = null;
        target.mImpOpenAll = null;
        target.mImpCloseAll = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // keeping it reachable.
        view2131296442.setOnClickListener(null);
        view2131296442 = null;
        view2131296443.setOnClickListener(null);
        view2131296443 = null;
        view2131296824.setOnClickListener(null);
        view2131296824 = null;
        view2131296840.setOnClickListener(null);
        view2131296840 = null;
        view2131296834.setOnClickListener(null);
        view2131296834 = null;
        view2131296826.setOnClickListener(null);
        view2131296826 = null;
        view2131298217.setOnClickListener(null);
        view2131298217 = null;
    }
}
