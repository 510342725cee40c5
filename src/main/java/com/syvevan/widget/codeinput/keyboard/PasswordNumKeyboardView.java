/*
 * Draws a KeyboardView whose keys follow a CustomKeyStyle. At construction it reads the base
 * class's private drawing settings by reflection into the r-prefixed fields, using 0 for any it
 * cannot read. onDraw falls back to stock drawing unless the keyboard is a PasswordNumBaseKeyboard
 * with a style. Otherwise it reads the clip region and invalidated key, lets the base class draw,
 * and then onRefreshKey paints keys again on top. Each repainted key uses the style's background,
 * label, text size and colour, with the reflected values as fallbacks.
 */
package com.syvevan.widget.codeinput.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.syvevan.widget.codeinput.utils.ReflectionUtils;

import java.util.List;

/**
 * 自定义键盘KeyboardView
 */

public class PasswordNumKeyboardView extends KeyboardView {
    private static final String TAG = "CustomKeyboardView";

    /**
     * Copies of private KeyboardView fields read by reflection; the first six are set once in
     * init, while rInvalidatedKey and rClipRegion are re-read on each styled draw.
     */
    private Drawable rKeyBackground;
    private int rKeyTextColor;
    private int rKeyTextSize;
    private int rLabelTextSize;
    private int rShadowColor;
    private float rShadowRadius;
    private Keyboard.Key rInvalidatedKey;
    private Rect rClipRegion;

