package com.syvevan.event;

/**
 * Province, city and district picked in the address selector.
 */
public class SelectAreaEvent {
    public String mProvince;
    public String mCity;
    public String mDistrict;

    public SelectAreaEvent(String province, String city, String district) {
        this.mProvince = province;
        this.mCity = city;
        this.mDistrict = district;
    }
}
