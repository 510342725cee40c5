/*
 * Implements sharing operations as direct forwards to the HttpManager singleton. Each method
 * returns void and passes its arguments and callback through unchanged, so outcomes arrive only
 * through that callback.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.share.IShare;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;

public class ShareImpl implements IShare {

    @Override
    public void getDeviceSharedList(int homeId, ResultCallBack<SharedResult> callback) {
        HttpManager.getInstance().getDeviceShares(homeId, callback);
    }

    @Override
    public void getHomeShareDeviceList(int homeId, ResultCallBack<SharedDeviceResult> callback) {
        HttpManager.getInstance().getSharedDevices(homeId, callback);
    }

    @Override
    public void removeDeviceShare(ShareItemBean shareItemBean, ResultCallBack callback) {
        // Removing a share is sent through acceptSharedItem with the whole ShareItemBean.
        HttpManager.getInstance().acceptSharedItem(shareItemBean, callback);
    }

    @Override
    public void shareDeviceToUser(int homeId, String accountPhoneOrBill, ResultCallBack callback) {
        HttpManager.getInstance().updateUserInfo(homeId, accountPhoneOrBill, callback);
    }
}
