/*
 * Shows the signed-in user's keys in a list and lets them act on each one. Cached keys come from
 * the local database first. MainPresenter then fetches fresh data and calls back through the
 * MainView methods to replace or merge the list, sync local BLE keys and show dialogs. The
 * fragment starts and binds OperationService, registers a screen on/off receiver and subscribes to
 * EventBus events for login, logout, Bluetooth state, unlocks and found devices; onDestroy undoes
 * each of these. Found park locks get a roughly 20-second "nearby" flag, which a background
 * countdown thread ages out.
 */
package com.syvevan.mvp.main.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.EdenApi;
import com.brarolia.library.module.LocalKey;
import com.dradafen.iot.R;
import com.dradafen.iot.view.LoginActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.event.BTStateEvent;
import com.syvevan.event.ExitEvent;
import com.syvevan.event.FoundDeviceEvent;
import com.syvevan.event.FoundParkLockEvent;
import com.syvevan.event.LoginEvent;
import com.syvevan.event.UnlockEvent;
import com.syvevan.listener.ActivityLifecycleListener;
import com.syvevan.mvp.key.activity.DetailActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.main.MainContract;
import com.syvevan.mvp.main.adapter.KeyAdapter;
import com.syvevan.mvp.main.presenter.MainPresenter;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.activity.MineActivity;
import com.syvevan.receiver.ScreenReceiver;
import com.syvevan.service.OperationService;
import com.syvevan.ui.activity.FindNearbyActivity;
import com.syvevan.ui.activity.QRCodeScanActivity;
import com.syvevan.utils.CountDownTimerUtils;
import com.syvevan.utils.GPSPresenter;
import com.syvevan.utils.IntentWrapper;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.CheckDialog;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.ShowPwdDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import butterknife.BindView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing GPSPresenter.GPSInterface lets the GPS presenter created in initData report
 * location on/off changes through gpsSwitchState.
 */
public class MainFragment extends BaseFragment implements MainContract.MainView, GPSPresenter.GPSInterface {

