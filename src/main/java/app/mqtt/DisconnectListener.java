/*
 * Logs the outcome of an MQTT disconnect request under the MQTT log flag; it keeps no state, and
 * the manager passed to the constructor is not stored.
 */
package app.mqtt;

import com.dradafen.smart.common.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class DisconnectListener implements IMqttActionListener {

  public DisconnectListener(MqttManager2 manager) {

  }

  @Override
  public void onSuccess(IMqttToken iMqttToken) {
    LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQTTManager", "disconnect success");
  }

  @Override
  public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
    LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQTTManager", "disconnect onFailure" + throwable.toString());
  }
}
