/*
 * Pairs an error code with a RouterInfo holding an SSID and a password; both types are plain
 * Serializable holders with accessors.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

public class SetRouterInfoResult implements Serializable {
    public int errorCode;
    public RouterInfo routerInfo;

    public SetRouterInfoResult(int errorCode, RouterInfo routerInfo) {
        this.errorCode = errorCode;
        this.routerInfo = routerInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RouterInfo getRouterInfo() {
        return routerInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRouterInfo(RouterInfo routerInfo) {
        this.routerInfo = routerInfo;
    }

    @Override
    public String toString() {
        // A null routerInfo prints as null; otherwise RouterInfo.toString supplies the nested
        // text.
        return new StringBuilder("SetRouterInfoResult{")
                .append("errorCode=").append(errorCode)
                .append(", routerInfo=").append(routerInfo)
                .append('}').toString();
    }

    /**
     * The class is static, so it needs no outer instance and can be created on its own. It
     * implements Serializable because a non-serializable field would make serializing the outer
     * object throw NotSerializableException.
     */
    public static class RouterInfo implements Serializable {

        public String ssid;
        public String password;

        public RouterInfo(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        @Override
        public String toString() {
            return new StringBuilder("RouterInfo{")
                    .append("ssid='").append(ssid).append('\'')
                    .append(", password='").append(password).append('\'')
                    .append('}')
                    .toString();
        }
    }
}
