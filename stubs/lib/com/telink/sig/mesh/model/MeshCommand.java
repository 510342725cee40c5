// Stand-in for the Telink SIG mesh SDK access message to send.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class MeshCommand implements Serializable {
    private static final long serialVersionUID = 1L;
    public int netKeyIndex;
    public int appKeyIndex;
    public int retryCnt;
    public int destAddress;
    public int opcode;
    public byte[] params;

    public static MeshCommand newInstance(int netKeyIndex, int appKeyIndex, int retryCnt, int destAddress, int opcode) {
        MeshCommand command = new MeshCommand();
        command.netKeyIndex = netKeyIndex;
        command.appKeyIndex = appKeyIndex;
        command.retryCnt = retryCnt;
        command.destAddress = destAddress;
        command.opcode = opcode;
        return command;
    }
}
