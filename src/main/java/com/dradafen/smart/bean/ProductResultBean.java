/*
 * Wraps the top-level list of product entries; each entry may carry its own subList, so dataList
 * is the outermost level.
 */
package com.dradafen.smart.bean;

import java.util.List;

public class ProductResultBean {
    public List<ProductItemBean> dataList;

    public List<ProductItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductItemBean> dataList) {
        this.dataList = dataList;
    }
}
