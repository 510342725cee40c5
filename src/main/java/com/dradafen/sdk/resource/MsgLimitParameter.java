/*
 * Typed view over BaseParameter's key-value map for message-limit settings. Each getter reads its
 * key and falls back to a fixed default when the key is absent. Each setter stores the value under
 * the matching key and returns this so calls can be chained, e.g. new
 * MsgLimitParameter().setLimitEnable(true).setLimitTime(800).
 */
package com.dradafen.sdk.resource;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class MsgLimitParameter extends BaseParameter{

    public static final String LIMIT_ENABLE = "LIMIT_ENABLE";
    public static final String LIMIT_LOG = "LIMIT_LOG";
    public static final String LIMIT_TIME = "LIMIT_TIME";
    public static final String LIMIT_INTERVAL_MAX = "LIMIT_INTERVAL_MAX";
    public static final String LIMIT_INTERVAL_MIN = "LIMIT_INTERVAL_MIN";

    public boolean isLimitEnable(){
        return getBool(LIMIT_ENABLE,false);
    }

    public boolean isLogEnable(){
        return getBool(LIMIT_LOG,false);
    }

    /**
     * Defaults are 500 here, 200 for the interval maximum and 100 for the minimum. These getters
     * cast to long, so the keys must hold Long values, which is what the setters store.
     */
    public long getLimitTime(){
        return getLong(LIMIT_TIME,500);
    }

    public long getIntervalMax(){
        return getLong(LIMIT_INTERVAL_MAX,200);
    }


    public long getIntervalMin(){
        return getLong(LIMIT_INTERVAL_MIN,100);
    }

    public MsgLimitParameter setLimitEnable(boolean enable){
        super.set(LIMIT_ENABLE,enable);
        return this;
    }

    public MsgLimitParameter setLimitLog(boolean enable){
        super.set(LIMIT_LOG,enable);
        return this;
    }
    public MsgLimitParameter setLimitTime(long limitTime){
        super.set(LIMIT_TIME,limitTime);
        return this;
    }

    public MsgLimitParameter setIntervalMax(long intervalMax){
        super.set(LIMIT_INTERVAL_MAX,intervalMax);
        return this;
    }

    public MsgLimitParameter setIntervalMin(long intervalMin){
        super.set(LIMIT_INTERVAL_MIN,intervalMin);
        return this;
    }


}
