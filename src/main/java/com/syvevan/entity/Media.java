/*
 * Read-only image record with an id, a source string and integer width and height. It is
 * parcelable so lists of it can travel inside Post. writeToParcel and Media(Parcel) keep the same
 * four-field order.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    private String id;
    private String src;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Leaves both dimensions at 0 and both strings null until a JSON reader fills them.
     */
    public Media() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.src);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Reads the strings first, then width before height, exactly as written; swapping the two int
     * reads would silently exchange the dimensions.
     */
    protected Media(Parcel in) {
        this.id = in.readString();
        this.src = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
