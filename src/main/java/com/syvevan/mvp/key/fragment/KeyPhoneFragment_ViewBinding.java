/*
 * Connects KeyPhoneFragment's view fields to the views in its layout and routes clicks on six
 * views to its handlers, then reverses this in unbind. The begin date, end date and role views are
 * each looked up once, cast to TextView, stored in a field and given a listener. The other views
 * are either only assigned or only made clickable. Each clickable view is also kept in its own
 * field so unbind can remove its listener. Every lookup is required, so a layout missing any of
 * these ids fails while binding rather than later.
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

public class KeyPhoneFragment_ViewBinding implements Unbinder {
    private KeyPhoneFragment target;

    private View view2131296992;

    private View view2131296994;

    private View view2131296612;

    private View view2131296834;

    private View view2131296614;

    private View view2131297004;

    public KeyPhoneFragment_ViewBinding(final KeyPhoneFragment target, View source) {
        this.target = target;

        View view;
        // The debouncing listener suppresses a repeat tap until the main thread has handled the
        // previous one, so one quick double tap opens the picker once.
        view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
        target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
        view2131296992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickBeginValid();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
        target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
        view2131296994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickEndValid();
            }
        });
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
        target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
        target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
        target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
        target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
        target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRole();
            }
        });
        target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
        // The send button starts validation and the number check through enterNext.
        view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'enterNext'");
        view2131296834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterNext();
            }
        });
        // The contacts icon goes through the permission dispatcher rather than opening the picker
        // directly.
        view = Utils.findRequiredView(source, R.id.iv_open_contact, "method 'openContacts'");
        view2131296614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openContacts();
            }
        });
        // The whole validity row, not just its arrow, toggles between permanent and temporary.
        view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
        view2131297004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectValid();
            }
        });
    }

    @Override
    public void unbind() {
        KeyPhoneFragment target = this.target;
        // The target is cleared on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves none of the fragment's views reachable after unbind; they must
        // not be used after this point.
        target.mBeginView = null;
        target.mEndView = null;
        target.mPhone = null;
        target.mKeyName = null;
        target.mNote = null;
        target.mShowValid = null;
        target.mValid = null;
        target.mKeyRole = null;
        target.mPickTimeLayout = null;

        // Removing each listener drops the anonymous classes that still reference the fragment.
        view2131296992.setOnClickListener(null);
        view2131296992 = null;
        view2131296994.setOnClickListener(null);
        view2131296994 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
        view2131296834.setOnClickListener(null);
        view2131296834 = null;
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131297004.setOnClickListener(null);
        view2131297004 = null;
    }
}
