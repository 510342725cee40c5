/*
 * Digits sit in a FixedStack with a max size of six and are drawn as dots in a centred row of
 * rounded boxes, with a hint line below. A tap gives focus and asks the KeyboardListener to show
 * the keyboard, and losing focus asks it to hide. Each setNum call may push or pop a digit,
 * reports onCodeReady once the sixth digit lands and onUndone when a delete breaks a full code,
 * then redraws.
 */
package com.syvevan.widget.codeinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvevan.widget.codeinput.data.FixedStack;

/**
 * A row of six boxes for a numeric code, typed through the custom password keyboard
 * (PasswordKeyboardManager): a tap asks the listener to show the keyboard, each key code comes in
 * through setNum, and the code listener hears when all boxes are filled or no longer are.
 */
public class CodeInput extends View {

    private static final int CODE_LENGTH = 6;

    /**
     * getCode and onDraw read it by index as box i, for i below size().
     */
    private final FixedStack<Character> mCharacters = new FixedStack<>();
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private String mHintText = "";
    private KeyboardListener mKeyboardListener;
    private CodeReadyListener mCodeReadyListener;

    public interface KeyboardListener {
        void showKeyboard(CodeInput view);

        void hideKeyboard(CodeInput view);
    }

    public interface CodeReadyListener {
        void onCodeReady(Character[] code);

        void onUndone();
    }

    public CodeInput(Context context) {
        this(context, null);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mCharacters.setMaxSize(CODE_LENGTH);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(mDensity);
        mBoxPaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(22 * mDensity);
        mHintPaint.setColor(Color.GRAY);
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        mHintPaint.setTextSize(14 * mDensity);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mKeyboardListener = listener;
    }

    public void setCodeReadyListener(CodeReadyListener listener) {
        mCodeReadyListener = listener;
    }

    public void setHintText(String hintText) {
        // A null hint becomes empty, because onDraw passes it straight to drawText.
        mHintText = hintText != null ? hintText : "";
        invalidate();
    }

    /**
     * The typed code, one slot per box; empty boxes are null.
     */
    public Character[] getCode() {
        // The array is always six long; with three digits typed, slots 3 to 5 stay null.
        Character[] code = new Character[CODE_LENGTH];
        for (int i = 0; i < mCharacters.size(); i++) {
            code[i] = mCharacters.get(i);
        }
        return code;
    }

    /**
     * Takes a key code of the keyboard: '0'..'9' fill the next box, delete clears the last one.
     */
    public void setNum(int primaryCode) {
        if (primaryCode >= '0' && primaryCode <= '9') {
            // Digits past the sixth are dropped, so onCodeReady fires once per fill and not on
            // each extra key.
            if (mCharacters.size() < CODE_LENGTH) {
                mCharacters.push((char) primaryCode);
                if (mCharacters.size() == CODE_LENGTH && mCodeReadyListener != null) {
                    mCodeReadyListener.onCodeReady(getCode());
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE && !mCharacters.isEmpty()) {
            // Checked before the pop so that only a delete from a full code reports onUndone,
            // pairing each undo with one ready event.
            boolean wasReady = mCharacters.size() == CODE_LENGTH;
            mCharacters.pop();
            if (wasReady && mCodeReadyListener != null) {
                mCodeReadyListener.onUndone();
            }
        }
        // Redraws after every key, even one that changed nothing.
        invalidate();
    }

    public void loseFocus() {
        clearFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Focus comes first, so the next box turns blue and a later loss of focus hides the
            // keyboard through onFocusChanged.
            requestFocus();
            if (mKeyboardListener != null) {
                mKeyboardListener.showKeyboard(this);
            }
            performClick();
        }
        // Every event is consumed, so the gesture's ACTION_UP reaches this view after ACTION_DOWN.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only the loss of focus is handled; gaining focus does not show the keyboard, only a tap
        // does.
        if (!gainFocus && mKeyboardListener != null) {
            mKeyboardListener.hideKeyboard(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // It asks for 96dp: an 8dp top margin, boxes of up to 48dp and the hint baseline 28dp
        // below them. resolveSize lets the parent's spec cap this.
        int height = Math.round(96 * mDensity);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = 8 * mDensity;
        // A box is 48dp unless six boxes and five gaps don't fit the padded width: at density 1
        // and 300 px with no padding, (300 - 40) / 6 = 43.3.
        float box = Math.min(48 * mDensity, (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH);
        float left = (getWidth() - box * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = 8 * mDensity;
        Character[] code = getCode();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float x = left + i * (box + gap);
            mRect.set(x, top, x + box, top + box);
            // The box at index size() takes the next digit and is blue only while focused; with
            // all six filled, no box is blue.
            mBoxPaint.setColor(i == mCharacters.size() && hasFocus() ? Color.BLUE : Color.GRAY);
            canvas.drawRoundRect(mRect, 4 * mDensity, 4 * mDensity, mBoxPaint);
            if (code[i] != null) {
                // Digits are drawn as dots, never as their characters.
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), 5 * mDensity, mTextPaint);
            }
        }
        canvas.drawText(mHintText, getWidth() / 2f, top + box + 28 * mDensity, mHintPaint);
    }
}
