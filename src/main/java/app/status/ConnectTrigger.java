package app.status;

/**
 * Told of the MQTT connection: a status code with its message, and a successful connect.
 */
public interface ConnectTrigger {

    void onEvent(int status, String msg);

    void onConnectSuccess();
}
