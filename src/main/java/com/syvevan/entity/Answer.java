/*
 * Holds one answer as mapped from JSON: its text, a numeric creation time from the key created_at,
 * a like count and liked flag, and its author and topic. Only the like count and the liked flag
 * have setters, so those two alone can change after loading.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class Answer {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;
    private User user;
    private Topic topic;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public User getUser() {
        return user;
    }

    public Topic getTopic() {
        return topic;
    }

}
