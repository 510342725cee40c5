/*
 * Holds one condition of an automation rule: a condition type and id, either a TimeInfo schedule
 * or a name, value and appointment triple, and status, ownership and device or room labels. The
 * two constructors fill different subsets, and every field left out keeps the Java default of 0 or
 * null. getCmdId builds a key from the string triple. WisdomModel.toAutoAdd copies type, id and
 * the triple into a request. Fields are public and also have getters and setters, so both routes
 * change the same state.
 */
package com.dradafen.smart.bean.result;

public class WisdomCondition {

    public int conditionStatus;
    public int conditionType;
    public long createTime;
    public int id;
    public int userId;
    public int valid;
    public int wcid;
    public int wid;
    public String pid;
    public String appointment;
    public String conditionName;
    public String conditionValue;
    public String deviceName;
    public String roomName;
    /**
     * Set only by the first constructor or setTimeInfo; it is null after the string constructor.
     */
    public TimeInfo timeInfo;

    /**
     * Leaves appointment, conditionName and conditionValue null, so getCmdId on such an object
     * returns "nullnullnull".
     */
    public WisdomCondition(int conditionType, int id, TimeInfo timeInfo) {
        this.id = id;
        this.conditionType = conditionType;
        this.timeInfo = timeInfo;
    }

    /**
     * timeInfo stays null here, so callers that read the schedule must handle a condition built
     * this way.
     */
    public WisdomCondition(int conditionType, int id, String appointment, String conditionName, String conditionValue) {
        this.id = id;
        this.conditionType = conditionType;
        this.appointment = appointment;
        this.conditionName = conditionName;
        this.conditionValue = conditionValue;
    }

    public String getAppointment() {
        return appointment;
    }

    /**
     * Joins name, value and appointment with no separator, so different triples can give the same
     * key: ("ab","c","") and ("a","bc","") both yield "abc". A null part is appended as the text
     * "null".
     */
    public String getCmdId(){
        return conditionName+conditionValue+appointment;
    }

    public String getConditionName() {
        return this.conditionName;
    }

    public int getConditionStatus() {
        return this.conditionStatus;
    }

    public int getConditionType() {
        return this.conditionType;
    }

    public String getConditionValue() {
        return this.conditionValue;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getId() {
        return this.id;
    }

    public String getPid() {
        return this.pid;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public TimeInfo getTimeInfo() {
        return this.timeInfo;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getValid() {
        return this.valid;
    }

    public int getWcid() {
        return this.wcid;
    }

    public int getWid() {
        return this.wid;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public void setConditionStatus(int conditionStatus) {
        this.conditionStatus = conditionStatus;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWcid(int wcid) {
        this.wcid = wcid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }
}
