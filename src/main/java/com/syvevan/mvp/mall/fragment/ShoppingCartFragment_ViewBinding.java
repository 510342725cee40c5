/*
 * Connects ShoppingCartFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and routes clicks on the select-all, delete and place-order
 * views to selectedAll, deleteGoods and placeOrder. unbind undoes this once by nulling the fields
 * and listeners; a second call throws.
 */
package com.syvevan.mvp.mall.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields were filled; it is set to null in unbind, which is how a repeated
     * unbind is detected.
     */
    private ShoppingCartFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View allSelectedClickView;
    private View goodsDeleteClickView;
    private View placeOrderClickView;

    @UiThread
    public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
        this.target = target;
        target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecyclerView'", RecyclerView.class);

        View view;
        // Fails with the given description if the id is missing from the layout; the same view is
        // both the field value and the click source.
        view = Utils.findRequiredView(source, R.id.cb_all_selected, "field 'mAllSelected' and method 'selectedAll'");
        target.mAllSelected = (CheckBox) Utils.castView(view, R.id.cb_all_selected, "field 'mAllSelected'",
                CheckBox.class);
        allSelectedClickView = view;
        target.mSelectedTotalPrice = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mSelectedTotalPrice'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_delete_goods, "field 'mGoodsDelete' and method 'deleteGoods'");
        target.mGoodsDelete = (TextView) Utils.castView(view, R.id.tv_delete_goods, "field 'mGoodsDelete'",
                TextView.class);
        goodsDeleteClickView = view;

        target.mBottomPay = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_bottom_pay, "field 'mBottomPay'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_place_order, "field 'mPlaceOrder' and method 'placeOrder'");
        target.mPlaceOrder = (TextView) Utils.castView(view, R.id.tv_place_order, "field 'mPlaceOrder'",
                TextView.class);
        placeOrderClickView = view;


        // A debouncing listener drops a click that follows another too closely, so a double tap
        // does not run the fragment method twice.
        allSelectedClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedAll();
            }
        });
        goodsDeleteClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteGoods();
            }
        });
        placeOrderClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.placeOrder();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target has been nulled.
        ShoppingCartFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;

        target.mAllSelected = null;
        target.mSelectedTotalPrice = null;
        target.mGoodsDelete = null;
        target.mBottomPay = null;
        target.mPlaceOrder = null;

        allSelectedClickView.setOnClickListener(null);
        allSelectedClickView = null;
        goodsDeleteClickView.setOnClickListener(null);
        goodsDeleteClickView = null;
        placeOrderClickView.setOnClickListener(null);
        placeOrderClickView = null;
    }
}
