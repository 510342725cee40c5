/*
 * Event holding one flag that is true when the app is in the background. The setter allows an
 * instance to be reused.
 */
package com.syvevan.event;

public class BackgroundEvent {

    private boolean isBackground;

    public BackgroundEvent(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }
}
