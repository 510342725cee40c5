/*
 * Callback that receives an error code, an error message and the list of RmeoteControlLiftKeyBean
 * items read.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.RmeoteControlLiftKeyBean;

import java.util.List;

public interface OnReadRemoteControlLiftKeysCallback {
    /**
     * 回调方法
     */
    public void onReadRemoteControlLiftKeysCallback(int errorCode, String errorMsg, List<RmeoteControlLiftKeyBean> liftKeyInfos);
}
