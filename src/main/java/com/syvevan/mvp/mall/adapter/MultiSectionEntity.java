/*
 * Each constructor sets one field and nulls the other: a tag marks a section row, and goods marks
 * a content row.
 */
package com.syvevan.mvp.mall.adapter;

import java.io.Serializable;

public abstract class MultiSectionEntity<T> implements Serializable {

    public T goods;
    public String tag;


    public MultiSectionEntity(String tag) {
        this.tag = tag;
        this.goods = null;
    }

    public MultiSectionEntity(T goods) {
        this.goods = goods;
        this.tag = null;
    }
}
