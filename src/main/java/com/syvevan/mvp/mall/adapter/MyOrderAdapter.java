/*
 * Renders orders as sections. Each order's header row shows its number and status, each goods row
 * shows one product, and the footer row shows the item count and amount paid. Which row type an
 * entity gets comes from its tag, through the base sectioned adapter.
 */
package com.syvevan.mvp.mall.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.MyOrder;
import com.syvevan.utils.StringUtils;

import java.util.List;

public class MyOrderAdapter extends MultiSectionQuickAdapter<MyOrder, BaseViewHolder> {

    public MyOrderAdapter(List<MyOrder> data) {
        super(R.layout.item_order_group_list, R.layout.item_order_group_header, R.layout.item_order_group_footer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder item) {
        // Goods rows read everything from the entity's goods field, which only goods entities set;
        // header and footer rows are bound by convertHead and convertFoot instead of this method.
        ImageView imageView = helper.getView(R.id.iv_goods_image);
        Glide
                .with(mContext)
                .load(item.goods.getThumbnail())
                .into(imageView);
        helper
                .setText(R.id.tv_goods_name, item.goods.getGoodsName())
                .setText(R.id.tv_goods_spec, item.goods.getSpecName())
                .setText(R.id.tv_goods_price, StringUtils.formatPrice(item.goods.getSpecPrice()))
                .setText(R.id.tv_goods_quantity, "x" + item.goods.getQuantity());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MyOrder item) {
        helper.setText(R.id.tv_order_sn, item.getOrderSn());
        // Stays -1 for any status string not listed below, which selects the default branch.
        int status = -1;
        // A switch on a String throws NullPointerException when getStatus() returns null, so a
        // status must always be present.
        switch (item.getStatus()) {
            case "NOT_PAY":
                status = 0;
                break;
            case "PAID":
                status = 1;
                break;
            case "CONSIGN":
                status = 2;
                break;
            case "REFUNDED":
                status = 3;
                break;
            case "CLOSED":
                status = 4;
                break;
            case "FINISHED":
                status = 5;
                break;
        }
        // The labels read unpaid, paid, shipped, refunded, order cancelled and transaction
        // complete; unpaid and cancelled are grey and the rest are blue.
        switch (status) {
            case 0:
                helper
                        .setText(R.id.tv_order_status, "未付款")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_grey));
                break;
            case 1:
                helper
                        .setText(R.id.tv_order_status, "已付款")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
                break;
            case 2:
                helper
                        .setText(R.id.tv_order_status, "已发货")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
                break;
            case 3:
                helper
                        .setText(R.id.tv_order_status, "已退款")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
                break;
            case 4:
                helper
                        .setText(R.id.tv_order_status, "订单已取消")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_grey));
                break;
            case 5:
                helper
                        .setText(R.id.tv_order_status, "交易成功")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
                break;
            // An unknown status shows a grey message asking the user to contact customer service.
            default:
                helper
                        .setText(R.id.tv_order_status, "状态未知，请咨询人工")
                        .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_grey));
        }
    }

    @Override
    protected void convertFoot(BaseViewHolder helper, MyOrder item) {
        // The footer shows "共N件" (N items in total), so a count of 3 gives "共3件", followed by the
        // formatted payment.
        helper
                .setText(R.id.tv_order_count, "共" + item.getGoodsCount() + "件")
                .setText(R.id.tv_goods_payment, StringUtils.formatPrice(item.getPayment()));
    }
}
