/*
 * MyOrderAdapter takes one flat list in which header, goods and footer rows are made with
 * different MyOrder constructors. The test adds one header per status string, then one goods row
 * and one footer, binds each position through a real view holder, and checks the texts shown.
 * "LOST" is not among the known statuses and shows the fallback text.
 */
package com.syvevan.mvp.mall.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.MyOrder;
import com.syvevan.entity.OrderGoods;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "My orders": each order is a header with its number and status, its goods, and a footer with
 * the count and the amount paid.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderAdapterTest {

    /**
     * Binds one position into a fresh holder created for that position's item view type.
     */
    private static View bind(MyOrderAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder((BaseViewHolder) holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsShowStatusGoodsAndTotals() {
        OrderGoods goods = new OrderGoods("g1");
        goods.setGoodsName("Smart lock");
        goods.setSpecName("Black");
        // 1299.5 is shown as "¥ 1299.50", with the currency sign, a space and two decimals.
        goods.setSpecPrice(1299.5f);
        goods.setQuantity(2);
        List<MyOrder> rows = new ArrayList<>();
        // Matched index by index with the shown array below, so the two arrays must keep the same
        // order and length.
        String[] statuses = {"NOT_PAY", "PAID", "CONSIGN", "REFUNDED", "CLOSED", "FINISHED", "LOST"};
        for (String status : statuses) {
            rows.add(new MyOrder("header", "SN-" + status, status));
        }
        rows.add(new MyOrder("o1", goods));
        // The footer is given the count 2 and the amount 2599 directly. The amount equals 2 ×
        // 1299.5 and is shown as "¥ 2599.00".
        rows.add(new MyOrder("footer", 2, 2599f));
        MyOrderAdapter adapter = new MyOrderAdapter(rows);

        String[] shown = {"未付款", "已付款", "已发货", "已退款", "订单已取消", "交易成功", "状态未知，请咨询人工"};
        for (int i = 0; i < statuses.length; i++) {
            View header = bind(adapter, i);
            assertEquals("SN-" + statuses[i], text(header, R.id.tv_order_sn));
            assertEquals(shown[i], text(header, R.id.tv_order_status));
        }
        // Headers fill positions 0 to 6, so the goods row is at 7 and the footer at 8.
        View goodsRow = bind(adapter, statuses.length);
        assertEquals("Smart lock", text(goodsRow, R.id.tv_goods_name));
        assertEquals("\u00A5 1299.50", text(goodsRow, R.id.tv_goods_price));
        assertEquals("x2", text(goodsRow, R.id.tv_goods_quantity));
        View footer = bind(adapter, statuses.length + 1);
        assertEquals("共2件", text(footer, R.id.tv_order_count));
        assertEquals("\u00A5 2599.00", text(footer, R.id.tv_goods_payment));
    }
}
