// Stand-in for the Telink SIG mesh SDK publication setting of a model.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class PublishModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int address;
    public int modelId;
    public int publishAddress;
    public int period;

    public PublishModel(int address, int modelId, int publishAddress, int period) {
        this.address = address;
        this.modelId = modelId;
        this.publishAddress = publishAddress;
        this.period = period;
    }
}
