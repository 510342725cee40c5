/*
 * Read-only contact list: a description string and a list of entries, each with a name, a note and
 * a phone number, all strings. Both outer fields come from snake_case JSON keys.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyPhone {
    @SerializedName("corp_desc")
    private String corpDesc;
    @SerializedName("phone_numbers")
    private List<PhoneNumbers> phoneNumbers;

    public String getCorpDesc() {
        return corpDesc;
    }

    public List<PhoneNumbers> getPhoneNumbers() {
        return phoneNumbers;
    }

    public static class PhoneNumbers {
        private String name;
        private String note;
        private String phone;

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getPhone() {
            return phone;
        }

    }
}
