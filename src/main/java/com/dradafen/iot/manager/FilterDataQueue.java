package com.dradafen.iot.manager;

import java.util.LinkedList;

/**
 * The values a page has just sent for one attribute (e.g. while a slider moves). A report that
 * repeats one of the earlier values, not the last one sent, is stale and is dropped; a report of
 * the last value, or of one never sent, clears the queue. Values older than a few seconds no
 * longer count.
 */
public class FilterDataQueue {
    private static final long VALID_MS = 3000;
    private final LinkedList<Object> values = new LinkedList<>();
    private long lastAddTime;

    public synchronized void addQueue(Object value) {
        values.add(value);
        lastAddTime = System.currentTimeMillis();
    }

    public synchronized boolean isInvalidData(Object reported) {
        if (values.isEmpty()) return false;
        if (System.currentTimeMillis() - lastAddTime > VALID_MS) {
            values.clear();
            return false;
        }
        int index = indexOf(reported);
        if (index < 0 || index == values.size() - 1) {
            values.clear();
            return false;
        }
        for (int i = 0; i <= index; i++) {
            values.removeFirst();
        }
        return true;
    }

    private int indexOf(Object reported) {
        for (int i = values.size() - 1; i >= 0; i--) {
            Object v = values.get(i);
            if (v == null ? reported == null : String.valueOf(v).equals(String.valueOf(reported))) return i;
        }
        return -1;
    }
}
