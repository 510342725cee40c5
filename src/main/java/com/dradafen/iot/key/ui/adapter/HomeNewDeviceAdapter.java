/*
 * Lays each string out as a tile in a two-column grid with a fixed aspect ratio; an empty string
 * shows the add icon and any other string the device icon, while taps on the star view go to the
 * adapter's child-click listener.
 */
package com.dradafen.iot.key.ui.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class HomeNewDeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public HomeNewDeviceAdapter(List<String> data) {
    super(R.layout.adapter_home_new_device, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    // Example at density 3 on a 1080px screen: (1080 - 135) / 2 = 472px wide.
    int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45))/2;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.width = itemWidth;
    // Keeps a 163:120 width-to-height ratio; multiplying first avoids integer truncation: 472 *
    // 360 / 489 = 347px.
    layoutParams.height = itemWidth * SizeUtils.dp2px(120) / SizeUtils.dp2px(163);
    layoutParams.bottomMargin = SizeUtils.dp2px(15);
    helper.itemView.setLayoutParams(layoutParams);
    helper.addOnClickListener(R.id.iv_item_xing);
    helper.setImageResource(R.id.iv_item_icon,TextUtils.isEmpty(item)?R.mipmap.home_ap_add : R.mipmap.home_ap_icon);
  }
}
