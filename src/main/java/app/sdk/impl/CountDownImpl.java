/*
 * Turns countdown requests for a device into commands sent through SendManager. Each command is
 * paired with a callback object that translates the device's reply for the caller: a refresh for
 * queries, a map command carrying an hours:minutes delay for setting, and a hold for stopping.
 * Exceptions thrown while sending are printed and are not passed to the caller's callback by this
 * class.
 */
package app.sdk.impl;

import app.device.command.SendManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

/**
 * @desc 倒计时
 */
public class CountDownImpl implements ICountDown {
    public CountDownImpl() {
    }

    @Override
    public void getCountDownByDeviceId(int deviceId, ResultCallBack<CountDownModel> resultCallBack) {
        try {
            SendManager.getInstance().sendRefresh(deviceId, new CountDownQueryCallback(this, resultCallBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCountDown(int deviceId, int delayMinute, LinkedHashMap<String, String> targetMap, ResultCallBack<CountDownModel> resultCallBack) {
        try {
            // The minutes are split into whole hours and leftover minutes and sent as "h:m"
            // without zero padding; for example, 90 gives "1:30" and 5 gives "0:5".
            int delayMillis = delayMinute / 60;
            int delayMillis1 = delayMinute % 60;
            // The callback keeps the original minute count so that it can compute an absolute
            // target time once the device confirms.
            SendManager.getInstance().sendMapCmd(deviceId, delayMillis + ":" + delayMillis1, targetMap, new CountDownSetCallback(this, deviceId, delayMinute, targetMap, resultCallBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopCountDown(int deviceId, ResultCallBack resultCallBack) {
        try {
            SendManager.getInstance().sendHold(deviceId, new CountDownStopCallback(this, resultCallBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
