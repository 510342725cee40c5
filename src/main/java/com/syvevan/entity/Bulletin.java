/*
 * Carries an announcement with an id, a title, content and a creation time kept as a string, read
 * from the JSON key created_at, and can be passed through a Parcel. Its four strings are written
 * and read back in the same order: id, title, content, createdAt.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Bulletin implements Parcelable {
    private String id;
    private String title;
    private String content;
    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Bulletin() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them; since all four are strings,
     * swapping two lines would silently put one value in another's field.
     */
    protected Bulletin(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
    }

    public static final Creator<Bulletin> CREATOR = new Creator<Bulletin>() {
        @Override
        public Bulletin createFromParcel(Parcel source) {
            return new Bulletin(source);
        }

        @Override
        public Bulletin[] newArray(int size) {
            return new Bulletin[size];
        }
    };
}
