/*
 * Device timings: add, update, delete, turn on or off and list the timings of a device by its
 * local id, each through a ResultCallBack. Callers can also register and unregister an
 * OnTimingChangedListener.
 */
package com.dradafen.sdk.timing;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.Timing;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface ITiming {

    /**
     * actions is a LinkedHashMap, so its entries keep the order in which they were put.
     */
    void addTiming(int localDid, String label, String weekRepeat, String executeTime, LinkedHashMap<String, String> actions, ResultCallBack callBack);

    void deleteTiming(int ruleId, ResultCallBack callBack);

    void getDeviceTimingList(int localDid, ResultCallBack<ArrayList<Timing>> callBack);

    void registerTimingChangeListener(OnTimingChangedListener onTimingChangedListener);

    void unRegisterTimingChangeListener(OnTimingChangedListener onTimingChangedListener);

    /**
     * Takes the same arguments as addTiming, plus the id of the timing to change.
     */
    void updateTiming(int sceneId, int localDid, String label, String weekRepeat, String executeTime, LinkedHashMap<String, String> actions, ResultCallBack callBack);

    void updateTimingStatus(int ruleId, int status, ResultCallBack callBack);
}
