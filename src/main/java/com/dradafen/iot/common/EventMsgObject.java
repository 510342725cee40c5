package com.dradafen.iot.common;

/**
 * The app's bus message: a code in what, a String in msg, the first other value in object and
 * the second in object1, plus where it was sent from.
 */
public class EventMsgObject {
    public int what;
    public String msg;
    public Object object;
    public Object object1;
    public int subType;
    public String sourceFrom;

    public EventMsgObject(int what) {
        this.what = what;
    }

    /**
     * A String goes to msg; any other value goes to object, or to object1 once object is taken.
     */
    public EventMsgObject append(Object value) {
        if (value instanceof String) {
            msg = (String) value;
        } else if (object == null) {
            object = value;
        } else {
            object1 = value;
        }
        return this;
    }

    public EventMsgObject appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public EventMsgObject appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public int getWhat() {
        return what;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return "EventMsgObject{what=" + what + ", msg='" + msg + "', object=" + object + ", object1=" + object1
                + ", subType=" + subType + ", sourceFrom='" + sourceFrom + "'}";
    }
}
