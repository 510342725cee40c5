/*
 * ButterKnife binding for GoodsSelectorDialog. It looks up the dialog's views by id, stores them
 * on the dialog's package-visible fields, and wires the minus, plus and confirm areas to
 * subAmount, addAmount and sure. It also keeps the clickable views, so unbind can detach their
 * listeners as well as null the dialog's fields. findRequiredView fails with the given description
 * when an id is missing from the layout.
 */
package com.syvevan.mvp.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.syvevan.widget.FlowTagLayout;
import com.syvevan.widget.RoundImageView;

public class GoodsSelectorDialog_ViewBinding implements Unbinder {
    private GoodsSelectorDialog target;

    /**
     * Click sources kept only so that unbind can remove their listeners.
     */
    private View cartSubClickView;
    private View cartAddClickView;
    private View bottomBtnClickView;

    public GoodsSelectorDialog_ViewBinding(GoodsSelectorDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodsSelectorDialog_ViewBinding(final GoodsSelectorDialog target, View source) {
        this.target = target;

        View view;
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mImageView'", RoundImageView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mPrice'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mName'", TextView.class);
        target.mGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_cart_amount, "field 'mGoodsAmount'", TextView.class);
        // One lookup serves both the field and the click handler, and castView checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_cart_sub, "field 'mCartSub' and method 'subAmount'");
        target.mCartSub = Utils.castView(view, R.id.iv_cart_sub, "field 'mCartSub'", ImageView.class);
        cartSubClickView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
        // fast double tap changes the amount once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart_add, "field 'mCartAdd' and method 'addAmount'");
        target.mCartAdd = Utils.castView(view, R.id.iv_cart_add, "field 'mCartAdd'", ImageView.class);
        cartAddClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAmount();
            }
        });
        target.mSure = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mSure'", TextView.class);
        // The click goes to the surrounding rl_bottom_btn container, while mSure is the label
        // inside it whose text sure() reads.
        view = Utils.findRequiredView(source, R.id.rl_bottom_btn, "method 'sure'");
        bottomBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
    }

    @Override
    public void unbind() {
        GoodsSelectorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        this.target = null;

        target.mTagLayout = null;
        target.mImageView = null;
        target.mPrice = null;
        target.mName = null;
        target.mGoodsAmount = null;
        target.mCartSub = null;
        target.mCartAdd = null;
        target.mSure = null;

        // Removing the listeners stops the anonymous listeners, which capture the dialog, from
        // keeping it reachable through these views.
        cartSubClickView.setOnClickListener(null);
        cartSubClickView = null;
        cartAddClickView.setOnClickListener(null);
        cartAddClickView = null;
        bottomBtnClickView.setOnClickListener(null);
        bottomBtnClickView = null;
    }
}
