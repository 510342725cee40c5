/*
 * Reacts to connection events from the MQTT manager: after a successful connect it logs and
 * notifies every OnResourceStatusListener held in the shared listener registry, while status
 * events passed to onEvent produce no action.
 */
package app.mqtt;

import app.device.command.ListenerRegistry;
import app.status.ConnectTrigger;

import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class MqttConnectCallback implements ConnectTrigger {

  public MqttConnectCallback(MqttManager manager) {

  }

  @Override
  public void onEvent(int status, String msg) {

  }

  @Override
  public void onConnectSuccess() {
    LogUtil.tagLog(LogUtil.FLAG_MQTT, "GoodtimeWifiDevice", "onConnectSuccess: ");
    LogUtil.tagLog(LogUtil.FLAG_MQTT, "GoodtimeWifiDevice",
        "iMqttActionListener connect success ");
    CopyOnWriteArrayList<Object> o = ListenerRegistry.getInstance()
        .listenerMap.get(OnResourceStatusListener.class);
    // A missing registry entry means there are no listeners of this type, so nothing is called.
    if (o != null) {
      for (OnResourceStatusListener onResourceStatusListener : (CopyOnWriteArrayList<OnResourceStatusListener>) (CopyOnWriteArrayList) o) {
        onResourceStatusListener.onMQTTConnected();
      }
    }
  }
}
