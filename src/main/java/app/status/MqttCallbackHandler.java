/*
 * Paho callback for the MQTT client run by MqttManager2. On connection loss it tells every
 * registered OnResourceStatusListener. If a connect was in progress, it then marks the connection
 * DISCONNECTED, clears isConnecting and asks the manager to check reconnection. Each arrived
 * payload is decoded and passed to ParseManager; delivery completion is only logged, and
 * connectComplete does nothing.
 */
package app.status;

import app.device.command.ListenerRegistry;
import app.device.command2.ParseManager;
import app.mqtt.MqttManager2;

import android.content.Context;

import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.mqtt.MQConnStatus;

import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallbackHandler implements MqttCallbackExtended {

    public MqttManager2 connectTrigger;

    public MqttCallbackHandler(Context context, MqttManager2 connectTrigger) {
        this.connectTrigger = connectTrigger;
    }

    @Override
    public void connectionLost(Throwable throwable) {
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "SYMQCallback", "connectionLost");
        // The registry stores listeners untyped under a class key, so the list is cast to the
        // listener type; because it is a CopyOnWriteArrayList, listeners can be added or removed
        // during this loop.
        CopyOnWriteArrayList<Object> list = ListenerRegistry.getInstance().listenerMap.get(OnResourceStatusListener.class);
        if (list != null) {
            for (OnResourceStatusListener listener : (CopyOnWriteArrayList<OnResourceStatusListener>) (CopyOnWriteArrayList) list) {
                listener.onMQTTDisconnect();
            }
        }
        if (throwable == null) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "GoodtimeMqttCallback", "connectionLost");
        }
        // Reconnect handling runs only while isConnecting is true; it is cleared
        // before checkReconnect runs.
        if (this.connectTrigger.isConnecting.get()) {
            // DISCONNECTED is published before checkReconnect decides whether to start a new
            // attempt.
            this.connectTrigger.connection.handleStatus(MQConnStatus.DISCONNECTED);
            this.connectTrigger.isConnecting.set(false);
            this.connectTrigger.checkReconnect();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage msg) throws Exception {
        // new String(byte[]) decodes with the platform default charset.
        String string = new String(msg.getPayload());
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "SYMQCallback", "MQTT消息: topic = " + topic + " msg =" + string + this);
        ParseManager.getInstance().dispatchMessage(string, 1);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtil.i("SYMQCallback", "deliveryComplete");
    }
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }
}
