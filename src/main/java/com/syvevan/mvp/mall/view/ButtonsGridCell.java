/*
 * Tangram cell typed to ButtonsGridView whose bind steps only defer to BaseCell's own behaviour.
 */
package com.syvevan.mvp.mall.view;

import com.tmall.wireless.tangram.structure.BaseCell;

public class ButtonsGridCell extends BaseCell<ButtonsGridView> {
    @Override
    public void bindView(ButtonsGridView view) {
        super.bindView(view);
    }

    @Override
    public void postBindView(ButtonsGridView view) {
        super.postBindView(view);
    }
}
