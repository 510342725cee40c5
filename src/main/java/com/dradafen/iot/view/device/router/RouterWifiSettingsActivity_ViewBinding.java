/*
 * Binds the router Wi-Fi settings screen's views into RouterWifiSettingsActivity fields and routes
 * their clicks. The constructor looks up each view by resource ID under a root view and casts it
 * into a target field. It attaches debounced click listeners that forward to onViewClicked for the
 * three toggle images and tb_menu, and to onViewClicked2 for the three super-help images. Each
 * clickable view is also kept here so unbind can later detach its listener. unbind runs once after
 * binding, nulls the target's view fields, removes the listeners and throws on a second call.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class RouterWifiSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binder fills; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private RouterWifiSettingsActivity target;

    /**
     * Clickable views are held only so unbind can remove their listeners; tb_menu's view is kept
     * here even though the activity has no field for it.
     */
    private View view2131297132;
    private View view2131297130;
    private View view2131297131;
    private View view2131298161;
    private View view2131298159;
    private View view2131298160;
    private View view2131298215;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups below throw.
     */
    public RouterWifiSettingsActivity_ViewBinding(RouterWifiSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterWifiSettingsActivity_ViewBinding(final RouterWifiSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field when the ID
        // is absent from source or the view has another type. A layout change that drops or
        // retypes one of these IDs therefore fails here at bind time.
        target.mRlCombine = Utils.findRequiredViewAsType(source, R.id.rl_combine, "field 'mRlCombine'", RelativeLayout.class);
        target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        target.mLl24g = Utils.findRequiredViewAsType(source, R.id.ll_24g, "field 'mLl24g'", LinearLayout.class);
        target.mLl5g = Utils.findRequiredViewAsType(source, R.id.ll_5g, "field 'mLl5g'", LinearLayout.class);
        // For clickable fields the view is fetched once, then cast into the field, remembered for
        // unbind and given a listener; the same view object serves all three steps.
        view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
        target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
        view2131297132 = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears the listener; debouncing filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toggle24, "field 'mIvToggle24' and method 'onViewClicked'");
        target.mIvToggle24 = Utils.castView(view, R.id.iv_toggle24, "field 'mIvToggle24'", ImageView.class);
        view2131297130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toggle5g, "field 'mIvToggle5g' and method 'onViewClicked'");
        target.mIvToggle5g = Utils.castView(view, R.id.iv_toggle5g, "field 'mIvToggle5g'", ImageView.class);
        view2131297131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtName24 = Utils.findRequiredViewAsType(source, R.id.et_name24, "field 'mEtName24'", ClearableEditText.class);
        target.mTvPwd24 = Utils.findRequiredViewAsType(source, R.id.tv_pwd24, "field 'mTvPwd24'", ClearableEditText.class);
        target.mEtName5g = Utils.findRequiredViewAsType(source, R.id.et_name5g, "field 'mEtName5g'", ClearableEditText.class);
        target.mTvPwd5g = Utils.findRequiredViewAsType(source, R.id.tv_pwd5g, "field 'mTvPwd5g'", ClearableEditText.class);
        target.mEtOnlyWifiName = Utils.findRequiredViewAsType(source, R.id.et_only_wifi_name, "field 'mEtOnlyWifiName'", ClearableEditText.class);
        target.mEtOnlyWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_only_wifi_password, "field 'mEtOnlyWifiPassword'", ClearableEditText.class);
        // The three help images go to onViewClicked2 rather than onViewClicked, and each call
        // passes the clicked view.
        view = Utils.findRequiredView(source, R.id.super_help_only, "field 'mSuperHelpOnly' and method 'onViewClicked2'");
        target.mSuperHelpOnly = Utils.castView(view, R.id.super_help_only, "field 'mSuperHelpOnly'", ImageView.class);
        view2131298161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.super_help24g, "field 'mSuperHelp24g' and method 'onViewClicked2'");
        target.mSuperHelp24g = Utils.castView(view, R.id.super_help24g, "field 'mSuperHelp24g'", ImageView.class);
        view2131298159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.super_help5g, "field 'mSuperHelp5g' and method 'onViewClicked2'");
        target.mSuperHelp5g = Utils.castView(view, R.id.super_help5g, "field 'mSuperHelp5g'", ImageView.class);
        view2131298160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        // tb_menu has no field in the activity; only its click is wired, to the same onViewClicked
        // as the toggles.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view2131298215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RouterWifiSettingsActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views; activity code
        // that reads them after unbind sees null.
        target.mRlCombine = null;
        target.mLlOne = null;
        target.mLl24g = null;
        target.mLl5g = null;
        target.mIvToggleButton = null;
        target.mIvToggle24 = null;
        target.mIvToggle5g = null;
        target.mEtName24 = null;
        target.mTvPwd24 = null;
        target.mEtName5g = null;
        target.mTvPwd5g = null;
        target.mEtOnlyWifiName = null;
        target.mEtOnlyWifiPassword = null;
        target.mSuperHelpOnly = null;
        target.mSuperHelp24g = null;
        target.mSuperHelp5g = null;

        // Removing each listener breaks the view-to-activity reference captured by the anonymous
        // listener; the cached view fields are then nulled so this binder holds no views either.
        view2131297132.setOnClickListener(null);
        view2131297132 = null;
        view2131297130.setOnClickListener(null);
        view2131297130 = null;
        view2131297131.setOnClickListener(null);
        view2131297131 = null;
        view2131298161.setOnClickListener(null);
        view2131298161 = null;
        view2131298159.setOnClickListener(null);
        view2131298159 = null;
        view2131298160.setOnClickListener(null);
        view2131298160 = null;
        view2131298215.setOnClickListener(null);
        view2131298215 = null;
    }
}
