/*
 * Implements ITiming for timings of type 1 by handing each operation to HttpManager or
 * ListenerRegistry. Adding and listing pass the constant 1 to HttpManager as the type. Delete,
 * update and status changes address an existing rule by id alone. Every call is wrapped in
 * try/catch, so an exception thrown while starting a request is printed and not rethrown to the
 * caller.
 */
package app.sdk.impl;

import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.device.command.ListenerRegistry;

public class TimingImplType1 implements ITiming {
    @Override
    public void addTiming(int localDid, String label, String weekRepeat, String executeTime, LinkedHashMap<String, String> actions, ResultCallBack callBack) {
        try {
            // The argument order differs from this method's: the type 1 comes second, and
            // weekRepeat comes before label.
            HttpManager.getInstance().addWisdomRule(localDid,1,weekRepeat,label,executeTime,actions,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTiming(int ruleId, ResultCallBack callBack) {
        try {
            // Deletion sends only ruleId; the type 1 used by this class is not part of the
            // request.
            HttpManager.getInstance().removeRecord(ruleId,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeviceTimingList(int localDid, ResultCallBack<ArrayList<Timing>> callBack) {
        try {
            // Uses the same type value 1 as addTiming.
            HttpManager.getInstance().getDeviceTimings(localDid,1,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener onTimingChangedListener) {
        try {
            // Registration goes into the shared ListenerRegistry under the OnTimingChangedListener
            // class key, the same key TimingImplType0 uses.
            ListenerRegistry.getInstance().register(OnTimingChangedListener.class,onTimingChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener onTimingChangedListener) {
        try {
            ListenerRegistry.getInstance().unregister(OnTimingChangedListener.class,onTimingChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int sceneId, int localDid, String label, String weekRepeat, String executeTime, LinkedHashMap<String, String> actions, ResultCallBack callBack) {
        try {
            // sceneId goes first and no type value is sent, so an update needs only the rule's id.
            HttpManager.getInstance().updateWisdomRule(sceneId, localDid,weekRepeat,label,executeTime,actions,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int ruleId, int status, ResultCallBack callBack) {
        try {
            HttpManager.getInstance().setRecordStatus(ruleId,status,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
