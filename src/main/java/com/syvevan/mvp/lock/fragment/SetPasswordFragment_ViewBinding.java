/*
 * Binds the CodeInput with id code_input to SetPasswordFragment's input field, and unbind clears
 * it; there are no click handlers.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.codeinput.CodeInput;

public class SetPasswordFragment_ViewBinding implements Unbinder {
    private SetPasswordFragment target;

    public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
        this.target = target;

        target.input = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'input'", CodeInput.class);
    }

    @Override
    public void unbind() {
        SetPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        this.target = null;

        target.input = null;
    }
}
