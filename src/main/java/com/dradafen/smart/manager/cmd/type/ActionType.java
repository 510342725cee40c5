/*
 * Maps each header actionType string to an enum constant with a fixed index. getType converts a
 * string back to its constant.
 */
package com.dradafen.smart.manager.cmd.type;

/**
 * The actionType of a device packet header; getType maps the header string back, null when unknown.
 */
public enum ActionType {
    SET("set", 0),
    GET("get", 1),
    CONTROL("control", 2),
    INFORM("inform", 3),
    NOTIFY("notify", 4),
    EVENT("event", 5),
    HEARTBEAT("heartbeat", 6),
    LOGIN("login", 7),
    DISCONN("disconn", 8),
    DIFFLOGIN("diffLogin", 9),
    MESSAGE_NOTICE("messageNotice", 10),
    ADD_OBJECT("addObject", 11),
    DELETE_OBJECT("deleteObject", 12),
    QUERY_OBJECT("queryObject", 13),
    SCAN_BLE("scanBle", 14),
    POLLING_BLE("pollingBle", 15),
    SET_BLE_PASSWORD("setBlePassword", 16),
    SET_BLE_DID("setBleDid", 17),
    GET_ALL_BLE("getAllBle", 18),
    ADD_BLE("addBle", 19),
    INFORM_BLE_ONLINE("informBleOnline", 20),
    QUERY_BLE_ONLINE("queryBleOnline", 21),
    MCU_INFO("mcuInfo", 22),
    GET_DAYLIGHT("getDaylight", 23),
    SET_DAYLIGHT("setDaylight", 24),
    SET_FUNCTION("setFunction", 25),
    GET_FUNCTION("getFunction", 26),
    START_BLE_CONFIG("startBleConfig", 27),
    GET_BLE_MESH_INFO("getBleMeshInfo", 28);

    /**
     * name is the exact header string and getType matches it case-sensitively, so "diffLogin"
     * finds DIFFLOGIN but "difflogin" finds nothing.
     */
    public final String name;
    public final int index;

    /**
     * Each index equals the constant's position, from SET at 0 to GET_BLE_MESH_INFO at 28.
     */
    ActionType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in order and returns the first constant whose name equals the argument. A
     * null argument matches nothing, because String.equals(null) is false, so the result is null,
     * as it is for any unknown string.
     */
    public static ActionType getType(String name) {
        for (ActionType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
