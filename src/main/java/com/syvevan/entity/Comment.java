/*
 * Holds one comment with its author, an optional to_user, reply type, status, counters, like state
 * and a list of replies, and can be passed through a Parcel. The Parcel constructor reads fields
 * in the same order writeToParcel writes them, nesting the two users as Parcelables and the
 * replies as a typed list. Like count, liked flag, reply count and reply list have setters, so the
 * object can be updated in place after loading.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment implements Parcelable {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    private User user;
    @SerializedName("to_user")
    private User toUser;
    @SerializedName("reply_type")
    private int replyType;
    private int status;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;
    @SerializedName("reply_count")
    private int replyCount;
    private List<Reply> replys;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    public User getToUser() {
        return toUser;
    }

    public int getReplyType() {
        return replyType;
    }

    public int getStatus() {
        return status;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<Reply> getReplys() {
        return replys;
    }

    public void setReplys(List<Reply> replys) {
        this.replys = replys;
    }

    public Comment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.createdAt);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.toUser, flags);
        dest.writeInt(this.replyType);
        dest.writeInt(this.status);
        dest.writeInt(this.likeCount);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.replyCount);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a missing replys list stays null rather than becoming empty.
        dest.writeTypedList(this.replys);
    }

    protected Comment(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.createdAt = in.readLong();
        // User must itself be Parcelable; its class loader lets the Parcel rebuild the nested
        // object, and a user that was null when written comes back null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.toUser = in.readParcelable(User.class.getClassLoader());
        this.replyType = in.readInt();
        this.status = in.readInt();
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.replyCount = in.readInt();
        this.replys = in.createTypedArrayList(Reply.CREATOR);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