    public PasswordNumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init reads only reflected fields, so the attrs and style arguments passed to it change
        // nothing.
        init(context, attrs, 0, 0);
    }

    public PasswordNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0, 0);
    }

    public PasswordNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 通过反射获取需要使用的属性
     * @param context       上下文
     * @param attrs         属性
     * @param defStyleAttr  包含在主题中的默认风格属性的属性。如果为0，则没有来自主题的默认值
     * @param defStyleRes   资源标识符提供默认样式值如果XML或属性部分在defstyleattr不为0或没有找到
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A missing background stays null, and onRefreshKey then uses transparent; the numeric
        // values default to 0.
        rKeyBackground = (Drawable) ReflectionUtils.getFieldValue(this, "mKeyBackground");
        Integer labelTextSize = (Integer) ReflectionUtils.getFieldValue(this, "mLabelTextSize");
        rLabelTextSize = labelTextSize != null ? labelTextSize : 0;
        Integer keyTextSize = (Integer) ReflectionUtils.getFieldValue(this, "mKeyTextSize");
        rKeyTextSize = keyTextSize != null ? keyTextSize : 0;
        Integer keyTextColor = (Integer) ReflectionUtils.getFieldValue(this, "mKeyTextColor");
        rKeyTextColor = keyTextColor != null ? keyTextColor : 0;
        Integer shadowColor = (Integer) ReflectionUtils.getFieldValue(this, "mShadowColor");
        rShadowColor = shadowColor != null ? shadowColor : 0;
        Float shadowRadius = (Float) ReflectionUtils.getFieldValue(this, "mShadowRadius");
        rShadowRadius = shadowRadius != null ? shadowRadius : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any of the three failures leaves only the stock drawing, with no style applied.
        if (getKeyboard() == null || !(getKeyboard() instanceof PasswordNumBaseKeyboard) || ((PasswordNumBaseKeyboard) getKeyboard()).getCustomKeyStyle() == null) {
            Log.e(TAG, "");
            super.onDraw(canvas);
            return;
        }

        // These are the base class's own objects; canvas.getClipBounds later writes the current
        // clip into this Rect.
        rClipRegion = (Rect) ReflectionUtils.getFieldValue(this, "mClipRegion");
        rInvalidatedKey = (Keyboard.Key) ReflectionUtils.getFieldValue(this, "mInvalidatedKey");

        // The base pass draws first, so the styled pass covers it key by key.
        super.onDraw(canvas);

        onRefreshKey(canvas);
    }

    /**
     * onDraw方法并没有给重绘KeyboardView
     * 自定义键盘keyboardView，知识在原来的基础上，在onDraw方法后重绘一遍
     * 具体可以查看KeyboardView的onDraw源码
     * @param canvas    画布
     */
    private void onRefreshKey(Canvas canvas) {
        // Reuses the base class's Paint when reflection finds it, and the padding Rect likewise,
        // with fresh defaults otherwise.
        Paint mPaint = (Paint) ReflectionUtils.getFieldValue(this, "mPaint");
        mPaint = mPaint != null ? mPaint : new Paint();
        Rect mPadding = (Rect) ReflectionUtils.getFieldValue(this, "mPadding");
        mPadding = mPadding != null ? mPadding : new Rect();

        // Draw all the keys
        mPaint.setColor(rKeyTextColor);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        final Rect clipRegion = rClipRegion;
        final Keyboard.Key invalidKey = rInvalidatedKey;
        boolean isInvalid = false;

        // The ±1 slack widens the key's bounds: key x 0, width 100 and left padding 10 accept a
        // clip from left 9 to right 111, so a clip of 10 to 110 marks only this key for redrawing.
        if (invalidKey != null && canvas.getClipBounds(clipRegion)) {
          // Is clipRegion completely contained within the invalidated key?
          if (invalidKey.x + paddingLeft - 1 <= clipRegion.left &&
                  invalidKey.y + paddingTop - 1 <= clipRegion.top &&
                  invalidKey.x + invalidKey.width + paddingLeft + 1 >= clipRegion.right &&
                  invalidKey.y + invalidKey.height + paddingTop + 1 >= clipRegion.bottom) {
            isInvalid = true;
          }
        }

        View etCurrent = ((PasswordNumBaseKeyboard) getKeyboard()).getCurText();
        PasswordNumBaseKeyboard.CustomKeyStyle customKeyStyle = ((PasswordNumBaseKeyboard) getKeyboard()).getCustomKeyStyle();

        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (int i = 0, count = keys.size(); i < count; i++) {
            final Keyboard.Key key = keys.get(i);

            // A full redraw paints every key; a partial one paints only the invalidated key.
            if (!isInvalid || invalidKey == key) {
                // Passing the key's drawable state lets the background show pressed or checked
                // states.
                int[] drawableState = key.getCurrentDrawableState();
                Drawable background = customKeyStyle.getKeyBackground(key, etCurrent);
                if (background == null) {
                    // Background order: the style's drawable, then the reflected key background,
                    // then transparent.
                    background = rKeyBackground != null ? rKeyBackground : new ColorDrawable(Color.TRANSPARENT);
                }

                background.setState(drawableState);

                // Switch the character to uppercase if shift is pressed
                CharSequence label = customKeyStyle.getKeyLabel(key, etCurrent);
                if (label == null) {
                    label = key.label;
                }
                // Shift handling applies to labels from the style as well as to key.label.
                label = label == null ? null : adjustCase(label).toString();

                final Rect bounds = background.getBounds();
                // Bounds start at 0,0 because the canvas is moved to the key's origin below; they
                // are reset only when the size differs.
                if (key.width != bounds.right ||
                        key.height != bounds.bottom) {
                    background.setBounds(0, 0, key.width, key.height);
                }
                // Moves the origin to the key's top-left; the translation is undone after drawing.
                canvas.translate(key.x + paddingLeft, key.y + paddingTop);
                background.draw(canvas);

                if (label != null) {
                    Float textSize = customKeyStyle.getKeyTextSize(key, etCurrent);
                    if (textSize != null) {
                        mPaint.setTextSize(textSize);
                        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // With no style size, a multi-character label on a key with fewer than two
                        // codes, such as "OK" with codes {-3}, uses the bold label size; a label
                        // such as "1" uses the normal key text size.
                        if (label.length() > 1 && key.codes.length < 2) {
                            mPaint.setTextSize(rLabelTextSize);
                            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            mPaint.setTextSize(rKeyTextSize);
                            mPaint.setTypeface(Typeface.DEFAULT);
                        }
                    }
                    Integer textColor = customKeyStyle.getKeyTextColor(key, etCurrent);
                    if (textColor != null) {
                        mPaint.setColor(textColor);
                    } else {
                        mPaint.setColor(rKeyTextColor);
                    }
                    // Draw a drop shadow for the text
                    mPaint.setShadowLayer(rShadowRadius, 0, 0, rShadowColor);
                    // Draw the text
                    canvas.drawText(label.toString(),
                            (key.width - mPadding.left - mPadding.right) / 2
                                    + mPadding.left,
                            (key.height - mPadding.top - mPadding.bottom) / 2
                                    + (mPaint.getTextSize() - mPaint.descent()) / 2 + mPadding.top,
                            mPaint);
                    // Turn off drop shadow
                    mPaint.setShadowLayer(0, 0, 0, 0);
                } else if (key.icon != null) {
                    // Centres the icon: key width 100, zero padding and a 40-pixel icon give x =
                    // 30.
                    final int drawableX = (key.width - mPadding.left - mPadding.right
                            - key.icon.getIntrinsicWidth()) / 2 + mPadding.left;
                    final int drawableY = (key.height - mPadding.top - mPadding.bottom
                            - key.icon.getIntrinsicHeight()) / 2 + mPadding.top;
                    canvas.translate(drawableX, drawableY);
                    key.icon.setBounds(0, 0,
                            key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
                    key.icon.draw(canvas);
                    canvas.translate(-drawableX, -drawableY);
                }
                canvas.translate(-key.x - paddingLeft, -key.y - paddingTop);
            }
        }

        // Cleared after each pass, so the next draw without a freshly read key repaints every key.
        rInvalidatedKey = null;
    }

    /**
     * 键盘大小写处理
     * @param label     文本
     * @return          处理大小写后的文本
     */
    private CharSequence adjustCase(CharSequence label) {
        // Only labels shorter than three characters that start lowercase change while shifted: "a"
        // becomes "A", while "abc" stays as it is.
        if (getKeyboard().isShifted() && label != null && label.length() < 3
                && Character.isLowerCase(label.charAt(0))) {
            label = label.toString().toUpperCase();
        }
        return label;
    }
}
