/*
 * Tangram cell view that draws a plain coloured block: a single child view fills the frame, and
 * each bind paints it with the cell's "color" parameter.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class MallDividerView extends FrameLayout implements ITangramViewLifeCycle {
    private View divider;

    public MallDividerView(Context context) {
        super(context);
        init();
    }

    public MallDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MallDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        divider = new View(getContext());
        // Matching the parent in both directions lets the frame's own size set the divider's
        // thickness.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(divider);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        // Color.parseColor accepts forms such as "#EEEEEE" or "#80EEEEEE" and throws on a string
        // it cannot parse.
        divider.setBackgroundColor(Color.parseColor(cell.optStringParam("color")));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
