/*
 * Makes an EventMsgObject that holds only the given what code.
 */
package com.dradafen.iot.common;

public class EventMsgObjFactory {

    public static EventMsgObject createEventMsgObj(int what) {
        return new EventMsgObject(what);
    }
}
