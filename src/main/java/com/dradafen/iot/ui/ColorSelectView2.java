package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour wheel of the BLE colour lights.
 */
public class ColorSelectView2 extends ColorSelectView {

    public ColorSelectView2(Context context) {
        super(context);
    }

    public ColorSelectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
