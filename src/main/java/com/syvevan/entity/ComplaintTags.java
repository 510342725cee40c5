/*
 * Wraps the list of Tag objects read from the JSON key complaint_tags.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintTags {
    @SerializedName("complaint_tags")
    private List<Tag> complaintTags;

    public List<Tag> getComplaintTags() {
        return complaintTags;
    }

}
