package com.dradafen.smart.bean;

/**
 * What a group update changes: its name and icon, its devices, or both; getCodeType is the type
 * sent to the cloud.
 */
public enum UpdateType {
    UPDATE_INFO(1),
    UPDATE_DEVICE(2),
    UPDATE_ALL(3);

    public final int codeType;

    UpdateType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}
