/*
 * Read-only order as parsed from JSON. Identifiers and status are strings, prices are floats, and
 * the payment method is an int. Shipping is an OrderShipping and the items are OrderGoods.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {
    private String id;
    @SerializedName("order_sn")
    private String orderSn;
    private String status;
    /**
     * payment and orderPrice are separate floats, and this class enforces no relation between
     * them.
     */
    private float payment;
    @SerializedName("order_price")
    private float orderPrice;
    @SerializedName("payment_method")
    private int paymentMethod;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("delivery_name")
    private String deliveryName;
    @SerializedName("delivery_code")
    private String deliveryCode;
    private OrderShipping shipping;
    private List<OrderGoods> goods;
    /**
     * goodsCount is read from its own JSON key, not computed, so nothing here keeps it equal to
     * goods.size().
     */
    @SerializedName("goods_count")
    private int goodsCount;

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getStatus() {
        return status;
    }

    public float getPayment() {
        return payment;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public OrderShipping getShipping() {
        return shipping;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

}
