// Stand-in for SmartRefreshLayout 1.x: the footer with an arrow and a text; no caller loads more, so it only holds its size.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private float drawableSize;

    public ClassicsFooter(Context context) {
        super(context);
    }

    /** The arrow's size in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        this.drawableSize = size;
        return this;
    }
}
