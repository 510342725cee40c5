/*
 * Read-only shipping address of an order: receiver, phone and a province, city, district and
 * street breakdown, all strings. No field is renamed, so the field names double as the JSON keys.
 */
package com.syvevan.entity;

public class OrderShipping {
    private String receiver;
    private String cellphone;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getReceiver() {
        return receiver;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

}
