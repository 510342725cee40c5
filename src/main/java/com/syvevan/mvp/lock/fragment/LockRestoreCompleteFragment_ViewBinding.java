/*
 * Connects the btn_back view of LockRestoreCompleteFragment to its backHome method, and unbind
 * removes that listener again; unbind may be called only once.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class LockRestoreCompleteFragment_ViewBinding implements Unbinder {
    private LockRestoreCompleteFragment target;

    private View view2131296420;

    public LockRestoreCompleteFragment_ViewBinding(final LockRestoreCompleteFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no btn_back, so the completion layout must contain it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'backHome'");
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backHome();
            }
        });
    }

    @Override
    public void unbind() {
        LockRestoreCompleteFragment target = this.target;
        // Clearing target first means a second unbind call throws instead of touching the released
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        view2131296420.setOnClickListener(null);
        view2131296420 = null;
    }
}
