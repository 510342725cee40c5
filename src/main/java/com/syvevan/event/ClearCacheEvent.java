/*
 * Data-free event that tells subscribers to clear their cached data.
 */
package com.syvevan.event;

public class ClearCacheEvent {

    public ClearCacheEvent() {
    }
}
