/*
 * Time-calibration result callback taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnCalibrateTimeCallback {
    void calibrateTime(int errorcode, String errormsg);
}
