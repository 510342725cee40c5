/*
 * Payment parameters read by Gson; every field is a String and maps by its own name except
 * packageValue.
 */
package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

public class WXPayData {
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field has another name and the annotation maps it to the
     * JSON key package.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

}
