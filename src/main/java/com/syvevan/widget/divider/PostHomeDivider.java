/*
 * getItemOffsets and onDraw both ask sizeAfter for the space below an adapter position, so the
 * reserved space and the painted strip are always the same size. A strip of exactly mLineSize is
 * painted in the line colour and any other in the background colour. New values from setHasPost or
 * setStickCount show only after the list is laid out and drawn again.
 */
package com.syvevan.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.R;

/**
 * Divider of the community list: position 0 is the header, then stickCount stuck posts joined by
 * thin lines, then the other posts. A wide gap follows the header and the last stuck post, and
 * separates the other posts; none is drawn while there are no posts.
 */
public class PostHomeDivider extends RecyclerView.ItemDecoration {

    private boolean mHasPost;
    private int mStickCount;
    private final int mLineSize;
    private final int mGapSize;
    private final Paint mLinePaint = new Paint();
    private final Paint mGapPaint = new Paint();

    public PostHomeDivider(Context context, boolean hasPost, int stickCount) {
        mHasPost = hasPost;
        mStickCount = stickCount;
        float density = context.getResources().getDisplayMetrics().density;
        // At least one pixel: density 1.5 gives round(0.75) = 1, density 3 gives 2.
        mLineSize = Math.max(1, Math.round(density / 2));
        mGapSize = Math.round(8 * density);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.line_color));
        mGapPaint.setColor(ContextCompat.getColor(context, R.color.activity_color_bg));
    }

    public void setHasPost(boolean hasPost) {
        mHasPost = hasPost;
    }

    public void setStickCount(int stickCount) {
        mStickCount = stickCount;
    }

    private int sizeAfter(int position, int count) {
        // There is no space after the last item or an unknown position, and none at all while
        // there are no posts.
        if (!mHasPost || position < 0 || position >= count - 1) {
            return 0;
        }
        // With mStickCount 3, the header gets the gap, stuck posts 1 and 2 get a line, and the
        // last stuck post 3 and every later post get the gap.
        if (position > 0 && position < mStickCount) {
            return mLineSize;
        }
        return mGapSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space goes below the item, and onDraw fills it starting at the child's bottom.
        outRect.set(0, 0, 0, sizeAfter(parent.getChildAdapterPosition(view), state.getItemCount()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int size = sizeAfter(parent.getChildAdapterPosition(child), count);
            if (size > 0) {
                int top = child.getBottom();
                // The strip spans the list's inner width, from the child's bottom down by the
                // reserved size.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size,
                        size == mLineSize ? mLinePaint : mGapPaint);
            }
        }
    }
}
