/*
 * Adds section header and footer rows that come from the data list itself. An entity tagged
 * "header" or "footer" gets its own view type and layout and is bound full-width through
 * convertHead or convertFoot. Any other entity falls through to the normal item layout and
 * convert.
 */
package com.syvevan.mvp.mall.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class MultiSectionQuickAdapter<T extends MultiSectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * These are the type ids for section rows, while ordinary item rows use 0.
     */
    protected static final int SECTION_HEADER_VIEW = 0x444;
    protected static final int SECTION_FOOTER_VIEW = 0x666;

    protected int mSectionHeadResId;
    protected int mSectionFootResId;

    public MultiSectionQuickAdapter(int layoutResId, int sectionHeadResId, int sectionFootResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
        this.mSectionFootResId = sectionFootResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only the tag string decides the type, so a tag other than these two renders as an
        // ordinary item.
        if ("header".equals(mData.get(position).tag)) {
            return SECTION_HEADER_VIEW;
        }
        if ("footer".equals(mData.get(position).tag)) {
            return SECTION_FOOTER_VIEW;
        }
        return 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        if (viewType == SECTION_FOOTER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionFootResId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected boolean isFixedViewType(int viewType) {
        return super.isFixedViewType(viewType) || viewType == SECTION_HEADER_VIEW || viewType == SECTION_FOOTER_VIEW;
    }

    @Override
    public void onBindViewHolder(K holder, int positions) {
        switch (holder.getItemViewType()) {
            case SECTION_HEADER_VIEW:
                // Makes the row span all columns when it is laid out in a staggered grid.
                setFullSpan(holder);
                // The adapter position includes any header views added to the base adapter, so
                // they are subtracted to index the data: with one header view, position 4 binds
                // data item 3.
                convertHead(holder, getItem(positions - getHeaderLayoutCount()));
                break;
            case SECTION_FOOTER_VIEW:
                setFullSpan(holder);
                convertFoot(holder, getItem(positions - getHeaderLayoutCount()));
                break;
            default:
                super.onBindViewHolder(holder,positions);
                break;
        }
    }

    protected abstract void convertHead(K helper, T item);

    protected abstract void convertFoot(K helper, T item);
}
