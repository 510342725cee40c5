/*
 * Remote-control entrance keys read result: an error code, a message and a list of
 * RemoteControlEntranceKeyBean.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.RemoteControlEntranceKeyBean;

import java.util.List;

public interface OnReadRemoteControlEntranceKeysCallback {
    void onReadRemoteControlEntranceKeysCallback(int errorCode, String errorMsg, List<RemoteControlEntranceKeyBean> entranceKeyInfos);
}
