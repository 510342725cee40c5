/*
 * Binds RouterSpeedLimitActivity to its layout. The toggle ImageView and two ClearableEditText
 * speed fields are stored on the activity. Both the toggle and the tb_menu view forward clicks to
 * target.onViewClicked(View), so that method receives the clicked view to tell the toggle from the
 * menu. unbind() clears the three fields and the two listeners once, and a second call throws.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class RouterSpeedLimitActivity_ViewBinding implements Unbinder {
    private RouterSpeedLimitActivity target;
    private View view7f09036c;
    private View view7f0907a7;

    public RouterSpeedLimitActivity_ViewBinding(RouterSpeedLimitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterSpeedLimitActivity_ViewBinding(final RouterSpeedLimitActivity target, View source) {
        this.target = target;

        View view;
        // The toggle is both a field and a click target, so the untyped lookup result is reused
        // for the cast and for the listener.
        view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
        target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
        view7f09036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These ids are cast to ClearableEditText here, while the connected-device details binding
        // reads the same ids as TextView, so each layout must match its own binding.
        target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", ClearableEditText.class);
        target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", ClearableEditText.class);
        // tb_menu has no field here, and only view7f0907a7 keeps it so that unbind() can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view7f0907a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RouterSpeedLimitActivity target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvToggleButton = null;
        target.mTvUploadSpeed = null;
        target.mTvDownloadSpeed = null;

        view7f09036c.setOnClickListener(null);
        view7f09036c = null;
        view7f0907a7.setOnClickListener(null);
        view7f0907a7 = null;
    }
}
