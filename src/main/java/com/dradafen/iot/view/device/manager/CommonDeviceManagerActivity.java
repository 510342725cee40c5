/*
 * Seeds one set of chosen device ids from the cached device list, shows it through two pager
 * pages, and sends the whole set to the server on save. initVariables fills mCheckedIds and builds
 * the adapter. selectPage keeps the two tab labels, the line text and the current page in step
 * with the pager. The tabs only move the pager, which then calls selectPage through the page
 * listener. getCheckedIds returns the set itself, not a copy, so whatever is changed through it is
 * what save sends. A failed save leaves the page open and the set unchanged.
 */
package com.dradafen.iot.view.device.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the home's common devices, by device type or by room (two pages); the menu saves the
 * choice and tells the home page (bus 22015).
 */
public class CommonDeviceManagerActivity extends BaseActionActivity {
    TextView tbMenu;
    TextView tvHint;
    TextView tvDeviceType;
    TextView tvDeviceRoom;
    TextView tvLineLight;
    /**
     * Holds the two pages; its current item, not the tab views, decides which tab is shown as
     * selected.
     */
    ViewPager vpDevice;

    /**
     * Ids of the devices marked as common; as a set it keeps each id once, and its iteration order
     * is the order in which save sends them.
     */
    private final Set<Integer> mCheckedIds = new HashSet<>();
    /**
     * Index 0 groups by type and index 1 by room, matching the tab positions in selectPage and
     * onViewClicked; instantiateItem may swap in other instances.
     */
    private final BaseCommonDeviceMgrFragment[] mPages = {
            BaseCommonDeviceMgrFragment.newInstance(BaseCommonDeviceMgrFragment.GROUP_BY_TYPE),
            BaseCommonDeviceMgrFragment.newInstance(BaseCommonDeviceMgrFragment.GROUP_BY_ROOM)};

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_device_manager);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.common_title_setting), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        List<DeviceModel> devices = SYSdk.getCacheInstance().getDeviceList();
        if (devices != null) {
            for (DeviceModel device : devices) {
                // getDaily is boxed, so the null test comes before the unboxing compare; only a
                // value of 1 counts as already common.
                if (device.getDaily() != null && device.getDaily() == 1) mCheckedIds.add(device.getDeviceId());
            }
        }
        vpDevice.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the fragment manager hands back the restored
                // fragment instead of calling getItem, so the array is repointed at it; otherwise
                // refresh would reach a fragment that is not on screen.
                Object item = super.instantiateItem(container, position);
                mPages[position] = (BaseCommonDeviceMgrFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return mPages.length;
            }
        });
        // The pager fires no page-selected event for its first page, so the tabs and page 0 are
        // set up by hand.
        selectPage(0);
    }

    @Override
    protected void initListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
    }

    Set<Integer> getCheckedIds() {
        return mCheckedIds;
    }

    private void selectPage(int position) {
        tvDeviceType.setSelected(position == 0);
        tvDeviceRoom.setSelected(position == 1);
        tvLineLight.setText(position == 0 ? tvDeviceType.getText() : tvDeviceRoom.getText());
        // The page that becomes current is refreshed on every switch, including this first call.
        mPages[position].refresh();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_device_type:
                // Choosing the page that is already current fires no page change, so nothing is
                // refreshed in that case.
                vpDevice.setCurrentItem(0);
                break;
            case R.id.tv_device_room:
                vpDevice.setCurrentItem(1);
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    private void save() {
        // The SDK takes an int array, so the set is copied out; for the set {3, 7} this gives a
        // two-element array in the set's order.
        int[] ids = new int[mCheckedIds.size()];
        int i = 0;
        for (int id : mCheckedIds) {
            ids[i++] = id;
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getDeviceInstance().updateCommonDeviceList(ids, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // Only a successful save posts event 22015 and closes the page; on error the
                // choice stays for another try.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
