/*
 * Pairs a list of ProductItemBean entries with an int updateNum; the class does not relate the
 * count to the list size, and both are plain fields.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.bean.ProductItemBean;

import java.util.List;

public class ProductData
{
    public List<ProductItemBean> dataList;
    public int updateNum;

    public List<ProductItemBean> getDataList()
    {
        return this.dataList;
    }

    public int getUpdateNum()
    {
        return this.updateNum;
    }

    public void setDataList(List<ProductItemBean> dataList)
    {
        this.dataList = dataList;
    }

    public void setUpdateNum(int updateNum)
    {
        this.updateNum = updateNum;
    }
}
