/*
 * Data-free event that signals some data was modified.
 */
package com.syvevan.event;

public class ModifyEvent {
    public ModifyEvent() {
    }
}
