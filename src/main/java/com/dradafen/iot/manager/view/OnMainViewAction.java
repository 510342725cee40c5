package com.dradafen.iot.manager.view;

/**
 * The edit menu's commands to the device list shown.
 */
public interface OnMainViewAction {

    void onMenuDelete();

    void onMenuHide();

    void onMenuMove();

    void onMenuSelectAll(boolean isSelectAll);
}
