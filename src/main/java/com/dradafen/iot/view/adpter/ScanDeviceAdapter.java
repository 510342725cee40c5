/*
 * Binds each scan result to a row. The name and picture come from the matched product when there
 * is one; otherwise the scan result gives the name and the picture is cleared.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.bean.ProductItemBean;

import java.util.List;

/**
 * The devices found nearby: the product's picture and name.
 */
public class ScanDeviceAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {

    public ScanDeviceAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {
        ProductItemBean product = item.getProductItemBean();
        // Without a matched product, the name comes from the scan result itself.
        helper.setText(R.id.item_title, product != null ? product.getProductShowName() : item.getDeviceName(mContext));
        ImageView icon = helper.getView(R.id.item_icon);
        // The icon view is checked for null, so a layout without item_icon still binds the title.
        if (product != null && icon != null) {
            Glide.with(mContext).load(product.getProductIcon()).into(icon);
        } else if (icon != null) {
            // Loading null into the view replaces any picture left from a recycled row.
            Glide.with(mContext).load((String) null).into(icon);
        }
    }
}
