/*
 * Lets the user edit a fixed set of custom colour slots and save them all to the device model.
 * initVariables builds the slot list from the model's colours, drops the presets and pads with
 * white, then shows it in a four-column grid and selects slot 0. Tapping a slot selects it and
 * loads its colour into the picker, and a picked colour is written into that slot; mSelected is
 * the state the list and the picker share. onViewClicked turns every slot into a hex string keyed
 * by colorKeys and sends them in one update. On success it posts EventCustomColorChanged and
 * closes.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.LightValues;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the custom colours of a colour light or strip (its properties color1 to color8): a slot
 * is picked in the list and takes the colour picked on the wheel; the menu saves them all and
 * tells the colour pages (EventCustomColorChanged).
 */
public class BleCWRGBLightModeEditActivity extends BaseControlActivity {
    ColorSelectView mColorView;
    RecyclerView mRvColor;

    private ColorAdapter mAdapter;
    /**
     * Index of the slot the picker edits. Only select sets it, starting at 0.
     */
    private int mSelected;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ble_cwrgb_light_mode_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.lightstrip_color_page_title), getString(R.string.common_btn_save));
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // One slot per entry of colorKeys. For example, with the presets plus 3 custom colours and
        // 8 keys, the adapter gets those 3 colours followed by 5 white slots.
        mAdapter = new ColorAdapter(customColorItems(LightValues.colorItems(mIControlModel, colorKeys), colorKeys.length));
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvColor.setAdapter(mAdapter);
        // Checks slot 0 and loads its colour into the picker, so the picker starts on a selected
        // slot. This needs at least one slot, since select reads the item at its position.
        select(0);
    }

    /**
     * The custom colours (after the presets), padded with white to the number of slots.
     */
    static List<ItemBean> customColorItems(List<ItemBean> allColors, int slots) {
        // Skips the preset entries at the head of the list. The min keeps the start index within
        // the list when it is shorter than the presets, which gives an empty view rather than an
        // exception.
        List<ItemBean> custom = allColors.subList(Math.min(LightValues.PRESET_COLORS.length, allColors.size()), allColors.size());
        // Copied into a new ArrayList so the padding below never writes through the subList view
        // into allColors. The ItemBean objects themselves stay shared with allColors.
        List<ItemBean> items = new ArrayList<>(custom);
        while (items.size() < slots) {
            items.add(new ItemBean(0xffffffff));
        }
        // Trims when there are more custom colours than slots. For example, 10 custom colours and
        // 8 slots keep the first 8.
        return items.subList(0, slots);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                select(position);
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // Only the selected slot's item changes here. Nothing is sent to the device until
                // onViewClicked.
                mAdapter.getData().get(mSelected).itemIcon = color;
                mAdapter.notifyItemChanged(mSelected);
                return true;
            }
        });
    }

    private void select(int position) {
        mSelected = position;
        // Leaves exactly one slot checked, the one at position, and clears all the others.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).itemCheck = i == position;
        }
        // Refreshes the whole list because the previously checked slot changes too.
        mAdapter.notifyDataSetChanged();
        mColorView.updateColor(mAdapter.getData().get(position).getColor());
    }

    public void onViewClicked() {
        Map<String, String> colors = new LinkedHashMap<>();
        List<ItemBean> items = mAdapter.getData();
        // Stops at the shorter of the slot list and colorKeys, so no slot is sent without a key.
        for (int i = 0; i < items.size() && i < colorKeys.length; i++) {
            // Masks off the alpha byte and prints six lowercase hex digits. For example,
            // 0xffffffff becomes "#ffffff" and 0xff00ff80 becomes "#00ff80".
            colors.put(colorKeys[i], String.format("#%06x", items.get(i).getColor() & 0xffffff));
        }
        showProgress(R.string.loading);
        mIControlModel.updateCustomColor(colors, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // The event carries this model's id. The page closes only after a successful save.
                EventBus.getDefault().post(new EventCustomColorChanged(1).append(mIControlModel.getControlModelId()));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                // On error the page stays open, so the edited slots are kept for another try.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
