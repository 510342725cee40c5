package com.syvevan.event;

/**
 * A post was liked or unliked; count is the post's new like count.
 */
public class RefreshLikeEvent {
    private String postId;
    private int count;
    private boolean like;

    public RefreshLikeEvent(String postId, int count, boolean like) {
        this.postId = postId;
        this.count = count;
        this.like = like;
    }

    public String getPostId() {
        return postId;
    }

    public int getCount() {
        return count;
    }

    public boolean isLike() {
        return like;
    }
}
