/*
 * Attaches debounced click listeners on four share entries in ShareDialog's layout, each calling
 * the matching share method. unbind removes all four listeners and drops the views and the target,
 * and may run only once.
 */
package com.syvevan.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View view2131298635;

    private View view2131298633;

    private View view2131298631;

    private View view2131298632;

    public ShareDialog_ViewBinding(ShareDialog target) {
        // Searches from the window's decor view, so ShareDialog must have set its content view
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the WeChat entry is absent, naming the bound method in the message.
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'shareWechat'");
        view2131298635 = view;
        // Debouncing turns a burst of taps into one call, so the share runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWechat();
            }
        });
        // QQ entry, bound to shareQQ.
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'shareQQ'");
        view2131298633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareQQ();
            }
        });
        // SMS entry, bound to shareMessage.
        view = Utils.findRequiredView(source, R.id.tv_share_message, "method 'shareMessage'");
        view2131298631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareMessage();
            }
        });
        // General share entry, bound to shareMore.
        view = Utils.findRequiredView(source, R.id.tv_share_more, "method 'shareMore'");
        view2131298632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareMore();
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // Guards against a second call, since target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops the reference to the dialog it held.
        view2131298635.setOnClickListener(null);
        view2131298635 = null;
        view2131298633.setOnClickListener(null);
        view2131298633 = null;
        view2131298631.setOnClickListener(null);
        view2131298631 = null;
        view2131298632.setOnClickListener(null);
        view2131298632 = null;
    }
}
