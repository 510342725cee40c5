/*
 * Lets the user pick a service country from a searchable list and saves the choice. initVariables
 * shows the cached country list at once, then replaces it with the list fetched from the resource
 * manager. Two lists are kept. mResourceInfos holds every entry. mResourceInfosSearched is the
 * list the adapter holds; each search clears and refills it, so the adapter keeps the same list
 * object. Tapping an item moves the single selected flag; the menu button stores the pick, posts
 * an event and closes.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.SelectCountryAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountrySelectedActivity extends BaseActionActivity {

    RecyclerView mRv;
    EditText mTvSearch;
    /**
     * Full list; initResourceModels replaces it by reference with the data it receives, without
     * copying.
     */
    List<ResourceInfo> mResourceInfos = new ArrayList<>();
    /**
     * Same instance handed to SelectCountryAdapter; it is only changed with clear and addAll,
     * never reassigned.
     */
    List<ResourceInfo> mResourceInfosSearched = new ArrayList<>();
    /**
     * The item picked on this screen; stays null until a tap, and saving then only closes the
     * screen.
     */
    ResourceInfo currentSelected;
    SelectCountryAdapter mSelectCountryAdapter;

    @Override
    protected void initView(Bundle viewBundle) {
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.select_area_area), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The cached list fills the screen before the network result arrives.
        initResourceModels(SYSdk.getResourceManager().getCacheCountryResourceList());
        mSelectCountryAdapter = new SelectCountryAdapter(R.layout.item_country, mResourceInfosSearched);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mSelectCountryAdapter);

        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess(List<ResourceInfo> data) {
                initResourceModels(data);
                mSelectCountryAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Null or empty data leaves both lists as they are, so a failed or empty fetch keeps the
     * cached entries. Otherwise each entry's selected flag is set to match isChecked, which marks
     * the country already chosen. The shown list is then reset to every entry, dropping any active
     * search filter.
     */
    private void initResourceModels(List<ResourceInfo> data) {
        if (data == null || data.size() == 0)
            return;
        mResourceInfos = data;
        for (int i = 0; i < mResourceInfos.size(); i++) {
            if (mResourceInfos.get(i).isChecked()) {
                mResourceInfos.get(i).setSelected(true);
            }else{
                mResourceInfos.get(i).setSelected(false);
            }
        }
        mResourceInfosSearched.clear();
        mResourceInfosSearched.addAll(mResourceInfos);
    }

    @Override
    protected void initListener() {
        mTvSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows the full list; any other text shows the matches from
                // filterModels.
                List<ResourceInfo> shown = editable.length() == 0 ? mResourceInfos : filterModels(editable.toString());
                mResourceInfosSearched.clear();
                mResourceInfosSearched.addAll(shown);
                mSelectCountryAdapter.notifyDataSetChanged();
            }
        });

        mSelectCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position refers to the shown list, which after a search may be shorter than
                // the full one.
                ResourceInfo resourceInfo = mSelectCountryAdapter.getItem(position);
                if (resourceInfo != null) {
                    // Clears every entry in the full list, not only the shown ones, so at most one
                    // entry stays selected across searches.
                    for (int i = 0; i < mResourceInfos.size(); i++) {
                        mResourceInfos.get(i).setSelected(false);
                    }

                    currentSelected = resourceInfo;
                    currentSelected.setSelected(true);

                    mSelectCountryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Click handler of the title-bar menu (save) button. With a pick, it passes the pick's srId to
     * setSelectCountry and posts event 22027 carrying the returned code; without one it just
     * closes. If an earlier call throws, the exception is printed and finish is skipped, so the
     * screen stays open.
     */
    public void onViewClicked() {
        try {
            if (currentSelected != null) {
                String code = SYSdk.getResourceManager().setSelectCountry(currentSelected.getSrId());
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22027).append(code));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match on region name, English name and code. For example, filter
     * "Ch" becomes "ch", so an entry whose English name is "China" ("china") is kept. If an entry
     * throws, for instance on a null name, the exception is swallowed and that entry is dropped,
     * even when another field would match.
     */
    public List<ResourceInfo> filterModels(String filter) {
        List<ResourceInfo> filterModels = new ArrayList<>();
        for (int i = 0; i < mResourceInfos.size(); i++) {
            try {
                if (mResourceInfos.get(i).getServiceRegionName().toLowerCase().contains(filter.toLowerCase()) ||
                        mResourceInfos.get(i).getServiceRegionEnglishName().toLowerCase().contains(filter.toLowerCase()) ||
                        mResourceInfos.get(i).getServiceRegionCode().toLowerCase().contains(filter.toLowerCase()) ||
                        mResourceInfos.get(i).getServiceRegionName().toLowerCase().contains(filter.toLowerCase())){
                    filterModels.add(mResourceInfos.get(i));
                }

            } catch (Exception e) {

            }
        }
        return filterModels;
    }
}
