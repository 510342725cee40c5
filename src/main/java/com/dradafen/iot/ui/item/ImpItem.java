package com.dradafen.iot.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * A control button of a device page (its icon and text come from the layout's children, or its
 * word from android:text on a rounded shape that follows its state): it shows whether its function
 * is selected, and dims when disabled.
 */
public class ImpItem extends FrameLayout {

    public ImpItem(Context context) {
        this(context, null);
    }

    public ImpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TextView label = ImpStateItem.label(context, attrs);
        if (label.length() > 0) {
            setBackgroundResource(R.drawable.imp_item);
            label.setTextColor(0xFFFFFFFF);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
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
