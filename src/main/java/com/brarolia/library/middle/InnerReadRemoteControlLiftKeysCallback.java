/*
 * Callback interface whose onResult method takes an integer, message and list of
 * RmeoteControlLiftKeyBean entries.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.RmeoteControlLiftKeyBean;

import java.util.List;

public interface InnerReadRemoteControlLiftKeysCallback {
    void onResult(int num, String msg, List<RmeoteControlLiftKeyBean> liftKeys);
}
