package com.dradafen.smart.bean.result;

import java.util.List;

public class ThirdServiceResult
{
    /**
     * Wraps a single list, which is null when absent.
     */
    public List<ThirdService> dataList;

    public List<ThirdService> getDataList()
    {
        return this.dataList;
    }

    public void setDataList(List<ThirdService> dataList)
    {
        this.dataList = dataList;
    }
}
