/*
 * Completion listener for a state-query publish: on either outcome it clears the manager's sending
 * flag and logs the result.
 */
package app.mqtt;

import com.dradafen.smart.common.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class QueryStateListener implements IMqttActionListener {

    public final MqttManager2 manager;

  public QueryStateListener(MqttManager2 manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(IMqttToken iMqttToken) {
    LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQTTManager","publishQueryState onSuccess() called");
    manager.sending.set(false);
  }

  @Override
  public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
      // The flag is cleared before logging, so an exception from the log call cannot leave it set.
      manager.sending.set(false);
    try {
      LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQTTManager","publishQueryState onFailure() exception " +throwable.getMessage());
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
