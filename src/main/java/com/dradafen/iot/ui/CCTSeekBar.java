/*
 * Adds nothing to the platform SeekBar; both constructors pass straight through, so layouts can
 * declare the slider under this class name.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The colour temperature slider of a light.
 */
public class CCTSeekBar extends SeekBar {

    public CCTSeekBar(Context context) {
        super(context);
    }

    public CCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
