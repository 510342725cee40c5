/*
 * Bottom-anchored dialog for picking one spec of a goods item and a quantity, then posting the
 * choice as a SelectGoodsEvent. onCreate fills in the name and price and adds one tag per spec in
 * the goods' own order, so a tag's index is also its spec's index in getSpec(). Selecting a tag
 * switches the image, price and mGoodsSpec to that spec, and clearing the selection falls back to
 * the goods defaults. The minus, plus and confirm controls reach subAmount, addAmount and sure
 * through the ViewBinding class.
 */
package com.syvevan.mvp.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.entity.Goods;
import com.syvevan.entity.Tag;
import com.syvevan.event.SelectGoodsEvent;
import com.syvevan.mvp.mall.adapter.SpecTagAdapter;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.FlowTagLayout;
import com.syvevan.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsSelectorDialog extends Dialog {
    FlowTagLayout mTagLayout;
    RoundImageView mImageView;
    TextView mPrice;
    TextView mName;
    TextView mGoodsAmount;
    ImageView mCartSub;
    ImageView mCartAdd;
    TextView mSure;
    private Goods mGoods;
    private SpecTagAdapter mTagAdapter;
    /**
     * The spec chosen through the tag layout, or null when none is selected. sure() sends it with
     * the event.
     */
    private Goods.GoodsSpec mGoodsSpec;

    public GoodsSelectorDialog(Context context, Goods goods) {
        super(context, R.style.dialog_theme);
        mGoods = goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_cart);
        setCanceledOnTouchOutside(true);
        // Binding needs the content view, so it comes after setContentView and before any bound
        // field is used.
        ButterKnife.bind(this);
        if (getWindow() != null) {
            WindowManager.LayoutParams mParams = getWindow().getAttributes();
            getWindow().setWindowAnimations(R.style.dialog_bottom_animation);
            mParams.gravity = Gravity.BOTTOM;
            mParams.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(mParams);
        }
        mName.setText(mGoods.getName());
        mPrice.setText(StringUtils.formatPrice(mGoods.getPrice()));
        mTagAdapter = new SpecTagAdapter(getContext());
        // single-choice tag mode
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mTagLayout.setAdapter(mTagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Single-choice mode yields at most one index, so the loop body runs once. A spec
                // without its own thumbnail shows the goods thumbnail instead.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        if (TextUtils.isEmpty(mGoods.getSpec().get(index).getThumbnail())) {
                            Glide.with(getContext()).load(mGoods.getThumbnail()).into(mImageView);
                        } else {
                            Glide.with(getContext()).load(mGoods.getSpec().get(index).getThumbnail()).into(
                                    mImageView);
                        }
                        mPrice.setText(StringUtils.formatPrice(mGoods.getSpec().get(index).getPrice()));
                        mGoodsSpec = mGoods.getSpec().get(index);
                    }
                } else {
                    // An empty selection restores the goods price and thumbnail and clears the
                    // chosen spec.
                    mPrice.setText(StringUtils.formatPrice(mGoods.getPrice()));
                    Glide.with(getContext()).load(mGoods.getThumbnail()).into(mImageView);
                    mGoodsSpec = null;
                }
            }
        });
        List<Tag> tags = new ArrayList<>();
        for (Goods.GoodsSpec item : mGoods.getSpec()) {
            tags.add(new Tag(item.getName()));
        }
        mTagAdapter.onlyAddAll(tags);
        Glide.with(getContext()).load(mGoods.getThumbnail()).into(mImageView);
        // The minus button starts disabled; addAmount enables it.
        mCartSub.setEnabled(false);
    }

    /**
     * Reads the count back from its text view. For example, at "2" it disables the minus button
     * and then writes "1", so taps on the disabled button cannot push the count lower.
     */
    public void subAmount() {
        int amount = Integer.valueOf(mGoodsAmount.getText().toString());
        if (amount == 2) {
            mCartSub.setEnabled(false);
        }
        mGoodsAmount.setText(String.valueOf(amount - 1));
    }

    /**
     * Mirrors subAmount: going from "1" to "2" re-enables the minus button.
     */
    public void addAmount() {
        int amount = Integer.valueOf(mGoodsAmount.getText().toString());
        if (amount == 1) {
            mCartSub.setEnabled(true);
        }
        mGoodsAmount.setText(String.valueOf(amount + 1));
    }

    public void sure() {
        // Without a checked tag, only a toast is shown; nothing is posted and the dialog stays
        // open.
        if (mTagLayout.getCheckedTagCount() < 1) {
            ToastUtils.showShort("请选择商品规格");
            return;
        }
        SelectGoodsEvent event = new SelectGoodsEvent(Integer.valueOf(mGoodsAmount.getText().toString()),
                mGoodsSpec);
        // The event type comes from the button's current label, which setSureText sets. The three
        // known labels give types 1, 2 and 3; any other label leaves type as the event was built.
        switch (mSure.getText().toString()) {
            case "确认":
                event.type = 1;
                break;
            case "确认加入":
                event.type = 2;
                break;
            case "立即购买":
                event.type = 3;
                break;
        }
        EventBus.getDefault().post(event);
        dismiss();
    }

    /**
     * mSure is bound in onCreate, so this must be called after the dialog has been created, that
     * is, after show.
     */
    public void setSureText(String text) {
        mSure.setText(text);
    }
}
