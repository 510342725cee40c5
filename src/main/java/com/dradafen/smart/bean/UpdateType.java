package com.dradafen.smart.bean;

/**
 * What a group update changes: its name and icon, its devices, or both.
 */
public enum UpdateType {
    UPDATE_INFO("1", 1),
    UPDATE_DEVICE("2", 2),
    UPDATE_ALL("3", 3);

    public final String codeType;
    public final int index;

    UpdateType(String codeType, int index) {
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
