/*
 * Binds NotificationDetailsFragment's six display views and two buttons by id, using ButterKnife's
 * required lookups, which throw if any id is missing from the layout. Each button is stored in its
 * field and given a debounced click listener: agree calls agreeRequest and refuse calls
 * refuseRequest. unbind nulls every view field, removes both listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class NotificationDetailsFragment_ViewBinding implements Unbinder {
    private NotificationDetailsFragment target;
    /**
     * The button views are kept here so unbind can still detach their listeners after it nulls the
     * fragment's fields.
     */
    private View agreeButtonView;
    private View refuseButtonView;

    public NotificationDetailsFragment_ViewBinding(final NotificationDetailsFragment target, View source) {
        this.target = target;
        View view;
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mAvatar'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
        target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
        target.mKeyValid = Utils.findRequiredViewAsType(source, R.id.tv_key_valid, "field 'mKeyValid'", TextView.class);
        target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
        // A single lookup serves both the field and the click method, and castView then checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mAgree' and method 'agreeRequest'");
        target.mAgree = Utils.castView(view, R.id.btn_agree, "field 'mAgree'", Button.class);
        this.agreeButtonView = view;
        // The debounced listener filters rapid repeat taps, so one tap sends at most one accept
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.agreeRequest();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'mRefuse' and method 'refuseRequest'");
        target.mRefuse = Utils.castView(view, R.id.btn_refuse, "field 'mRefuse'", Button.class);
        this.refuseButtonView = view;
        // The refuse button gets the same treatment and calls refuseRequest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.refuseRequest();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so that a repeat unbind hits the guard above.
            this.target = null;
            target.mAvatar = null;
            target.mUserName = null;
            target.mUserPhone = null;
            target.mKeyName = null;
            target.mKeyValid = null;
            target.mNote = null;
            target.mAgree = null;
            target.mRefuse = null;
            // Removing the listeners means the views no longer hold a reference back to the
            // fragment through the anonymous listeners.
            this.agreeButtonView.setOnClickListener(null);
            this.agreeButtonView = null;
            this.refuseButtonView.setOnClickListener(null);
            this.refuseButtonView = null;
        }
    }
}
