// Stand-in for the Telink SIG mesh SDK node record: address, device key and composition data.
package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nodeAdr;
    public int elementCnt;
    public byte[] deviceKey;
    public CompositionData cpsData;
    public int cpsDataLen;

    /**
     * The record handed back to the service by reattachNodes: address (2 bytes, little-endian),
     * element count, the 16-byte device key, then the raw composition data.
     */
    public byte[] toVCNodeInfo() {
        byte[] cps = cpsData == null ? new byte[0] : cpsData.raw;
        byte[] out = new byte[3 + 16 + cps.length];
        out[0] = (byte) nodeAdr;
        out[1] = (byte) (nodeAdr >> 8);
        out[2] = (byte) elementCnt;
        if (deviceKey != null) {
            System.arraycopy(deviceKey, 0, out, 3, Math.min(16, deviceKey.length));
        }
        System.arraycopy(cps, 0, out, 19, cps.length);
        return out;
    }

    public static NodeInfo from(byte[] vcNodeInfo) {
        NodeInfo info = new NodeInfo();
        info.nodeAdr = (vcNodeInfo[0] & 0xFF) | (vcNodeInfo[1] & 0xFF) << 8;
        info.elementCnt = vcNodeInfo[2] & 0xFF;
        info.deviceKey = new byte[16];
        System.arraycopy(vcNodeInfo, 3, info.deviceKey, 0, 16);
        if (vcNodeInfo.length > 19) {
            byte[] cps = new byte[vcNodeInfo.length - 19];
            System.arraycopy(vcNodeInfo, 19, cps, 0, cps.length);
            info.cpsData = CompositionData.from(cps);
            info.cpsDataLen = cps.length;
        }
        return info;
    }

    /**
     * Composition data page 0 of the SIG mesh profile: CID, PID, VID, CRPL, features, then per
     * element its location, SIG model count, vendor model count and the model ids.
     */
    public static class CompositionData implements Serializable {
        private static final long serialVersionUID = 1L;
        public byte[] raw;
        public int cid;
        public int pid;
        public List<List<Integer>> elements = new ArrayList<>();

        public static CompositionData from(byte[] data) {
            CompositionData cps = new CompositionData();
            cps.raw = data;
            if (data == null || data.length < 10) {
                return cps;
            }
            cps.cid = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
            cps.pid = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
            int i = 10;
            while (i + 4 <= data.length) {
                int numS = data[i + 2] & 0xFF;
                int numV = data[i + 3] & 0xFF;
                i += 4;
                List<Integer> models = new ArrayList<>();
                for (int s = 0; s < numS && i + 2 <= data.length; s++, i += 2) {
                    models.add((data[i] & 0xFF) | (data[i + 1] & 0xFF) << 8);
                }
                for (int v = 0; v < numV && i + 4 <= data.length; v++, i += 4) {
                    models.add((data[i] & 0xFF) | (data[i + 1] & 0xFF) << 8 | (data[i + 2] & 0xFF) << 16 | (data[i + 3] & 0xFF) << 24);
                }
                cps.elements.add(models);
            }
            return cps;
        }

        /**
         * One primary element holding the configuration server (0x0000) and the generic on/off
         * server, as a plain on/off node reports it.
         */
        public static byte[] onOffNode(int cid, int pid) {
            return new byte[]{(byte) cid, (byte) (cid >> 8), (byte) pid, (byte) (pid >> 8), 0, 0, 0, 0, 0, 0,
                    0, 0, 2, 0, 0x00, 0x00, 0x00, 0x10};
        }
    }
}
