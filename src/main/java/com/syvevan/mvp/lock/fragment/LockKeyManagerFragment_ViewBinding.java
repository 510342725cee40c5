/*
 * Assigns the rv_key_list RecyclerView from the given view to the fragment's rvKeys field and sets
 * it back to null on unbind.
 */
package com.syvevan.mvp.lock.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockKeyManagerFragment_ViewBinding implements Unbinder {
    private LockKeyManagerFragment target;

    public LockKeyManagerFragment_ViewBinding(LockKeyManagerFragment target, View source) {
        this.target = target;

        target.rvKeys = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'rvKeys'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LockKeyManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The stored target is dropped before the field is cleared, so any later unbind call
        // throws IllegalStateException.
        this.target = null;

        target.rvKeys = null;
    }
}
