/*
 * Event carrying an error message to subscribers that handle exiting.
 */
package com.syvevan.event;

public class ExitEvent {
    public String errorMsg;

    public ExitEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
