/*
 * Countdown timers per device: read the current one, set one with a delay in minutes and an
 * ordered map of target values, or stop it, with results through ResultCallBack.
 */
package com.dradafen.sdk.countdown;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;
import java.util.LinkedHashMap;

public interface ICountDown {

    void getCountDownByDeviceId(int deviceId, ResultCallBack<CountDownModel> resultCallBack);

    void setCountDown(int deviceId, int delayMinute, LinkedHashMap<String, String> targetMap, ResultCallBack<CountDownModel> resultCallBack);

    void stopCountDown(int deviceId, ResultCallBack resultCallBack);
}
