/*
 * Feeds Tag names to a FlowTagLayout as a list adapter, inflating one label view per tag and
 * setting its text to the tag's name. Callers fill the internal list through onlyAddAll or
 * clearAndAddAll, and each of these notifies observers so the layout redraws; no position is
 * reported as initially selected.
 */
package com.syvevan.ui.adapter;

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

public class TagAdapter extends BaseAdapter implements FlowTagLayout.OnInitSelectedPosition {

    private final Context mContext;
    private final List<Tag> mDataList;

    public TagAdapter(Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new label view is inflated on every call; the passed convertView is not reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_label_layout,
                null);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_tag);
        tv.setText(mDataList.get(position).getName());
        return convertView;
    }

    public void onlyAddAll(List<Tag> titles) {
        mDataList.addAll(titles);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<Tag> titles) {
        mDataList.clear();
        // Notification is left to onlyAddAll, so a replace fires notifyDataSetChanged once, after
        // both the clear and the add.
        onlyAddAll(titles);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Returning false for every position makes the flow layout start with no tag selected.
        return false;
    }
}
