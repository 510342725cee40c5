/*
 * Carries no fields; posting it is the whole signal to subscribers.
 */
package com.syvevan.event;

/**
 * Stop scanning
 */

public class StopScanEvent {
    public StopScanEvent() {
    }
}
