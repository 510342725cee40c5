/*
 * Connects AccountSafetyFragment to its layout. The constructor assigns the three TextView fields
 * and attaches debouncing click listeners that call modPhone, modPassword and bindWx, keeping each
 * clicked view so that unbind can detach it later. unbind clears the fields and the listeners, and
 * it can run only once.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AccountSafetyFragment_ViewBinding implements Unbinder {
    private AccountSafetyFragment target;
    private View modPhoneView;
    private View modPasswordView;
    private View bindWxView;

    public AccountSafetyFragment_ViewBinding(final AccountSafetyFragment target, View source) {
        this.target = target;

        // The required lookups throw with the quoted description when an id is missing or the view
        // has the wrong type, so a broken layout fails at bind time.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
        target.mPasswordState = Utils.findRequiredViewAsType(source, R.id.tv_password_state, "field 'mPasswordState'", TextView.class);
        target.mWxState = Utils.findRequiredViewAsType(source, R.id.tv_wx_state, "field 'mWxState'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_mod_phone, "method 'modPhone'");
        modPhoneView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
        // page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mod_password, "method 'modPassword'");
        modPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bind_wx, "method 'bindWx'");
        bindWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindWx();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSafetyFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mPasswordState = null;
        target.mWxState = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // listener classes.
        modPhoneView.setOnClickListener(null);
        modPhoneView = null;
        modPasswordView.setOnClickListener(null);
        modPasswordView = null;
        bindWxView.setOnClickListener(null);
        bindWxView = null;
    }
}
