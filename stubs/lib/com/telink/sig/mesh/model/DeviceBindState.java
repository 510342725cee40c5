// Stand-in for the Telink SIG mesh SDK key-bind state of a node.
package com.telink.sig.mesh.model;

public enum DeviceBindState {
    UNBIND, BINDING, BOUND
}
