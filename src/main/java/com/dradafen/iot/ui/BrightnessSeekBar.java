/*
 * Adds nothing to the platform SeekBar; both constructors pass straight through, so layouts can
 * declare the slider under this class name.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The brightness slider of a light.
 */
public class BrightnessSeekBar extends SeekBar {

    public BrightnessSeekBar(Context context) {
        super(context);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
