/*
 * Read-only comment record: the text, the creation time as a raw string, the related Post, the
 * recipient User and an integer type. Two fields map from snake_case JSON keys.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class MyComment {
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    private Post post;
    @SerializedName("to_user")
    private User toUser;
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Post getPost() {
        return post;
    }

    public User getToUser() {
        return toUser;
    }

    public int getType() {
        return type;
    }

}
