// Stand-in for the Telink SIG mesh SDK online-status event.
package com.telink.sig.mesh.event;

public class OnlineStatusEvent extends Event<String> {
    public final byte[] rawData;

    public OnlineStatusEvent(Object sender, String type, byte[] rawData) {
        super(sender, type);
        this.rawData = rawData;
    }
}
