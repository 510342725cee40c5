package com.dradafen.iot.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each item of a list: left, top, right and bottom, or one value below every item.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public LinearItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public LinearItemDecoration(int bottom) {
        this(0, 0, 0, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
