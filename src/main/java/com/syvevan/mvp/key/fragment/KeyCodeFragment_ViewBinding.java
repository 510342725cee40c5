/*
 * Binds KeyCodeFragment's form views into its fields and routes taps on the labels, toggles and
 * create button to its handler methods. The constructor finds every required view up front and
 * throws if an id is missing or has the wrong type, so the fragment's fields are complete before
 * its initViews reads them. Each clicked view is kept so unbind can remove its listener, and
 * unbind nulls the fragment's fields. unbind succeeds only once per binding.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KeyCodeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind sees null and throws.
     */
    private KeyCodeFragment target;

    /**
     * Seven click targets are held only so unbind can detach their listeners; three of them
     * (create button and the two toggle rows) have no fragment field.
     */
    private View keyRoleView;
    private View beginValidView;
    private View endValidView;
    private View codeEndView;
    private View createCodeView;
    private View showValidLayoutView;
    private View codeValidLayoutView;

    public KeyCodeFragment_ViewBinding(final KeyCodeFragment target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException naming the field if tv_key_name is absent or is not a
        // TextView.
        target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
        // Views that are both fields and click targets are looked up once, then cast separately;
        // the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
        target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
        keyRoleView = view;
        // The debouncing listener drops repeated clicks that arrive before the first is handled,
        // so a double tap does not open the role screen or picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectRole();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
        target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
        beginValidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickBeginValid();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
        target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
        endValidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickEndValid();
            }
        });

        // The QR expiry label gets its own picker handler, pickCodeEnd, which sets the fragment's
        // index to 3.
        view = Utils.findRequiredView(source, R.id.tv_code_end, "field 'mEndCodeView' and method 'pickCodeEnd'");
        target.mEndCodeView = Utils.castView(view, R.id.tv_code_end, "field 'mEndCodeView'", TextView.class);
        codeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickCodeEnd();
            }
        });

        target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
        target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
        target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
        target.mShowCodeValid = Utils.findRequiredViewAsType(source, R.id.iv_code_valid, "field 'mShowCodeValid'", ImageView.class);
        target.mCodeValid = Utils.findRequiredViewAsType(source, R.id.tv_code_valid, "field 'mCodeValid'", TextView.class);
        // The two picker layouts are what selectValid and selectCodeValid show or hide, and their
        // visibility decides which times createQRCode sends.
        target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_key_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
        target.mCodePickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_code_pick_time, "field 'mCodePickTimeLayout'", LinearLayout.class);
        // The create button triggers validation and submission through createQRCode.
        view = Utils.findRequiredView(source, R.id.tv_create_code, "method 'createQRCode'");
        createCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createQRCode();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
        showValidLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectValid();
            }
        });

        // This row toggles the QR expiry between permanent and temporary.
        view = Utils.findRequiredView(source, R.id.ll_code_valid_layout, "method 'selectCodeValid'");
        codeValidLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCodeValid();
            }
        });
    }

    @Override
    public void unbind() {
        KeyCodeFragment target = this.target;
        // Calling unbind after the bindings are cleared is treated as a usage error and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding the destroyed view tree.
        target.mKeyName = null;
        target.mKeyRole = null;
        target.mBeginView = null;
        target.mEndView = null;
        target.mEndCodeView = null;
        target.mNote = null;
        target.mShowValid = null;
        target.mValid = null;
        target.mShowCodeValid = null;
        target.mCodeValid = null;
        target.mPickTimeLayout = null;
        target.mCodePickTimeLayout = null;

        // The listeners hold the fragment through the captured target, so detaching them breaks
        // the views' reference to it.
        keyRoleView.setOnClickListener(null);
        keyRoleView = null;
        beginValidView.setOnClickListener(null);
        beginValidView = null;
        endValidView.setOnClickListener(null);
        endValidView = null;
        codeEndView.setOnClickListener(null);
        codeEndView = null;
        createCodeView.setOnClickListener(null);
        createCodeView = null;
        showValidLayoutView.setOnClickListener(null);
        showValidLayoutView = null;
        codeValidLayoutView.setOnClickListener(null);
        codeValidLayoutView = null;
    }
}
