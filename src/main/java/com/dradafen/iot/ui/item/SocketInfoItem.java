/*
 * Lays out one reading as a centred column: the icon on top, the value below it and, only when the
 * layout gives android:text, a name label at the bottom. Nothing sets the icon or the value at
 * construction, so both stay empty until setIconRes and setItemContent are called.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * One reading of the metering socket: its icon (lit or grey with the socket's state), value and
 * the name the layout gives it (android:text).
 */
public class SocketInfoItem extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mContent;

    public SocketInfoItem(Context context) {
        this(context, null);
    }

    public SocketInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        addView(mIcon);
        mContent = new TextView(context);
        mContent.setTextColor(getResources().getColor(R.color.text_black));
        mContent.setGravity(Gravity.CENTER);
        addView(mContent);
        // Reads android:text from the XML attributes; a view built in code with null attrs gets no
        // name.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = a.getText(0);
        a.recycle();
        // When there is no name, the column keeps only its two children, the icon and the value.
        if (name != null) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            addView(label);
        }
    }

    public void setIconRes(int iconRes) {
        mIcon.setImageResource(iconRes);
    }

    public void setItemContent(CharSequence content) {
        mContent.setText(content);
    }
}
