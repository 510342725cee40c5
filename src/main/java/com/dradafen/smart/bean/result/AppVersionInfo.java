/*
 * Holds one app version record: creation time, version number, download address, update
 * description and a force-update flag. Each is a public field with a plain getter and setter, so
 * it can be read or written either way.
 */
package com.dradafen.smart.bean.result;

/**
 * <p>Title: App版本信息</p>
 *
 */
public class AppVersionInfo {
    //创建时间
    public long createTime;
    //版本号
    public String versionNum;
    //下载地址
    public String downloadUpdateUrl;
    //升级描述
    public String updateContent;
    //是否强制升级
    public int forceUpdate;

    public long getCreateTime() {
        return createTime;
    }

    public String getDownloadUpdateUrl() {
        return downloadUpdateUrl;
    }

    /**
     * forceUpdate is an int, not a boolean; the shown code gives its values no meaning, and it is
     * 0 when not set.
     */
    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUpdateUrl(String downloadUpdateUrl) {
        this.downloadUpdateUrl = downloadUpdateUrl;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
