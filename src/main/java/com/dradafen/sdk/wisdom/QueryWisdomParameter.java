/*
 * Fluent builder for wisdom query fields on top of BaseParameter. Each setter stores its value
 * under one of the key constants through set and returns this, so calls chain in any order.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class QueryWisdomParameter extends BaseParameter {

    static public final String QUERY_WISDOM_TYPE = "wisdomType";
    static public final String QUERY_SUPPORT_HOME_PAGE = "supportHomePage";
    static public final String QUERY_DEVICE_ID = "deviceId";
    static public final String QUERY_WID = "wId";

    public QueryWisdomParameter setWisdomType(int type) {
        set(QUERY_WISDOM_TYPE, type);
        return this;
    }

    public QueryWisdomParameter setSupportHomePage(boolean support) {
        set(QUERY_SUPPORT_HOME_PAGE, support ? 1 : 0);
        return this;
    }

    public QueryWisdomParameter setDeviceId(int deviceId) {
        set(QUERY_DEVICE_ID, deviceId);
        return this;
    }

    public QueryWisdomParameter setWid(long wid) {
        set(QUERY_WID, wid);
        return this;
    }

}
