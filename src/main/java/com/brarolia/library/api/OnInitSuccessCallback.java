/*
 * No-argument callback for successful initialisation; it carries no data at all.
 */
package com.brarolia.library.api;

public interface OnInitSuccessCallback {
    void initSuccess();
}
