// Stand-in for the Telink SIG mesh SDK model list: SIG model ids.
package com.telink.sig.mesh.model;

public enum SigMeshModel {
    SIG_MD_G_ONOFF_S((short) 0x1000);

    public final short modelId;

    SigMeshModel(short modelId) {
        this.modelId = modelId;
    }

    public static SigMeshModel[] getDefaultSelectList() {
        return new SigMeshModel[]{SIG_MD_G_ONOFF_S};
    }
}
