/*
 * Gson reads the repair_tags JSON array into a list of Tag objects.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepairTags {
    @SerializedName("repair_tags")
    private List<Tag> repairTags;

    public List<Tag> getRepairTags() {
        return repairTags;
    }

}
