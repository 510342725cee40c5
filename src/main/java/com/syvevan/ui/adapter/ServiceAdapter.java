/*
 * Binds property services into rows of name, description and provider, and loads each service's
 * picture into the row's photo view with Glide.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.PropertyService;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<PropertyService, BaseViewHolder> {

    public ServiceAdapter(@Nullable List<PropertyService> data) {
        super(R.layout.item_service_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyService item) {
        helper.setText(R.id.tv_service_name, item.getName())
                .setText(R.id.tv_service_desc, item.getDesc())
                .setText(R.id.tv_service_provider, item.getProvider());
        // Unlike the avatar loads in the post adapters, no request options are applied here, so
        // the picture uses Glide's defaults.
        Glide.with(mContext)
                .load(item.getPic())
                .into((ImageView) helper.getView(R.id.iv_service_photo));
    }
}
