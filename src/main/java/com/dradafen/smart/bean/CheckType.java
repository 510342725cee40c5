package com.dradafen.smart.bean;

/**
 * What a verification code is asked for: sign-up or password recovery; getCodeType is the codeType sent.
 */
public enum CheckType {
    CHECK_REGISTER("1", 1),
    CHECK_FORGET("2", 2);

    public final String codeType;
    public final int index;

    CheckType(String codeType, int index) {
        this.codeType = codeType;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getCodeType() {
        return codeType;
    }
}
