/*
 * Supplies LoadSir with the timeout-state page; LoadSir inflates the layout id that onCreateView
 * returns.
 */
package com.dradafen.iot.loadsir;

import com.dradafen.iot.R;
import com.kingja.loadsir.callback.Callback;

public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_timeout;
    }
}
