/*
 * Keeps the signed-in user's profile and MQTT connection settings as a LitePal record. Connection
 * details come from two sources. The first is four flat fields, which getMqttInfo() assembles
 * after check() confirms that all of them are non-empty. The second is a JSON list in
 * mqttInfoData, which getMqttInfo(boolean) parses into mqtt and searches by type. Changes to an
 * entry returned from that list are written back only when saveMqttData serializes mqtt into
 * mqttInfoData, so the order is parse, edit, save.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.MqttInfo;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class UserModel extends LitePalSupport {

    public int id;

    public int userId;
    public String loginToken;
    public String email;
    public String userName;
    public String password;
    public long createTime;
    public String iconUrl;
    public String cellIphone;
    public int hasCreateHome;
    public String mqttAddress;
    public String mqttPort;
    public String mqttUsername;
    public String mqttPassword;
    public String mqttInfoData;
    public String url;

    public UserModel() {
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both fail the check, while a
     * value holding only a space passes.
     */
    public boolean check() {
        return !TextUtils.isEmpty(mqttAddress)
                && !TextUtils.isEmpty(mqttPort)
                && !TextUtils.isEmpty(mqttUsername)
                && !TextUtils.isEmpty(mqttPassword);
    }

    public String getCellIphone() {
        return cellIphone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public int getHasCreateHome() {
        return hasCreateHome;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMqttAddress() {
        return mqttAddress;
    }

    public MqttInfo getMqttInfo() {
        // Returns null unless all four flat fields pass check, so callers get either a fully
        // filled object or nothing.
        if (!check()) return null;
        MqttInfo mqttInfo = new MqttInfo();
        mqttInfo.setAddr(mqttAddress);
        mqttInfo.setPort(mqttPort);
        mqttInfo.setUsername(mqttUsername);
        mqttInfo.setPassword(mqttPassword);
        return mqttInfo;
    }

    /**
     * Holds the list last parsed from mqttInfoData. Each getMqttInfo(boolean) call replaces it, so
     * edits to earlier entries are lost unless saveMqttData runs first.
     */
    public List<MqttInfo> mqtt;

    public MqttInfo getMqttInfo(boolean isSecurity) {
        if (mqttInfoData == null) return null;
        mqtt = new Gson().fromJson(mqttInfoData, new TypeToken<List<MqttInfo>>() {
        }.getType());
        // Gson gives null for the text null, which is what saveMqttData stores when mqtt was null.
        if (mqtt == null) return null;

        // Returns the first match in list order: type "1" when isSecurity is true, "0" otherwise.
        // Each entry visited needs a non-null type, and with no match the result is null.
        for (MqttInfo info : mqtt) {
            if (isSecurity) {
                if (info.getType().equals("1")) return info;
            } else {
                if (info.getType().equals("0")) return info;
            }
        }
        return null;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public String getMqttPort() {
        return mqttPort;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void saveMqttData() {
        // Serializes whatever mqtt currently holds. If no list has been parsed yet, mqtt is null,
        // this stores the text null, and getMqttInfo(boolean) then returns null.
        mqttInfoData = new Gson().toJson(mqtt);
    }

    public void setCellIphone(String cellIphone) {
        this.cellIphone = cellIphone;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasCreateHome(int hasCreateHome) {
        this.hasCreateHome = hasCreateHome;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMqttAddress(String mqttAddress) {
        this.mqttAddress = mqttAddress;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public void setMqttPort(String mqttPort) {
        this.mqttPort = mqttPort;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints hasCreateHome in quotes like a string and leaves out mqttInfoData, url and the
        // mqtt list.
        return "UserModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", loginToken='" + loginToken + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", createTime=" + createTime +
                ", iconUrl='" + iconUrl + '\'' +
                ", cellIphone='" + cellIphone + '\'' +
                ", hasCreateHome='" + hasCreateHome + '\'' +
                ", mqttAddress='" + mqttAddress + '\'' +
                ", mqttPort='" + mqttPort + '\'' +
                ", mqttUsername='" + mqttUsername + '\'' +
                ", mqttPassword='" + mqttPassword + '\'' +
                '}';
    }
}
