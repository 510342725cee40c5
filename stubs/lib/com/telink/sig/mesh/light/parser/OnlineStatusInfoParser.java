// Stand-in for the Telink SIG mesh SDK parser of online-status notifications.
package com.telink.sig.mesh.light.parser;

import java.util.ArrayList;
import java.util.List;

public class OnlineStatusInfoParser {

    public static OnlineStatusInfoParser create() {
        return new OnlineStatusInfoParser();
    }

    /**
     * Records of: length n (1), address (2, little-endian), sn (1), n - 3 status bytes. A short
     * tail is dropped.
     */
    public List<OnlineStatusInfo> parseInfo(byte[] data) {
        List<OnlineStatusInfo> list = new ArrayList<>();
        int i = 0;
        while (data != null && i < data.length) {
            int len = data[i] & 0xFF;
            if (len < 3 || i + 1 + len > data.length) {
                break;
            }
            OnlineStatusInfo info = new OnlineStatusInfo();
            info.address = (data[i + 1] & 0xFF) | (data[i + 2] & 0xFF) << 8;
            info.sn = data[i + 3];
            info.status = new byte[len - 3];
            System.arraycopy(data, i + 4, info.status, 0, len - 3);
            list.add(info);
            i += 1 + len;
        }
        return list;
    }

    public static class OnlineStatusInfo {
        public int address;
        public byte sn;
        public byte[] status;
    }
}
