/*
 * Tangram view holder that hands its context to ViewHolderCreator.ViewHolder and does no extra
 * setup once its root view exists.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.view.View;

import com.tmall.wireless.tangram.structure.viewcreator.ViewHolderCreator;

public class ButtonsGridViewHolder extends ViewHolderCreator.ViewHolder {

    public ButtonsGridViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onRootViewCreated(View view) {

    }
}
