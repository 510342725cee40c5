/*
 * Callback for a card-reader-mode request: status, message and a raw byte array.
 */
package com.brarolia.library.middle;

public interface InnerRequestEntryCardReaderModeCallback {
    void requestEntryCardReaderModeCallback(int status, String errormsg, byte[] bytes);
}
