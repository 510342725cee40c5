package com.syvevan.widget.addselector;

/**
 * @describe 地址选择条目点击事件
 * @use 各个地址部分的条目点击回调
 */

public interface OnItemClickListener {
    /**
     * Receives the firing selector, the chosen entry and its type value.
     */
    void itemClick(AddressSelector addressSelector, CityInterface city, int type);
}
