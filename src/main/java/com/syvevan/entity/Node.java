/*
 * Read-only id, name and icon strings, parcelable so they can be passed between Android
 * components. writeToParcel and Node(Parcel) share one field order.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Node implements Parcelable {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Node() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    /**
     * Must read id, name and icon in the order writeToParcel wrote them. All three slots are
     * strings, so a swap would pass unnoticed.
     */
    protected Node(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel source) {
            return new Node(source);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };
}
