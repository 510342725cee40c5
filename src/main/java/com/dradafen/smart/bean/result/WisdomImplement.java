/*
 * Holds one action of an automation rule: an implement type and id, either a list of WisdomTrigger
 * steps or a name and value pair, and status codes, ids and device or room labels. The two
 * constructors fill one shape or the other and leave the rest at 0 or null. getCmdId rebuilds the
 * cmdId field from name and value on every call. WisdomModel reads implementStatus to detect
 * failed actions, and toAutoAdd copies id, type, name and value into a request.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class WisdomImplement {
    // 关联
    public static final int BIND_TYPE_RELATION = 1;
    // 绑定
    public static final int BIND_TYPE_BIND = 2;

    public int id;
    public int implementType;
    public int userId;
    public int valid;
    public int wdid;
    public int wid;
    public int wiid;
    public int bindWisdomType;
    public int deviceId;
    public long createTime;
    /**
     * WisdomModel.getWisdomImplementsHasErrorItem counts this action as an error when the value is
     * 3, 9 or 10.
     */
    public int implementStatus;
    public int gid;
    public int implementDeviceStatus;
    public String deviceName;
    public String roomName;
    public String name;
    public String implementName;
    public String implementValue;
    /**
     * Filled only by the first constructor or setTriggers, so it is null for name/value actions.
     */
    public List<WisdomTrigger> triggers;
    public String pid;
    /**
     * Overwritten by every getCmdId call, so a value given to setCmdId lasts only until the next
     * read through the getter.
     */
    public String cmdId;

    /**
     * implementName and implementValue stay null, so getCmdId on this object returns "nullnull".
     */
    public WisdomImplement(int implementType, int id, List<WisdomTrigger> triggers) {
        this.id = id;
        this.implementType = implementType;
        this.triggers = triggers;
    }

    /**
     * triggers stays null here, so code that walks getTriggers must check for null first.
     */
    public WisdomImplement(int implementType, int id, String implementName, String implementValue) {
        this.id = id;
        this.implementType = implementType;
        this.implementName = implementName;
        this.implementValue = implementValue;
    }

    public int getBindWisdomType() {
        return this.bindWisdomType;
    }

    /**
     * Concatenates through the getters with no separator, e.g. name "power" and value "1" give
     * "power1", and a null part appears as "null". The result is also stored in the field before
     * it is returned.
     */
    public String getCmdId() {
        cmdId = getImplementName() + getImplementValue();
        return cmdId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getGid() {
        return this.gid;
    }

    public int getId() {
        return this.id;
    }

    public int getImplementDeviceStatus() {
        return this.implementDeviceStatus;
    }

    public String getImplementName() {
        return this.implementName;
    }

    public int getImplementStatus() {
        return this.implementStatus;
    }

    public int getImplementType() {
        return this.implementType;
    }

    public String getImplementValue() {
        return this.implementValue;
    }

    public String getName() {
        return this.name;
    }

    public String getPid() {
        return this.pid;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public List<WisdomTrigger> getTriggers() {
        return this.triggers;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getValid() {
        return this.valid;
    }

    public int getWdid() {
        return this.wdid;
    }

    public int getWid() {
        return this.wid;
    }

    public int getWiid() {
        return this.wiid;
    }

    public void setBindWisdomType(int bindWisdomType) {
        this.bindWisdomType = bindWisdomType;
    }

    /**
     * The stored value is replaced as soon as getCmdId runs again.
     */
    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImplementDeviceStatus(int implementDeviceStatus) {
        this.implementDeviceStatus = implementDeviceStatus;
    }

    public void setImplementName(String implementName) {
        this.implementName = implementName;
    }

    public void setImplementStatus(int implementStatus) {
        this.implementStatus = implementStatus;
    }

    public void setImplementType(int implementType) {
        this.implementType = implementType;
    }

    public void setImplementValue(String implementValue) {
        this.implementValue = implementValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTriggers(List<WisdomTrigger> triggers) {
        this.triggers = triggers;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWdid(int wdid) {
        this.wdid = wdid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWiid(int wiid) {
        this.wiid = wiid;
    }
}
