/*
 * A topic parsed by Gson that can pass between screens as a Parcelable. followed and answerCount
 * have setters, so callers can change an existing topic, for example after a follow, and pass the
 * updated object on.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Topic implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String banner;
    private boolean followed;
    /**
     * answerCount comes from answer_count; the other fields map by their own names.
     */
    @SerializedName("answer_count")
    private int answerCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBanner() {
        return banner;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public Topic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as four strings, the followed byte, then the count; the Parcel constructor reads
        // in this same order, and a mismatch would scramble every later field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.banner);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.answerCount);
    }

    protected Topic(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.banner = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for followed.
        this.followed = in.readByte() != 0;
        this.answerCount = in.readInt();
    }

    /**
     * The static CREATOR is what Android calls to rebuild topics from a Parcel.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
