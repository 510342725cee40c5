/*
 * Holds an MQTT Android client together with its connect options; only these two constructor
 * arguments are kept, and status values passed to handleStatus cause no change.
 */
package app.mqtt;

import android.content.Context;

import com.dradafen.smart.manager.mqtt.MQConnStatus;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttConnection {

	public MqttAndroidClient client;
	public MqttConnectOptions options;

	public MqttConnection(MqttAndroidClient client, Context context, MqttConnectOptions options, String serverUri, String userName, String password, int version) {
		this.client = client;
		this.options = options;
	}

	public void handleStatus(MQConnStatus status) {

	}
}
