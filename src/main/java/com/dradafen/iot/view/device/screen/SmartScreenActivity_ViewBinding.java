/*
 * Binds SmartScreenActivity's two clickable rows and three reading text views from a root view and
 * wires four debounced click listeners. rl_device, rl_wisdom and ll_data call onViewClicked with
 * the clicked view, while tb_share calls the no-argument onViewClicked overload. Each clickable
 * view is kept here so unbind, which must run once, can remove its listener after nulling the
 * activity's fields.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenActivity_ViewBinding implements Unbinder {
    private SmartScreenActivity target;

    private View view2131297816;
    private View view2131297906;
    private View view2131297230;
    private View view2131298218;

    /**
     * Looks views up under the window's decor view, so the activity's layout must be set first, as
     * SmartScreenActivity.initView does before binding.
     */
    public SmartScreenActivity_ViewBinding(SmartScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartScreenActivity_ViewBinding(final SmartScreenActivity target, View source) {
        this.target = target;

        View view;
        // The field and the click share one lookup; a missing ID, or a view that is not a
        // RelativeLayout, throws IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onViewClicked'");
        target.mRlDevice = Utils.castView(view, R.id.rl_device, "field 'mRlDevice'", RelativeLayout.class);
        view2131297816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wisdom, "field 'mRlWisdom' and method 'onViewClicked'");
        target.mRlWisdom = Utils.castView(view, R.id.rl_wisdom, "field 'mRlWisdom'", RelativeLayout.class);
        view2131297906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
        target.mHumidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'mHumidity'", TextView.class);
        target.mLuminance = Utils.findRequiredViewAsType(source, R.id.luminance, "field 'mLuminance'", TextView.class);
        // ll_data has no activity field; only its click is wired.
        view = Utils.findRequiredView(source, R.id.ll_data, "method 'onViewClicked'");
        view2131297230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        view2131298218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the overload without parameters, which opens the settings screen, unlike
                // the other three listeners.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SmartScreenActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlDevice = null;
        target.mRlWisdom = null;
        target.mTvTemperature = null;
        target.mHumidity = null;
        target.mLuminance = null;

        // Removing the listeners releases the activity captured by each anonymous listener.
        view2131297816.setOnClickListener(null);
        view2131297816 = null;
        view2131297906.setOnClickListener(null);
        view2131297906 = null;
        view2131297230.setOnClickListener(null);
        view2131297230 = null;
        view2131298218.setOnClickListener(null);
        view2131298218 = null;
    }
}
