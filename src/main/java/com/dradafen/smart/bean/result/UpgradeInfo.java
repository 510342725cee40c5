/*
 * Wraps a list of UpdateInfoBean entries in a single field; the getter returns the stored list
 * itself.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class UpgradeInfo
{
    public List<UpdateInfoBean> upgradeInfoList;

    public List<UpdateInfoBean> getUpgradeInfoList()
    {
        return this.upgradeInfoList;
    }

    public void setUpgradeInfoList(List<UpdateInfoBean> upgradeInfoList)
    {
        this.upgradeInfoList = upgradeInfoList;
    }
}
