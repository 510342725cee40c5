/*
 * Supplies LoadSir with the loading-state page, inflated from layout_loadsir_loading, and marks
 * taps on it as handled in onReloadEvent.
 */
package com.dradafen.iot.loadsir;

import android.content.Context;
import android.view.View;

import com.dradafen.iot.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_loading;
    }

    /**
     * A tap while loading starts no reload.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
