// Stand-in for SignSeekBar (zhouyou): a plain horizontal seek bar that reports its value to an
// OnSeekBarChangeListener (no sign bubble over the thumb).
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SignSeekBar extends SeekBar {

    public SignSeekBar(Context context) {
        super(context);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
