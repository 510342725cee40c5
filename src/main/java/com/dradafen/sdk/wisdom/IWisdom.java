/*
 * Scene operations: create, update, rename, turn on or off, run, delete and list scenes, and add,
 * change, delete and list each scene's timings. It also registers and unregisters listeners for
 * scene events and scene timing events.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import java.util.List;

public interface IWisdom {

    void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack);

    void addWisdomTiming(int wid, int status, String executeTime, ResultCallBack<String> callBack);

    void changeWisdomTimingStatus(int wid, int status, ResultCallBack<Boolean> callBack);

    /**
     * A scene is deleted by a long rsn, while the other scene calls use a wid.
     */
    void deleteWisdom(long rsn, ResultCallBack callBack);

    /**
     * A timing is deleted by its int execute timestamp, not by its wtId.
     */
    void deleteWisdomTiming(int executeTimeStamp, ResultCallBack<Boolean> callBack);

    /**
     * Lists WisdomImplement entries for a device id and a remote id.
     */
    void getAutoGroupDeviceList(long did, int remoteEwpid, ResultCallBack<List<WisdomImplement>> callBack);

    void getWisdomList(QueryWisdomParameter parameter, ResultCallBack<List<WisdomModel>> callBack);

    void getWisdomTimingList(int wid, ResultCallBack<List<WisdomTimeInfo>> callBack);

    void registerWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener);

    void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener onWisdomTimingStatusListener);

    void switchWisdom(long wid, boolean status, ResultCallBack callBack);

    void unRegisterWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener);

    void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener onWisdomTimingStatusListener);

    void updateWisdom(WisdomModel wisdomModel, ResultCallBack callBack);

    void updateWisdomName(long wid, String name, ResultCallBack callBack);

    void updateWisdomSupportHomePage(long wid, String name, int supported, ResultCallBack callBack);

    void updateWisdomTiming(int wid, int status, String executeTime, ResultCallBack<Boolean> callBack);

    /**
     * executeWisdom takes no callback, so the caller gets no result from it.
     */
    void executeWisdom(WisdomModel wisdomModel);
}
