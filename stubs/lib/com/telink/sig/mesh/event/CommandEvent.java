// Stand-in for the Telink SIG mesh SDK command event.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.MeshCommand;

public class CommandEvent extends Event<String> {
    public final MeshCommand meshCommand;

    public CommandEvent(Object sender, String type, MeshCommand meshCommand) {
        super(sender, type);
        this.meshCommand = meshCommand;
    }
}
