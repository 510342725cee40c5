/*
 * Event giving a comment id, its like count and an isLike flag. All three are set once in the
 * constructor and have no setters.
 */
package com.syvevan.event;

public class RefreshCommentLikeEvent {
    private String commentId;
    private int count;
    private boolean isLike;

    public RefreshCommentLikeEvent(String commentId, int count, boolean isLike) {
        this.commentId = commentId;
        this.count = count;
        this.isLike = isLike;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCount() {
        return count;
    }

    public boolean isLike() {
        return isLike;
    }
}
