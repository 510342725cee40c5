package com.dradafen.iot.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.event.EventHomePageError;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.fragment.MyFragment;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.mall.fragment.MallHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the home, automation, key, discover (property services and community), mall and
 * "me" tabs. While device cards are being picked (a long press in a DeviceListFragment) the tab bar
 * gives way to the edit menu, whose buttons drive HomeFragment's delete, move and check-all. The
 * extras alert/type/url and ad_url open the push message dialog and the ad page.
 */
public class MainActivity extends BaseActivity {

    RadioGroup mRgTab;
    View mLlMenu;
    TextView mTvMenuCount;
    TextView mTvSelectAll;
    TextView mTvMove;

    private HomeFragment mHomeFragment;
    private final List<Fragment> mFragments = new ArrayList<>();
    /** 1: device menu, 2: group menu (as DeviceListFragment passes it). */
    private int mMenuType;
    private boolean mAllChecked;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRgTab = findViewById(R.id.rg_main_tab);
        mLlMenu = findViewById(R.id.ll_main_menu);
        mTvMenuCount = findViewById(R.id.tv_main_menu_count);
        mTvSelectAll = findViewById(R.id.tv_main_menu_select_all);
        mTvMove = findViewById(R.id.tv_main_menu_move);
        EventBus.getDefault().register(this);
        initTabs();
        initMenu();
        openMessageDialog(getIntent());
        openAdUrl(getIntent());
    }

    /**
     * The tabs' fragments sit in the activity's fragment manager (DeviceListFragment finds
     * HomeFragment there), shown and hidden in one container; the user-visible hint tells each
     * BaseActionFragment when it shows.
     */
    private void initTabs() {
        mHomeFragment = new HomeFragment();
        mFragments.add(mHomeFragment);
        mFragments.add(new AutoFragment());
        mFragments.add(new KeyFragment());
        mFragments.add(DiscoverFragment.newInstance());
        mFragments.add(MallHomeFragment.newInstance());
        mFragments.add(new MyFragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (restored != null) {
                mFragments.set(i, restored);
            } else {
                transaction.add(R.id.fl_main_content, mFragments.get(i), "main_tab_" + i);
            }
        }
        transaction.commit();
        mHomeFragment = (HomeFragment) mFragments.get(0);
        selectTab(0);
        ColorStateList tabColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.text_color_grey)});
        for (int i = 0; i < mRgTab.getChildCount(); i++) {
            ((RadioButton) mRgTab.getChildAt(i)).setTextColor(tabColors);
        }
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            fragment.setUserVisibleHint(i == index);
        }
        transaction.commit();
    }

    private void initMenu() {
        mTvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeFragment.checkAll(!mAllChecked, mMenuType);
            }
        });
        mTvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeFragment.moveDevices();
            }
        });
        findViewById(R.id.tv_main_menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeFragment.deleteDevice();
            }
        });
        findViewById(R.id.tv_main_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                mHomeFragment.hideMenu();
            }
        });
    }

    /**
     * Shows the edit menu in place of the tab bar. Groups can only be deleted, so the group menu
     * has no move button.
     */
    public void showMenu(int menuType) {
        mMenuType = menuType;
        mTvMove.setVisibility(menuType == 2 ? View.GONE : View.VISIBLE);
        mRgTab.setVisibility(View.GONE);
        mLlMenu.setVisibility(View.VISIBLE);
    }

    /**
     * @param counts {cards that can be picked, cards picked}
     */
    public void updateMenu(int[] counts) {
        mAllChecked = counts[1] > 0 && counts[1] >= counts[0];
        mTvMenuCount.setText(counts[1] + "/" + counts[0]);
        mTvSelectAll.setText(mAllChecked ? R.string.main_page_unselect_all : R.string.main_page_select_all);
    }

    public void hideMenu() {
        mAllChecked = false;
        mLlMenu.setVisibility(View.GONE);
        mRgTab.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomePageError event) {
        // 80005: the account signed out; the home page closes with it
        if (event.getWhat() == 80005) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mLlMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
            mHomeFragment.hideMenu();
            return;
        }
        // Back sends the task to the background instead of finishing the activity.
        moveTaskToBack(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
