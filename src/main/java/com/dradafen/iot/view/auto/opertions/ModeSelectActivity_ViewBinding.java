/*
 * Connects a ModeSelectActivity to its layout for Butter Knife. The constructor fills the
 * activity's RecyclerView field and sends taps on the toolbar menu view to onViewClicked, and
 * unbind undoes both. The binding keeps the activity and the menu view only until unbind, which
 * may be called once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ModeSelectActivity_ViewBinding implements Unbinder {
    private ModeSelectActivity target;

    private View tbMenuView;

    @UiThread
    public ModeSelectActivity_ViewBinding(ModeSelectActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModeSelectActivity target = this.target;
        // A null target means unbind already ran, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
