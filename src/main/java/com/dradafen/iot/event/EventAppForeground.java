package com.dradafen.iot.event;

/**
 * A bus event: a code in what, a String in msg and any other value in object.
 */
public class EventAppForeground {
    public int what;
    public String msg;
    public Object object;
    public String sourceFrom;

    public EventAppForeground(int what) {
        this.what = what;
    }

    public EventAppForeground append(Object value) {
        if (value instanceof String) {
            msg = (String) value;
        } else {
            object = value;
        }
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
        return "EventAppForeground{what=" + what + ", msg='" + msg + "', object=" + object + ", sourceFrom='" + sourceFrom + "'}";
    }
}
