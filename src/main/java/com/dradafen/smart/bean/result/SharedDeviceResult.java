/*
 * Wraps a list of SharedDevice entries in a single field; the getter returns the stored list
 * itself, which is null until set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SharedDeviceResult
{
    public List<SharedDevice> shareDeviceList;

    public List<SharedDevice> getShareDeviceList()
    {
        return this.shareDeviceList;
    }

    public void setShareDeviceList(List<SharedDevice> shareDeviceList)
    {
        this.shareDeviceList = shareDeviceList;
    }
}
