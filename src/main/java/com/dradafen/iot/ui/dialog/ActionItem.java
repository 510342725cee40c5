package com.dradafen.iot.ui.dialog;

/**
 * One choice of a bottom menu: its text.
 */
public class ActionItem {
    public final int titleRes;

    public ActionItem(int titleRes) {
        this.titleRes = titleRes;
    }
}
