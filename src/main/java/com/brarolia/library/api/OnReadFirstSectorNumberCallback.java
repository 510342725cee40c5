/*
 * First sector number read result: an error code, message and sector number.
 */
package com.brarolia.library.api;

public interface OnReadFirstSectorNumberCallback {
    void onReadFirstSectorNumberCallback(int errorCode, String errorMsg, int sectorNumber);
}
