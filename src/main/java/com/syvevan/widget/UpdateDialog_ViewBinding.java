/*
 * Binds an UpdateDialog's version, content and progress views to its fields by resource id, and
 * wires its cancel and update buttons to the dialog's cancelUpdate and update methods. The
 * constructor does every lookup at once, and unbind reverses it by clearing the fields and
 * detaching both click listeners; unbind may run only once per binding.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;

    /**
     * The clickable views are kept here so unbind can remove their listeners even after the
     * dialog's fields are nulled.
     */
    private View viewUpdate;
    private View viewCancelUpdate;

    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // The one-argument form searches the dialog window's decor view, so the dialog's layout
        // must already be set, or each required lookup throws on its missing id.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersion'", TextView.class);
        target.mUpdateContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_update_content, "field 'mUpdateContentLayout'", LinearLayout.class);
        target.mUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mUpdateContent'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.ll_progressbar_layout, "field 'mProgressLayout'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_download_app, "field 'mProgressBar'", ProgressBar.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'mProgress'", TextView.class);
        View view;
        // The raw view is fetched first so the same view can both be cast into the field and
        // receive the listener; the message names both uses for the error on a missing id.
        view = Utils.findRequiredView(source, R.id.tv_cancel_update, "field 'mCancelButton' and method 'cancelUpdate'");
        target.mCancelButton = Utils.castView(view, R.id.tv_cancel_update, "field 'mCancelButton'", TextView.class);
        viewCancelUpdate = view;
        // Debouncing keeps a rapid double tap from calling cancelUpdate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelUpdate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_update, "field 'mUpdateButton' and method 'update'");
        target.mUpdateButton = Utils.castView(view, R.id.tv_update, "field 'mUpdateButton'", TextView.class);
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.update();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateDialog target = this.target;
        // Target is nulled on the first call, so a second unbind throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewVersion = null;
        target.mUpdateContentLayout = null;
        target.mUpdateContent = null;
        target.mProgressLayout = null;
        target.mProgressBar = null;
        target.mProgress = null;
        target.mCancelButton = null;
        target.mUpdateButton = null;

        // Clearing the listeners drops the anonymous listeners' references to the dialog held by
        // the views.
        viewCancelUpdate.setOnClickListener(null);
        viewCancelUpdate = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
    }
}
