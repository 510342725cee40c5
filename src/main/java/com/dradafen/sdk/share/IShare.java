/*
 * Device sharing for a home: list shared items in two forms, share to a user by phone or account,
 * and remove a share, all answering through a ResultCallBack.
 */
package com.dradafen.sdk.share;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;

public interface IShare {

    void getDeviceSharedList(int homeId, ResultCallBack<SharedResult> callback);

    void getHomeShareDeviceList(int homeId, ResultCallBack<SharedDeviceResult> callback);

    void removeDeviceShare(ShareItemBean shareItemBean, ResultCallBack callback);

    void shareDeviceToUser(int homeId, String accountPhoneOrBill, ResultCallBack callback);
}
