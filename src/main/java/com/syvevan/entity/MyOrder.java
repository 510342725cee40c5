/*
 * Each constructor sets only the fields its kind of row needs and leaves the rest null or zero.
 */
package com.syvevan.entity;

import com.syvevan.mvp.mall.adapter.MultiSectionEntity;

/**
 * One row of the order list: a header (order number, status), a goods row, or a footer (count, payment).
 */
public class MyOrder extends MultiSectionEntity<OrderGoods> {
    private String orderId;
    private String orderSn;
    private String status;
    private int goodsCount;
    private float payment;

    /**
     * Passes the tag up and keeps the order number and status; goodsCount and payment stay 0.
     */
    public MyOrder(String tag, String orderSn, String status) {
        super(tag);
        this.orderSn = orderSn;
        this.status = status;
    }

    /**
     * Passes the goods up and keeps only the owning order id, so orderSn and status are null here.
     */
    public MyOrder(String orderId, OrderGoods goods) {
        super(goods);
        this.orderId = orderId;
    }

    /**
     * Makes the same superclass call as the first constructor but fills count and payment instead.
     */
    public MyOrder(String tag, int goodsCount, float payment) {
        super(tag);
        this.goodsCount = goodsCount;
        this.payment = payment;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getStatus() {
        return status;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public float getPayment() {
        return payment;
    }

}
