/*
 * Describes one complaint: a tag, a description, a status code, a creation time, attached image
 * references and a reply time and text, all kept as received. It can be passed through a Parcel,
 * where the eight fields travel in declaration order and the Parcel constructor reads them back in
 * that same order.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Complaint implements Parcelable {
    private String id;
    private String tag;
    private String desc;
    /**
     * Plain int status; no meaning for its values is defined in this class.
     */
    private int status;
    @SerializedName("created_at")
    private String createdAt;
    private List<String> images;
    @SerializedName("reply_at")
    private String replyAt;
    @SerializedName("reply_content")
    private String replyContent;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReplyAt() {
        return replyAt;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Complaint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tag);
        dest.writeString(this.desc);
        dest.writeInt(this.status);
        dest.writeString(this.createdAt);
        // writeStringList keeps the order of images and handles a null list, which
        // createStringArrayList turns back into null rather than an empty list.
        dest.writeStringList(this.images);
        dest.writeString(this.replyAt);
        dest.writeString(this.replyContent);
    }

    /**
     * Reading must mirror writeToParcel field by field; the int status sits between desc and
     * createdAt in both, and moving it on one side only would misread every later field.
     */
    protected Complaint(Parcel in) {
        this.id = in.readString();
        this.tag = in.readString();
        this.desc = in.readString();
        this.status = in.readInt();
        this.createdAt = in.readString();
        this.images = in.createStringArrayList();
        this.replyAt = in.readString();
        this.replyContent = in.readString();
    }

    public static final Creator<Complaint> CREATOR = new Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel source) {
            return new Complaint(source);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
}
