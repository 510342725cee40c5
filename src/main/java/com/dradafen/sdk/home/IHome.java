/*
 * Declares the home operations offered to callers: listing, reading, editing, adding, switching
 * and deleting homes, plus sharing a home by QR code and joining one from a scanned code. The
 * operation methods return nothing and hand their outcome to a ResultCallBack, so results arrive
 * only through the callback. Home changes are reported separately to OnHomeStatusListener
 * instances added and removed through the last two methods.
 */
package com.dradafen.sdk.home;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

public interface IHome {

    void getHomeList(ResultCallBack<List<HomeModel>> callBack);

    /**
     * 获取家庭基本信息
     */
    void getHomeDetails(int homeId, ResultCallBack<HomeInfo> callBack);

    void updateHomeInfo(int homeId,String homeName, String homeImg,ResultCallBack callBack);

    void addHome(String name, String backgroundUrl, String location, List<RoomModel> roomList, ResultCallBack<Integer> mapCallBack);

    /**
     * Same as the other addHome overload but without the location argument.
     */
    void addHome(String name, String backgroundUrl,List<RoomModel> roomList, ResultCallBack<Integer> mapCallBack);

    /**
     * 家庭切换
     */
    void switchHome(int newHomeId, ResultCallBack callBack);

    void deleteHome(int homeId, ResultCallBack<Integer> callBack);

    void getHomeShareQRCode(int homeId, ResultCallBack<String> resultCallBack);

    void scanQRCodeJoinHome(String qrString, ResultCallBack<Boolean> resultCallBack);

    void registerHomeStatusListener(OnHomeStatusListener listener);

    void unRegisterHomeStatusListener(OnHomeStatusListener listener);

}
