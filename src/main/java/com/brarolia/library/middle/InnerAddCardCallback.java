/*
 * Callback for adding a card: a status and an error message.
 */
package com.brarolia.library.middle;

public interface InnerAddCardCallback {
    void addCardCallback(int status, String errormsg);
}
