/*
 * Binds GoodsDetailsActivity's title bar. The constructor finds four views under a source view,
 * stores them in the activity's fields, and gives the back, cart and share icons click listeners
 * that call back, shoppingCart and share. The clicked views are also kept here so unbind can
 * detach their listeners and release both these references and the activity's fields. unbind may
 * run only once; a second call throws because target is already null.
 */
package com.syvevan.mvp.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    private GoodsDetailsActivity target;

    private View backNavView;
    private View cartNavView;
    private View shareNavView;

    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.ll_mall_detail_title, "field 'mTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_nav_back, "field 'mNavBack' and method 'back'");
        target.mNavBack = Utils.castView(view, R.id.iv_nav_back, "field 'mNavBack'", ImageView.class);
        backNavView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not finish
        // the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nav_shopping_cart, "field 'mNavCart' and method 'shoppingCart'");
        target.mNavCart = Utils.castView(view, R.id.iv_nav_shopping_cart, "field 'mNavCart'", ImageView.class);
        cartNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shoppingCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nav_share, "field 'mNavShare' and method 'share'");
        target.mNavShare = Utils.castView(view, R.id.iv_nav_share, "field 'mNavShare'", ImageView.class);
        shareNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }


    @Override
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // Guards against a second unbind: target is set to null just below, so any later call
        // stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mNavBack = null;
        target.mNavCart = null;
        target.mNavShare = null;

        // Clearing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        backNavView.setOnClickListener(null);
        backNavView = null;
        cartNavView.setOnClickListener(null);
        cartNavView = null;
        shareNavView.setOnClickListener(null);
        shareNavView = null;
    }
}
