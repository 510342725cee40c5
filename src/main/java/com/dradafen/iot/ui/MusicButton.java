/*
 * Adds nothing to the platform ImageView; both constructors pass straight through, so layouts can
 * declare it under this class name.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a fan lamp's fan.
 */
public class MusicButton extends ImageView {

    public MusicButton(Context context) {
        super(context);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
