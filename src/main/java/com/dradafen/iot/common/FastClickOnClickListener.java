package com.dradafen.iot.common;

import android.view.View;

/**
 * A click listener that passes on only clicks that are not a fast repeat of the last one.
 */
public abstract class FastClickOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ButtonFastUtil.isFastDoubleClick(v.getId())) return;
        OnClick(v);
    }

    public abstract void OnClick(View v);
}
