/*
 * Binds each cart line to a row showing name, spec, formatted unit price, quantity and thumbnail.
 * Taps on minus, plus and the checkbox are forwarded to the adapter's child-click listener.
 */
package com.syvevan.mvp.mall.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.OrderGoods;
import com.syvevan.utils.StringUtils;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<OrderGoods, BaseViewHolder> {


    public ShoppingCartAdapter(List<OrderGoods> data) {
        super(R.layout.item_goods_shopping_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoods item) {
        helper
                .setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_goods_spec, item.getSpecName())
                .setText(R.id.tv_goods_price, StringUtils.formatPrice(item.getSpecPrice()))
                .setText(R.id.tv_goods_quantity, String.valueOf(item.getQuantity()))
                .addOnClickListener(R.id.iv_cart_sub)
                .addOnClickListener(R.id.iv_cart_add)
                .addOnClickListener(R.id.cb_goods_checked);
        ImageView imageView = helper.getView(R.id.iv_goods_image);
        Glide
                .with(mContext)
                .load(item.getThumbnail())
                .into(imageView);
        // Minus is enabled only when quantity is above 1, so the row cannot step the count below
        // 1: 2 enables it and 1 disables it.
        if (item.getQuantity() > 1) {
            helper.getView(R.id.iv_cart_sub).setEnabled(true);
        } else {
            helper.getView(R.id.iv_cart_sub).setEnabled(false);
        }
        // The checked state is set on every bind so a recycled row never keeps the previous item's
        // selection.
        if (item.isSelected()) {
            helper.setChecked(R.id.cb_goods_checked, true);
        } else {
            helper.setChecked(R.id.cb_goods_checked, false);
        }
    }
}
