/*
 * Callback interface whose onResult method receives an integer and a message string only.
 */
package com.brarolia.library.middle;

public interface InnerSetRemoteControlLiftKeysCallback {
    void onResult(int num, String msg);
}
