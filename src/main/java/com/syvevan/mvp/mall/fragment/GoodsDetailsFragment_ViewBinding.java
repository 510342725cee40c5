/*
 * Connects the goods-detail layout to a GoodsDetailsFragment and later disconnects it. The
 * constructor fills twelve view fields by id. It then gives four clickable areas debounced
 * listeners that forward to the fragment's public methods: the spec row, add to cart, buy and
 * customer service. unbind nulls those fields and removes the listeners. Fragment code that
 * touches these views therefore works only between construction and unbind, and unbind may run
 * only once.
 */
package com.syvevan.mvp.mall.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GoodsDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value is how unbind tells that the bindings were already released.
     */
    private GoodsDetailsFragment target;

    /**
     * Each clickable view is kept only so unbind can remove its listener.
     */
    private View view2131297244;
    private View view2131297782;
    private View view2131297797;
    private View view2131297814;

    public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is not in the layout or the view has another type, so a
        // layout change that drops one of these ids fails at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tv_images_indicator, "field 'mIndicator'", TextView.class);
        target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mGoodsName'", TextView.class);
        target.mGoodsBrief = Utils.findRequiredViewAsType(source, R.id.tv_goods_brief, "field 'mGoodsBrief'", TextView.class);
        target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mGoodsPrice'", TextView.class);
        target.mSpecTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec_title, "field 'mSpecTitle'", TextView.class);
        target.mGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tv_goods_spec, "field 'mGoodsSpec'", TextView.class);
        target.mGoodsDetails = Utils.findRequiredViewAsType(source, R.id.ll_goods_details, "field 'mGoodsDetails'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mEmptyImage'", ImageView.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mEmptyText'", TextView.class);
        target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'mEmptyButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_goods_spec, "method 'selectGoodsSpec'");
        view2131297244 = view;
        // The debounced listener ignores repeat clicks until the main thread runs its next queued
        // task, so a double tap opens the spec dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectGoodsSpec();
            }
        });
        // The fragment decides here whether to open the spec dialog or save straight to the cart.
        view = Utils.findRequiredView(source, R.id.rl_add_cart, "method 'addGoodsInCart'");
        view2131297782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addGoodsInCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_buy, "method 'buyNow'");
        view2131297797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buyNow();
            }
        });
        // Bound like the other buttons; the click simply calls the fragment's customerService
        // method.
        view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'customerService'");
        view2131297814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.customerService();
            }
        });
    }

    @Override
    public void unbind() {
        GoodsDetailsFragment target = this.target;
        // A second unbind fails here instead of acting on views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.mGoodsName = null;
        target.mGoodsBrief = null;
        target.mGoodsPrice = null;
        target.mSpecTitle = null;
        target.mGoodsSpec = null;
        target.mGoodsDetails = null;
        target.mEmptyLayout = null;
        target.mEmptyImage = null;
        target.mEmptyText = null;
        target.mEmptyButton = null;

        // The listeners capture the fragment, so removing them stops the views from keeping it
        // reachable after unbind.
        view2131297244.setOnClickListener(null);
        view2131297244 = null;
        view2131297782.setOnClickListener(null);
        view2131297782 = null;
        view2131297797.setOnClickListener(null);
        view2131297797 = null;
        view2131297814.setOnClickListener(null);
        view2131297814 = null;
    }
}
