/*
 * Shows each choice as a platform single-choice row and ticks the row whose item says it is
 * checked. Both the label and the checked state are read from immutable AlertItem values.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The choices of a camera setting (alarm sound, sensitivity), the current one checked.
 */
public class AlertCameraOperateAdapter extends BaseQuickAdapter<AlertCameraOperateAdapter.AlertItem, BaseViewHolder> {

    public AlertCameraOperateAdapter(List<AlertItem> data) {
        super(android.R.layout.simple_list_item_single_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlertItem item) {
        helper.setText(android.R.id.text1, item.title);
        // On this platform layout, text1 is the checkable view, so the tick goes on the same view
        // as the label.
        helper.setChecked(android.R.id.text1, item.checked);
    }

    /**
     * An immutable choice. It keeps the shown title, the value it stands for and its index, and
     * whether it is the current choice.
     */
    public static class AlertItem {
        public final String title;
        public final String value;
        public final int index;
        public final boolean checked;

        public AlertItem(String title, String value, int index, boolean checked) {
            this.title = title;
            this.value = value;
            this.index = index;
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }
    }
}
