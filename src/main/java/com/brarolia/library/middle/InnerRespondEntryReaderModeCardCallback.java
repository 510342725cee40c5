/*
 * Callback for the card-reader-mode response: a status and an error message.
 */
package com.brarolia.library.middle;

public interface InnerRespondEntryReaderModeCardCallback {
    void respondEntryCardReaderModeCallback(int status, String errormsg);
}
