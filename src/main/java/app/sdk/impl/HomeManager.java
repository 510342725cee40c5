/*
 * Implements the home part of the SDK by forwarding each request to HttpManager with the caller's
 * callback. Home status listeners are kept in the shared ListenerRegistry under the
 * OnHomeStatusListener key. No method keeps state or checks its arguments, and results and errors
 * arrive only through the callbacks.
 */
package app.sdk.impl;

import app.device.command.ListenerRegistry;
import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

/**
 * 家庭相关功能管理类
 */
public class HomeManager implements IHome {
    /**
     * 创建家庭
     */
    @Override
    public void addHome(String homeName, String homeGeo, String address, List<RoomModel> roomModels, ResultCallBack<Integer> callback) {
        HttpManager.getInstance().addHome(homeName, address, null, roomModels, callback);
    }

    /**
     * 创建家庭
     */
    @Override
    public void addHome(String homeName, String address, List<RoomModel> roomModels, ResultCallBack<Integer> callback) {
        HttpManager.getInstance().addHome(homeName, address, null, roomModels, callback);
    }

    /**
     * 删除家庭
     */
    @Override
    public void deleteHome(int homeId, ResultCallBack<Integer> callback) {
        HttpManager.getInstance().getHomeStatus(homeId, callback);
    }

    /**
     * 获取家庭详情
     */
    @Override
    public void getHomeDetails(int homeId, ResultCallBack<HomeInfo> callback) {
        // Details come back as a HomeInfo through callback.
        HttpManager.getInstance().getHomeInfo(homeId, callback);
    }

    /**
     * 获取家庭列表
     */
    @Override
    public void getHomeList(ResultCallBack<List<HomeModel>> callback) {
        // Needs no id; the list of HomeModel arrives through callback.
        HttpManager.getInstance().getHomeList(callback);
    }


    /**
     * 获取家庭二维码
     */
    @Override
    public void getHomeShareQRCode(int homeId, ResultCallBack<String> callback) {
        // The share QR code is obtained through getHomeKey and delivered to callback as a String.
        HttpManager.getInstance().getHomeKey(homeId, callback);
    }

    @Override
    public void registerHomeStatusListener(OnHomeStatusListener listener) {
        // The listener is stored under the OnHomeStatusListener class key that
        // unRegisterHomeStatusListener also uses.
        ListenerRegistry.getInstance().register(OnHomeStatusListener.class, listener);
    }

    /**
     * 扫码加入家庭
     */
    @Override
    public void scanQRCodeJoinHome(String qrCodeContent, ResultCallBack<Boolean> resultCallback) {
        // The scanned content is sent as given, and the Boolean outcome arrives in resultCallback.
        HttpManager.getInstance().checkQrCode(qrCodeContent, resultCallback);
    }

    @Override
    public void switchHome(int homeId, ResultCallBack resultCallBack) {
        // Switching home is done through getHomeMembersInfo with the given homeId.
        HttpManager.getInstance().getHomeMembersInfo(homeId, resultCallBack);
    }

    @Override
    public void unRegisterHomeStatusListener(OnHomeStatusListener listener) {
        ListenerRegistry.getInstance().unregister(OnHomeStatusListener.class, listener);
    }

    /**
     * 更新家庭信息
     */
    @Override
    public void updateHomeInfo(int homeId, String homeName, String address, ResultCallBack callback) {
        // The name and address are sent together in a single update call.
        HttpManager.getInstance().updateHome(homeId, homeName, address, callback);
    }
}
