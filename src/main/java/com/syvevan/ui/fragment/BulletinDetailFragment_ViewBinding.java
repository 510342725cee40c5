/*
 * Butter Knife binder that finds BulletinDetailFragment's title, content and date text views in
 * the inflated layout and clears them on unbind.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BulletinDetailFragment_ViewBinding implements Unbinder {
    private BulletinDetailFragment target;

    public BulletinDetailFragment_ViewBinding(BulletinDetailFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_content, "field 'mContent'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_date, "field 'mDate'", TextView.class);
    }

    @Override
    public void unbind() {
        BulletinDetailFragment target = this.target;
        // Calling unbind twice throws rather than nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mDate = null;
    }
}