    /**
     * Dimmed backdrop behind the add menu: made visible just before the popup shows and hidden
     * again by the popup's dismiss listener.
     */
    @BindView(R.id.pop_window_bg)
    View popWindowBg;
    /**
     * Visible only while there are keys: hidden by loadData when the database is empty, by
     * updateKeyList for an empty list, and by exitEvent.
     */
    @BindView(R.id.ll_header_layout)
    LinearLayout mHeaderLayout;
    /**
     * Shown when Bluetooth is off at startup, then toggled by bluetoothStateEvent on STATE_OFF and
     * STATE_ON.
     */
    @BindView(R.id.tv_bluetooth_error)
    TextView mBluetoothError;
    /**
     * Shown when GPS is off at startup, then toggled by gpsSwitchState.
     */
    @BindView(R.id.tv_location_error)
    TextView mLocationError;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_key_list)
    RecyclerView mRecyclerView;

    private MainPresenter mPresenter;
    private GPSPresenter mGPSPresenter;
    private PopupWindow popupWindow;
    private KeyAdapter mKeyAdapter;

    /**
     * Polling interval for notification counts: 60 * 1000 = 60000 ms, used for both the first
     * delay and every repost.
     */
    private long delayMillis = 60 * 1000;
    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment; it drives the notification poll and the deferred Bluetooth-state work.
     */
    private Handler mHandler = new Handler();
    /**
     * Maps a lock MAC with its colons stripped to the seconds left in its nearby window. It is
     * written from the EventBus background thread and the countdown thread, hence the concurrent
     * map.
     */
    private ConcurrentHashMap<String, Integer> mFoundMap = new ConcurrentHashMap<>();
    /**
     * Both are non-null only while a countdown is running: foundParkEvent creates them, and
     * mCountdownRunnable quits the thread and nulls both once mFoundMap is empty.
     */
    private Handler mCdHandler;
    private HandlerThread mCdHandlerThread;

    /**
     * Stays 0 until the presenter calls updateKeyVersion. updateKeyList persists whatever value it
     * holds at that moment.
     */
    private long mKeyVersion;

    /**
     * Null until onServiceConnected hands over the binder's service, and null again after
     * onServiceDisconnected.
     */
    private OperationService mOperationService;
    private ScreenReceiver mScreenReceiver;
    private EdenApi mEdenApi;

    /**
     * Returns a fragment with an empty arguments bundle, so nothing is passed in through
     * arguments.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses a second registration of the same subscriber, so registration is
        // guarded; onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {
        mPresenter = new MainPresenter(this);
        mGPSPresenter = new GPSPresenter(mContext, this);
        // The first-launch flag is cleared before the dialog appears, so the prompt shows only
        // once, even if the user cancels or the app is killed while it is open.
        if (SPUtils.getInstance("common").getBoolean("app_first_launch", true)) {
            SPUtils.getInstance("common").put("app_first_launch", false);
            new MaterialDialog.Builder(mContext)
                    .title("为了给您更好的无钥匙体验")
                    .content("需要对示例智能指纹锁进行一些系统设置的修改，您是否同意进行该操作？")
                    .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Only the positive button does anything. It opens the system whitelist
                    // screens via IntentWrapper with the given prefix text; cancel just closes the
                    // non-cancelable dialog.
                    IntentWrapper.whiteListMatters(mContext, "为了给您更好的无钥匙体验，");
                }
            })
                    .negativeText("取消").negativeColor(Color.RED).cancelable(false).show();

        }

        mEdenApi = ZkApp.getInstance().getEdenApi();

        // 启动蓝牙服务
        Intent intent = new Intent(mContext, OperationService.class);
        // On Android O and later a background start must go through startForegroundService, and
        // the started service has to promote itself to the foreground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }

        // The service is both started and bound. Starting keeps it alive on its own, while binding
        // delivers the LocalBinder to mConn so this fragment can call it directly.
        mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        // 注册屏幕亮灭广播
        mScreenReceiver = new ScreenReceiver(mEdenApi);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver wraps mEdenApi and hears screen off/on broadcasts until onDestroy
        // unregisters it.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    @Override
    protected void initViews() {
        // Sets only the initial warning state; later changes arrive as BTStateEvent.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            mBluetoothError.setVisibility(View.VISIBLE);
        }
        if (mGPSPresenter != null && !mGPSPresenter.gpsIsOpen(mContext)) {
            mLocationError.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list; loadData and the presenter callbacks fill it later.
        mKeyAdapter = new KeyAdapter(new ArrayList<Key>());
        mRecyclerView.setAdapter(mKeyAdapter);
        DefaultItemAnimator animator = ((DefaultItemAnimator) mRecyclerView.getItemAnimator());
        // Change animations are off so that notifyItemChanged, fired when a park lock's nearby
        // flag flips, redraws the row without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        mKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Key key = mKeyAdapter.getData().get(position);
                // Items whose item type is 0 do not open the detail screen; every other type
                // passes the tapped Key to DetailActivity as the "key" extra.
                if (key.getItemType() != 0) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                }
            }
        });
        mKeyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_remote_unlock:
                        mPresenter.remoteUnlock(mKeyAdapter.getData().get(position));
                        break;
                    case R.id.tv_get_password:
                        mPresenter.makePassword(mKeyAdapter.getData().get(position));
                        break;
                    case R.id.tv_qrcode_unlock:
                        // The code shown in the dialog comes from the lock's xg QR feature. The
                        // presenter also records the use with type "xg", the key id and the
                        // current time formatted by TimeUtils.
                        String qrcode = mKeyAdapter.getData().get(position).getLock().getFeatures().getXgQrCode().getCode();
                        new QRCodeDialog(mContext, qrcode).show();
                        mPresenter.qrCodeRecords("xg", mKeyAdapter.getItem(position).getId(), TimeUtils.date2String(new Date()));
                        break;
                    case R.id.tv_car_unlock:
                        if (mOperationService != null) {
                            // Looks among the service's type "2" local keys for the first one
                            // whose lock MAC equals this key's MAC after
                            // StringUtils.formatMacAddress, and operates it with true. Nothing
                            // happens if the service is unbound or no key matches.
                            ArrayList<LocalKey> localKeys = mOperationService.getLocalKeysByType("2");
                            String lockMac = StringUtils.formatMacAddress(mKeyAdapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(lockMac)) {
                                    mOperationService.operateParkLock(localKey, true);
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.tv_car_lock:
                        if (mOperationService != null) {
                            // Same lookup as the unlock case, but the matched park lock is
                            // operated with false.
                            ArrayList<LocalKey> localKeys = mOperationService.getLocalKeysByType("2");
                            String lockMac = StringUtils.formatMacAddress(mKeyAdapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(lockMac)) {
                                    mOperationService.operateParkLock(localKey, false);
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only fetches while logged in. The gesture is disabled below when logged
                // out, and loginEvent enables it again.
                if (ZkApp.isLogin()) {
                    mPresenter.getKeyList(true);
                }
            }
        });
        if (!ZkApp.isLogin()) {
            mRefreshLayout.setEnabled(false);
        }
        // The empty view depends on login state, so it is built after the refresh state is set;
        // login and logout events rebuild it.
        initEmptyView();
    }

    /**
     * Inflates the card empty view when logged in and the login prompt otherwise. Both layouts
     * must contain tv_app_help, because its listener is attached after the branch.
     */
    private void initEmptyView() {
        View view;
        if (ZkApp.isLogin()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_card_empty_view, null);
            view.findViewById(R.id.tv_scan_qrcode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, QRCodeScanActivity.class));
                }
            });
            view.findViewById(R.id.tv_apply_for).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, FindNearbyActivity.class));
                }
            });
            view.findViewById(R.id.tv_binding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, LockBindSettingActivity.class));
                }
            });
            view.findViewById(R.id.iv_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, MineActivity.class));
                }
            });
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_unlogin, null);
            view.findViewById(R.id.tv_go_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            });
        }
        // Inflated without a parent, so layout params are set by hand: full width, height wrapping
        // the content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.tv_app_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HelperActivity.class));
            }
        });
        mKeyAdapter.setEmptyView(view);
    }

    /**
     * Shows the cached keys straight from the database, in the same order KeyComparator gives
     * network results. Nothing is fetched here.
     */
    @Override
    protected void loadData() {
        List<Key> keys = ZkApp.getDaoInstant().getKeyDao().loadAll();
        if (keys.size() > 0) {
            Collections.sort(keys, new KeyComparator());
            mKeyAdapter.setNewData(keys);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches summary and notification counts at once when logged in, then schedules the repeating
     * poll 60000 ms later; onPause removes it so it does not pile up across resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ZkApp.isLogin()) {
            mPresenter.getKeysSummary();
            mPresenter.getNotificationCounts();
        }
        mHandler.postDelayed(mNotificationRunnable, delayMillis);
    }

    public void openMine() {
        startActivity(new Intent(mContext, MineActivity.class));
    }

    public void showAddMenu(View view) {
        showPopupWindow(view);
    }

    /**
     * Opens the check dialog, not HelperActivity; HelperActivity is reached from the empty view's
     * help link.
     */
    public void openHelper() {
        new CheckDialog(mContext).show();
    }

    public void openBluetoothSettings() {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public void openLocationError() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The popup is built once, on first use, and reused afterwards. Each menu entry starts its
     * activity and then dismisses the popup, which in turn hides popWindowBg.
     */
    private void showPopupWindow(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window, null);
            // Width is fixed at 172 dp converted to pixels; the final true makes the popup
            // focusable, so an outside touch or back press dismisses it.
            popupWindow = new PopupWindow(contentView, ConvertUtils.dp2px(172), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_head_plus));
            contentView.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, QRCodeScanActivity.class));
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.ll_add_lock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.ll_find_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FindNearbyActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch reach the popup's normal handling; the
                    // interceptor consumes nothing.
                    return false;
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWindowBg.setVisibility(View.GONE);
                }
            });
        }
        popWindowBg.setVisibility(View.VISIBLE);
        // Drops below the anchor view, shifted 8 dp to the left and aligned with Gravity.RIGHT.
        popupWindow.showAsDropDown(view, -ConvertUtils.dp2px(8), 0, Gravity.RIGHT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here also fires the dismiss listener, so the backdrop never stays visible
        // after the fragment is paused.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mHandler.removeCallbacks(mNotificationRunnable);
    }

    /**
     * Releases everything acquired in onCreate and initData: the EventBus subscription, the
     * service binding and the service itself, the BLE service inside EdenApi, the screen receiver
     * and the GPS presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mContext.unbindService(mConn);
        mContext.stopService(new Intent(mContext, OperationService.class));
        mEdenApi.unBindBleService();
        mContext.unregisterReceiver(mScreenReceiver);
        if (mGPSPresenter != null) {
            mGPSPresenter.onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may run before initData has created the presenter, which is why mPresenter is
        // checked for null.
        if (isVisibleToUser) {
            if (mPresenter != null && ZkApp.isLogin()) {
                mPresenter.getKeysSummary();
            }
        }
    }

    /**
     * After login: swaps to the logged-in empty view, re-enables pull-to-refresh, starts BLE
     * scanning and requests the full key list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        initEmptyView();
        mRefreshLayout.setEnabled(true);
        mEdenApi.startScanDevice();
        mPresenter.getKeyList(true);
    }

    /**
     * After logout: shows the login prompt, disables refresh, empties the list (setNewData(null)
     * leaves the adapter with an empty list), stops scanning and clears local keys in both EdenApi
     * and the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        initEmptyView();
        mRefreshLayout.setEnabled(false);
        mHeaderLayout.setVisibility(View.GONE);
        mKeyAdapter.setNewData(null);
        mEdenApi.stopScanDevice();
        mEdenApi.clearLocalKey();
        mOperationService.clear();
    }

    /**
     * Delivered on an EventBus background thread. The synchronized method shares the fragment's
     * monitor with the countdown's shutdown block, so starting and quitting the countdown thread
     * cannot interleave.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void foundParkEvent(FoundParkLockEvent event) {
        // Colons are stripped so the MAC matches the form compared against getMacAddress() in the
        // adapter's keys.
        final String lockMac = event.getDevice().getLockMac().replace(":", "");
        // A countdown thread starts only when none exists and nothing is being tracked; it first
        // runs 1000 ms later.
        if (mFoundMap.size() == 0 && mCdHandlerThread == null) {
            mCdHandlerThread = new HandlerThread("Countdown");
            mCdHandlerThread.start();
            mCdHandler = new Handler(mCdHandlerThread.getLooper());
            mCdHandler.postDelayed(mCountdownRunnable, 1000);
        }
        // A MAC is set to 20 only when it is new or has reached 0, so sightings during an active
        // window do not extend it. Trace: 20 becomes 0 after 20 ticks and is removed on tick 21,
        // about 21 seconds later.
        if (mFoundMap.get(lockMac) == null || mFoundMap.get(lockMac) < 1) {
            mFoundMap.put(lockMac, 20);
            // Each key on this lock with status 0 and no nearby flag yet gets the flag in
            // "park_lock_nearby". Its row is then redrawn through runOnUiThread, because adapter
            // notifications must happen on the UI thread.
            for (int i = 0; i < mKeyAdapter.getData().size(); i++) {
                if (mKeyAdapter.getData().get(i).getLock().getMacAddress().equals(lockMac)
                        && mKeyAdapter.getData().get(i).getStatus() == 0
                        && !SPUtils.getInstance("park_lock_nearby").getBoolean(mKeyAdapter.getData().get(i).getId())) {
                    SPUtils.getInstance("park_lock_nearby").put(mKeyAdapter.getData().get(i).getId(), true);
                    final int finalI = i;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mKeyAdapter.notifyItemChanged(finalI);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void gpsSwitchState(boolean gpsState) {
        if (gpsState) {
            mLocationError.setVisibility(View.GONE);
        } else {
            mLocationError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressDialog(String content) {
        // mProgressDialog comes from BaseFragment; it is reused, with only its message replaced on
        // each call.
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showPwdDialog(int remaining, String nextAvailable, String password, boolean isDoorLock) {
        new ShowPwdDialog(mContext, remaining, nextAvailable, password, isDoorLock).show();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void updateKeyVersion(long keyVersion) {
        mKeyVersion = keyVersion;
    }

    @Override
    public void updateLocalKey(ArrayList<LocalKey> localKeys) {
        // EdenApi gets the new local keys first. The service then reloads its lock keys and
        // rechecks found devices, and is skipped if not yet bound.
        mEdenApi.updateLocalKey(localKeys);
        // 更新完本地钥匙通知service更新
        if (mOperationService != null) {
            mOperationService.updateAllLockKeys();
            mOperationService.foundDevice();
        }
    }

    @Override
    public void deleteLocalKey(Key key) {
        // Removes the key from the database, from EdenApi's local keys and from the adapter's
        // list; the list removal goes by Key.equals.
        ZkApp.getDaoInstant().getKeyDao().deleteByKey(key.getId());
        mEdenApi.deleteLocalKey(key.getId());
        mKeyAdapter.getData().remove(key);
    }

    /**
     * A partial update merges into the current list: entries equal to an incoming key are replaced
     * and others are kept, then the whole list is re-sorted. Any other update replaces the list
     * outright.
     */
    @Override
    public void updateKeyList(List<Key> keys, boolean isPartialUpdate) {
        // Header visibility follows the size of the incoming list only, in both the partial and
        // the full case.
        if (keys.size() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
        if (isPartialUpdate) {
            // removeAll followed by addAll depends on Key.equals to find the old copies to
            // replace; the merged list is then re-sorted and fully redrawn.
            mKeyAdapter.getData().removeAll(keys);
            mKeyAdapter.getData().addAll(keys);
            Collections.sort(mKeyAdapter.getData(), new KeyComparator());
            mKeyAdapter.notifyDataSetChanged();
        } else {
            Collections.sort(keys, new KeyComparator());
            mKeyAdapter.setNewData(keys);
        }
        // 存储最新版本号
        SPUtils.getInstance("common_preferences").put("key_version", mKeyVersion);
    }

    /**
     * Reposts itself every 60000 ms for as long as it is scheduled, and polls only while logged
     * in; onPause is what stops it.
     */
    private Runnable mNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            if (ZkApp.isLogin()) {
                mPresenter.getNotificationCounts();
            }
            mHandler.postDelayed(this, delayMillis);
        }
    };

    // 每秒递减车位锁的附近计时，计时结束后取消对应钥匙的附近状态
    private Runnable mCountdownRunnable = new Runnable() {
        // Runs once a second on the countdown thread.
        @Override
        public void run() {
            if (mFoundMap.size() > 0) {
                // ConcurrentHashMap iterators tolerate removal during the loop, and entry.setValue
                // writes through to the map. Each value is counted down to 0 and removed on the
                // following tick.
                for (Map.Entry<String, Integer> entry : mFoundMap.entrySet()) {
                    if (entry.getValue() > 0) {
                        entry.setValue(entry.getValue() - 1);
                    } else {
                        mFoundMap.remove(entry.getKey());
                        for (int i = 0; i < mKeyAdapter.getData().size(); i++) {
                            // When a window ends, each matching status-0 key that still has the
                            // nearby flag has it cleared, and its row is redrawn on the UI thread.
                            if (mKeyAdapter.getData().get(i).getLock().getMacAddress().equals(entry.getKey())
                                    && mKeyAdapter.getData().get(i).getStatus() == 0
                                    && SPUtils.getInstance("park_lock_nearby").getBoolean(mKeyAdapter.getData().get(i).getId())) {
                                SPUtils.getInstance("park_lock_nearby").put(mKeyAdapter.getData().get(i).getId(), false);
                                final int finalI = i;
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mKeyAdapter.notifyItemChanged(finalI);
                                    }
                                });
                            }
                        }
                    }
                }
                mCdHandler.postDelayed(this, 1000);
            } else {
                // The map is checked again under the fragment's lock. A sighting that slipped in
                // after the unsynchronized check keeps the thread alive; otherwise the thread is
                // quit and both fields nulled, so the next sighting starts a fresh one.
                synchronized (MainFragment.this) {
                    if (mFoundMap.size() > 0) {
                        mCdHandler.postDelayed(this, 1000);
                        return;
                    }
                    mCdHandlerThread.quit();
                    mCdHandlerThread = null;
                    mCdHandler = null;
                }

            }
        }
    };


    /**
     * OperationService is bound in-process, so the binder is cast to its LocalBinder to reach the
     * instance. Once connected, the service is told at once to handle found devices.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            OperationService.LocalBinder binder = (OperationService.LocalBinder) iBinder;
            mOperationService = binder.getService();
            mOperationService.foundDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mOperationService = null;
        }
    };
    // 操作成功: the record of a lock the Keys tab does not list (it records the type 0 locks)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockEvent(UnlockEvent event) {
        // Every key on a non-type-0 lock whose MAC equals the event MAC without colons gets a
        // record with the event's battery and action; several matching keys mean several records.
        for (Key key : mKeyAdapter.getData()) {
            if (key.getLock().getType() != 0 && key.getLock().getMacAddress().equals(event.getMac().replace(":", ""))) {
                mPresenter.unlockRecord(key.getId(), key.getLock().getMacAddress(), event.getBattery(), event.getAction());
            }
        }
    }

    // 搜索到设备
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foundDeviceEvent(FoundDeviceEvent event) {
        // Skipped while the service is not bound.
        if (mOperationService != null) {
            mOperationService.foundDevice();
        }
    }

    // 蓝牙改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothStateEvent(BTStateEvent event) {
        // Only the fully-off and fully-on states are handled; turning-on and turning-off states
        // fall to default. Scanning and timer work is posted to mHandler so it runs after this
        // event's dispatch.
        switch (event.status) {
            case BluetoothAdapter.STATE_OFF:
                if (mBluetoothError.getVisibility() == View.GONE) {
                    mBluetoothError.setVisibility(View.VISIBLE);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEdenApi.stopScanDevice();
                        // A running shared countdown timer is cancelled when Bluetooth goes off.
                        if (CountDownTimerUtils.getInstance().isCountDownTimer) {
                            CountDownTimerUtils.getInstance().cancel();
                        }

                    }
                });
                break;
            case BluetoothAdapter.STATE_ON:
                if (mBluetoothError.getVisibility() == View.VISIBLE) {
                    mBluetoothError.setVisibility(View.GONE);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scanning restarts only while the app is in the foreground.
                        if (ActivityLifecycleListener.isAppForeground()) {
                            mEdenApi.startScanDevice();
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Orders keys by ascending status, then by the most recent last-use time in
     * "key_last_use_time" (default 0), then by newest createdAt. For example, status 0 sorts
     * before status 1. At equal status, last use 5000 sorts before 0. With both at 0, creation
     * time 2000 sorts before 1000.
     */
    class KeyComparator implements Comparator<Key> {

        @Override
        public int compare(Key k1, Key k2) {
            if (k1.getStatus() > k2.getStatus()) {
                return 1;
            } else if (k1.getStatus() == k2.getStatus()) {
                long t1 = SPUtils.getInstance("key_last_use_time").getLong(k1.getId(), 0);
                long t2 = SPUtils.getInstance("key_last_use_time").getLong(k2.getId(), 0);
                if (t1 > t2) {
                    return -1;
                } else if (t1 == t2 && TimeUtils.string2Millis(k1.getCreatedAt()) > TimeUtils.string2Millis(k2.getCreatedAt())) {
                    return -1;
                } else if (t1 == t2 && TimeUtils.string2Millis(k1.getCreatedAt()) == TimeUtils.string2Millis(k2.getCreatedAt())) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        }
    }
}
