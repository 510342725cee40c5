/*
 * Each cell gets the same four offsets fixed at construction, so two neighbouring cells sit one
 * cell's right plus the other's left apart; for example, 8 + 8 gives 16 pixels.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each cell of a grid: left, top, right and bottom.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public GridItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
