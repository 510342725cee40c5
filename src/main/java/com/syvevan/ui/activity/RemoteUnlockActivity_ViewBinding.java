/*
 * Connects RemoteUnlockActivity to its layout. It looks up each required view by id, assigns it to
 * the activity's fields, and routes the clicks on the unlock and ignore views to the activity's
 * unlock() and ignore() methods. unbind() undoes all of this and may be called only once.
 */
package com.syvevan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RemoteUnlockActivity_ViewBinding implements Unbinder {
    private RemoteUnlockActivity target;

    private View view2131297139;
    private View view2131297037;

    public RemoteUnlockActivity_ViewBinding(RemoteUnlockActivity target) {
        // Uses the window's decor view as the root, so all ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RemoteUnlockActivity_ViewBinding(final RemoteUnlockActivity target, View source) {
        this.target = target;

        View view;
        target.mLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'mLockName'", TextView.class);
        target.mVisitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'mVisitor'", TextView.class);
        target.mCallStatus = Utils.findRequiredViewAsType(source, R.id.tv_ringing, "field 'mCallStatus'", TextView.class);
        target.mEllipsis = Utils.findRequiredViewAsType(source, R.id.tv_ellipsis, "field 'mEllipsis'", TextView.class);
        // The unlock view is both stored in mUnlock and given a click listener, so it is looked up
        // once and then cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_unlock, "field 'mUnlock' and method 'unlock'");
        target.mUnlock = Utils.castView(view, R.id.iv_unlock, "field 'mUnlock'", ImageView.class);
        view2131297139 = view;
        // DebouncingOnClickListener ignores repeated rapid taps, so a double tap does not send two
        // unlock requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.unlock();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ignore, "method 'ignore'");
        view2131297037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ignore();
            }
        });
    }

    @Override
    public void unbind() {
        RemoteUnlockActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLockName = null;
        target.mVisitor = null;
        target.mCallStatus = null;
        target.mEllipsis = null;
        target.mUnlock = null;

        // The listeners are removed so the views no longer hold references back to the activity.
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
        view2131297037.setOnClickListener(null);
        view2131297037 = null;
    }
}
