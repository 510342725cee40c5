/*
 * Plain holder filled through Builder. Builder's setters write straight into its single instance,
 * which create returns. The same object comes back from every create, so a setter call after
 * create still changes a parameter already handed out.
 */
package com.dradafen.sdk.device;

import java.util.Map;

/**
 * Where and how a device command goes: the device (type 0) or group (type 1) id, the channel
 * bitmask (1 = MQTT, 2 = TCP, 0 = chosen by the SDK), whether repeats to the same target within
 * space milliseconds are dropped, and how long to wait for the reply.
 */
public class CmdParameter {

    public int destId;
    public int destType;
    public int channel;
    public boolean filter = true;
    public long space = 300L;
    public long timeout = 5000L;
    /**
     * Command keys and values; null until set.
     */
    public Map<String, String> cmdMap;

    public int getDestId() {
        return destId;
    }

    public int getDestType() {
        return destType;
    }

    public String getDestTypeString() {
        // Type 1 gives "g/"; any other type, including 0, gives "d/".
        return destType == 1 ? "g/" : "d/";
    }

    public int getChannel() {
        return channel;
    }

    public boolean isFilter() {
        return filter;
    }

    public long getSpace() {
        return space;
    }

    public long getTimeout() {
        return timeout;
    }

    public Map<String, String> getCmdMap() {
        return cmdMap;
    }

    /**
     * Turns a channel value into a label: 3, with both the MQTT and TCP bits set, gives
     * "MQTT+TCP"; 0 and unlisted values such as 4 give "AUTO".
     */
    public static String getChannelStr(int channel) {
        switch (channel) {
            case 1:
                return "MQTT";
            case 2:
                return "TCP";
            case 3:
                return "MQTT+TCP";
            default:
                return "AUTO";
        }
    }

    public static class Builder {
        /**
         * Each builder wraps exactly one CmdParameter, so building a second command needs a new
         * Builder.
         */
        public final CmdParameter parameter = new CmdParameter();

        public Builder setDestId(int destId) {
            parameter.destId = destId;
            return this;
        }

        public Builder setDestType(int destType) {
            parameter.destType = destType;
            return this;
        }

        public Builder setChannel(int channel) {
            parameter.channel = channel;
            return this;
        }

        public Builder setFilter(boolean filter) {
            parameter.filter = filter;
            return this;
        }

        public Builder setSpace(long space) {
            parameter.space = space;
            return this;
        }

        public Builder setTimeout(long timeout) {
            parameter.timeout = timeout;
            return this;
        }

        public Builder setCmdMap(Map<String, String> cmdMap) {
            parameter.cmdMap = cmdMap;
            return this;
        }

        public CmdParameter create() {
            return parameter;
        }
    }
}
