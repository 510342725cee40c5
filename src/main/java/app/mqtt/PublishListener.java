/*
 * Logs whether an MQTT publish succeeded or failed; the manager handed to the constructor is not
 * kept.
 */
package app.mqtt;

import com.dradafen.smart.common.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class PublishListener implements IMqttActionListener {

  public PublishListener(MqttManager2 manager) {

  }

  @Override
  public void onSuccess(IMqttToken iMqttToken) {
    LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQTTManager","publish onSuccess() called");
  }

  @Override
  public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
    // Any exception raised while building or writing the failure log is caught and discarded, so
    // the failure callback itself does not throw.
    try {
      LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQTTManager","publish onFailure() exception " +throwable.getMessage());
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
