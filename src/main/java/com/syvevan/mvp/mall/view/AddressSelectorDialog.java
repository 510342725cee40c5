/*
 * Bottom-anchored dialog that walks the user through a three-level area pick (province, city,
 * district) and posts the result on the default EventBus. Provinces arrive through the
 * constructor. A pick on tab 0 or 1 fetches the next level from the server by the picked item's
 * id, shows it, and caches it so that tapping back to that tab can show the list again without a
 * request. A pick on tab 2 ends the flow: the three names collected in mProvince, mCity and
 * mDistrict go out in one SelectAreaEvent and the dialog closes.
 */
package com.syvevan.mvp.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dradafen.iot.R;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.City;
import com.syvevan.event.SelectAreaEvent;
import com.syvevan.widget.addselector.AddressSelector;
import com.syvevan.widget.addselector.CityInterface;
import com.syvevan.widget.addselector.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectorDialog extends Dialog {
    /**
     * Assigned by ButterKnife.bind in onCreate and null until then, so nothing may touch it before
     * onCreate runs.
     */
    AddressSelector mAddressSelector;
    private ArrayList<City> mProvinces;
    /**
     * Cached children of the last picked province and city. They are filled only when a request
     * succeeds and are read back when the user taps an earlier tab.
     */
    private ArrayList<City> mCities;
    private ArrayList<City> mDistricts;
    /**
     * Names chosen so far. A later pick overwrites only its own level, so re-picking a province
     * keeps the old city and district names until those are picked again.
     */
    private String mProvince, mCity, mDistrict;

    public AddressSelectorDialog(Context context, ArrayList<City> provinces) {
        super(context, R.style.dialog_theme);
        mProvinces = provinces;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because the binding looks up the
        // selector in the window's decor view.
        setContentView(R.layout.dialog_address_selector);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // Docks the window at the bottom, stretches it to the full screen width, and slides it in
        // with the bottom animation style.
        if (getWindow() != null) {
            WindowManager.LayoutParams mParams = getWindow().getAttributes();
            getWindow().setWindowAnimations(R.style.dialog_bottom_animation);
            mParams.gravity = Gravity.BOTTOM;
            mParams.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(mParams);
        }
        // The three tabs match the three levels handled in the switches below: index 0 is
        // province, 1 is city and 2 is district.
        mAddressSelector.setTabAmount(3);
        mAddressSelector.setCities(mProvinces);
        mAddressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int tabPosition) {
                switch (tabPosition) {
                    case 0:
                        mProvince = city.getCityName();
                        // The cast holds because every list handed to the selector in this class
                        // is an ArrayList<City>.
                        getCities(((City) city).getId(), tabPosition);
                        break;
                    case 1:
                        mCity = city.getCityName();
                        getCities(((City) city).getId(), tabPosition);
                        break;
                    case 2:
                        mDistrict = city.getCityName();
                        EventBus.getDefault().post(new SelectAreaEvent(mProvince, mCity, mDistrict));
                        dismiss();
                        break;
                }
            }
        });
        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Restores the list for the tapped level from the cache. A level that has not been
                // fetched yet hands null to the selector.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(mProvinces);
                        break;
                    case 1:
                        selector.setCities(mCities);
                        break;
                    case 2:
                        selector.setCities(mDistricts);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }
        });
    }

    /**
     * Requests the children of item pid; for example, pid 11 builds GET_MALL_CITIES + "?id=11".
     * The request is tagged with the owner activity so it can be cancelled by that tag. On success
     * the result is shown and then cached by tabPosition: results for tab 0 become the city list
     * and results for tab 1 become the district list.
     */
    private void getCities(int pid, int tabPosition) {
        OkGo.<String>get(NetworkPort.GET_MALL_CITIES + "?id=" + pid)
                .tag(getOwnerActivity())
                .execute(new MessageCallback(getOwnerActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only an HTTP 200 body is parsed. The body must be a JSON object, and one
                        // without a "cities" key leaves both the selector and the caches
                        // unchanged.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(response.body()).getAsJsonObject();
                            JsonElement citiesElement = object.get("cities");
                            if (citiesElement == null) {
                                return;
                            }
                            // Re-serialises the array so Gson can map each element onto City.
                            String cities = citiesElement.toString();
                            ArrayList<City> citiesList = new Gson().fromJson(cities,
                                    new TypeToken<ArrayList<City>>() {
                                    }.getType());
                            mAddressSelector.setCities(citiesList);
                            if (tabPosition == 0) {
                                mCities = citiesList;
                            } else if (tabPosition == 1) {
                                mDistricts = citiesList;
                            }
                        }
                    }
                });
    }
}
