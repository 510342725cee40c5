/*
 * Binds ModPasswordFragment's three password inputs, its old-password row and the divider into the
 * fragment's fields. Debounced clicks on the reset button are forwarded to resetPassword. unbind
 * clears those fields and the button listener, and throws if called twice.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ModPasswordFragment_ViewBinding implements Unbinder {
    private ModPasswordFragment target;

    /**
     * Kept only so unbind can remove the reset button's listener; the fragment has no field for
     * the button.
     */
    private View resetPasswordView;

    public ModPasswordFragment_ViewBinding(final ModPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPassword'", EditText.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPassword'", EditText.class);
        target.mSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'mSurePassword'", EditText.class);
        // The row and the divider are bound as plain Views with no type check, since the fragment
        // only toggles their visibility.
        target.mOldPwdLayout = Utils.findRequiredView(source, R.id.ll_old_password, "field 'mOldPwdLayout'");
        target.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
        view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'resetPassword'");
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        ModPasswordFragment target = this.target;
        // target is nulled on the next line, so any second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPassword = null;
        target.mNewPassword = null;
        target.mSurePassword = null;
        target.mOldPwdLayout = null;
        target.mLine = null;

        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}
