package com.dradafen.smart.manager.device.auto;

import java.io.Serializable;

/**
 * A device state a scene can be triggered by; handed between screens as an extra.
 */
public class CmdConditionModel implements Serializable {
}
