/*
 * Callback for a location code operation: a status and an error message.
 */
package com.brarolia.library.middle;

public interface InnerLocationCodeCallback {
    void locationCodeCallback(int status, String errormsg);
}
