/*
 * Supplies spec tags to a FlowTagLayout. It keeps its own tag list, inflates one text label per
 * tag, and refreshes the layout when tags are appended or replaced. It reports no position as
 * initially selected.
 */
package com.syvevan.mvp.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.entity.Tag;
import com.syvevan.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecTagAdapter extends BaseAdapter implements FlowTagLayout.OnInitSelectedPosition{

    private final List<Tag> mDataList;
    private final Context mContext;

    public SpecTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Tag getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is never reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spec_layout, null);
        TextView tv = convertView.findViewById(R.id.tv_tag);
        tv.setText(mDataList.get(position).getName());
        return convertView;
    }

    /**
     * Appends without clearing and then notifies, so repeated calls accumulate tags.
     */
    public void onlyAddAll(List<Tag> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();

    }

    /**
     * replace the data set with the given elements
     */
    public void clearAndAddAll(List<Tag> datas) {
        // Clearing first and letting onlyAddAll notify gives a single refresh for the whole swap.
        mDataList.clear();
        onlyAddAll(datas);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}
