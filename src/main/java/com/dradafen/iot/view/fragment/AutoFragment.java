/*
 * Shows the automation screen: a ViewPager of child pages with a tab strip linked to it, and an
 * add button that is visible only when AppHelper says the user is admin of the current home.
 * initView inflates the layout and binds the views through ButterKnife, so tbAdd, vpView and
 * tabTitle can be used from initVariables onward; onDestroyView releases that binding. The pager
 * and tabs are built on first visibility. EventBus messages and auth changes refresh the add
 * button or switch the pager's page.
 */
package com.dradafen.iot.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.base.BaseActionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoFragment extends BaseActionFragment {
    /**
     * Kept so onDestroyView can clear the bound view fields and click listeners.
     */
    Unbinder unbinder;
    ImageView tbAdd;
    ViewPager vpView;
    TabLayout tabTitle;
    /**
     * Backing list for the pager adapter, whose getItem and getCount read it directly, so pages
     * must be added before the adapter is set.
     */
    private List<Fragment> views = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Registered only after ButterKnife has bound tbAdd, because the event handler writes to
        // it.
        registerEventBus();
        tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The page is added before setAdapter, so the adapter's first getCount already sees one
        // page.
        views.add(new AutoMyFragment());
        // Uses the child fragment manager, so the pages are tied to this fragment rather than to
        // the host activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        vpView.setAdapter(adapter);
        // Called after setAdapter, so the tab strip is linked to a pager that already has its
        // pages.
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * The back id always finishes the activity, even offline, and skips the fast-click guard. Any
     * other id must pass the double-click check and the network check before it is handled.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_back) {
            getActivity().finish();
            return;
        }
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (!checkNetConnect(getContext())) {
            return;
        }
        if (view.getId() == R.id.tb_add) {
            // Clears the shared AutoManager data before the condition picker opens.
            AutoManager.getInstance().clearData();
            startActivity(new Intent(mContext, ConditionSelectedActivity.class));
        }
    }

    /**
     * Runs on the main thread because every case touches views. Codes 10006 and 22030 recompute
     * the add button's visibility, 22011 moves the pager to index 1, and any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 10006:
            case 22030:
                tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                break;
            case 22011:
                vpView.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAuthChanged(boolean currHome) {
        tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }
}
