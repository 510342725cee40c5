/*
 * Connects RegisterActivity to its layout for ButterKnife. The constructor finds each form view by
 * id, casts it to the field's type and writes it into the activity's fields. It also attaches a
 * debounced listener that sends taps on the cannot-get-code view to onViewClicked. unbind nulls
 * those fields and detaches that listener.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View tvCantGetCodeView;

    /**
     * Looks views up in the window's decor view, so the activity's content view must already be
     * set.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type. The quoted text only names the field in that error message.
        target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
        target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", SuperEditText.class);
        target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
        target.setPwdAffirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_affirm, "field 'setPwdAffirm'", SuperEditText.class);
        target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
        View view = Utils.findRequiredView(source, R.id.tv_cant_get_code, "field 'mTvCantGetCode' and method 'onViewClicked'");
        target.mTvCantGetCode = Utils.castView(view, R.id.tv_cant_get_code, "field 'mTvCantGetCode'", TextView.class);
        tvCantGetCodeView = view;
        // Debouncing drops repeat taps that arrive in quick succession, so onViewClicked does not
        // open several web pages at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // unbind may run only once: clearing target first makes a second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setAccount = null;
        target.setCode = null;
        target.setPwd = null;
        target.setPwdAffirm = null;
        target.btRegister = null;
        target.tvProtocol = null;
        target.mCbAgree = null;
        target.mTvCantGetCode = null;
        target.tvCountry = null;
        target.rlCountry = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        tvCantGetCodeView.setOnClickListener(null);
        tvCantGetCodeView = null;
    }
}
