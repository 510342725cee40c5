/*
 * Read-only holder for a latest-version response. Every field is a String, so policy, action and
 * reminder frequency arrive as text, and any meaning has to be parsed by the caller. Three fields
 * take snake_case JSON keys through Gson's @SerializedName; the other three match their field
 * names.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class LatestVersion {
    private String version;
    private String content;
    @SerializedName("update_policy")
    private String updatePolicy;
    @SerializedName("update_action")
    private String updateAction;
    private String url;
    @SerializedName("remind_frequency")
    private String remindFrequency;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUpdatePolicy() {
        return updatePolicy;
    }

    public String getUpdateAction() {
        return updateAction;
    }

    public String getUrl() {
        return url;
    }

    public String getRemindFrequency() {
        return remindFrequency;
    }

}
