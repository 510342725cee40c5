// Stand-in for GcsSloop's arc seek bar (ArcColorSeekBar): a plain view; its only callers are bindings of missing screens.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcColorSeekBar extends View {

    public ArcColorSeekBar(Context context) {
        super(context);
    }

    public ArcColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
