/*
 * Read-only service entry with descriptive strings and a list of priced items, parcelable as a
 * whole so the item list travels with it. Items is itself Parcelable: it is written with
 * writeTypedList and read back with createTypedArrayList(Items.CREATOR), so that CREATOR must stay
 * public and static. Parent and child each keep their own write and read order, and a mismatch in
 * either garbles every field after it.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropertyService implements Parcelable {
    private String id;
    private String name;
    private String desc;
    private String pic;
    private String phone;
    private String provider;
    private List<Items> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvider() {
        return provider;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * One line of a service. All three fields, including price, are strings, so the price is kept
     * as given text and any arithmetic needs parsing first.
     */
    public static class Items implements Parcelable {
        private String name;
        private String price;
        private String desc;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public Items() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.price);
            dest.writeString(this.desc);
        }

        /**
         * Reads name, price and desc in the order written above.
         */
        protected Items(Parcel in) {
            this.name = in.readString();
            this.price = in.readString();
            this.desc = in.readString();
        }

        public static final Creator<Items> CREATOR = new Creator<Items>() {
            @Override
            public Items createFromParcel(Parcel source) {
                return new Items(source);
            }

            @Override
            public Items[] newArray(int size) {
                return new Items[size];
            }
        };
    }

    /**
     * Empty constructor for reflective JSON construction; items stays null until filled.
     */
    public PropertyService() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
        dest.writeString(this.phone);
        dest.writeString(this.provider);
        // The list goes last: a null list round-trips as null, and an empty one as an empty list.
        dest.writeTypedList(this.items);
    }

    /**
     * Reads the six strings in write order before rebuilding the item list with the nested
     * CREATOR.
     */
    protected PropertyService(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
        this.phone = in.readString();
        this.provider = in.readString();
        this.items = in.createTypedArrayList(Items.CREATOR);
    }

    public static final Creator<PropertyService> CREATOR = new Creator<PropertyService>() {
        @Override
        public PropertyService createFromParcel(Parcel source) {
            return new PropertyService(source);
        }

        @Override
        public PropertyService[] newArray(int size) {
            return new PropertyService[size];
        }
    };
}
