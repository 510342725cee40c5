package app.device.command.event;

/**
 * An SDK event posted on EventBus: 60000 the app went to the foreground or background
 * (foreground tells which), 105 the network came back, 21021 the OSS client is ready.
 */
public class EventMessage {

    public final int code;
    public boolean foreground;

    public EventMessage(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "EventMessage{code=" + code + ", foreground=" + foreground + '}';
    }
}
