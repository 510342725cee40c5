/*
 * Binds LockRestoreHintFragment to its layout: it assigns topSettingView and routes clicks on
 * btn_ok to restoreLock and on btn_update_password to updatePassword. unbind clears the field and
 * both listeners and may run only once.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockRestoreHintFragment_ViewBinding implements Unbinder {
    private LockRestoreHintFragment target;

    private View view2131296441;
    private View view2131296462;

    public LockRestoreHintFragment_ViewBinding(final LockRestoreHintFragment target, View source) {
        this.target = target;

        // Utils.findRequiredView throws when the id is absent, so the hint layout must contain
        // layout_top_setting, btn_ok and btn_update_password.
        target.topSettingView = Utils.findRequiredView(source, R.id.layout_top_setting, "field 'topSettingView'");
        View view;
        // btn_ok starts restoreLock, which checks the connected flag and then asks for
        // confirmation before anything is sent to the lock.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'restoreLock'");
        view2131296441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restoreLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_password, "method 'updatePassword'");
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePassword();
            }
        });
    }

    @Override
    public void unbind() {
        LockRestoreHintFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target already null, a repeated unbind throws instead of running the clearing steps
        // twice.
        this.target = null;

        target.topSettingView = null;

        view2131296441.setOnClickListener(null);
        view2131296441 = null;
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
    }
}
