package com.dradafen.smart.manager.device.auto;

import java.io.Serializable;

/**
 * A device state a scene can be triggered by (its condition name, e.g. "click1" for a press of the
 * first key); handed between screens as an extra.
 */
public class CmdConditionModel implements Serializable {
    public String conditionName;

    public CmdConditionModel(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionName() {
        return conditionName;
    }
}
