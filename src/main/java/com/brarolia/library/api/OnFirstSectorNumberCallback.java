/*
 * First sector number result: an error code, message and the sector number.
 */
package com.brarolia.library.api;

public interface OnFirstSectorNumberCallback {
    void onFirstSectorNumberCallback(int errorCode, String errorMsg, int sectorNumber);
}
