/*
 * Computes per-item offsets for a grid RecyclerView: the horizontal spacing is split by column so
 * the gaps between columns come out equal, and left and right are swapped when AppHelper reports a
 * right-to-left layout. With includeEdge, the first row gets a top offset and every item a bottom
 * offset. Otherwise, every item gets a top offset and only the last row a bottom offset. spanCount
 * must be nonzero before the list lays out, since every offset divides by it, and it can be
 * changed later through setSpanCount.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.iot.helper.AppHelper;

/**
 * 网格列表的间距，RTL 布局时左右镜像
 */
public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
    private static final String TAG = "SpacesItemDecoration2";

    private int spanCount = 0;
    private int spacing = 0;
    private boolean includeEdge;
    /**
     * When true, edge-mode items get 1.5 times the spacing below them instead of the plain
     * spacing.
     */
    private boolean bottomDouble;

    public SpacesItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public SpacesItemDecoration2(int spanCount, int spacing, boolean includeEdge, boolean bottomDouble) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.bottomDouble = bottomDouble;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view); // item position
        // Position modulo the span gives the column, e.g. position 7 with 3 columns is column 1.
        int column = position % spanCount; // item column

        if (includeEdge) {
            if (position < spanCount) {
                outRect.top = spacing; // item top
            }

            // The cast truncates, e.g. spacing 10 gives 15 and spacing 5 gives 7.
            outRect.bottom = bottomDouble ? (int) (spacing * 1.5) : spacing; // item bottom
        } else {
            if (position < spanCount) {
                outRect.top = spacing;
            }else{
                outRect.top = spacing;
            }

            // The adapter must already be attached, because the item count decides which row is
            // the last.
            int totalSize = parent.getAdapter().getItemCount();
            // Row count rounded up, e.g. 7 items in 3 columns give 2 + 1 = 3 rows.
            int size = totalSize % spanCount > 0 ? (totalSize / spanCount + 1) : totalSize / spanCount;

            // only the last row gets a bottom offset
            if (position / spanCount + 1 == size) {
                outRect.bottom = spacing;
            }
        }

        // The RTL branch uses the same sums as the LTR branch with left and right exchanged, so
        // columns keep equal gaps when mirrored.
        if (AppHelper.isRTLLayout()) {
            if (includeEdge) {
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
            } else {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
            }
        } else {
            if (includeEdge) {
                // Example with spacing 12 and 3 columns: columns 0, 1 and 2 get left/right of
                // 12/4, 8/8 and 4/12, so each inner gap is 4 + 8 = 12, the same as each outer
                // edge.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            } else {
                // Example with spacing 12 and 3 columns: columns 0, 1 and 2 get left/right of 0/8,
                // 4/4 and 8/0, so inner gaps are 8 and the outer edges have none.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
        }

    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
