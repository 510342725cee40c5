// Stand-in for the Telink SIG mesh SDK status notification: source, opcode and parameters.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class NotificationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int srcAdr;
    public int destAdr;
    public int opcode;
    public byte[] params;
}
