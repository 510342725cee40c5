/*
 * Rebuilds all child views from the adapter whenever an adapter is set or reports a change. The
 * checked state is reset to what an adapter implementing OnInitSelectedPosition reports. A tap
 * reaches onTagClick by position; it updates mCheckedTags and each view's selected flag according
 * to the mode, then reports the checked positions in order. Child index and adapter position are
 * used as the same number, so children should only be added by reloadData.
 */
package com.syvevan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FlowLayout of the views of a ListAdapter that can be checked by tapping: mode 0 none, 1 one
 * tag at a time, 2 any number. Checked tags are setSelected(true).
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mObserver;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Holds a checked flag per adapter position, cleared and refilled on every reload.
     */
    private final SparseBooleanArray mCheckedTags = new SparseBooleanArray();
    private OnTagSelectListener mOnTagSelectListener;

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    /**
     * Lets the adapter say which tags start checked.
     */
    public interface OnInitSelectedPosition {
        boolean isSelectedPosition(int position);
    }

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaches the old observer so that the previous adapter stops triggering reloads of this
        // layout.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Runs even for a null adapter, so the old tags are removed.
        reloadData();
    }

    /**
     * Counts only true entries, because reloadData also stores false for unchecked positions.
     */
    public int getCheckedTagCount() {
        int count = 0;
        for (int i = 0; i < mCheckedTags.size(); i++) {
            if (mCheckedTags.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    private void reloadData() {
        removeAllViews();
        mCheckedTags.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No view is recycled: every reload creates fresh views by passing a null convertView.
            final View view = mAdapter.getView(i, null, this);
            boolean checked = mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            mCheckedTags.put(i, checked);
            view.setSelected(checked);
            addView(view, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
    }

    private void onTagClick(int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        // The new state is computed before single mode clears everything, so tapping the checked
        // tag in single mode unchecks it and leaves none checked.
        boolean checked = !mCheckedTags.get(position);
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // In single mode every tag is cleared first, and then only the tapped one takes its
            // new state.
            for (int i = 0; i < getChildCount(); i++) {
                mCheckedTags.put(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        mCheckedTags.put(position, checked);
        getChildAt(position).setSelected(checked);
        if (mOnTagSelectListener != null) {
            List<Integer> selected = new ArrayList<>();
            // Positions are listed in ascending order, for example [0, 3] when the first and
            // fourth tags are checked.
            for (int i = 0; i < getChildCount(); i++) {
                if (mCheckedTags.get(i)) {
                    selected.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, selected);
        }
    }
}
