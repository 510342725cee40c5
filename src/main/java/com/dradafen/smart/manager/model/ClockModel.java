/*
 * Serializable record of a timed device task: ids, name and hint, start and end target strings,
 * repeat settings, start and end times, an on/off flag and a creation time. Besides plain
 * accessors, getStartTargetMap decodes the startTarget string as a JSON object with string keys
 * and values.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockModel implements Serializable {

    public int id;
    public int userId;
    public int deviceId;
    public int dtId;
    public int dtStatus;
    public String name;
    public String hint;
    public String startTarget;
    public String endTarget;
    public int repeatType;
    public List<Integer> repeatDay;
    public String timeStart;
    public String timeEnd;
    public boolean isOnOff;
    public long createTime;

    /**
     * Sets only name and hint; ids, times and targets keep the Java defaults of 0, null and false.
     */
    public ClockModel(String name, String hint) {

        this.name = name;
        this.hint = hint;
    }

    public ClockModel() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDtId() {
        return dtId;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public String getEndTarget() {
        return endTarget;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getRepeatDay() {
        return repeatDay;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getStartTarget() {
        return startTarget;
    }

    /**
     * Each call builds a fresh map, so edits to the returned map are not written back to
     * startTarget.
     */
    public Map<String, String> getStartTargetMap() {
        Map<String, String> map = new HashMap<>();


        // A null or empty startTarget yields an empty map without any parse attempt.
        if (TextUtils.isEmpty(startTarget)) {

            return map;
        }

        // Text missing either brace is not parsed and gives an empty map. The check only looks for
        // the two characters, so malformed text that has both still reaches Gson, which throws
        // JsonSyntaxException on it.
        if (!startTarget.contains("{") || !startTarget.contains("}")) {

            return map;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
        // runtime, so Gson builds a map of strings; for example {"power":"on"} maps power to on.
        map = gson.fromJson(startTarget, new TypeToken<HashMap<String, String>>() {}.getType());

        return map;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDtId(int dtId) {
        this.dtId = dtId;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public void setEndTarget(String endTarget) {
        this.endTarget = endTarget;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnOff(boolean onOff) {
        isOnOff = onOff;
    }

    public void setRepeatDay(List<Integer> repeatDay) {
        this.repeatDay = repeatDay;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setStartTarget(String startTarget) {
        this.startTarget = startTarget;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
