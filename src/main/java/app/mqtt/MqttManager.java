/*
 * Lazily creates one shared manager whose startMqtt wires a connect callback into the second
 * manager and triggers its reconnect check. getInstance calls startMqtt on every call, and destroy
 * shuts down the second manager and clears the instance, so the next getInstance builds and starts
 * a fresh one.
 */
package app.mqtt;

import android.text.TextUtils;

import app.sdk.SdkCore;
import app.status.ConnectTrigger;

import com.dradafen.smart.common.LogUtil;

public class MqttManager {

  public static volatile MqttManager instance;
  public ConnectTrigger callback;

  public static MqttManager getInstance() {
    MqttManager result = instance;
    if (result == null) {
      synchronized (MqttManager.class) {
        result = instance;
        if (result == null) {
          result = new MqttManager();
          instance = result;
        }
      }
    }
    result.startMqtt();
    return result;
  }

  public void destroy() {
    LogUtil.tagLog(LogUtil.FLAG_MQTT, "GoodtimeWifiDevice", "onDestroy");
    MqttManager2.getInstance().onDestroy2();
    instance = null;
  }


  /**
   * 开启mqtt连接
   */
  public final void startMqtt() {
    String userToken = SdkCore.getInstance().getUserToken();
    // Without a user token, no connection is attempted.
    if (!!TextUtils.isEmpty(userToken)) {
      return;
    }
    if (callback != null) {
      return;
    }
    MqttManager2.getInstance().isRealConnect();
    RetryCounter.INSTANCE.reset();
    LogUtil.tagLog(LogUtil.FLAG_MQTT, "GoodtimeWifiDevice", "startMqtt goodTime: ");
    MqttConnectCallback connectCallback = new MqttConnectCallback(this);
    if (callback != null) {
      return;
    }
    // Once callback is set, later startMqtt calls return at the earlier check until destroy drops
    // this manager.
    callback = connectCallback;
    MqttManager2.getInstance().eventListener = callback;
    MqttManager2.getInstance().checkReconnect();
  }


}
