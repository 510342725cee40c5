package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the app's lists (devices, products, modes, colours): type 1 is a section header with a
 * title, other types carry a title, icon, hints, check state and the model behind them. Rows sort
 * by sortNum, then by createTime.
 */
public class ItemBean implements MultiItemEntity, Comparable<ItemBean> {
    public int id;
    public String itemTitle;
    public int itemIcon;
    public int itemType;
    public boolean itemCheck;
    public boolean itemEnable = true;
    public String itemHint;
    public String itemHint2;
    public Object model;
    public String className;
    public String pid;
    public String pidList;
    public int sortNum;
    public long createTime;
    public int state;

    public ItemBean() {
    }

    /**
     * A section header.
     */
    public ItemBean(String itemTitle) {
        this.itemTitle = itemTitle;
        this.itemType = 1;
    }

    /**
     * A colour row: the colour is kept in itemIcon.
     */
    public ItemBean(int color) {
        this.itemIcon = color;
    }

    /**
     * A row for the given model.
     */
    public ItemBean(Object model) {
        this.model = model;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getColor() {
        return itemIcon;
    }

    @Override
    public int compareTo(ItemBean o) {
        if (sortNum != o.sortNum) return sortNum < o.sortNum ? -1 : 1;
        return createTime < o.createTime ? -1 : (createTime == o.createTime ? 0 : 1);
    }
}
