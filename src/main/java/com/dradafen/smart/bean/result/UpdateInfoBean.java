/*
 * Describes one upgrade entry: version text, change notes, a download URL, an update flag kept as
 * a String, and int codes for device status, upgrade status and update type. Accessors are plain,
 * and toString renders every field on one line.
 */
package com.dradafen.smart.bean.result;

import app.util.StringUtil;

public class UpdateInfoBean
{
    public int deviceStatus;
    public String downloadUrl;
    /**
     * A String, not a boolean, so callers must compare its text; it is null when never set.
     */
    public String isUpdate;
    public String updateContent;
    public int updateType;
    public int upgradeStatus;
    public String versionInfo;

    public int getDeviceStatus()
    {
        return this.deviceStatus;
    }

    public String getDownloadUrl()
    {
        return this.downloadUrl;
    }

    public String getIsUpdate()
    {
        return this.isUpdate;
    }

    public String getUpdateContent()
    {
        return this.updateContent;
    }

    public int getUpdateType()
    {
        return this.updateType;
    }

    public int getUpgradeStatus()
    {
        return this.upgradeStatus;
    }

    public String getVersionInfo()
    {
        return this.versionInfo;
    }

    public void setDeviceStatus(int deviceStatus)
    {
        this.deviceStatus = deviceStatus;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setIsUpdate(String isUpdate)
    {
        this.isUpdate = isUpdate;
    }

    public void setUpdateContent(String updateContent)
    {
        this.updateContent = updateContent;
    }

    public void setUpdateType(int updateType)
    {
        this.updateType = updateType;
    }

    public void setUpgradeStatus(int upgradeStatus)
    {
        this.upgradeStatus = upgradeStatus;
    }

    public void setVersionInfo(String versionInfo)
    {
        this.versionInfo = versionInfo;
    }

    @Override
    public String toString()
    {
        // Numbers are appended bare, while strings go through appendField, which is handed the
        // field, a closing quote and the next field's label; the chain carries on with the builder
        // each call returns.
        StringBuilder builder = StringUtil.newBuilder("UpdateInfoBean{deviceStatus=");
        builder.append(deviceStatus);
        builder.append(", versionInfo='");
        builder = StringUtil.appendField(builder, versionInfo, '\'', ", updateContent='");
        builder = StringUtil.appendField(builder, updateContent, '\'', ", isUpdate='");
        builder = StringUtil.appendField(builder, isUpdate, '\'', ", downloadUrl='");
        builder = StringUtil.appendField(builder, downloadUrl, '\'', ", upgradeStatus=");
        builder.append(upgradeStatus);
        builder.append(", updateType=");
        builder.append(updateType);
        // Only the closing brace is added here, because updateType, the last field, is a number
        // with no quote to close.
        builder.append('}');
        return builder.toString();
    }
}
