// Stand-in for the Telink SIG mesh SDK group.
package com.telink.sig.mesh.model;

import java.io.Serializable;

public class Group implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public int address;
}
