// Stand-in for the Telink SIG mesh SDK device record of a provisioned node.
package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int meshAddress;
    public String macAddress;
    public int elementCnt;
    public byte[] deviceKey;
    public NodeInfo nodeInfo;
    public DeviceBindState bindState = DeviceBindState.UNBIND;
    public List<Integer> boundModels = new ArrayList<>();
    public List<Integer> subList = new ArrayList<>();
    public PublishModel publishModel;
    private int onOff = -1;

    /**
     * Address of the first element that holds the model, from the node's composition data; -1
     * when the model is not found or no composition data is known.
     */
    public int getTargetEleAdr(int modelId) {
        if (nodeInfo == null || nodeInfo.cpsData == null) {
            return -1;
        }
        List<List<Integer>> elements = nodeInfo.cpsData.elements;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).contains(modelId & 0xFFFF)) {
                return meshAddress + i;
            }
        }
        return -1;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }
}
