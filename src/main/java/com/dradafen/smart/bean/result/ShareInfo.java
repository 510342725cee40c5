/*
 * Holds one user entry (user id, name, account number, icon URL and nudId) as plain public fields
 * with pass-through accessors; SharedResult holds a list of these.
 */
package com.dradafen.smart.bean.result;

public class ShareInfo
{
    public String iconUrl;
    /**
     * Kept as an int separate from userId; the class sets no link between the two.
     */
    public int nudId;
    public String userAccountNumber;
    public int userId;
    public String userName;

    public String getIconUrl()
    {
        return this.iconUrl;
    }

    public int getNudId()
    {
        return this.nudId;
    }

    public String getUserAccountNumber()
    {
        return this.userAccountNumber;
    }

    public int getUserId()
    {
        return this.userId;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public void setNudId(int nudId)
    {
        this.nudId = nudId;
    }

    public void setUserAccountNumber(String userAccountNumber)
    {
        this.userAccountNumber = userAccountNumber;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }
}
