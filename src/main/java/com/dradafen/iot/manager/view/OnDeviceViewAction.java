package com.dradafen.iot.manager.view;

/**
 * What a room's device list asks of the home page while devices are being selected.
 */
public interface OnDeviceViewAction {

    void showMenu(int deviceCount);

    void hideMenu();

    void selectDevice(int select, int total);
}
