/*
 * Serializable holder for one timed action: a display name, a command and the command's value,
 * plus a checked flag. Fields are public, so the getters and setters are just another way to reach
 * them, with no checks.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class BaseTimingActionBean implements Serializable {

    public String actionName;
    public String actionCmd;
    public String actionCmdValue;
    /**
     * The three-argument constructor does not set this, so it starts false until setChecked runs.
     */
    public boolean checked;

    /**
     * Leaves every field null or false, for callers that fill it through the setters.
     */
    public BaseTimingActionBean() {
    }

    public BaseTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        this.actionName = actionName;
        this.actionCmd = actionCmd;
        this.actionCmdValue = actionCmdValue;
    }

    public String getActionCmd() {
        return actionCmd;
    }

    public String getActionCmdValue() {
        return actionCmdValue;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public void setActionCmdValue(String actionCmdValue) {
        this.actionCmdValue = actionCmdValue;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
