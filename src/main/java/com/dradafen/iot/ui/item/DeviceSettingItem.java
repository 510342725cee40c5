/*
 * Builds its whole layout in code inside this vertical LinearLayout. A horizontal row holds the
 * title, a hidden red dot, the content text, a ">" arrow and a hidden toggle image, with a 1-pixel
 * divider below. The title comes from the deviceItemTitle attribute or the setters. The arrow
 * shows by default. setToggleIcon hides the arrow and shows the toggle. The toggle's selected flag
 * stores the on/off state that isToggleIconSelected reads. Taps are handled through
 * setToggleClickedListener, which listens only on the toggle image.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * A row of the settings pages: a title, then either a content text with a "next" arrow, or a
 * toggle icon; a red dot marks news (an update), a line separates rows.
 */
public class DeviceSettingItem extends LinearLayout {
    private final TextView mTitle;
    private final TextView mContent;
    private final View mTip;
    private final TextView mNext;
    private final ImageView mToggle;
    private final View mLine;

    public DeviceSettingItem(Context context) {
        this(context, null);
    }

    public DeviceSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // dp converts density-independent units to whole pixels, for example 16dp is 32px at
        // density 2.0. The cast truncates any fraction.
        int pad = dp(16);
        row.setPadding(pad, dp(12), pad, dp(12));
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.text_black));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the title all the space the other views leave, which pushes
        // them to the right edge.
        row.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTip = new View(context);
        mTip.setBackgroundColor(Color.RED);
        mTip.setVisibility(GONE);
        // An 8dp square dot with a 6dp gap before the content text.
        LayoutParams tipParams = new LayoutParams(dp(8), dp(8));
        tipParams.setMarginEnd(dp(6));
        row.addView(mTip, tipParams);
        mContent = new TextView(context);
        mContent.setTextColor(Color.GRAY);
        mContent.setSingleLine(true);
        row.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mNext = new TextView(context);
        mNext.setText(">");
        mNext.setTextColor(Color.GRAY);
        mNext.setPadding(dp(6), 0, 0, 0);
        row.addView(mNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mToggle = new ImageView(context);
        mToggle.setVisibility(GONE);
        row.addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLine = new View(context);
        mLine.setBackgroundColor(0xFFE5E5E5);
        // The divider height is 1 raw pixel, not dp, so it stays one pixel thick at every density.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // With null attrs, as from the one-argument constructor, getText returns null and the
        // title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItem);
        mTitle.setText(a.getText(R.styleable.DeviceSettingItem_deviceItemTitle));
        // The TypedArray goes back to the pool, so it must not be read afterwards.
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setItemTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setItemTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setItemContent(CharSequence content) {
        mContent.setText(content);
    }

    public String getContent() {
        // Returns an empty string when no content has been set.
        return mContent.getText().toString();
    }

    public TextView getContentTextView() {
        return mContent;
    }

    /**
     * Shows (true) or hides the "next" arrow.
     */
    public void setItemNextGone(boolean showNext) {
        mNext.setVisibility(showNext ? VISIBLE : GONE);
    }

    public void setItemTipVisible(boolean visible) {
        mTip.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Turns the row into a switch row showing the given state.
     */
    public void setToggleIcon(boolean selected) {
        // Hides the arrow, so a later setItemNextGone(true) would show the arrow and the toggle
        // together.
        mNext.setVisibility(GONE);
        mToggle.setVisibility(VISIBLE);
        // This flag holds the state that isToggleIconSelected returns. The image resource only
        // draws it.
        mToggle.setSelected(selected);
        mToggle.setImageResource(selected ? R.mipmap.ic_open : R.mipmap.ic_close);
    }

    public boolean isToggleIconSelected() {
        return mToggle.isSelected();
    }

    public void setToggleClickedListener(OnClickListener listener) {
        // Only the toggle image listens, so taps elsewhere on the row do not reach this listener.
        mToggle.setOnClickListener(listener);
    }

    public View getItemLine() {
        return mLine;
    }
}
