package com.syvevan.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dradafen.iot.R;

/**
 * Load-more row of the lists: loading, failed (tap to retry) and no-more states.
 */
public class CustomLoadView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
