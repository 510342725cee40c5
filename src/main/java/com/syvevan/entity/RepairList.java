/*
 * Gson fills records and the has_more flag from JSON; a missing field leaves null or false.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepairList {
    private List<Repair> records;
    @SerializedName("has_more")
    private boolean hasMore;

    public List<Repair> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }

}
