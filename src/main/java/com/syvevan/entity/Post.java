/*
 * Community post read from JSON and passed between Android components as a Parcel. It also serves
 * as a list item whose type comes from the stick flag. Author and images are nested parcelables,
 * so writeToParcel and Post(Parcel) must keep the same nine-step order, and User and Media must
 * stay Parcelable. Like count, comment count and the liked flag have setters; everything else is
 * fixed after parsing or unparcelling.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Community post; item type 0 is a stuck post, 1 a normal one.
 */
public class Post implements MultiItemEntity, Parcelable {
    private String id;
    private User author;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    private List<Media> images;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    private boolean liked;
    private boolean stick;

    /**
     * Reads stick on every call, but stick has no setter, so a post's item type stays fixed once
     * parsed.
     */
    @Override
    public int getItemType() {
        return stick ? 0 : 1;
    }

    public String getId() {
        return id;
    }

    public User getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<Media> getImages() {
        return images;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * liked and likeCount are independent; flipping liked does not touch the count. A caller
     * showing both updates them together, e.g. false with 4 likes becomes true with 5.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isStick() {
        return stick;
    }

    public Post() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.content);
        dest.writeLong(this.createdAt);
        // writeTypedList writes a count and then each Media through its own writeToParcel;
        // createTypedArrayList below rebuilds them with Media.CREATOR. A null list is written as a
        // marker and comes back null.
        dest.writeTypedList(this.images);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stick ? (byte) 1 : (byte) 0);
    }

    protected Post(Parcel in) {
        this.id = in.readString();
        // The User class loader lets the Parcel find the author's CREATOR by the class name stored
        // with it.
        this.author = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.createdAt = in.readLong();
        this.images = in.createTypedArrayList(Media.CREATOR);
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.stick = in.readByte() != 0;
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
