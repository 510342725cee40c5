// Stand-in for the Telink SIG mesh SDK opcodes: SIG mesh message opcodes, bytes read little-endian.
package com.telink.sig.mesh.model;

public enum Opcode {
    G_ONOFF_GET(0x0182),
    G_ONOFF_SET(0x0282),
    G_ONOFF_SET_NOACK(0x0382),
    G_ONOFF_STATUS(0x0482),
    NODE_RESET(0x4980),
    NODE_RESET_STATUS(0x4A80),
    CFG_MODEL_PUB_STATUS(0x1980),
    CFG_MODEL_SUB_STATUS(0x1F80);

    private final int value;

    Opcode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
