package com.dradafen.smart.manager.cmd.bean;

/**
 * The header of a device packet. sourceId and destId are "u/", "d/", "g/"... followed by the id.
 */
public class Header {

    public int transferType;
    public int packetType;
    public int tokenId;
    public int encryptType;
    public int msgSeqId;
    public String sourceId;
    public String destId;
    public String timestamp;
    public String version;
    public String actionType;

    /**
     * The id after the slash of sourceId, or -1 when there is none.
     */
    public int getSourceId() {
        if (sourceId == null) {
            return -1;
        }
        try {
            return Integer.parseInt(sourceId.substring(sourceId.indexOf('/') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
