package com.dradafen.smart.manager.sigmesh.telink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mesh as the cloud and gateways exchange it in JSON: keys and IV index in hex, the address
 * the phone is to use, the nodes and the groups.
 */
public class MeshStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String netKey;
    public int netKeyIndex;
    public String appKey;
    public int appKeyIndex;
    public String ivIndex;
    public int provisionerAddress;
    public List<Node> nodes = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();

    public static class Node implements Serializable {
        private static final long serialVersionUID = 1L;

        public String macAddress;
        /**
         * Four hex digits, e.g. "0002".
         */
        public String unicastAddress;
        public String deviceKey;
        public int elementCnt = 1;
    }

    public static class Group implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        /**
         * Four hex digits, e.g. "C001".
         */
        public String address;
    }
}
