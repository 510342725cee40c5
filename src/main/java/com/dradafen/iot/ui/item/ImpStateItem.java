package com.dradafen.iot.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A round control button of a device page with three states: 1 on (selected), 0 off, -1 the
 * device is offline (dimmed and not clickable).
 */
public class ImpStateItem extends LinearLayout {
    private final ImageView mIcon;

    public ImpStateItem(Context context) {
        this(context, null);
    }

    public ImpStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mIcon = new ImageView(context);
        addView(mIcon, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        setSelected(state == 1);
        setEnabled(state != -1);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    public ImageView getItemIcon() {
        return mIcon;
    }
}
