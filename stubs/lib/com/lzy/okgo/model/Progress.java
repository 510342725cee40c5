// Stand-in for OkGo 3's Progress: how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes received over the total, 0 to 1. */
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
