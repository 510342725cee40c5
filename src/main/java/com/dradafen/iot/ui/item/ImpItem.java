package com.dradafen.iot.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A control button of a device page (its icon and text come from the layout's children): it
 * shows whether its function is selected, and dims when disabled.
 */
public class ImpItem extends FrameLayout {

    public ImpItem(Context context) {
        this(context, null);
    }

    public ImpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSelect(boolean select) {
        setSelected(select);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
