// Stand-in for GcsSloop's arc seek bar (ArcColorSeekBar1): a plain view; its only callers are bindings of missing screens.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcColorSeekBar1 extends View {

    public ArcColorSeekBar1(Context context) {
        super(context);
    }

    public ArcColorSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
