/*
 * Binds CameraSeniorSettingsActivity's title, two setting items and mirror button from the layout,
 * and sends mirror button clicks to the activity's no-argument onViewClicked. unbind clears the
 * fields again and detaches that one listener. Only the mirror button gets a listener here; the
 * setting items are bound as fields only.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraSeniorSettingsActivity_ViewBinding implements Unbinder {
    private CameraSeniorSettingsActivity target;

    private View view7f090102;

    /**
     * Searches from the window's decor view, so the content view must be set first.
     */
    public CameraSeniorSettingsActivity_ViewBinding(CameraSeniorSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraSeniorSettingsActivity_ViewBinding(final CameraSeniorSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        target.mSsiLightStatus = Utils.findRequiredViewAsType(source, R.id.ssi_light_status, "field 'mSsiLightStatus'", DeviceSettingItem.class);
        target.mSsiMobile = Utils.findRequiredViewAsType(source, R.id.ssi_mobile, "field 'mSsiMobile'", DeviceSettingItem.class);
        // Throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_mirror, "field 'mBtnMirror' and method 'onViewClicked'");
        target.mBtnMirror = Utils.castView(view, R.id.btn_mirror, "field 'mBtnMirror'", Button.class);
        view7f090102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, since the target method takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CameraSeniorSettingsActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSsiLightStatus = null;
        target.mSsiMobile = null;
        target.mBtnMirror = null;

        // Removing the listener drops its reference to the activity.
        view7f090102.setOnClickListener(null);
        view7f090102 = null;
    }
}
