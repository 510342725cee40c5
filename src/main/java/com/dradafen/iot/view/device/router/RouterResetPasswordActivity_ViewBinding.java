/*
 * Binds RouterResetPasswordActivity to its layout. tb_menu is stored in mTbMenu and gets a
 * debounced listener that calls target.onViewClicked(), which starts the password change. The
 * three SuperPasswordEditText2 fields are looked up by id. unbind() nulls the four fields and
 * detaches the listener, and calling it twice throws.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperPasswordEditText2;

public class RouterResetPasswordActivity_ViewBinding implements Unbinder {
    private RouterResetPasswordActivity target;
    private View view7f0907a7;

    public RouterResetPasswordActivity_ViewBinding(RouterResetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RouterResetPasswordActivity_ViewBinding(final RouterResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The menu view is both a field and a click target, so it is found once and reused for the
        // cast and for the listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        view7f0907a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Each lookup throws IllegalStateException if the id is missing or the view is not a
        // SuperPasswordEditText2.
        target.mEtPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'mEtPwdOld'", SuperPasswordEditText2.class);
        target.mEtPwdNov = Utils.findRequiredViewAsType(source, R.id.et_pwd_nov, "field 'mEtPwdNov'", SuperPasswordEditText2.class);
        target.mEtPwdAffirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_affirm, "field 'mEtPwdAffirm'", SuperPasswordEditText2.class);
    }

    @Override
    public void unbind() {
        RouterResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbMenu = null;
        target.mEtPwdOld = null;
        target.mEtPwdNov = null;
        target.mEtPwdAffirm = null;

        view7f0907a7.setOnClickListener(null);
        view7f0907a7 = null;
    }
}
