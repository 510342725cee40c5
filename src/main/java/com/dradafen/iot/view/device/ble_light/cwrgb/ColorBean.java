package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A swatch of the colour editor: type 1 a preset, 2 a custom colour, 3 the add button, 4 an
 * empty place; one swatch is checked.
 */
public class ColorBean {
    private final int type;
    private int color;
    private boolean checked;

    public ColorBean(int type, int color) {
        this.type = type;
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Drawable getColorDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
