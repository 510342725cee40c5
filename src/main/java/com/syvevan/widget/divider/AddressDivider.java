/*
 * Every row but the first gets a 10dp top gap, and after the rows are drawn a 4dp theme-coloured
 * bar covers the left edge of each row whose RecvAdd is default. The list given to setRecvAdds has
 * to follow the adapter's order, because bars are looked up by adapter position.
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
import com.syvevan.entity.RecvAdd;

import java.util.ArrayList;

/**
 * Gap between the addresses of the address list; the default address gets a coloured bar on its
 * left edge.
 */
public class AddressDivider extends RecyclerView.ItemDecoration {

    private ArrayList<RecvAdd> mRecvAdds = new ArrayList<>();
    private final int mGapSize;
    private final int mMarkSize;
    private final Paint mMarkPaint = new Paint();

    public AddressDivider(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mGapSize = Math.round(10 * density);
        mMarkSize = Math.round(4 * density);
        mMarkPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    public void setRecvAdds(ArrayList<RecvAdd> recvAdds) {
        // Null becomes empty. Setting the list does not redraw by itself, so bars change only on
        // the next draw.
        mRecvAdds = recvAdds != null ? recvAdds : new ArrayList<RecvAdd>();
    }

    private boolean isDefault(int position) {
        // Positions of -1 (RecyclerView.NO_POSITION, rows being removed) and positions past the
        // list get no bar.
        return position >= 0 && position < mRecvAdds.size() && mRecvAdds.get(position).isDefault();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first row gets no top gap, so the list starts flush.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : mGapSize, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isDefault(parent.getChildAdapterPosition(child))) {
                // Drawn in onDrawOver so that the bar sits on top of the row's own content.
                c.drawRect(child.getLeft(), child.getTop(), child.getLeft() + mMarkSize, child.getBottom(), mMarkPaint);
            }
        }
    }
}
