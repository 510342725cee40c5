/*
 * Single-method callback carrying an error code and message for adding an admin.
 */
package com.brarolia.library.api;

public interface OnAddAdminCallback {
    void onAddAdminCallback(int errorcode, String errormsg);
}
