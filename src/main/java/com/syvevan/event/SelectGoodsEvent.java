/*
 * Event carrying a chosen quantity and Goods.GoodsSpec. The constructor never sets type, so it
 * stays 0 unless assigned directly.
 */
package com.syvevan.event;

import com.syvevan.entity.Goods;

public class SelectGoodsEvent {

    public int type;
    public int quantity;
    public Goods.GoodsSpec goodsSpec;

    public SelectGoodsEvent(int quantity, Goods.GoodsSpec goodsSpec) {
        this.quantity = quantity;
        this.goodsSpec = goodsSpec;
    }
}
