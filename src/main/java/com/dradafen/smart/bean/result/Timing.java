/*
 * Describes one device timer record: ids for the timer, device and user, a name, an int status,
 * text for mode and days, start and end information as text, and a creation time. It is
 * Serializable, all its fields are primitives or Strings, and every accessor just reads or writes
 * its field.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

public class Timing implements Serializable
{
    public long createTime;
    public int deviceId;
    /**
     * dtDays and dtMode are free text here; this class does no parsing or format check on them.
     */
    public String dtDays;
    public String dtMode;
    public String dtName;
    /**
     * An int status that reads 0 until set, so an unset record cannot be told apart from status 0.
     */
    public int dtStatus;
    public int dtid;
    public String endInfo;
    public String startInfo;
    public int userId;

    public long getCreateTime()
    {
        return this.createTime;
    }

    public int getDeviceId()
    {
        return this.deviceId;
    }

    public String getDtDays()
    {
        return this.dtDays;
    }

    public String getDtMode()
    {
        return this.dtMode;
    }

    public String getDtName()
    {
        return this.dtName;
    }

    public int getDtStatus()
    {
        return this.dtStatus;
    }

    public int getDtid()
    {
        return this.dtid;
    }

    public String getEndInfo()
    {
        return this.endInfo;
    }

    public String getStartInfo()
    {
        return this.startInfo;
    }

    public int getUserId()
    {
        return this.userId;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDtDays(String dtDays)
    {
        this.dtDays = dtDays;
    }

    public void setDtMode(String dtMode)
    {
        this.dtMode = dtMode;
    }

    public void setDtName(String dtName)
    {
        this.dtName = dtName;
    }

    public void setDtStatus(int dtStatus)
    {
        this.dtStatus = dtStatus;
    }

    public void setDtid(int dtid)
    {
        this.dtid = dtid;
    }

    public void setEndInfo(String endInfo)
    {
        this.endInfo = endInfo;
    }

    public void setStartInfo(String startInfo)
    {
        this.startInfo = startInfo;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }
}
