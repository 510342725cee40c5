// Stand-in for the Telink SIG mesh SDK setting event.
package com.telink.sig.mesh.event;

public class SettingEvent extends Event<String> {
    public final int info;

    public SettingEvent(Object sender, String type, int info) {
        super(sender, type);
        this.info = info;
    }
}
