/*
 * Connects the fragment's rvKeys field to the rv_key_list RecyclerView in the inflated view and
 * clears that field on unbind.
 */
package com.syvevan.mvp.lock.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockKeyEditManagerFragment_ViewBinding implements Unbinder {
    private LockKeyEditManagerFragment target;

    public LockKeyEditManagerFragment_ViewBinding(LockKeyEditManagerFragment target, View source) {
        this.target = target;

        target.rvKeys = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'rvKeys'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LockKeyEditManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so a second unbind call fails the null check and throws
        // instead of running again.
        this.target = null;

        target.rvKeys = null;
    }
}
