/*
 * Binds ScreenSceneBindActivity's refresh layout, list, delete text and item parent views from a
 * root view. It wires tb_menu through a debounced listener to onMenuViewClicked, which takes no
 * argument. unbind nulls those fields, detaches the tb_menu listener and throws if run a second
 * time.
 */
package com.dradafen.iot.view.device.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class ScreenSceneBindActivity_ViewBinding implements Unbinder {
    private ScreenSceneBindActivity target;

    private View view2131298215;

    /**
     * Uses the decor view as the root, so setContentView must already have run.
     */
    public ScreenSceneBindActivity_ViewBinding(ScreenSceneBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScreenSceneBindActivity_ViewBinding(final ScreenSceneBindActivity target, View source) {
        this.target = target;

        View view;
        // A missing ID or a wrong type, for example rv not being a RecyclerView, throws
        // IllegalStateException naming the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
        view2131298215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ScreenSceneBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRv = null;
        target.mTvDelete = null;
        target.mItemParent = null;

        // Clearing the listener drops the activity reference captured by the anonymous listener.
        view2131298215.setOnClickListener(null);
        view2131298215 = null;
    }
}
