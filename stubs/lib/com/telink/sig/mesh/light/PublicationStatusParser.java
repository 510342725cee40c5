// Stand-in for the Telink SIG mesh SDK parser of Config Model Publication Status parameters.
package com.telink.sig.mesh.light;

public class PublicationStatusParser {

    public static PublicationStatusParser create() {
        return new PublicationStatusParser();
    }

    /**
     * Status (1), element address (2), publish address (2), app key index (2), TTL (1), period
     * (1), retransmit (1), model id (2 or 4); addresses little-endian. Null when too short.
     */
    public StatusInfo parse(byte[] params) {
        if (params == null || params.length < 12) {
            return null;
        }
        StatusInfo info = new StatusInfo();
        info.status = params[0] & 0xFF;
        info.elementAddress = (params[1] & 0xFF) | (params[2] & 0xFF) << 8;
        info.publishAddress = (params[3] & 0xFF) | (params[4] & 0xFF) << 8;
        info.appKeyIndex = ((params[5] & 0xFF) | (params[6] & 0xFF) << 8) & 0x0FFF;
        info.ttl = params[7] & 0xFF;
        info.period = params[8] & 0xFF;
        info.retransmit = params[9] & 0xFF;
        info.modelId = (params[10] & 0xFF) | (params[11] & 0xFF) << 8;
        return info;
    }

    public static class StatusInfo {
        public int status;
        public int elementAddress;
        public int publishAddress;
        public int appKeyIndex;
        public int ttl;
        public int period;
        public int retransmit;
        public int modelId;
    }
}
