// Stand-in for SignSeekBar (zhouyou): a plain view; its only caller is the binding of a missing screen.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SignSeekBar extends View {

    public SignSeekBar(Context context) {
        super(context);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
