/*
 * Event carrying a post id, a comment count and, optionally, a Comment. The two-argument
 * constructor leaves the comment null, so subscribers must check it before use. No setters exist,
 * so the values are fixed once built.
 */
package com.syvevan.event;

import com.syvevan.entity.Comment;

public class RefreshCommentEvent {
    private String postId;
    private int count;
    private Comment comment;

    public RefreshCommentEvent(String postId, int count) {
        this.postId = postId;
        this.count = count;
    }

    public RefreshCommentEvent(String postId, int count, Comment comment) {
        this.postId = postId;
        this.count = count;
        this.comment = comment;
    }

    public String getPostId() {
        return postId;
    }

    public int getCount() {
        return count;
    }

    public Comment getComment() {
        return comment;
    }
}
