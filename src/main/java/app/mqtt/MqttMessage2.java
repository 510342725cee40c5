/*
 * Holds one outgoing MQTT message: topic, text payload, QoS and target device. Equality and
 * hashing use deviceId alone, so two messages for the same device count as equal even when their
 * topic or payload differ.
 */
package app.mqtt;

import java.util.Objects;

public class MqttMessage2 {
    public String topic;
    public String payload;
    public int deviceId;
    public int qos;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MqttMessage2.class != o.getClass()) return false;
        MqttMessage2 message2 = (MqttMessage2) o;
        return deviceId == message2.deviceId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId);
    }
}
