/*
 * Renders each RecommendBean as a square tile a third of the screen wide, showing its background
 * image and title in the adapter_home_new_cj row.
 */
package com.dradafen.iot.key.ui.adapter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.RecommendBean;

import java.util.List;

public class HomeNewCjAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
  public HomeNewCjAdapter(List<RecommendBean> data) {
    super(R.layout.adapter_home_new_cj, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, RecommendBean item) {
    // Removes 60dp of spacing and splits the rest three ways: a 1080px screen at density 3 gives
    // (1080 - 180) / 3 = 300px.
    int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60))/3;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.width = itemWidth;
    // Height equals width, so each tile is square.
    layoutParams.height = itemWidth;
    helper.getView(R.id.ll_item).setLayoutParams(layoutParams);
    helper
        .setImageResource(R.id.iv_item_img, item.itemBackground)
        .setText(R.id.tv_item_title, item.itemTitle);
  }
}
