/*
 * Whether an item gets the gap depends on its adapter position against the adapter's current item
 * count, checked each time offsets are asked for.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space below every item of a list but the last.
 */
public class LinearBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;

    public LinearBottomItemDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get the gap and position 4 gets 0; with no adapter the
        // count is 0, so no item gets a gap.
        outRect.set(0, 0, 0, position < count - 1 ? bottom : 0);
    }
}
