/*
 * Wires SendTempPwdDialog to its layout: it assigns the password TextView and attaches debounced
 * click listeners that call closeDialog and sharePassword. unbind reverses this, clearing the
 * field and listeners, and may run only once.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SendTempPwdDialog_ViewBinding implements Unbinder {
    private SendTempPwdDialog target;

    private View view2131297011;

    private View view2131296457;

    public SendTempPwdDialog_ViewBinding(SendTempPwdDialog target) {
        // Looks up views under the dialog window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SendTempPwdDialog_ViewBinding(final SendTempPwdDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or is not a TextView, naming the field in the message.
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
        view2131297011 = view;
        // Debouncing drops rapid repeat taps, so one burst of clicks triggers a single close.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'sharePassword'");
        view2131296457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sharePassword();
            }
        });
    }

    @Override
    public void unbind() {
        SendTempPwdDialog target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the dialog's reference to its view; the listeners are removed next.
        target.mPassword = null;

        view2131297011.setOnClickListener(null);
        view2131297011 = null;
        view2131296457.setOnClickListener(null);
        view2131296457 = null;
    }
}
