/*
 * Lays out, in code, a 44dp tab row above a 300dp ListView, with mCurrentTab as shared state
 * naming the level being picked. A list tap goes to onCityClick, which labels the current tab,
 * resets later tabs to the hint, advances and empties the list. Entries for the new level reach
 * the list only through setCities. A tab tap either reports a reselect or moves back, and
 * updateTabs recolours the tabs and hides those past the current one.
 */
package com.syvevan.widget.addselector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Picks an address level by level: a row of tabs (one per level) above the list of the current
 * level. Picking an entry names its tab and moves on to the next tab; tapping an earlier tab goes
 * back to it.
 */
public class AddressSelector extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#2F80ED");
    /**
     * Placeholder text shown on tabs whose level is not picked yet.
     */
    private static final String HINT = "请选择";

    private final LinearLayout mTabLayout;
    private final ListView mListView;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private ArrayList<? extends CityInterface> mCities = new ArrayList<>();
    private final CityAdapter mAdapter = new CityAdapter();
    /**
     * Index of the tab whose level the list shows; tabs after it are hidden.
     */
    private int mCurrentTab = 0;
    private OnItemClickListener mOnItemClickListener;
    private OnTabSelectedListener mOnTabSelectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector addressSelector, Tab tab);

        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mCities directly, because the adapter shows mCities one row per
                // entry.
                onCityClick(mCities.get(position));
            }
        });
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));
        // Three levels by default; calling setTabAmount again rebuilds the tabs and returns to the
        // first one.
        setTabAmount(3);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setTabAmount(int amount) {
        mTabLayout.removeAllViews();
        mTabs.clear();
        for (int i = 0; i < amount; i++) {
            Tab tab = new Tab(getContext(), i);
            mTabs.add(tab);
            mTabLayout.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = 0;
        updateTabs();
    }

    public void setCities(ArrayList<? extends CityInterface> cities) {
        // A null list becomes empty so the adapter's size() never sees null, and the list scrolls
        // back to its top for the new level.
        mCities = cities != null ? cities : new ArrayList<CityInterface>();
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    private void onCityClick(CityInterface city) {
        // index is taken before mCurrentTab moves, so the listener gets the picked entry's level:
        // a pick on tab 0 reports 0 even though tab 1 is then current.
        int index = mCurrentTab;
        mTabs.get(index).setText(city.getCityName());
        // Later levels go back to the hint because they followed from the old choice.
        for (int i = index + 1; i < mTabs.size(); i++) {
            mTabs.get(i).setText(HINT);
        }
        // On the last tab the tab and list stay as they are, so another pick only relabels that
        // tab.
        if (index < mTabs.size() - 1) {
            mCurrentTab = index + 1;
            mCities = new ArrayList<CityInterface>();
            mAdapter.notifyDataSetChanged();
        }
        updateTabs();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.itemClick(this, city, index);
        }
    }

    private void onTabClick(Tab tab) {
        // Tapping the current tab changes no state and only reports a reselect.
        if (tab.getIndex() == mCurrentTab) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        // Visible tabs other than the current one all come before it, so this moves back. The list
        // keeps its old entries until setCities supplies that level's ones.
        mCurrentTab = tab.getIndex();
        for (int i = mCurrentTab + 1; i < mTabs.size(); i++) {
            mTabs.get(i).setText(HINT);
        }
        updateTabs();
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(this, tab);
        }
    }

    private void updateTabs() {
        for (Tab tab : mTabs) {
            // Tabs show only up to the current level, and the current one is highlighted.
            tab.setVisibility(tab.getIndex() <= mCurrentTab ? VISIBLE : GONE);
            tab.setTextColor(tab.getIndex() == mCurrentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * One level of the address; index 0 is the first level.
     */
    public class Tab extends TextView {
        /**
         * Set once at creation and equal to the tab's position in mTabs, which onCityClick and
         * updateTabs rely on.
         */
        private final int index;

        Tab(Context context, int index) {
            super(context);
            this.index = index;
            setText(HINT);
            setGravity(Gravity.CENTER);
            setPadding(dp(12), 0, dp(12), 0);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(Tab.this);
                }
            });
        }

        public int getIndex() {
            return index;
        }
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCities.size();
        }

        @Override
        public Object getItem(int position) {
            return mCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a TextView; padding, colour and text are set
            // again on every bind.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(dp(16), dp(12), dp(16), dp(12));
            view.setTextColor(COLOR_NORMAL);
            view.setText(mCities.get(position).getCityName());
            return view;
        }
    }
}
