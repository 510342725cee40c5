/*
 * Instances come only from Builder, which converts sizes and margins to pixels and holds either a
 * color or a drawable. For each item, skipped decides whether it takes part at all, and
 * drawsBefore and drawsAfter decide whether a divider sits on its leading or trailing side.
 * getItemOffsets reserves mSize pixels on those sides and onDraw paints the drawable into the gap,
 * so the two use the same tests. Orientation swaps the axis: vertical lists get horizontal bars
 * inset by the left and right margins, and horizontal lists get vertical bars inset by the same
 * margins at top and bottom.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Divider for a linear RecyclerView. Style 0 draws between items only, 1 also before the first
 * item, 2 also after the last item, 3 before the first and after the last. The first
 * startSkipCount and the last endSkipCount items get no divider.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public static final int STYLE_BETWEEN = 0;
    public static final int STYLE_START = 1;
    public static final int STYLE_END = 2;
    public static final int STYLE_BOTH = 3;

    private final int mOrientation;
    private final int mStyle;
    private final Drawable mDrawable;
    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final int mStartSkipCount;
    private final int mEndSkipCount;

    /**
     * A drawable set on the builder wins; otherwise a ColorDrawable of the chosen color is used.
     */
    private RecyclerViewDivider(Builder builder) {
        mOrientation = builder.orientation;
        mStyle = builder.style;
        mDrawable = builder.drawable != null ? builder.drawable : new ColorDrawable(builder.color);
        mSize = builder.size;
        mMarginLeft = builder.marginLeft;
        mMarginRight = builder.marginRight;
        mStartSkipCount = builder.startSkipCount;
        mEndSkipCount = builder.endSkipCount;
    }

    private boolean isVertical() {
        return mOrientation == LinearLayoutManager.VERTICAL;
    }

    /**
     * Only the first item that is not skipped can get a leading divider. Example: startSkipCount 1
     * with STYLE_START puts a divider above position 1 and none above position 0.
     */
    private boolean drawsBefore(int position, int count) {
        return position == mStartSkipCount && (mStyle == STYLE_START || mStyle == STYLE_BOTH);
    }

    /**
     * Each counted item except the last gets a trailing divider, and these form the lines between
     * items; the last counted item gets one only in STYLE_END or STYLE_BOTH. Example: with 10
     * items and endSkipCount 2, last is 7, so positions below 7 always draw after and 7 draws only
     * with the end styles.
     */
    private boolean drawsAfter(int position, int count) {
        int last = count - 1 - mEndSkipCount;
        if (position < last) {
            return true;
        }
        return position == last && (mStyle == STYLE_END || mStyle == STYLE_BOTH);
    }

    /**
     * A view being removed has position -1 (RecyclerView.NO_POSITION), so it is skipped as well.
     */
    private boolean skipped(int position, int count) {
        return position < 0 || position < mStartSkipCount || position > count - 1 - mEndSkipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The rect is reset first because it is reused between items, so a skipped item ends with
        // no offset.
        outRect.set(0, 0, 0, 0);
        if (skipped(position, count)) {
            return;
        }
        int before = drawsBefore(position, count) ? mSize : 0;
        int after = drawsAfter(position, count) ? mSize : 0;
        if (isVertical()) {
            outRect.set(0, before, 0, after);
        } else {
            // Horizontal lists put the gap left and right instead of above and below.
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (skipped(position, count)) {
                continue;
            }
            // The divider is drawn outside the child's margins, in the space getItemOffsets
            // reserved next to them.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                int left = parent.getPaddingLeft() + mMarginLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
                if (drawsBefore(position, count)) {
                    // The leading bar ends where the child's top margin begins and reaches mSize
                    // pixels upward.
                    int bottom = child.getTop() - lp.topMargin;
                    draw(c, left, bottom - mSize, right, bottom);
                }
                if (drawsAfter(position, count)) {
                    int top = child.getBottom() + lp.bottomMargin;
                    draw(c, left, top, right, top + mSize);
                }
            } else {
                // Horizontal lists use marginLeft and marginRight as the top and bottom insets.
                int top = parent.getPaddingTop() + mMarginLeft;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mMarginRight;
                if (drawsBefore(position, count)) {
                    int right = child.getLeft() - lp.leftMargin;
                    draw(c, right - mSize, top, right, bottom);
                }
                if (drawsAfter(position, count)) {
                    int left = child.getRight() + lp.rightMargin;
                    draw(c, left, top, left + mSize, bottom);
                }
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        mDrawable.setBounds(left, top, right, bottom);
        mDrawable.draw(c);
    }

    public static class Builder {
        private final Context context;
        private int orientation = LinearLayoutManager.VERTICAL;
        private int style = STYLE_BETWEEN;
        private int color = 0xFFE5E5E5;
        private Drawable drawable;
        private int size;
        private int marginLeft;
        private int marginRight;
        private int startSkipCount;
        private int endSkipCount;

        public Builder(Context context) {
            this.context = context;
            // The default thickness is one physical pixel, because COMPLEX_UNIT_PX leaves the
            // value unscaled.
            this.size = toPx(TypedValue.COMPLEX_UNIT_PX, 1);
        }

        private int toPx(int unit, float value) {
            // Rounds to whole pixels, so a size of 0.4 px becomes 0 and draws nothing.
            return Math.round(TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()));
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            // Clearing the drawable lets a later color override an earlier setDrawableRes. In the
            // reverse order the drawable stays, because the constructor prefers it.
            this.drawable = null;
            return this;
        }

        public Builder setColorRes(int colorRes) {
            return setColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder setDrawableRes(int drawableRes) {
            this.drawable = ContextCompat.getDrawable(context, drawableRes);
            return this;
        }

        /**
         * Size in dp.
         */
        public Builder setSize(float size) {
            // Example: 0.5 dp on a screen with density 3 gives round(1.5) = 2 px.
            return setSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        /**
         * Size in the given TypedValue unit (0 px, 1 dp).
         */
        public Builder setSize(int unit, float size) {
            this.size = toPx(unit, size);
            return this;
        }

        /**
         * Takes a unit as in setSize(int, float); in a horizontal list this inset applies at the
         * top.
         */
        public Builder setMarginLeft(int unit, float margin) {
            this.marginLeft = toPx(unit, margin);
            return this;
        }

        public Builder setMarginRight(int unit, float margin) {
            this.marginRight = toPx(unit, margin);
            return this;
        }

        /**
         * Items at positions below this count get neither an offset nor a divider.
         */
        public Builder setStartSkipCount(int count) {
            this.startSkipCount = count;
            return this;
        }

        /**
         * The last this many items get neither an offset nor a divider, and the item just before
         * them counts as the last.
         */
        public Builder setEndSkipCount(int count) {
            this.endSkipCount = count;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
