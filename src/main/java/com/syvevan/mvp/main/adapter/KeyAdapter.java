/*
 * Binds each Key to one of four card layouts, chosen by the key's item type. Type 0 shows only the
 * name. Types 1 to 3 also show the role, a validity range, a battery icon and an inactive overlay.
 * Park-lock (type 2) and entrance (type 3) cards add clickable buttons whose enabled state depends
 * on the key's status.
 */
package com.syvevan.mvp.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.Key;

import java.util.List;

public class KeyAdapter extends BaseMultiItemQuickAdapter<Key, BaseViewHolder> {

    /**
     * BaseMultiItemQuickAdapter reads each Key's item type and inflates the layout registered for
     * it here, so the numbers in convert must match these four.
     */
    public KeyAdapter(List<Key> list) {
        super(list);
        addItemType(0, R.layout.item_key_unknown_layout);
        addItemType(1, R.layout.item_door_lock_layout);
        addItemType(2, R.layout.item_park_lock_layout);
        addItemType(3, R.layout.item_entrance_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Key item) {
        // Type 0 reads only the name, so nothing below touches its role or lock.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_key_name, item.getName());
        } else {
            helper.setText(R.id.tv_key_name, item.getName())
                    .setText(R.id.tv_role, item.getRole().getName());
            // The start is validBegin, or createdAt when validBegin is empty. The end is validEnd,
            // or the fixed permanent-validity text when validEnd is empty. A value "Y-M-D hh:mm"
            // keeps the part before the first space and swaps '-' for '.', giving "Y.M.D"; a value
            // with no space is kept whole.
            if (TextUtils.isEmpty(item.getValidEnd())){
                if (TextUtils.isEmpty(item.getValidBegin())){
                    helper.setText(R.id.tv_key_validity, item.getCreatedAt().split(" ")[0].replace("-", ".") + " - " + "永久有效");
                }else {
                    helper.setText(R.id.tv_key_validity, item.getValidBegin().split(" ")[0].replace("-", ".") + " - " + "永久有效");
                }
            }else {
                if (TextUtils.isEmpty(item.getValidBegin())){
                    helper.setText(R.id.tv_key_validity, item.getCreatedAt().split(" ")[0].replace("-", ".") + " - " + item.getValidEnd().split(" ")[0].replace("-", "."));
                }else {
                    helper.setText(R.id.tv_key_validity, item.getValidBegin().split(" ")[0].replace("-", ".") + " - " + item.getValidEnd().split(" ")[0].replace("-", "."));
                }
            }

            // The lock and its battery are dereferenced with no null check for every type from 1
            // to 3.
            setBatteryIcon(helper.getView(R.id.iv_lock_battery), item.getLock().getBattery().getLevel());
            // Status 0 hides the shade and corner mark; any other status shows them.
            if (item.getStatus() == 0){
                helper.setVisible(R.id.iv_card_shade, false).setVisible(R.id.iv_card_corner_mark, false);
            }else {
                helper.setVisible(R.id.iv_card_shade, true).setVisible(R.id.iv_card_corner_mark, true);
            }
            switch (helper.getItemViewType()) {
                // Door-lock cards have no buttons to wire.
                case 1:
                    break;
                case 2:
                    // Clicks on these children go to the adapter's child-click listener, not the
                    // item click.
                    helper.addOnClickListener(R.id.tv_car_lock)
                            .addOnClickListener(R.id.tv_car_unlock);
                    if (item.getStatus() == 0){
                        // SPUtils.getBoolean returns false when no entry exists for this key id,
                        // so the buttons stay disabled until something stores true under it.
                        if (SPUtils.getInstance("park_lock_nearby").getBoolean(item.getId())){
                            helper.getView(R.id.tv_car_lock).setEnabled(true);
                            helper.getView(R.id.tv_car_unlock).setEnabled(true);
                        }else {
                            helper.getView(R.id.tv_car_lock).setEnabled(false);
                            helper.getView(R.id.tv_car_unlock).setEnabled(false);
                        }
                    }else {
                        helper.getView(R.id.tv_car_lock).setEnabled(false);
                        helper.getView(R.id.tv_car_unlock).setEnabled(false);
                    }
                    break;
                case 3:
                    helper.addOnClickListener(R.id.tv_get_password)
                            .addOnClickListener(R.id.tv_remote_unlock)
                            .addOnClickListener(R.id.tv_qrcode_unlock);
                    // Each button is shown only when its feature object exists and reports
                    // isAvailable; otherwise it is GONE.
                    if (item.getLock().getFeatures() != null) {
                        if (item.getLock().getFeatures().getPassword() != null && item.getLock().getFeatures().getPassword().isAvailable()) {
                            helper.getView(R.id.tv_get_password).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_get_password).setVisibility(View.GONE);
                        }
                        if (item.getLock().getFeatures().getGateway() != null && item.getLock().getFeatures().getGateway().isAvailable()) {
                            helper.getView(R.id.tv_remote_unlock).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_remote_unlock).setVisibility(View.GONE);
                        }
                        if (item.getLock().getFeatures().getXgQrCode() != null && item.getLock().getFeatures().getXgQrCode().isAvailable()) {
                            helper.getView(R.id.tv_qrcode_unlock).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_qrcode_unlock).setVisibility(View.GONE);
                        }
                    }
                    // Enabled state is set separately from visibility: a hidden button is still
                    // enabled or disabled by status.
                    if (item.getStatus() == 0){
                        helper.getView(R.id.tv_get_password).setEnabled(true);
                        helper.getView(R.id.tv_remote_unlock).setEnabled(true);
                        helper.getView(R.id.tv_qrcode_unlock).setEnabled(true);
                    }else {
                        helper.getView(R.id.tv_get_password).setEnabled(false);
                        helper.getView(R.id.tv_remote_unlock).setEnabled(false);
                        helper.getView(R.id.tv_qrcode_unlock).setEnabled(false);
                    }
                    break;
            }
        }
    }

    /**
     * Snaps a percentage to a drawable level step, taking the upper bound of its band. For
     * example, 55 falls in (50, 60] and becomes 60; 0, negatives and values above 100 become 0.
     */
    private void setBatteryIcon(ImageView view, int level) {
        if (level > 80 && level <= 100) {
            view.getDrawable().setLevel(100);
        } else if (level > 60 && level <= 80) {
            view.getDrawable().setLevel(80);
        } else if (level > 50 && level <= 60) {
            view.getDrawable().setLevel(60);
        } else if (level > 40 && level <= 50) {
            view.getDrawable().setLevel(50);
        } else if (level > 20 && level <= 40) {
            view.getDrawable().setLevel(40);
        } else if (level > 10 && level <= 20) {
            view.getDrawable().setLevel(20);
        } else if (level > 0 && level <= 10) {
            view.getDrawable().setLevel(10);
        } else {
            view.getDrawable().setLevel(0);
        }
    }
}
