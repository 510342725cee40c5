/*
 * Mutable cart line for one goods spec: identifiers, names, unit price, quantity, thumbnail, a
 * stored total and a selection flag. Each setter changes only its own field, so nothing keeps
 * totalPrice equal to specPrice times quantity; a caller that changes quantity must also set the
 * total. Serializable lets instances pass whole through Java serialization, and the
 * @SerializedName keys give the snake_case JSON form.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods spec in the shopping cart (ORDER_GOODS table, keyed by spec id), also sent in new orders.
 */
public class OrderGoods implements Serializable {
    @SerializedName("spec_id")
    private String specId;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("spec_name")
    private String specName;
    @SerializedName("spec_price")
    private float specPrice;
    private int quantity;
    private String thumbnail;
    @SerializedName("total_price")
    private float totalPrice;
    private boolean selected;

    /**
     * Empty constructor for reflective construction; strings start null, numbers 0 and selected
     * false.
     */
    public OrderGoods() {
    }

    /**
     * Creates a stub holding only a goods id. specId stays null until setSpecId is called, so this
     * form has no spec key yet.
     */
    public OrderGoods(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Sets all nine fields at once in declaration order. totalPrice is stored as given, not
     * computed: specPrice 12.5 and quantity 2 passed with totalPrice 0 keep a total of 0.
     */
    public OrderGoods(String specId, String goodsId, String goodsName, String specName, float specPrice,
                      int quantity, String thumbnail, float totalPrice, boolean selected) {
        this.specId = specId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.specName = specName;
        this.specPrice = specPrice;
        this.quantity = quantity;
        this.thumbnail = thumbnail;
        this.totalPrice = totalPrice;
        this.selected = selected;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public float getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(float specPrice) {
        this.specPrice = specPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
