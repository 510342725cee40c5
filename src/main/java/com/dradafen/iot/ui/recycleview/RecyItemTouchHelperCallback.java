/*
 * An ItemTouchHelper callback for a BaseQuickAdapter list. A drag begins only when the caller
 * starts one and getMovementFlags allows it; mCanDrag can change at runtime, while swiping is
 * fixed at construction. onMove reorders the adapter's data list in place and notifies the
 * adapter, and onSwiped removes the item through the adapter.
 */
package com.dradafen.iot.ui.recycleview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

/**
 * Reorders a list by dragging its items (once setCanDrag(true)); a swipe removes an item when
 * swiping is on.
 */
public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter mAdapter;
    private boolean mCanDrag;
    private final boolean mCanSwipe;

    public RecyItemTouchHelperCallback(BaseQuickAdapter adapter, boolean canDrag, boolean canSwipe) {
        mAdapter = adapter;
        mCanDrag = canDrag;
        mCanSwipe = canSwipe;
    }

    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when the caller starts it explicitly.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mCanSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = 0;
        if (mCanDrag) {
            // Grids can drag in all four directions; other layouts drag only vertically.
            drag = recyclerView.getLayoutManager() instanceof GridLayoutManager
                    ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swiping works in both horizontal directions, or not at all when mCanSwipe is false.
        int swipe = mCanSwipe ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // A position is -1 when its holder has no adapter position, for example while it is being
        // removed; such moves, and targets past the data's end, are refused.
        if (fromPosition < 0 || toPosition < 0 || toPosition >= mAdapter.getData().size()) return false;
        // Adjacent swaps move the item and shift the items in between by one. For a move from 1 to
        // 4, the swaps (1,2), (2,3) and (3,4) leave the item at 4 and move the old items 2–4 to
        // 1–3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(mAdapter.getData(), i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(mAdapter.getData(), i, i - 1);
        }
        // The notification matches the single move made in the data, and returning true lets the
        // helper go on dragging.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.remove(viewHolder.getAdapterPosition());
    }
}
