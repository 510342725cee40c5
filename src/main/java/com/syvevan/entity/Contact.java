/*
 * Holds a name and phone number along with two mutable pieces of state, a checked flag and an int
 * status, all with setters so each entry can be updated in place.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A phone book entry; status 0 waiting, 1 sent, 2 and above a send error.
 */
public class Contact {
    private String name;
    @SerializedName("phone_number")
    private String phoneNumber;
    private boolean checked;
    /**
     * A new Contact starts with status 0 and checked false, by Java defaults.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
