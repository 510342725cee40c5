/*
 * Callback with no arguments, signalling that initialisation succeeded.
 */
package com.brarolia.library.middle;

public interface InnerInitSuccessCallback {
    void initSuccess();
}
