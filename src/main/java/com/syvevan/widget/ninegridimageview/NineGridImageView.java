/*
 * setImagesData rebuilds the children from the data list. It reuses ImageViews cached by position,
 * has the adapter fill each one, and fixes the column and row counts that onMeasure and onLayout
 * later use. onMeasure derives one square cell from the inner width, and onLayout places children
 * by row and column. With no adapter, positions missing from the cache get no ImageView, so
 * nothing shows for them.
 */
package com.syvevan.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a grid of three columns (two columns for four images). A single image
 * takes the size set by setSingleImgWidth/Height, or a grid cell when that is -1.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    /**
     * A 4dp gap between cells, rounded to pixels.
     */
    private int mGap;
    /**
     * -1 means unset; isSingle needs both sizes to be positive.
     */
    private int mSingleImgWidth = -1;
    private int mSingleImgHeight = -1;
    private int mColumnCount;
    private int mRowCount;
    private int mGridSize;
    private List<T> mImgDataList;
    private NineGridImageViewAdapter<T> mAdapter;
    /**
     * An ImageView made for index i is reused for index i in later data sets, and its click
     * listener keeps that index.
     */
    private final List<ImageView> mImageViewList = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setSingleImgWidth(int width) {
        mSingleImgWidth = width;
    }

    public void setSingleImgHeight(int height) {
        mSingleImgHeight = height;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        // Kept for the click listeners, which pass the current list rather than the one the view
        // was made with.
        mImgDataList = list;
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the first nine items get a view, but click callbacks still receive the whole list.
        int size = Math.min(list.size(), MAX_SIZE);
        // Columns are 1 for one item, 2 for two, 2 for four (a 2x2 block), otherwise 3. Rows round
        // up, so 5 items give 3 columns and 2 rows.
        mColumnCount = size == 4 ? 2 : Math.min(size, 3);
        mRowCount = (size + mColumnCount - 1) / mColumnCount;
        for (int i = 0; i < size; i++) {
            ImageView imageView = getImageView(i);
            if (imageView != null) {
                addView(imageView, generateDefaultLayoutParams());
                mAdapter.onDisplayImage(getContext(), imageView, list.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        if (mAdapter == null) {
            return null;
        }
        final ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index this view was created for, which stays valid because views
                // are reused only at that same index.
                mAdapter.onItemImageClick(getContext(), imageView, position, mImgDataList);
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    private boolean isSingle() {
        // Single-image sizing applies only when both sizes are set; otherwise one image takes one
        // grid cell.
        return getChildCount() == 1 && mSingleImgWidth > 0 && mSingleImgHeight > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0) {
            // A cell is a third of the inner width less two gaps, whatever the column count: 332
            // px inner width and a 4 px gap give (332 - 8) / 3 = 108.
            mGridSize = (totalWidth - mGap * 2) / 3;
            if (isSingle()) {
                // Width is capped by the space and height scaled to keep the ratio: 400x300 in a
                // 200 px wide view becomes 200x150.
                int w = Math.min(mSingleImgWidth, totalWidth);
                int h = Math.round(mSingleImgHeight * (w / (float) mSingleImgWidth));
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                height = h;
            } else {
                int spec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).measure(spec, spec);
                }
                // Rows times the cell plus gaps between rows: two rows of 108 with a 4 px gap give
                // 220.
                height = mGridSize * mRowCount + mGap * (mRowCount - 1);
            }
            height += getPaddingTop() + getPaddingBottom();
        }
        // Width follows the spec's size, and with no children the height is 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isSingle()) {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
                continue;
            }
            // Placement is row by row: with four images in 2 columns, index 3 lands in row 1,
            // column 1.
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mGridSize + mGap) * column;
            int top = getPaddingTop() + (mGridSize + mGap) * row;
            child.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
