/*
 * Wraps a list of complaint records together with a boolean read from the JSON key has_more.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintList {
    private List<Complaint> records;
    @SerializedName("has_more")
    private boolean hasMore;

    public List<Complaint> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }

}
