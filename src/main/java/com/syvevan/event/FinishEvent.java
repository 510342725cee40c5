/*
 * Data-free event that asks subscribers to finish; it carries no fields.
 */
package com.syvevan.event;

public class FinishEvent {
    public FinishEvent() {
    }
}
