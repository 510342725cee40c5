/*
 * Wraps a list of ShareInfo entries in one field with plain accessors; it reads null until set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SharedResult
{
    public List<ShareInfo> shareList;

    public List<ShareInfo> getShareList()
    {
        return this.shareList;
    }

    public void setShareList(List<ShareInfo> shareList)
    {
        this.shareList = shareList;
    }
}
