// Stand-in for the Telink SIG mesh SDK Config Model Publication Set message.
package com.telink.sig.mesh.model.message.config;

public class PubSetMessage {
    public int destAddress;
    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    public int period;
    public int modelId;
    public boolean sig;

    /**
     * Publishes to the all-nodes address (0xFFFF) with the given period in milliseconds.
     */
    public static PubSetMessage createDefault(int destAddress, int elementAddress, int appKeyIndex, int period, int modelId, boolean sig) {
        PubSetMessage message = new PubSetMessage();
        message.destAddress = destAddress;
        message.elementAddress = elementAddress;
        message.publishAddress = 0xFFFF;
        message.appKeyIndex = appKeyIndex;
        message.period = period;
        message.modelId = modelId;
        message.sig = sig;
        return message;
    }
}
