/*
 * Result object holding an error code and a comma-separated token string, plus device and user ids
 * that are set afterwards through setters.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

public class SetPwdResult implements Serializable {

    public static final int SET_PWD_SUCCESS = 0;

    public int errorCode;
    public String token;
    public String tokens;
    public String deviceId;
    public String userId;

    /**
     * deviceId, userId and token stay null until set; only getToken fills token.
     */
    public SetPwdResult(int errorCode, String tokens) {
        this.errorCode = errorCode;
        this.tokens = tokens;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Takes the first comma-separated entry of tokens and stores it in token, so "a1,b2" gives
     * "a1". When tokens is null or empty, it returns the token stored earlier, which is null by
     * default.
     */
    public String getToken() {
        if (tokens != null && !tokens.isEmpty()) {
            token = tokens.split(",")[0];
        }
        return token;
    }

    public String getTokens() {
        return tokens;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * token shows a value here only after getToken has run with non-empty tokens.
     */
    @Override
    public String toString() {
        return new StringBuffer("SetPwdResult{")
                .append("errorCode=").append(errorCode)
                .append(", token='").append(token).append('\'')
                .append(", tokens='").append(tokens).append('\'')
                .append(", deviceId='").append(deviceId).append('\'')
                .append(", userId='").append(userId).append('\'')
                .append('}')
                .toString();
    }
}
