/*
 * Connects the confirm-order layout to a ConfirmOrderFragment and later disconnects it. The
 * constructor looks up eight display views by id and stores them straight into the fragment's
 * fields. It then gives the address row and the confirm button debounced click listeners that call
 * selectAddress and submitOrder. Those two clickable views are kept in fields so unbind can detach
 * their listeners. unbind may run only once, and after it the fragment's view fields are null.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConfirmOrderFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
     * bindings were already released.
     */
    private ConfirmOrderFragment target;

    private View view2131297866;
    private View view2131298376;

    public ConfirmOrderFragment_ViewBinding(final ConfirmOrderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in the layout or the view has another
        // type, so the layout must contain every id looked up here.
        target.mNoneDefault = Utils.findRequiredViewAsType(source, R.id.tv_none_default, "field 'mNoneDefault'", TextView.class);
        target.mConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsigneeName'", TextView.class);
        target.mConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mConsigneePhone'", TextView.class);
        target.mConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mConsigneeAddress'", TextView.class);
        target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
        target.mGoodsQuantity = Utils.findRequiredViewAsType(source, R.id.tv_goods_quantity, "field 'mGoodsQuantity'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mPriceView'", TextView.class);
        target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTotalPriceView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_order_address, "method 'selectAddress'");
        view2131297866 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its next
        // queued task, so a fast double tap calls selectAddress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_order, "method 'submitOrder'");
        view2131298376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submitOrder();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmOrderFragment target = this.target;
        // A second unbind fails here instead of touching views whose fields were already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNoneDefault = null;
        target.mConsigneeName = null;
        target.mConsigneePhone = null;
        target.mConsigneeAddress = null;
        target.mGoodsLayout = null;
        target.mGoodsQuantity = null;
        target.mPriceView = null;
        target.mTotalPriceView = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the fragment reachable after unbind.
        view2131297866.setOnClickListener(null);
        view2131297866 = null;
        view2131298376.setOnClickListener(null);
        view2131298376 = null;
    }
}
