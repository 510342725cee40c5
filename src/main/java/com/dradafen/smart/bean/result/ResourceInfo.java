/*
 * Describes one service region: its names, code, abbreviation, id and HTTP address, plus two
 * boolean flags, checked and selected. It is Serializable, and all its fields are Strings or
 * booleans. getSrId is the only accessor with logic.
 */
package com.dradafen.smart.bean.result;

import android.text.TextUtils;

import java.io.Serializable;

public class ResourceInfo implements Serializable
{
    /**
     * Independent of selected; no setter updates one flag from the other.
     */
    public boolean checked;
    public String httpAddress;
    public boolean selected;
    public String serviceRegionAbbreviations;
    public String serviceRegionCode;
    public String serviceRegionEnglishName;
    public String serviceRegionName;
    public String srId;

    public String getHttpAddress()
    {
        return this.httpAddress;
    }

    public String getServiceRegionAbbreviations()
    {
        return this.serviceRegionAbbreviations;
    }

    public String getServiceRegionCode()
    {
        return this.serviceRegionCode;
    }

    public String getServiceRegionEnglishName()
    {
        return this.serviceRegionEnglishName;
    }

    public String getServiceRegionName()
    {
        return this.serviceRegionName;
    }

    public String getSrId()
    {
        // TextUtils.isEmpty is true for null and for a zero-length string, so in both cases the
        // region code stands in as the id. For example, with srId unset and serviceRegionCode set,
        // the code is returned; if both are unset, the result is null.
        if (TextUtils.isEmpty(this.srId))
            return getServiceRegionCode();
        return this.srId;
    }

    public boolean isChecked()
    {
        return this.checked;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setHttpAddress(String httpAddress)
    {
        this.httpAddress = httpAddress;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setServiceRegionAbbreviations(String serviceRegionAbbreviations)
    {
        this.serviceRegionAbbreviations = serviceRegionAbbreviations;
    }

    public void setServiceRegionCode(String serviceRegionCode)
    {
        this.serviceRegionCode = serviceRegionCode;
    }

    public void setServiceRegionEnglishName(String serviceRegionEnglishName)
    {
        this.serviceRegionEnglishName = serviceRegionEnglishName;
    }

    public void setServiceRegionName(String serviceRegionName)
    {
        this.serviceRegionName = serviceRegionName;
    }

    public void setSrId(String srId)
    {
        this.srId = srId;
    }
}
