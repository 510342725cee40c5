/*
 * Callback interface whose onResult method takes an integer, a message and a list of
 * RemoteControlEntranceKeyBean entries.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.RemoteControlEntranceKeyBean;

import java.util.List;

public interface InnerReadRemoteControlEntranceKeysCallback {
    void onResult(int num, String msg, List<RemoteControlEntranceKeyBean> entranceKey);
}
