/*
 * Lists ItemBean rows whose model is a DisplayData, in a normal mode, an edit mode with a check
 * mark per row, and a sort mode with a sort handle per row. convert draws each row according to
 * the current state. setState, checkPositon and selectAll change itemCheck flags and redraw the
 * whole list. The getters read those flags to report counts, selected ids, and unselected or all
 * DisplayData models. Switching back to STATE_NORMAL clears every selection.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.bean.request.DisplayData;

import java.util.ArrayList;
import java.util.List;

public class DisplayDataAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_SORT = 2;

    private int state = STATE_NORMAL;

    public DisplayDataAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Every item's model must be a DisplayData; any other type makes this cast throw
        // ClassCastException, as do the casts in the getters below.
        DisplayData displayData = (DisplayData) item.model;
        helper.setText(R.id.item_name, displayData.getName())
                .setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setGone(R.id.item_hint, !TextUtils.isEmpty(displayData.getRoomName()))
                .setText(R.id.item_hint, displayData.getRoomName());
        if (state == -1) {
            helper.addOnClickListener(R.id.item_view);
        }
        if (state == STATE_NORMAL) {
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, false);
        } else if (state == STATE_EDIT) {
            helper.setVisible(R.id.item_select, true);
            helper.setVisible(R.id.item_sort, false);
        } else if (state == STATE_SORT) {
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, true);
        }
    }

    /**
     * Flips one row's check flag, redraws all rows and reports whether every row is now checked.
     * For example, with 3 rows of which 2 are checked, toggling the third returns true. The
     * position must lie within mData or get throws.
     */
    public boolean checkPositon(int position) {
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }


    public int getState() {
        return state;
    }

    /**
     * Entering STATE_NORMAL clears all check flags, so a later edit mode starts empty; edit and
     * sort keep the existing flags.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).itemCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectNum() {
        int num = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                num++;
            }
        }
        return num;
    }

    /**
     * Compares the checked count with the list size, so an empty list counts as all selected.
     */
    public boolean allSelected() {
        return getSelectNum() == mData.size();
    }


    /**
     * Works as a toggle: if every row is checked it unchecks them all, otherwise it checks them
     * all. For example, 2 of 5 checked becomes 5 of 5 and returns true. An empty list also returns
     * true.
     */
    public boolean selectAll() {
        boolean isAllSelected = allSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).itemCheck = !isAllSelected;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * Collects the ids of checked rows in list order, then copies them into an int array sized to
     * the count; with none checked it returns an empty array.
     */
    public int[] getSelectIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                ids.add(mData.get(i).id);
            }
        }
        int[] selectIds = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            selectIds[i] = ids.get(i);
        }
        return selectIds;
    }

    /**
     * Returns the models of unchecked rows, in list order, as a new list.
     */
    public List<DisplayData> getUnSelectDisplayData() {
        List<DisplayData> datas = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).itemCheck) {
                datas.add((DisplayData) mData.get(i).model);
            }
        }
        return datas;
    }

    public List<DisplayData> getDisplayData() {
        List<DisplayData> datas = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            datas.add((DisplayData) mData.get(i).model);
        }
        return datas;
    }
}
