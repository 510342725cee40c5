/*
 * Looks up the required views of a fragment's layout inside the given root view, stores them into
 * the fragment's fields and attaches click listeners that forward to the fragment's handler
 * methods. The constructor does all lookups and wiring at once, and it throws if any required id
 * is missing or has the wrong view type. unbind reverses this: it nulls the fragment's view
 * fields, detaches each listener and drops the held views, and it can succeed only once per
 * binding.
 */
package com.syvevan.mvp.key.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class KeyBookSetFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call can be detected; the listeners use the
     * captured constructor parameter instead.
     */
    private KeyBookSetFragment target;

    /**
     * The clicked views are kept only so unbind can remove their listeners later; the send button
     * and the validity row have no matching field on the fragment.
     */
    private View keyRoleView;
    private View beginValidView;
    private View endValidView;
    private View showValidLayoutView;
    private View sendButtonView;

    public KeyBookSetFragment_ViewBinding(final KeyBookSetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // absent or the view is not a TextView.
        target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
        // The role label is both a field and a click target, so it is found once, then cast and
        // wired separately; the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
        target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
        keyRoleView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one
        // is handled, so a double tap does not run the handler twice.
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

        target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
        target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
        target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
        target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
        // The send button and the validity row are only click targets; no fragment field receives
        // them.
        view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendKeys'");
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendKeys();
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
    }

    @Override
    public void unbind() {
        KeyBookSetFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding its old view tree after the view is
        // destroyed.
        target.mKeyName = null;
        target.mKeyRole = null;
        target.mBeginView = null;
        target.mEndView = null;
        target.mNote = null;
        target.mShowValid = null;
        target.mValid = null;
        target.mPickTimeLayout = null;
        target.mRecyclerView = null;

        // Each listener holds the fragment through the captured target, so removing it breaks the
        // reference from the views back to the fragment.
        keyRoleView.setOnClickListener(null);
        keyRoleView = null;
        beginValidView.setOnClickListener(null);
        beginValidView = null;
        endValidView.setOnClickListener(null);
        endValidView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        showValidLayoutView.setOnClickListener(null);
        showValidLayoutView = null;
    }
}
