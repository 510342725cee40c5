/*
 * Plain mutable holder with a getter and setter for each field. No setter checks or converts its
 * input. For example, setState stores any int, and the date setters accept any long regardless of
 * how start and end compare. Nothing is computed from the fields, so any meaning of keyType,
 * deviceType, authority or state comes from the code that fills and reads them.
 */
package com.brarolia.library.module;

/**
 * An offline key kept in the local key store: the lock it opens, its validity window (epoch ms),
 * its AES key and its state (0 valid, 1 or 2 no longer usable).
 */
public class LocalKey {
    private String keyId;
    private int keyType;
    private int deviceType;
    private String roomId;
    private String lockName;
    private String lockMac;
    private String protocolVersion;
    private String userPWD;
    private long startDate;
    private long endDate;
    /**
     * setAesKey stores the array reference it is given, and getAesKey returns that same array. A
     * change made through either the caller's array or the returned array shows up in this key.
     */
    private byte[] aesKey;
    private String authority;
    private String cipherID;
    /**
     * No range is enforced here, so a value outside 0, 1 and 2 is stored as given.
     */
    private int state;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getUserPWD() {
        return userPWD;
    }

    public void setUserPWD(String userPWD) {
        this.userPWD = userPWD;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public void setAesKey(byte[] aesKey) {
        this.aesKey = aesKey;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getCipherID() {
        return cipherID;
    }

    public void setCipherID(String cipherID) {
        this.cipherID = cipherID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
