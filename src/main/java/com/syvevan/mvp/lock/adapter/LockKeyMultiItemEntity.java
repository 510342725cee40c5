/*
 * Holds one row of a multi-type list: an item type code paired with an untyped payload, which the
 * adapter casts after checking it against the type.
 */
package com.syvevan.mvp.lock.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LockKeyMultiItemEntity implements MultiItemEntity {

    /**
     * View type codes, each registered with its own layout in LockKeyMultipleItemAdapter, so the
     * values must stay distinct.
     */
    public static final int TOP = 1;
    public static final int SPACING = 2;
    public static final int LINE = 3;
    public static final int FINGERPRINT = 4;
    public static final int CARD = 5;
    public static final int PASSWORD = 6;
    public static final int BOTTOM = 7;
    public static final int EDIT_TOP = 8;
    public static final int EDIT_DELETE_TOP = 9;
    public static final int EDIT_DELETE = 10;

    private int itemType;
    private Object item;

    public LockKeyMultiItemEntity(int itemType, Object item) {
        this.itemType = itemType;
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getItem() {
        return item;
    }
}
