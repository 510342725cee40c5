/*
 * Runs the home screen: a header with the current home name, a tabbed pager of DeviceListFragment
 * pages keyed by room rid, three fixed recommended-scene tiles, a connection banner and
 * pull-to-refresh. Data comes from the SDK's home, wisdom and mesh services, and state changes
 * travel as integer EventBus codes that this fragment both posts and handles itself to refresh the
 * header, the pager and the cached automation list. Home-list reloads asked for by codes
 * 20000-20002 pass through a throttle that shares lastRequestHomeListTime and a single pending
 * queryHomeListRunnable. Bottom-menu actions go to the selected page's fragment, which is looked
 * up again by tag when no reference is held. All delayed work is posted on mHandler and cleared in
 * onDestroyView.
 */
package com.dradafen.iot.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.manridy.applib.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.RecommendBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.event.EventMqttStateAndNetwork;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.key.ui.adapter.HomeNewCjAdapter;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.view.OnDeviceViewAction;
import com.dradafen.iot.ui.AllCjActivity;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.iot.ui.RoomDeviceMgrPopwindow;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.dialog.AlertAutoCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgTopDialog;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.adpter.SupperFragmentPagerAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.DeviceSortActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseActionFragment implements OnRefreshListener, OnDeviceViewAction {
    AppBarLayout mAblBar;
    ImageView ivAdd;
    TextView tvHomeName;
    ImageView ivMenu;
    ImageView ivMsg;
    TabLayout tabRoom;
    ImageView mIvRoomMenu;
    ScrollViewpager vpDevice;
    SmartRefreshLayout mRefreshLayout;
    Toolbar mToolbar;
    TextView mTvHumidity;
    RecyclerView mRvAuto;
    RelativeLayout mRlAutoEdit;
    RelativeLayout mRlAuto;
    /**
     * Handle returned by ButterKnife.bind in initView; released in onDestroyView after pending
     * handler work is removed.
     */
    Unbinder unbinder;
    /**
     * Kept as a field only so onDestroy can dismiss it if it is still showing.
     */
    AlertAutoCenterDialog alertAutoCenterDialog;
    /**
     * Built anew on each showHomeDialog call; the field lets the item and footer listeners dismiss
     * it and lets onDestroy close it.
     */
    AlertMsgTopDialog alertMsgTopDialog;
    /**
     * Every postDelayed in this class goes through this handler, so onDestroyView can cancel all
     * pending work at once. Built with no Looper argument, it posts to the looper of the thread
     * that constructed the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Last app-bar state reported by the offset listener; null until the first callback. While it
     * is COLLAPSED, initNetStateView hides the banner instead of showing it.
     */
    private AppBarStateChangeListener.State barStatus;
    SupperFragmentPagerAdapter mAdapter;
    /**
     * Page that receives menu actions (hide, delete, move, select all). It can be null, so delete
     * and move try getCurrentFragment before giving up.
     */
    DeviceListFragment mCurrentFragment;
    /**
     * Rid of the selected page, copied from mCurrentFragment at start and on each page change;
     * this class only logs it.
     */
    private int curRid;
    private HomeNewCjAdapter mHomeNewCjAdapter;
    /**
     * Callers set this before calling initNetStateView, but the posted runnable recomputes it from
     * network and MQTT state when it runs, so the later value wins.
     */
    private boolean isShowNoNetwork = false;

    /**
     * Start time of the last home-list fetch made through the throttle. It starts at 0, so the
     * first request always counts as old enough. It is written both from the background subscriber
     * and from queryHomeListRunnable.
     */
    private long lastRequestHomeListTime;
    /**
     * Minimum gap in ms between home-list fetches when an event carries an object; a request
     * arriving 6000 ms after the last is put off by the remaining 9000 ms.
     */
    public static final int MQTT_REQUEST_HOME_INTERVAL = 15000;
    /**
     * Delay in ms before the banner re-reads connection state, and before a reported MQTT
     * disconnect is confirmed.
     */
    public static final int TIME_DELAY = 4000;

    public ScrollViewpager getVpDevice() {
        return vpDevice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeds the flag from the network only; the delayed banner check 4000 ms later also takes
        // MQTT into account.
        isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp());
        initNetStateView(TIME_DELAY, "#onResume");
        // Mesh auto-connect runs 1 s after resume; the try block keeps an SDK exception from
        // crashing the fragment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SYSdk.getSigMeshInstance().autoConnect(false);
                    LogUtil.d(TAG, "autoConnect() called with onResume");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_home4, container, false);
        // Views must be bound before initVariables and initListener touch any of them.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Registered first, because code 22301 posted a few lines below is handled by this same
        // fragment's background subscriber, which calls AppHelper.getUserMessage.
        registerEventBus();

        List<HomeModel> homeList = SYSdk.getCacheInstance().getHomeList();
        LogUtil.i(TAG, "initVariables homeModel=" + SYSdk.getCacheInstance().getCurrentHomeId());
        for (int i = 0; i < homeList.size(); i++) {
            LogUtil.i(TAG, "initVariables homeModel=" + homeList.get(i));
        }
        // The pager adapter must exist before getItem(0) below. If the adapter could not be built,
        // getItem throws and the catch leaves mCurrentFragment null.
        initViewPager();
        initChangJing();
        try {
            mCurrentFragment = (DeviceListFragment) mAdapter.getItem(0);
            curRid = mCurrentFragment.getCurRid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHomeName.setText(AppHelper.getHomeName());
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE HomeFragment # initVariables"));

        loadAutoList();
        // The progress dialog stays up until getHomeList returns, on success or error.
        showProgress(App.getApp().getString(R.string.loading));
        initHomeDataList();
        // Mesh setup waits 3 s after start-up rather than running inside the home-list callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMeshConfig();
            }
        }, 3000);
    }

    /**
     * Fills a three-column grid with three fixed recommendation tiles spaced 15 dp apart. Only a
     * home admin can use a tile: AutoManager is cleared and primed with a condition click, then
     * NewAutoEditActivity opens with the tile's itemType and itemTitle as extras (the second tile
     * sends type 5). Other users just get a no-permission toast.
     */
    private void initChangJing() {
        List<RecommendBean> datas = new ArrayList<>();
        datas.add(new RecommendBean(R.mipmap.home_ap_icon, "在家", 4));
        datas.add(new RecommendBean(R.mipmap.home_ap_icon2, "离家", 5));
        datas.add(new RecommendBean(R.mipmap.home_ap_icon3, "睡眠", 3));
        mRvAuto.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHomeNewCjAdapter = new HomeNewCjAdapter(datas);
        mRvAuto.addItemDecoration(new SpacesItemDecoration2(3, SizeUtils.dp2px(15), false));
        mRvAuto.setAdapter(mHomeNewCjAdapter);
        mHomeNewCjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isCurrentHomeAdmin()) {
                    AutoManager.getInstance().clearData();
                    AutoManager.getInstance().putConditionClick();
                    Intent intent = new Intent(getActivity(), NewAutoEditActivity.class);
                    intent.putExtra("recommendType", ((RecommendBean) mHomeNewCjAdapter.getData().get(position)).itemType);
                    intent.putExtra("recommendTypeName", ((RecommendBean) mHomeNewCjAdapter.getData().get(position)).itemTitle);
                    startActivity(intent);
                } else {
                    ToastUtils.show(R.string.global_tip_no_auth);
                }
            }
        });
    }


    /**
     * Both outcomes close the progress dialog and turn on Bluetooth when the current home has BLE
     * devices and the adapter is off. Success also posts 10006, which this fragment's main-thread
     * handler turns into a header and pager refresh.
     */
    private void initHomeDataList() {
        SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> homeModels) {
                dismissProgress();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                if (AppHelper.currentHomeHasBleDevice() && !BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.d(TAG, "initHomeDataList onError() called with: code = [" + code + "], msg = [" + msg + "]");
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
                if (AppHelper.currentHomeHasBleDevice() && !BleHelper.getInstance().isEnable()) {
                    BleHelper.getInstance().enable(mContext);
                }
            }
        });
    }


    /**
     * Fetches the mesh description from the SDK and makes it the active mesh; a failure is only
     * logged, so the previous mesh stays in place.
     */
    private void initMeshConfig() {
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage meshStorage) {
                LogUtil.d(TAG, "onSuccess() called");
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
                LogUtil.d(TAG, "autoConnect() called with switchMesh");
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.e(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }

    @Override
    protected void initListener() {
        initAppBarOffsetChangedListener();
        mRefreshLayout.setOnRefreshListener(this);
        initOnPageChangeListener();
        // Resets the stored page rid to 0 at start; onPageSelected overwrites it as the user
        // swipes.
        SPUtil.put(App.getApp(), "home_current_rid", 0);
        // Shows the automation list cached under the current home key right away; loadAutoList
        // later replaces it with fresh data and stores that in the same key.
        String autoList = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(autoList)) {
            refreshAutoUi(autoList);
        }
    }

    private void initAppBarOffsetChangedListener() {
        // The first EXPANDED callback, seen while barStatus is still null, only records the state
        // and returns. Any later EXPANDED re-runs the banner check at once. Every non-expanded
        // state hides the banner, whatever the previous state was.
        mAblBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                LogUtil.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    if (barStatus == null) {
                        barStatus = state;
                        return;
                    }
                    initNetStateView(0, "#State.EXPANDED");
                } else if (barStatus == State.COLLAPSED) {
                    mTvHumidity.setVisibility(View.GONE);
                } else {
                    mTvHumidity.setVisibility(View.GONE);
                }
                barStatus = state;
            }
        });
    }

    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the newly selected page's rid in SharedPreferences under
                // home_current_rid, then re-resolves the page fragment so menu actions target the
                // new room.
                int curRid = mAdapter.getItemRid(position);
                SPUtil.put(App.getApp(), "home_current_rid", curRid);
                try {
                    mCurrentFragment = getCurrentFragment();
                    if (mCurrentFragment != null) {
                        HomeFragment.this.curRid = mCurrentFragment.getCurRid();
                    }

                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + mCurrentFragment + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Runs off the main thread. Codes 20000-20002 ask for a home-list reload, and codes that
     * arrive together are merged: each deferring branch removes any pending queryHomeListRunnable
     * before posting it again, so at most one delayed fetch is waiting at a time.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        switch (event.what) {
            case 20000:
            case 20001:
            case 20002:
                //收到请求
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - lastRequestHomeListTime;
                LogUtil.d(TAG, this + "REQUEST_HOME_LIST onEventBackThread() called with: event = [" + event + "] interval=[" + delta + "]");
                // An event with an object arriving inside the 15 s window is deferred to the
                // window's end; if the last fetch was 6000 ms ago, the fetch runs 9000 ms from
                // now.
                if (event.object != null && delta < MQTT_REQUEST_HOME_INTERVAL) {
                    LogUtil.w(TAG, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于" + (MQTT_REQUEST_HOME_INTERVAL / 1000) + "秒，放弃请求设备列表数据");
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, (MQTT_REQUEST_HOME_INTERVAL - delta));
                } else if (delta < 200L) {
                    LogUtil.w(TAG, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于200毫秒，放弃请求设备列表数据");
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, (MQTT_REQUEST_HOME_INTERVAL - delta));
                } else if (event.sourceFrom != null && event.sourceFrom.contains("REQUEST_HOME_LIST StateHelper#")) {
                    mHandler.removeCallbacks(queryHomeListRunnable);
                    mHandler.postDelayed(queryHomeListRunnable, 1500L);
                } else {
                    // Any other request fetches at once and stamps the time; success posts 10006
                    // and 22222 for the UI, and errors are dropped.
                    lastRequestHomeListTime = System.currentTimeMillis();
                    SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
                        @Override
                        public void onSuccess(List<HomeModel> homeModels) {
                            LogUtil.i(TAG, "deviceList:" + SYSdk.getCacheInstance().getDeviceList().size() + "homeModels:" + homeModels);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                        }

                        @Override
                        public void onError(String code, String msg) {

                        }
                    });
                }
                break;
            // Posted by initVariables and onRefresh; reloads user messages off the main thread.
            case 22301:
                AppHelper.getUserMessage(null);

                break;
            default:
                break;
        }
    }


    /**
     * The fetch that deferred requests end in. It stamps lastRequestHomeListTime when it runs, so
     * the next request is measured from the fetch itself, not from the request that scheduled it.
     */
    Runnable queryHomeListRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "queryHomeListRunnable run() called");
            lastRequestHomeListTime = System.currentTimeMillis();
            SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
                @Override
                public void onSuccess(List<HomeModel> homeModels) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006).appendSourceFrom("#queryHomeListRunnable"));
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222).appendSourceFrom("#queryHomeListRunnable"));
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMqttStateAndNetwork event) {
        switch (event.getWhat()) {
            // Code 80004 posts 108, recomputes the offline flag from both network and MQTT,
            // refreshes the banner at once, reloads automations and asks for a home-list reload
            // through the throttle above. The try block keeps SDK failures from crashing the main
            // thread.
            case 80004:
                try {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108));
                    isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                    initNetStateView(0, "#STATE_MQTT_CONNECT isShowNoNetwork=" + isShowNoNetwork);
                    loadAutoList();
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment#EventMqttStateAndNetwork"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Code 8005 re-checks the banner and, if MQTT is still down after TIME_DELAY, posts
            // 108 with sub-type 13 and then 22222. A short drop that recovers within 4 s posts
            // nothing.
            case 8005:
                initNetStateView(TIME_DELAY, "#STATE_MQTT_CONNECT STATE_MQTT_DISCONNECT");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108)
                                    .appendSubType(13)
                                    .appendSourceFrom("#ParserManager ActionType=MQTT DISCONNECT"));
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));    //界面刷新数据
                        }
                    }
                }, TIME_DELAY);
                break;
            // Code 80003 only refreshes the banner, after the same 4 s delay.
            case 80003:
                isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                initNetStateView(TIME_DELAY, "#STATE_NET_STATE_CHANGE isShowNoNetwork=" + isShowNoNetwork);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            // Rebuilds the header and pager from the SDK cache for the current home.
            case 10006:
            case 22224:
            case 22225:
            case 22226:
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());
                // Keeps pages for every room plus one alive off-screen, never fewer than three:
                // one room gives 2, raised to 3; five rooms give 6.
                int count = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId()).size() + 1;
                vpDevice.setOffscreenPageLimit(count < 3 ? 3 : count);
                mAdapter.dataUpdate();
                LogUtil.d(TAG, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.getCurrentItem() = [" + vpDevice.getCurrentItem() + "] mAdapter.getCount()=" + mAdapter.getCount());
                // After dataUpdate the adapter may have fewer pages than the selected index, for
                // example after a room is deleted. Selected page 4 with a new count of 3 moves to
                // page 2.
                if (vpDevice.getCurrentItem() >= mAdapter.getCount()) {
                    vpDevice.setCurrentItem(mAdapter.getCount() - 1);
                    LogUtil.d(TAG, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.setCurrentItem() = [" + (mAdapter.getCount() - 1) + "]");
                }
                LogUtil.e(TAG, "onEventMainThread() called with: DATA_LOAD_HOME  curRid= [" + curRid + "] deviceFragment=" + mCurrentFragment);
                break;
            case 22033:
                updateAutoSort();
                break;
            case 22011:
            case 22017:
            case 22221:
            case 22023:
            case 22024:
                loadAutoList();
                break;
            case 22022:
                break;
            case 22031:
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());
                break;
            case 22032:
                // Shows the empty or the unread message icon depending on the unread count; the
                // cast sits in a try so an event with another payload type is ignored.
                try {
                    MessageInfoResult messageInfo = (MessageInfoResult) event.object;
                    if (messageInfo != null && ivMsg != null) {
                        ivMsg.setImageResource(messageInfo.getUnReadMessageNum() == 0 ? R.mipmap.ic_no_message : R.mipmap.ic_have_message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A home change reported from elsewhere rebuilds this screen with isHasChange false; a
            // bad payload is caught and ignored.
            case 22227:
                try {
                    onHomeChanged((HomeModel) event.object, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-renders the automation list from the MMKV cache only, without a network call; nothing
     * happens when the cache is empty.
     */
    private void updateAutoSort() {
        String autoList = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(autoList)) {
            refreshAutoUi(autoList);
        }
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are dropped before any dispatch.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_menu:
            case R.id.tv_home_name:
                showHomeDialog();
                break;
            case R.id.iv_msg:
                startActivity(UserMessageActivity.class, 0);
                break;
            case R.id.iv_room_menu:
                showPopWindow();
                break;
            case R.id.iv_add:
                startAddActivity();
                break;
            case R.id.tv_all_cj:
                startActivity(AllCjActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The popup needs the host activity, so the call is skipped when there is none. It offers room
     * management and device sorting, anchored below the room menu icon.
     */
    private void showPopWindow() {
        if (getActivityCustom() == null) {
            return;
        }
        RoomDeviceMgrPopwindow popupWindow = new RoomDeviceMgrPopwindow(getActivityCustom(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_room:
                        startRoomManagerPage();
                        break;
                    case R.id.item_device:
                        startDeviceSortPage();
                        break;
                }
            }
        });
        popupWindow.showAsDropDown(mIvRoomMenu);
    }

    /**
     * Device sorting is refused while the current page is in menu (edit) mode; the user gets a
     * toast to leave that mode first.
     */
    private void startDeviceSortPage() {
        if (mCurrentFragment != null && mCurrentFragment.isMenuMode()) {
            ToastUtils.show(R.string.home_page_exit_edit_mode);
        } else {
            startActivity(DeviceSortActivity.class);
        }
    }

    /**
     * Room management needs a network connection and, like device sorting, is refused while the
     * current page is in menu mode.
     */
    private void startRoomManagerPage() {
        LogUtil.i(TAG, "iv_room_menu onClick");
        if (!checkNetConnect(getContext()))
            return;
        if (mCurrentFragment != null && mCurrentFragment.isMenuMode()) {
            ToastUtils.show(R.string.home_page_exit_edit_mode);
        } else {
            startActivity(RoomManagerActivity.class);
        }
    }

    /**
     * Lists the user's homes in a top dialog. Picking one dismisses the dialog, asks the SDK to
     * switch home behind a progress dialog, and on success rebuilds this screen and queues a
     * home-list reload through the throttle. The dialog's other click opens HomeManagerActivity.
     */
    private void showHomeDialog() {
        alertMsgTopDialog = new AlertMsgTopDialog(mContext, AppHelper.getHomeBeanList());
        BaseQuickAdapter.OnItemClickListener itemOnClick = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                alertMsgTopDialog.dismiss();
                HomeBean itemBean = (HomeBean) adapter.getItem(position);
                if (itemBean == null) {
                    return;
                }
                boolean isHasChange = itemBean.getHomeModel().getHomeId() == (SYSdk.getCacheInstance().getCurrentHomeId());
                showProgress(R.string.home_switch_home_ing);
                SYSdk.getHomeInstance().switchHome(itemBean.getHomeModel().getHomeId(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgress();
                        onHomeChanged(itemBean.getHomeModel(),isHasChange);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST showHomeDialog # switchHome"));
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, msg);
                    }
                });
            }
        };
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMsgTopDialog.dismiss();
                startActivity(HomeManagerActivity.class);
            }
        };
        alertMsgTopDialog.setOnItemClickListener(itemOnClick);
        alertMsgTopDialog.setOnClickListener(onClick);
        alertMsgTopDialog.show();
    }

    /**
     * Sets the new home name, shows that home's cached automations, then fetches fresh ones. It
     * then posts 22030, 10006 and 22222 so the pager and lists refresh, and switches to the new
     * home's mesh.
     */
    private void onHomeChanged(HomeModel homeModel,boolean isHasChange) {
        tvHomeName.setText(homeModel.getHomeName());
        LogUtil.i(TAG, "切换家庭后设置默认家庭：" + SYSdk.getCacheInstance().getCurrentHomeId());
        String autoList = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(autoList)) {
            refreshAutoUi(autoList);
        }
        loadAutoList();
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22030));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
        // Code 21003 carries three values in this order: 5000, true and an empty string.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21003)
                .append(Integer.valueOf(5000)).append(true).append(""));
        initMeshConfig();
    }

    /**
     * The adapter is built on the activity's fragment manager, the same manager getCurrentFragment
     * searches, so the tag lookup only works while both use it. If the activity is missing, the
     * adapter stays null and is still passed to the pager.
     */
    private void initViewPager() {
        try {
            mAdapter = new SupperFragmentPagerAdapter(getActivityCustom().getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        vpDevice.setOffscreenPageLimit(4);
        // Tabs are driven by the pager, so their titles and count follow the adapter's data.
        tabRoom.setupWithViewPager(vpDevice, true);
        tabRoom.clearFocus();
    }

    private void startAddActivity() {
        startActivity(AddDeviceNewActivity.class);
    }

    /**
     * Connection state is read when the runnable runs, not when it is posted, so a brief drop that
     * recovers within delayMillis shows nothing. The banner appears only when the app bar is not
     * collapsed, with a network-error text when there is no network, and a connect-error text when
     * the network is up but MQTT is down.
     */
    private void initNetStateView(int delayMillis, final String sourceFrom) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    isShowNoNetwork = !NetStatusUtil.isConnected(App.getApp()) || !SYSdk.getResourceManager().getMqttIsConnect();
                    if (isShowNoNetwork && barStatus != AppBarStateChangeListener.State.COLLAPSED) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        if (!NetStatusUtil.isConnected(App.getApp())) {
                            mTvHumidity.setVisibility(View.VISIBLE);
                            mTvHumidity.setText(R.string.global_tip_network_error);
                        } else {
                            mTvHumidity.setVisibility(View.VISIBLE);
                            mTvHumidity.setText(R.string.global_tip_connect_error);
                        }
                    } else {
                        mTvHumidity.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    /**
     * Always starts with a default room, then adds every cached room of the current home except
     * those of roomType 1. Types [0, 1, 0] give three entries; a null or empty cache gives just
     * the default room.
     */
    public List<RoomBean> getRoomList() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomBeanList = new ArrayList<>();
        roomBeanList.add(new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default)));
        if (roomModelList != null && roomModelList.size() > 0) {
            for (RoomModel roomBean : roomModelList) {
                if (roomBean.getRoomType() != 1) {
                    roomBeanList.add(AppHelper.toRoomBean(roomBean));
                }
            }
        }
        return roomBeanList;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        LogUtil.d(TAG, "onRefresh() called with: refreshLayout = [" + refreshlayout + "]");
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuHide();
        }
        SYSdk.getSigMeshInstance().autoConnect(false);
        LogUtil.d(TAG, "autoConnect() called with onRefresh");
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment # onRefresh"));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE HomeFragment # onRefresh"));
        loadAutoList();
        initMeshConfig();
        // The spinner stops after a fixed 3 s, whether the requests have finished or not.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh();
            }
        }, 3000);

        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
            SYSdk.getResourceManager().resetMQTT();
        }

        MeshDeviceHelper.getInstance().getOnOff(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });

        DeviceCameraManager.getInstance().getEZDeviceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every pending runnable before unbind, so no delayed banner check, fetch or
        // spinner stop touches views that are no longer bound.
        mHandler.removeCallbacks(queryHomeListRunnable);
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        LogUtil.d(TAG, "onDestroyView() called");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog left from loading or switching homes when the screen goes to
        // the background.
        dismissProgress();
    }

    // 显示底部菜单
    @Override
    public void showMenu(int deviceCount) {
        // While the bottom menu is shown, the user can't swipe pages, switch tabs or pull to
        // refresh, and the toolbar is hidden but keeps its space.
        try {
            vpDevice.setCanScroll(false);
            tabRoom.setBan(true);
            mRefreshLayout.setEnableRefresh(false);
            mToolbar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 隐藏底部菜单
    @Override
    public void hideMenu() {
        try {
            // Restores paging, tabs, refresh and the toolbar, then ends menu mode on the current
            // page. If no page fragment can be found, EventHomeMenuHide(80001) is posted for
            // others to handle.
            mRefreshLayout.setEnableRefresh(true);
            mToolbar.setVisibility(View.VISIBLE);
            tabRoom.setBan(false);
            if (vpDevice != null) {
                vpDevice.setCanScroll(true);
            } else {
                LogUtil.e(TAG, "vpDevice==null" + this);
            }

            if (mCurrentFragment != null) {
                mCurrentFragment.onMenuHide();
            } else {
                mCurrentFragment = getCurrentFragment();
                if (mCurrentFragment != null) {
                    LogUtil.e(TAG, "hideMenu时mCurrentFragment==null 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                    mCurrentFragment.onMenuHide();
                } else {
                    EventBus.getDefault().post(new EventHomeMenuHide(80001));
                }
                LogUtil.e(TAG, "hideMenu时mCurrentFragment==null" + this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 删除设备
    public void deleteDevice() {
        // Forwards delete to the current page, looking the page up again if no reference is held;
        // if that lookup also fails, the call only logs.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuDelete();
        } else {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                LogUtil.e(TAG, "onMenuDelete时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                mCurrentFragment.onMenuDelete();
            }
            LogUtil.e(TAG, "deleteDevice时mCurrentFragment==null" + this);
        }
    }

    public void moveDevices() {
        // Same lazy lookup as deleteDevice, forwarding a move of the selected devices instead.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuMove();
        } else {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null) {
                LogUtil.e(TAG, "onMenuMove 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                mCurrentFragment.onMenuMove();
            }
            LogUtil.e(TAG, "onMenuMove时mCurrentFragment==null" + this);
        }
    }

    /**
     * Fetches automations marked for the home page. On success the list is stored as JSON in MMKV
     * under the current home key and rendered from that same string, so cached and fresh data take
     * one path. Errors go to AppHelper.processNetworkError.
     */
    private void loadAutoList() {
        QueryWisdomParameter wisdomParameter = new QueryWisdomParameter();
        wisdomParameter.setSupportHomePage(true);
        SYSdk.getWisdomInstance().getWisdomList(wisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                String autoList = GsonUtils.getGson().toJson(wisdomModels);
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), autoList);
                refreshAutoUi(autoList);
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Parses the JSON back into WisdomModel objects and passes them to AutoManager, which first
     * takes them in and then sorts them. Any parse failure is caught, so a corrupt cache entry
     * leaves the current state as it is.
     */
    private void refreshAutoUi(String sortData) {
        try {
            Type listType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> homePageAutoList = new Gson().fromJson(sortData, listType);
            AutoManager.getInstance().initDataHomePage(homePageAutoList);
            AutoManager.getInstance().sortHomePageAuto(homePageAutoList);
            List<WisdomModel> homePageAutoList2 = new ArrayList<>();
            // Copies at most the first three entries: from five items, indices 0 to 2.
            for (int iPosition = 0, length = homePageAutoList.size(); iPosition < length; iPosition++) {
                if (iPosition < 3) {
                    homePageAutoList2.add(homePageAutoList.get(iPosition));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the home-page order string for one automation id; on success it posts 22022 with that
     * id, which this fragment's main-thread handler accepts and ignores.
     */
    private void updateAuto(String sortAuto, long wid) {
        SYSdk.getWisdomInstance().updateWisdomSupportHomePage(wid, sortAuto, 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(Long.valueOf(wid)));
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    public void checkAll(boolean isSelectAll, int typeCount) {
        // Unlike delete and move, this does nothing when mCurrentFragment is null, with no lookup.
        if (mCurrentFragment != null) {
            mCurrentFragment.onMenuSelectAll(isSelectAll);
        }
    }

    @Override
    public void onAuthChanged(boolean noAuth) {

    }

    @Override
    public void selectDevice(int select, int total) {

    }

    /**
     * Builds the tag from the pager's view id and the rid of the selected page, then asks the
     * activity's fragment manager for it. A miss logs every tag the manager holds, for comparison.
     * Any exception, such as a missing activity or adapter, gives null.
     */
    public DeviceListFragment getCurrentFragment() {
        DeviceListFragment current = null;
        try {
            FragmentManager fragmentManager = getActivityCustom().getSupportFragmentManager();
            //根据ViewPager的ID和当前页的房间rid生成tag
            final int position = vpDevice.getCurrentItem();
            final int rid = mAdapter.getItemRid(position);
            // Uses the tag format FragmentPagerAdapter gives its pages, with the rid in the id
            // slot, so it only matches if the adapter's item id for a page equals its rid.
            String currentTag = makeFragmentName(vpDevice.getId(), rid);

            current = (DeviceListFragment) fragmentManager.findFragmentByTag(currentTag);
            if (current == null) {
                LogUtil.e(TAG, "getCurrentFragment: 时current = null rid=[" + rid + "] vpDevice.getId()=[" + vpDevice.getId() + "]");
                List<Fragment> fragments = fragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    LogUtil.d(TAG, "getCurrentFragment() called currentTag=[" + currentTag + "] i=" + i + "tag=" + fragments.get(i).getTag());
                }
            }

            return current;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getCurrentFragment: 时发生异常");
        }

        return current;
    }

    /**
     * View id 7 and index 12 give "android:switcher:7:12".
     */
    public String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    public void onViewClicked() {
        // Shows the automation dialog only when a network connection exists; the instance is
        // stored so onDestroy can close it.
        if (!checkNetConnect(getContext())) return;
        try {
            alertAutoCenterDialog = new AlertAutoCenterDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertAutoCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialogs before the base teardown, so no dialog window outlives the
        // fragment; failures are caught so super.onDestroy still runs.
        try {
            if (alertAutoCenterDialog != null) alertAutoCenterDialog.dismiss();
            if (alertMsgTopDialog != null) alertMsgTopDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
