/*
 * Activation settings stored in BaseParameter's map, with chainable setters. Unset values fall
 * back to false for the cloud and local-device flags, 1 retry, a timeout of 60 * 1000 = 60000 and
 * null CPS data.
 */
package com.dradafen.sdk.sigmesh.parameter;

public class MeshActivateParameter extends BaseParameter {

    public static final String ACTIVATE_CLOUD_ENABLE = "ACTIVATE_CLOUD_ENABLE";
    public static final String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE";
    public static final String ACTIVATE_TIMEOUT = "ACTIVATE_TIMEOUT";
    public static final String ACTIVATE_RETRY_MAX = "RETRY_MAX";
    public static final String ACTIVATE_CPS_DATA = "ACTIVATE_CPS_DATA";

    public boolean getActivateCloudEnable() {
        return getBool(ACTIVATE_CLOUD_ENABLE, false);
    }

    public boolean getActivateLocalDeviceEnable() {
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }

    public int getActivateRetryMax() {
        // The stored key string is "RETRY_MAX", so anything reading the retry count by string must
        // use that exact value.
        return getInt(ACTIVATE_RETRY_MAX, 1);
    }

    public long getActivateTimeout() {
        return getLong(ACTIVATE_TIMEOUT, 60 * 1000);
    }

    public byte[] getActivateCpsData() {
        return getByteArray(ACTIVATE_CPS_DATA);
    }

    public MeshActivateParameter setActivateCloudEnable(boolean cloudEnable) {
        super.set(ACTIVATE_CLOUD_ENABLE, cloudEnable);
        return this;
    }

    public MeshActivateParameter setActivateLocalDeviceEnable(boolean localDeviceEnable) {
        super.set(ACTIVATE_LOCAL_DEVICE_ENABLE, localDeviceEnable);
        return this;
    }

    /**
     * Stored boxed as an Integer, which getInt's cast expects.
     */
    public MeshActivateParameter setActivateRetryMax(int retryMax) {
        super.set(ACTIVATE_RETRY_MAX, retryMax);
        return this;
    }

    public MeshActivateParameter setActivateTimeout(long activateTimeout) {
        super.set(ACTIVATE_TIMEOUT, activateTimeout);
        return this;
    }

    /**
     * Setter paired with getActivateCpsData: the array is stored under ACTIVATE_CPS_DATA as
     * passed.
     */
    public MeshActivateParameter setActivateFastBind(byte[] activateCpsData) {
        super.set(ACTIVATE_CPS_DATA, activateCpsData);
        return this;
    }



}
