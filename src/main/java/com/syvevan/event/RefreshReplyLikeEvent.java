/*
 * Event identifying a reply by its comment id and reply id, with its like count and an isLike
 * flag. All four values are fixed in the constructor and have no setters.
 */
package com.syvevan.event;

public class RefreshReplyLikeEvent {
    private String commentId;
    private String replyId;
    private int count;
    private boolean isLike;

    public RefreshReplyLikeEvent(String commentId, String replyId, int count, boolean isLike) {
        this.commentId = commentId;
        this.replyId = replyId;
        this.count = count;
        this.isLike = isLike;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getCount() {
        return count;
    }

    public boolean isLike() {
        return isLike;
    }
}
