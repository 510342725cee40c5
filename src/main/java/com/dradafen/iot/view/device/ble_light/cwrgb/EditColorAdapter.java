/*
 * Renders a grid of color entries whose picture depends on each ColorBean's type, and tracks which
 * single entry is checked. It also exports the colored entries as packed HSL strings keyed by
 * their list position. setClickPosition and getCheckedPosition share the checked flags stored in
 * the beans themselves.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    public EditColorAdapter(List<ColorBean> list) {
        super(R.layout.item_edit_color, list);
    }



    @Override
    protected void convert(BaseViewHolder helper, ColorBean colorBean) {

        ImageView mItemColor = helper.getView(R.id.item_color);
        ImageView mItemMark = helper.getView(R.id.item_mark);

        // Types 1 and 2 draw the bean's own drawable and show a grey ring only when checked. Type
        // 3 draws an add icon and type 4 a grey circle, and neither shows a mark. Any other type
        // leaves both images as the recycled holder last had them.
        switch (colorBean.getType()) {
            case 1:
            case 2:
                mItemColor.setImageDrawable(colorBean.getColorDrawable());
                mItemMark.setImageResource(colorBean.isChecked() ? R.mipmap.ic_grey_ring : 0);
                break;
            case 3:
                mItemColor.setImageResource(R.mipmap.ic_edit_color_add);
                mItemMark.setImageDrawable(null);
                break;
            case 4:
                mItemColor.setImageResource(R.mipmap.ic_grey_cicle);
                mItemMark.setImageDrawable(null);
                break;
        }
    }

    /**
     * 设置点击位置选中状态
     *
     * @param clickPosition 点击位置
     */
    public void setClickPosition(int clickPosition) {

        // Every flag is cleared before one is set, so at most one entry is checked afterward. A
        // position outside the list makes get throw.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }

        mData.get(clickPosition).setChecked(true);
        notifyDataSetChanged();
    }


    /**
     * Returns the first checked index, or -1 when nothing is checked.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each color other than 0 becomes its own one-entry map keyed by its adapter position, so
     * positions can have gaps. For example, colors [a, 0, b] give [{0: pack(a)}, {2: pack(b)}].
     */
    public List<Map<Integer, String>> getSelectColors() {

        List<Map<Integer, String>> list = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getColor() != 0) {
                Map<Integer, String> map = new HashMap<>();
                map.put(i, ColorUtils.packHsl(mData.get(i).getColor()));
                list.add(map);
            }
        }
        return list;
    }
}
