// Stand-in for the Telink SIG mesh SDK auto-connect parameters.
package com.telink.sig.mesh.light.parameter;

import java.util.HashSet;
import java.util.Set;

public class AutoConnectParameters {
    public Set<String> targets = new HashSet<>();
    public long scanMinSpacing;

    public static AutoConnectParameters getDefault(Set<String> targets) {
        AutoConnectParameters parameters = new AutoConnectParameters();
        parameters.setTargets(targets);
        return parameters;
    }

    public void setTargets(Set<String> targets) {
        this.targets = targets == null ? new HashSet<String>() : new HashSet<>(targets);
    }

    public void setScanMinSpacing(long scanMinSpacing) {
        this.scanMinSpacing = scanMinSpacing;
    }
}
