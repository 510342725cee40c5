/*
 * Serializable record of fifteen int values in two parallel sets, one for a single device and one
 * for a group. Each set has control, control-close, base, auto, close and open entries, and the
 * device set also has a product-name value and open and close hints. There is no constructor, so
 * every field stays 0 until a setter or a direct assignment fills it. Each getter and setter reads
 * or writes the field of the same name, with no checks.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class DeviceResource implements Serializable {

    /**
     * Each device field here has a group counterpart further down with the same suffix, so adding
     * a new state means adding it to both sets.
     */
    public int deviceControlIcon;

    public int deviceControlCloseIcon;

    public int deviceIcon;

    public int deviceAutoIcon;

    public int deviceCloseIcon;

    public int deviceOpenIcon;

    public int groupControlIcon;

    public int groupControlCloseIcon;

    public int groupIcon;

    public int groupAutoIcon;

    public int groupCloseIcon;

    public int groupOpenIcon;

    /**
     * Only the device set has a product name and open and close hints; the group set has no
     * matching fields, so group-level code has no hint to read.
     */
    public int deviceProductName;

    public int deviceOpenHint;

    public int deviceCloseHint;

    /**
     * The accessors are in alphabetical order, not in field order, and each maps one-to-one onto a
     * single field. A value of 0 looks the same whether it was set to 0 or never set.
     */
    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public int getDeviceCloseHint() {
        return deviceCloseHint;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public int getDeviceControlCloseIcon() {
        return deviceControlCloseIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceOpenHint() {
        return deviceOpenHint;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public int getDeviceProductName() {
        return deviceProductName;
    }

    public int getGroupAutoIcon() {
        return groupAutoIcon;
    }

    public int getGroupCloseIcon() {
        return groupCloseIcon;
    }

    public int getGroupControlCloseIcon() {
        return groupControlCloseIcon;
    }

    public int getGroupControlIcon() {
        return groupControlIcon;
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public int getGroupOpenIcon() {
        return groupOpenIcon;
    }

    public void setDeviceAutoIcon(int deviceAutoIcon) {
        this.deviceAutoIcon = deviceAutoIcon;
    }

    public void setDeviceCloseHint(int deviceCloseHint) {
        this.deviceCloseHint = deviceCloseHint;
    }

    public void setDeviceCloseIcon(int deviceCloseIcon) {
        this.deviceCloseIcon = deviceCloseIcon;
    }

    public void setDeviceControlCloseIcon(int deviceControlCloseIcon) {
        this.deviceControlCloseIcon = deviceControlCloseIcon;
    }

    public void setDeviceControlIcon(int deviceControlIcon) {
        this.deviceControlIcon = deviceControlIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceOpenHint(int deviceOpenHint) {
        this.deviceOpenHint = deviceOpenHint;
    }

    public void setDeviceOpenIcon(int deviceOpenIcon) {
        this.deviceOpenIcon = deviceOpenIcon;
    }

    public void setDeviceProductName(int deviceProductName) {
        this.deviceProductName = deviceProductName;
    }

    public void setGroupAutoIcon(int groupAutoIcon) {
        this.groupAutoIcon = groupAutoIcon;
    }

    public void setGroupCloseIcon(int groupCloseIcon) {
        this.groupCloseIcon = groupCloseIcon;
    }

    public void setGroupControlCloseIcon(int groupControlCloseIcon) {
        this.groupControlCloseIcon = groupControlCloseIcon;
    }

    public void setGroupControlIcon(int groupControlIcon) {
        this.groupControlIcon = groupControlIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupOpenIcon(int groupOpenIcon) {
        this.groupOpenIcon = groupOpenIcon;
    }
}
