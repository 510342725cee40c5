package com.dradafen.iot.common;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtils {

    /**
     * The slow turn of a device page's ring: one turn in 5 s.
     */
    public static Animation getRotateAnimation() {
        return getRotateAnimation(5000);
    }

    /**
     * One full turn about the view's centre in the given time, repeated until cancelled.
     */
    public static Animation getRotateAnimation(long duration) {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}
