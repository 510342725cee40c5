/*
 * Builds a settings row in code, with its children in a fixed order: an icon hidden until one is
 * set, a title that takes the spare width, a left red dot, a hint, a right red dot and a ">"
 * arrow. The title, hint and icon first come from the SettingItem styleable attributes, and the
 * setters change them later. Sizes given in dp go through dp(); setItemHintMargin is the one
 * setter that takes pixels.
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
 * A row of the "my" pages: an icon, a title, a hint text with optional red dots (before and
 * after the hint) and a "next" arrow.
 */
public class SettingItem extends LinearLayout {
    /**
     * Starts GONE; setImageres is the only shown method that makes it visible.
     */
    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mSmallTip;
    private final TextView mHint;
    private final View mRightSmallTip;
    private final TextView mNext;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), dp(12), dp(16), dp(12));
        mIcon = new ImageView(context);
        mIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.setMarginEnd(dp(12));
        addView(mIcon, iconParams);
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.text_black));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 gives the title all space left over, which pushes the dots,
        // hint and arrow to the row's end.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSmallTip = tip(context);
        // A fixed 8dp square that stays hidden until setSmallTipVisible(true).
        addView(mSmallTip, new LayoutParams(dp(8), dp(8)));
        mHint = new TextView(context);
        mHint.setTextColor(Color.GRAY);
        addView(mHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRightSmallTip = tip(context);
        addView(mRightSmallTip, new LayoutParams(dp(8), dp(8)));
        mNext = new TextView(context);
        mNext.setText(">");
        mNext.setTextColor(Color.GRAY);
        mNext.setPadding(dp(6), 0, 0, 0);
        addView(mNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The attributes are read only after every child exists, because setImageres and the
        // setText calls need those views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        mTitle.setText(a.getText(R.styleable.SettingItem_settingTitle));
        mHint.setText(a.getText(R.styleable.SettingItem_settingHint));
        // The hasValue check keeps the icon GONE when no icon attribute is given, rather than
        // setting resource 0 and showing an empty box.
        if (a.hasValue(R.styleable.SettingItem_settingIcon)) {
            setImageres(a.getResourceId(R.styleable.SettingItem_settingIcon, 0));
        }
        // Recycled after the last read; the TypedArray must not be used after this.
        a.recycle();
    }

    /**
     * Builds both red dots, each hidden until its setter shows it.
     */
    private static View tip(Context context) {
        View tip = new View(context);
        tip.setBackgroundColor(Color.RED);
        tip.setVisibility(GONE);
        return tip;
    }

    /**
     * The conversion truncates to whole pixels: 12dp at density 2.75 is 33px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImageres(int iconRes) {
        mIcon.setImageResource(iconRes);
        mIcon.setVisibility(VISIBLE);
    }

    /**
     * The icon's width and height in dp.
     */
    public void setIconWidth(int widthDp) {
        // The cast holds because mIcon was added with LinearLayout params. Width and height get
        // the same value, so the icon stays square.
        LayoutParams params = (LayoutParams) mIcon.getLayoutParams();
        params.width = dp(widthDp);
        params.height = dp(widthDp);
        mIcon.setLayoutParams(params);
    }

    public void setItemTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * This caps the title's width even where its weight would give it more room.
     */
    public void setMaxWidthOfTitle(int maxWidthDp) {
        mTitle.setMaxWidth(dp(maxWidthDp));
    }

    public void setItemHint(CharSequence hint) {
        mHint.setText(hint);
    }

    /**
     * Returns the shown text as a String, which is "" when no hint is set.
     */
    public String getItemHint() {
        return mHint.getText().toString();
    }

    public TextView getItemHintTextView() {
        return mHint;
    }

    /**
     * The space between the hint and the arrow, in pixels.
     */
    public void setItemHintMargin(int marginPx) {
        // The cast holds because mHint was added with LinearLayout params.
        LayoutParams params = (LayoutParams) mHint.getLayoutParams();
        params.setMarginEnd(marginPx);
        mHint.setLayoutParams(params);
    }

    /**
     * Shows (true) or hides the "next" arrow.
     */
    public void setItemNextGone(boolean showNext) {
        // true shows the arrow and false removes it from the layout.
        mNext.setVisibility(showNext ? VISIBLE : GONE);
    }

    public void setSmallTipVisible(boolean visible) {
        mSmallTip.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightSmallTipVisible(boolean visible) {
        mRightSmallTip.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The space above the row, in dp.
     */
    public void setMarginTop(int marginDp) {
        // This works only once the row has margin-capable layout params from its parent; before it
        // is attached the check fails and nothing changes. requestLayout is needed because
        // changing the field in place does not trigger a new layout.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).topMargin = dp(marginDp);
            requestLayout();
        }
    }

    public void setBackgroundResouce(int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }
}
