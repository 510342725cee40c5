/*
 * Holds a list of QuestionInfo entries, each of which may carry its own children, with plain
 * accessors.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class QuestionResult
{
    public List<QuestionInfo> dataList;

    public List<QuestionInfo> getDataList()
    {
        return this.dataList;
    }

    public void setDataList(List<QuestionInfo> dataList)
    {
        this.dataList = dataList;
    }
}
