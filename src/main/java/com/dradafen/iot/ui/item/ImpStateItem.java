package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * A round control button of a device page with three states: 1 on (selected), 0 off, -1 the
 * device is offline (dimmed and not clickable). Its word is the layout's android:text, under the
 * round icon, which follows the button's state.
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
        mIcon.setImageResource(R.drawable.imp_state);
        mIcon.setDuplicateParentStateEnabled(true);
        addView(mIcon, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label(context, attrs));
    }

    /** The word of a device page's button (android:text of its layout). */
    static TextView label(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        label.setTextColor(0xFF212121);
        label.setGravity(Gravity.CENTER);
        return label;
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
