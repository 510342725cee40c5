/*
 * A reply parsed from JSON by Gson, with snake_case keys mapped through the annotations, that can
 * also pass between Android components as a Parcelable. The like count and liked flag are the only
 * fields with setters, so callers can update them on an existing reply after a like toggles.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reply implements Parcelable {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    /**
     * user and toUser are nested User objects; either is null when the JSON omits it.
     */
    private User user;
    @SerializedName("to_user")
    private User toUser;
    @SerializedName("reply_type")
    private int replyType;
    private int status;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;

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

    public Reply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values without names, so this write order must match the read order in the
        // Parcel constructor exactly; a field added to one side must go at the same position in
        // the other.
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.createdAt);
        // writeParcelable records the class with each user, so a null user round-trips as null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.toUser, flags);
        dest.writeInt(this.replyType);
        dest.writeInt(this.status);
        dest.writeInt(this.likeCount);
        // The flag takes one byte, 1 for true and 0 for false, and is read back with != 0.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
    }

    protected Reply(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.createdAt = in.readLong();
        // The User class loader is passed so the nested Parcelable class can be resolved while
        // unparcelling.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.toUser = in.readParcelable(User.class.getClassLoader());
        this.replyType = in.readInt();
        this.status = in.readInt();
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild a Reply or an array of them from a
     * Parcel.
     */
    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel source) {
            return new Reply(source);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
