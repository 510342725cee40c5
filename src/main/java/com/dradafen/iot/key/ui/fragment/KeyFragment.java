/*
 * Loads the user's keys from the server, keeps the ones whose lock type is 0, and shows the
 * selected key's card with a grid of action tiles. Each load also converts the kept keys into
 * LocalKey objects on an io thread and pushes them into EdenApi and, once bound, OperationService.
 * onCreateView starts and binds that service, registers a screen on/off receiver and subscribes to
 * EventBus. onResume, pull-to-refresh and a rename trigger initData. The current key lives in
 * mKeysBean, its index in Constant.KEY_POSITION, and the status-0 subset in
 * Constant.mKeysBeanList, which the unlock handler searches by MAC to post unlock records.
 */
package com.dradafen.iot.key.ui.fragment;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brarolia.library.EdenApi;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.key.constant.Constant;
import com.dradafen.iot.key.ui.dialog.DialogKeyList;
import com.dradafen.iot.key.utils.SystemUtils;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Key;
import com.syvevan.event.UnlockEvent;
import com.syvevan.listener.ActivityLifecycleListener;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.mvp.main.activity.MainActivity;
import com.syvevan.receiver.ScreenReceiver;
import com.syvevan.service.OperationService;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.syvevan.ui.activity.QRCodeScanActivity;
import com.syvevan.utils.LockExtraUtils;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.utils.StringUtils;
import com.syvevan.utils.ToolsUtils;
import com.syvevan.widget.ShowPwdDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KeyFragment extends Fragment {
    /**
     * Tile type codes passed to addItemsLayout, and sent as the "item" extra by tiles that open
     * DetailChildActivity. addItemsLayout gives a label and icon only to some of them; ITEM_EMPTY
     * and the *_DETAIL codes fall to its default branch and become blank spacer cells.
     */
    public static final int ITEM_EMPTY = 0;
    public static final int ITEM_OVERVIEW = 1;
    public static final int ITEM_USER = 2;
    public static final int ITEM_LOCK_RECORD = 3;
    public static final int ITEM_CODER_RECORD = 4;
    public static final int ITEM_SETTING = 5;
    public static final int ITEM_CHARGE = 6;
    public static final int ITEM_SNS = 7;
    public static final int ITEM_REPAIR = 8;
    public static final int ITEM_REPAIR_DETAIL = 9;
    public static final int ITEM_SHOP = 10;
    public static final int ITEM_PHONE = 11;
    public static final int ITEM_COMPLAINT = 12;
    public static final int ITEM_COMPLAINT_DETAIL = 13;
    public static final int ITEM_SERVICE = 14;
    public static final int ITEM_SERVICE_DETAIL = 15;
    public static final int ITEM_COMMUNITY = 16;
    public static final int ITEM_LOCK_MANAGER = 17;
    /**
     * ButterKnife injects these in onCreateView and clears them in onDestroyView, so async
     * callbacks that finish later must check a view for null before touching it.
     */
    @BindView(R.id.tv_title_dl)
    TextView tvTitleDl;
    @BindView(R.id.iv_title_dc)
    ImageView ivTitleDc;
    @BindView(R.id.tv_title_qhms)
    TextView tvTitleQhms;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_time_sx)
    TextView tvTimeSx;
    @BindView(R.id.tv_key_name)
    TextView tvKeyName;
    @BindView(R.id.v_ll_ggmm)
    View vLlGgmm;
    @BindView(R.id.ll_ggmm)
    LinearLayout llGgmm;
    @BindView(R.id.tv_key_time_end)
    TextView tvKeyTimeEnd;
    @BindView(R.id.gl_key_items)
    GridLayout glKeyItems;
    @BindView(R.id.ll_key)
    LinearLayout llKey;
    @BindView(R.id.ll_key_empty)
    LinearLayout llKeyEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //当前选中的钥匙
    public Key mKeysBean;
    /**
     * Keys of lock type 0 from the last successful load, in server order. Constant.KEY_POSITION
     * and the positions reported by the key dropdown index into this list. It is cleared and
     * refilled in place, so DialogKeyList is handed this same list object.
     */
    private ArrayList<Key> mKeysBeanList = new ArrayList<>();
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Taken from the application in onCreateView. It receives converted keys through
     * updateLocalKey and is also handed to ScreenReceiver.
     */
    public EdenApi mEdenApi;
    /**
     * Set in onAttach to the host. onCreateView, the dialogs, the service binding and onDestroy
     * all rely on attachment having happened first, and unlockSuccess casts it to BaseActivity.
     */
    private Context mContext;
    /**
     * Also acts as a once-only flag: bindService and receiver registration run only while it is
     * null, so a recreated view does not bind or register a second time.
     */
    private ScreenReceiver mScreenReceiver;
    /**
     * Created in initProgressDialog and shared by the password fetch and the rename request.
     */
    public ProgressDialog mProgressDialog;
    //定义OperationService对象
    public OperationService mOperationService;
    /**
     * The bound service is held in mOperationService, which is null until connected and after a
     * disconnect. The keys EdenApi holds and foundDevice reach it as soon as the binding succeeds.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        //重写ServiceConnection接口中的两个方法
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {//服务被绑定成功之后执行

            // The cast assumes the binder comes from OperationService; a binder of any other type
            // would throw ClassCastException.
            OperationService.LocalBinder binder = (OperationService.LocalBinder) service;
            mOperationService = binder.getService();
            mOperationService.updateAllLockKeys();
            mOperationService.foundDevice();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {


            // Cleared here so the background subscriber in initData skips the service until a new
            // connection arrives.
            mOperationService = null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_key, container, false);
        // Binding has to come before initProgressDialog and initView, and before any callback
        // reads the injected views.
        unbinder = ButterKnife.bind(this, view);


        // Created eagerly because showProgressDialog and dismissProgressDialog silently do nothing
        // while the field is null.
        initProgressDialog();
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mEdenApi = ZkApp.getInstance().getEdenApi();
        // 开启服务
        Intent startServiceIntent = new Intent(mContext, OperationService.class);
        // From Android O a service started from the app has to go through startForegroundService,
        // and the service must then call startForeground within a short time. Earlier versions use
        // a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(startServiceIntent);
        } else {
            mContext.startService(startServiceIntent);
        }
        // The start call above runs again on each onCreateView and delivers another start command
        // to the service. The binding and receiver below run only on this instance's first view
        // creation.
        if (mScreenReceiver == null) {
            // 绑定服务
            mContext.bindService(startServiceIntent, mConn, Context.BIND_AUTO_CREATE);

            // The receiver is registered in code because screen on/off broadcasts are delivered
            // only to receivers registered at runtime, not to ones declared in the manifest.
            mScreenReceiver = new ScreenReceiver(mEdenApi);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            mContext.registerReceiver(mScreenReceiver, intentFilter);
        }


        initView();

        return view;
    }

    private void initView() {

        // Pull-to-refresh reloads the key list; the request's onFinish ends the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();

            }
        });
    }

    /**
     * Fetches the key list and rebuilds the screen. It is called from onResume, from
     * pull-to-refresh and after a successful rename, so each run must leave mKeysBeanList,
     * Constant.mKeysBeanList and the selection consistent.
     */
    private void initData() {


        OkGo.<String>get(NetworkPort.getKeysList())
                .execute(new MessageCallback(getActivity()) {


                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The response can arrive after onDestroyView has unbound the views,
                        // leaving llKey null. Returning here then skips everything below,
                        // including the EdenApi sync and the home-menu event.
                        if (llKey == null) {
                            return;
                        }

                        // Only status 200 is parsed. Any other code shows the empty layout but
                        // still falls through to the sync and event below, using whatever
                        // mKeysBeanList held before.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            // A literal JSON null body shows the empty layout and returns, which
                            // leaves the cached keys and Constant.mKeysBeanList as they were.
                            if (element.isJsonNull()) {
                                llKey.setVisibility(View.GONE);
                                llKeyEmpty.setVisibility(View.VISIBLE);
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            llKey.setVisibility(View.VISIBLE);
                            llKeyEmpty.setVisibility(View.GONE);

                            JsonObject jsonObject = element.getAsJsonObject();
                            // toString turns the "keys" array back into JSON text so that Gson can
                            // parse it into a typed list.
                            String keyJson = jsonObject.get("keys").toString();

                            Gson gson = new Gson();

                            // The anonymous TypeToken carries the generic List<Key> type, which
                            // Gson cannot recover from a plain class literal because of type
                            // erasure.
                            ArrayList<Key> keysBeanList = gson.fromJson(keyJson, new TypeToken<List<Key>>() {
                            }.getType());


                            // The list is cleared in place rather than replaced, so the dropdown
                            // and anything else holding this object see the new contents.
                            mKeysBeanList.clear();

                            // Only keys whose lock type is 0 are kept. For example, with three
                            // keys of lock types 0, 1 and 0, the first and third remain, at
                            // positions 0 and 1. Every key needs a non-null lock here.
                            for (int i = 0; i < keysBeanList.size(); i++) {
                                if (keysBeanList.get(i).getLock().getType() == 0) {
                                    mKeysBeanList.add(keysBeanList.get(i));
                                }
                            }
                            // An empty filtered list switches to the empty layout.
                            // Constant.mKeysBeanList and the home-menu event are both set again
                            // after the sync below.
                            if (mKeysBeanList == null || mKeysBeanList.isEmpty()) {
                                Constant.mKeysBeanList = null;
                                EventBus.getDefault().post(new EventHomeMenuHide(1));
                                llKey.setVisibility(View.GONE);
                                llKeyEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // A stored position can outlive a shorter list, for example
                                // position 3 after the list shrinks to two keys. It is reset to 0
                                // instead of indexing past the end.
                                if (Constant.KEY_POSITION >= mKeysBeanList.size()) {
                                    Constant.KEY_POSITION = 0;
                                }
                                mKeysBean = mKeysBeanList.get(Constant.KEY_POSITION);
                                // The parsed objects are new on every load, so this is the only
                                // key flagged; the dropdown listener moves the flag when another
                                // key is picked.
                                mKeysBean.setKeyCheckOpt(true);
                                // setGridViewItem and setContent both read mKeysBean, so it must
                                // be assigned before either is called.
                                setGridViewItem();
                                setContent();
                            }

                        } else {
                            llKey.setVisibility(View.GONE);
                            llKeyEmpty.setVisibility(View.VISIBLE);
                        }
                        // This collects the keys with status 0. It, rather than the full filtered
                        // list, becomes Constant.mKeysBeanList, which unlockRecord searches by
                        // MAC. Status 0 is also the state in which the lock manager tile opens its
                        // screen.
                        ArrayList<Key> list = new ArrayList<>();
                        for (int i = 0; i < mKeysBeanList.size(); i++) {
                            if (mKeysBeanList.get(i).getStatus() == 0) {
                                list.add(mKeysBeanList.get(i));
                            }
                        }

                        // The background chain gets a copy, so later clears of mKeysBeanList on
                        // the main thread cannot change the list while it is being converted.
                        Observable.just(new ArrayList<Key>(mKeysBeanList))
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<ArrayList<Key>, ArrayList<LocalKey>>() {
                                    @Override
                                    public ArrayList<LocalKey> call(ArrayList<Key> keysBeanList) {

                                        // The conversion, including date parsing and hex decoding,
                                        // runs on the io scheduler, off the main thread.
                                        return switchLocalKeys(keysBeanList);
                                    }
                                })
                                .observeOn(Schedulers.io())
                                .subscribe(new Action1<ArrayList<LocalKey>>() {
                                    @Override
                                    public void call(ArrayList<LocalKey> localKeysBeanList) {

                                        // An empty conversion result leaves EdenApi's previous
                                        // keys in place.
                                        if (!localKeysBeanList.isEmpty()) {
                                            mEdenApi.updateLocalKey(localKeysBeanList);
                                            // The service may not be bound yet on the first load.
                                            // In that case only EdenApi gets the keys, and the
                                            // service takes them in onServiceConnected.
                                            if (mOperationService != null) {
                                                mOperationService.updateAllLockKeys();
                                                mOperationService.foundDevice();
                                            }
                                        }

                                    }
                                });

                        // This runs for every outcome that gets past the early returns, so it
                        // overwrites the null set in the empty branch with the status-0 subset,
                        // which is then an empty list.
                        Constant.mKeysBeanList = list;
                        // Posted after the assignment, so any subscriber that reads
                        // Constant.mKeysBeanList when the event arrives sees the new value.
                        EventBus.getDefault().post(new EventHomeMenuHide(1));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);


                        // A failed request clears the shared list, so unlockRecord posts no
                        // records until a later load succeeds.
                        Constant.mKeysBeanList = null;
                        EventBus.getDefault().post(new EventHomeMenuHide(1));
                        // A null refreshLayout means onDestroyView has already unbound the views,
                        // so the layout changes below are skipped.
                        if (refreshLayout == null) {
                            return;
                        }

                        llKey.setVisibility(View.GONE);
                        llKeyEmpty.setVisibility(View.VISIBLE);

                        refreshLayout.finishRefresh();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish also fires after the view is gone, so the refresh layout is
                        // checked first.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });


    }

    /**
     * Converts server keys into EdenApi's LocalKey form: the id, the lock fields, the user
     * password, the status, the validity window in epoch milliseconds and the AES key from its hex
     * string. keyType is set to 0 for every key.
     */
    private ArrayList<LocalKey> switchLocalKeys(List<Key> keysBeanList) {
        // The formatter parses in the device's default time zone, so the same server text can give
        // different epoch milliseconds on devices in different zones. A new formatter per call
        // also keeps SimpleDateFormat, which is not thread-safe, from being shared across io
        // threads.
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        ArrayList<LocalKey> list = new ArrayList<>();

        for (Key keysBean : keysBeanList) {
            LocalKey keyBean = new LocalKey();
            keyBean.setKeyId(keysBean.getId());
            keyBean.setKeyType(0);
            // Lock fields are copied only when a lock is present; otherwise they keep whatever a
            // new LocalKey starts with.
            if (keysBean.getLock() != null) {
                keyBean.setDeviceType(keysBean.getLock().getType());
                keyBean.setRoomId(String.valueOf(keysBean.getLock().getRoomId()));
                keyBean.setLockName(keysBean.getLock().getModel());
                // unlockRecord compares the server's MAC with a colon-free MAC, but here the value
                // goes through StringUtils.formatMacAddress before reaching EdenApi.
                keyBean.setLockMac(StringUtils.formatMacAddress(keysBean.getLock().getMacAddress()));
                keyBean.setProtocolVersion(keysBean.getLock().getProtocolVersion());
                keyBean.setCipherID(keysBean.getLock().getCipherId());
            }
            // getCore() is dereferenced without a check, so every key must carry a core object.
            keyBean.setUserPWD(keysBean.getCore().getUserPwd());
            keyBean.setState(keysBean.getStatus());
            // A single try covers both dates, so a malformed begin date also zeroes a valid end
            // date. 0 is also what a null date maps to.
            try {
                if (keysBean.getValidBegin() == null) {
                    keyBean.setStartDate(0);
                } else {
                    keyBean.setStartDate(sFormat.parse(keysBean.getValidBegin()).getTime());
                }
                if (keysBean.getValidEnd() == null) {
                    keyBean.setEndDate(0);
                } else {
                    keyBean.setEndDate(sFormat.parse(keysBean.getValidEnd()).getTime());
                }
            } catch (ParseException e) {
                keyBean.setStartDate(0);
                keyBean.setEndDate(0);
            }
            keyBean.setAesKey(ToolsUtils.hex2Bytes(keysBean.getCore().getAesKey()));
            keyBean.setAuthority(keysBean.getCore().getAuthority());
            list.add(keyBean);
        }
        return list;

    }

    /**
     * Fills the header and key card from mKeysBean. It requires mKeysBean, its lock and that
     * lock's battery to be non-null.
     */
    private void setContent() {


        // The password row shows only when features, its password entry and that entry's available
        // flag are all present; this is the same check setGridViewItem uses.
        if (mKeysBean.getLock().getFeatures() != null
                && mKeysBean.getLock().getFeatures().getPassword() != null
                && mKeysBean.getLock().getFeatures().getPassword().isAvailable()) {
            vLlGgmm.setVisibility(View.VISIBLE);
            llGgmm.setVisibility(View.VISIBLE);
        } else {
            vLlGgmm.setVisibility(View.GONE);
            llGgmm.setVisibility(View.GONE);
        }


        // Adds top padding equal to the status bar height, so the title row starts below the
        // status bar when the layout extends under it.
        rlTitle.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);


        SystemUtils.setBatteryIcon(ivTitleDc, mKeysBean.getLock().getBattery().getLevel());
        tvTitleDl.setText(mKeysBean.getLock().getBattery().getLevel() + "%");

        tvKeyName.setText(mKeysBean.getName());
        // Only the date part is shown, with dashes turned into dots, so text shaped yyyy-MM-dd
        // HH:mm:ss becomes yyyy.MM.dd. A missing begin falls back to createdAt, and a missing end
        // shows the permanent-validity text.
        if (TextUtils.isEmpty(mKeysBean.getValidEnd())) {
            if (TextUtils.isEmpty(mKeysBean.getValidBegin())) {
                tvKeyTimeEnd.setText(String.format("%s - 永久有效", mKeysBean.getCreatedAt().split(" ")[0].replace("-", ".")));
            } else {
                tvKeyTimeEnd.setText(String.format("%s - 永久有效", mKeysBean.getValidBegin().split(" ")[0].replace("-", ".")));
            }

        } else {
            if (TextUtils.isEmpty(mKeysBean.getValidBegin())) {
                tvKeyTimeEnd.setText(String.format("%s - %s", mKeysBean.getCreatedAt().split(" ")[0].replace("-", "."), mKeysBean.getValidEnd().split(" ")[0].replace("-", ".")));
            } else {
                tvKeyTimeEnd.setText(String.format("%s - %s", mKeysBean.getValidBegin().split(" ")[0].replace("-", "."), mKeysBean.getValidEnd().split(" ")[0].replace("-", ".")));
            }

        }
        // A non-zero status shows tvTimeSx, and status 0 hides it.
        if (mKeysBean.getStatus() != 0) {
            tvTimeSx.setVisibility(View.VISIBLE);
        } else {
            tvTimeSx.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tile grid for mKeysBean from scratch. The tiles come in this order: overview,
     * user, unlock record, password record, lock manager, setting. The grid is then padded to at
     * least four cells.
     */
    private void setGridViewItem() {
        // The old tiles are removed first; otherwise every key switch would append another full
        // set.
        glKeyItems.removeAllViews();
        addItemsLayout(glKeyItems, ITEM_OVERVIEW);


        // getRole() is dereferenced directly, so every key needs a role.
        if (mKeysBean.getRole().isCanManageOtherKeys()) {
            addItemsLayout(glKeyItems, ITEM_USER);
        }

        //默认子项
        addItemsLayout(glKeyItems, ITEM_LOCK_RECORD);

        //可缴物业费
        boolean canPayFee = mKeysBean.getLock().getType() == Integer.valueOf("1")
                || mKeysBean.getLock().getType() == Integer.valueOf("6");

        //门锁支持密码功能
        boolean hasGgmmFeature = mKeysBean.getLock().getFeatures() != null
                && mKeysBean.getLock().getFeatures().getPassword() != null
                && mKeysBean.getLock().getFeatures().getPassword().isAvailable();
        // The password record tile needs both conditions: lock type 1 or 6, and the password
        // feature being available.
        if (canPayFee && hasGgmmFeature) {
            addItemsLayout(glKeyItems, ITEM_CODER_RECORD);
        }
        // The lock manager tile needs a model that LockTypeUtil.isAllInLock accepts and a role
        // whose name exactly equals the admin string.
        if (LockTypeUtil.isAllInLock(mKeysBean.getLock().getModel())) {
            if ("管理员".equals(mKeysBean.getRole().getName())) {
                addItemsLayout(glKeyItems, ITEM_LOCK_MANAGER);
            }
        }

        addItemsLayout(glKeyItems, ITEM_SETTING);

        // The count is read once before padding. For example, overview, lock record and setting
        // give three tiles, so one ITEM_EMPTY spacer is added to reach four. At four or more tiles
        // nothing is added.
        int num = glKeyItems.getChildCount();
        if (num < 4) {
            for (int i = 0; i < 4 - num; i++) {
                addItemsLayout(glKeyItems, ITEM_EMPTY);
            }
        }

    }

    /**
     * One handler serves the eight views bound by ButterKnife. The password, send, bulletin and
     * rename branches read mKeysBean, which stays null until a load selects a key.
     */
    @OnClick({R.id.tv_key_name, R.id.ll_send_key, R.id.ll_gqmm, R.id.tv_sq_ys, R.id.tv_bind_suo, R.id.tv_title_qhms, R.id.tv_all_keys, R.id.ll_bulletin_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gqmm:

                // Asks the server for a password for the current lock. The progress dialog shows
                // from onStart until onFinish, whatever the outcome.
                OkGo.<String>post(NetworkPort.getLockPassword(mKeysBean.getLock().getId()))
                        .execute(new MessageCallback(getActivity()) {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                showProgressDialog("正在获取密码...");
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                if (response.code() == 200) {
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(response.body());
                                    if (element.isJsonNull()) {
                                        ToastUtils.showShort("服务器返回数据错误");
                                        return;
                                    }
                                    String password = "";
                                    JsonObject jsonObject = element.getAsJsonObject();

                                    // password stays an empty string when the member is absent.
                                    if (jsonObject.get("password") != null) {
                                        password = jsonObject.get("password").getAsString();
                                    }
                                    int remaining = 0;
                                    // quota is optional. remaining defaults to 0 and nextAvailable
                                    // to an empty string; next_available is read only when that
                                    // member exists.
                                    JsonObject quotaObj = jsonObject.getAsJsonObject("quota");
                                    String nextAvailable = "";
                                    if (quotaObj != null) {
                                        remaining = quotaObj.get("remaining").getAsInt();
                                        if (quotaObj.get("next_available") != null) {
                                            nextAvailable = quotaObj.get("next_available").getAsString();
                                        }
                                    }


                                    // The last argument is true only for a lock of type 0.
                                    ShowPwdDialog dialog = new ShowPwdDialog(mContext, remaining, nextAvailable, password, mKeysBean.getLock().getType() == 0);

                                    dialog.show();

                                }

                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissProgressDialog();
                            }
                        });


                break;
            case R.id.ll_send_key:
                Intent intentSend = new Intent(mContext, SendTypeActivity.class);
                // The whole Key goes in as an extra, which putExtra accepts only if Key is
                // Serializable or Parcelable.
                intentSend.putExtra("key", mKeysBean);
                startActivity(intentSend);
                break;
            case R.id.tv_bind_suo:
                startActivity(new Intent(mContext, LockBindSettingActivity.class));
                break;
            case R.id.tv_sq_ys:
                startActivity(new Intent(mContext, QRCodeScanActivity.class));
                break;
            case R.id.tv_all_keys:
                // every key, park locks too, and the lock side's "mine" page
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.ll_bulletin_layout:
                // the bulletins of the selected key's corp, as the key's detail page opens them
                if (mKeysBean.getLock().getCorp() != null) {
                    Intent intentBulletin = new Intent(mContext, BulletinActivity.class);
                    intentBulletin.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    startActivity(intentBulletin);
                }
                break;

            case R.id.tv_key_name:
                //编辑钥匙名称
                final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edittext, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("修改钥匙名称");
                builder.setView(dialogView);
                builder.setCancelable(false);

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        EditText editText = (EditText) dialogView.findViewById(R.id.et_new_name);

                        String editName = editText.getText().toString();
                        // An empty name, or any name containing a space, gets a toast and sends no
                        // request.
                        if (TextUtils.isEmpty(editName)) {
                            ToastUtils.showShort("请输入钥匙名称");
                            return;
                        }
                        if (editName.contains(" ")) {
                            ToastUtils.showShort("名称中不能包含空格");
                            return;
                        }
                        // The text re-read from the field equals editName. The label changes only
                        // after the server accepts the new name.
                        modKeyName(mKeysBean.getId(), editText.getText().toString());
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            case R.id.tv_title_qhms:

                // The dropdown receives the live mKeysBeanList, so the positions it reports index
                // straight into that list.
                DialogKeyList keyListDialog = new DialogKeyList(mContext, mKeysBeanList);
                keyListDialog.showAsDropDown(tvTitleQhms, -SizeUtils.dp2px(90), SizeUtils.dp2px(5));
                keyListDialog.setCheckListener(new DialogKeyList.CheckListener() {
                    @Override
                    public void setOnClick(int position) {
                        // Every flag is cleared before one is set, so exactly one key ends up
                        // flagged. Picking position 2 after position 0 leaves only index 2
                        // flagged.
                        for (int j = 0; j < mKeysBeanList.size(); j++) {
                            if (mKeysBeanList.get(j).isKeyCheckOpt()) {
                                mKeysBeanList.get(j).setKeyCheckOpt(false);
                            }
                        }
                        mKeysBeanList.get(position).setKeyCheckOpt(true);
                        mKeysBean = mKeysBeanList.get(position);
                        // Stored in Constant, so the next initData, including the one from
                        // onResume, selects the same key again if the list is still long enough.
                        Constant.KEY_POSITION = position;
                        setContent();
                        setGridViewItem();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * PATCHes the key's name as a JSON body. On a 200 response the label is updated at once and
     * initData reloads the list, so the dropdown and the cached keys carry the new name.
     */
    public void modKeyName(String keyId, final String name) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("name", name);
        OkGo.<String>patch(NetworkPort.getUpdateKey(keyId, false))
                .upJson(requestBody.toString())
                .execute(new MessageCallback(getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        showProgressDialog("正在修改钥匙名称...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            tvKeyName.setText(name);
                            initData();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Appends one tile to the grid: a TextView with its icon drawn above the label, whose click
     * opens a screen chosen by type.
     */
    private void addItemsLayout(GridLayout glKeyItems, final int type) {
        TextView textView = new TextView(mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;  //使用自动分配
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        // With a width of 0 and a weight of 1 on both specs, each tile takes an equal share of the
        // row's space.
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // The child count is read before this tile is added, so the fifth tile, at index 4, is the
        // first to get the 18dp top margin.
        if (glKeyItems.getChildCount() >= 4) {
            params.topMargin = SizeUtils.dp2px(18);
        }

        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        int resId;

        switch (type) {
            case ITEM_OVERVIEW:
                resId = R.drawable.ic_cardinformation_overview;
                textView.setText("概览");
                break;
            case ITEM_USER:
                resId = R.drawable.ic_cardinformation_user;
                textView.setText("用户");
                break;
            case ITEM_LOCK_RECORD:
                resId = R.drawable.ic_cardinformation_lockrecord;
                textView.setText("开锁记录");
                break;
            case ITEM_CODER_RECORD:
                resId = R.drawable.ic_cardinformation_coderecord;
                textView.setText("密码记录");
                break;
            case ITEM_CHARGE:
                resId = R.drawable.ic_cardinformation_charge;
                textView.setText("缴纳物业费");
                break;
            case ITEM_SETTING:
                resId = R.drawable.ic_cardinformation_setting;
                textView.setText("应用设置");
                break;
            case ITEM_LOCK_MANAGER:
                resId = R.drawable.icon_locksetup;
                textView.setText("门锁管理");
                break;
            case ITEM_REPAIR:
                resId = R.drawable.ic_cardinformation_repair;
                textView.setText("报修");
                break;
            case ITEM_SHOP:
                resId = R.drawable.ic_cardinformation_shop;
                textView.setText("商城");
                break;
            case ITEM_PHONE:
                resId = R.drawable.ic_cardinformation_call;
                textView.setText("物业电话");
                break;
            case ITEM_COMPLAINT:
                resId = R.drawable.ic_cardinformation_complain;
                textView.setText("投诉");
                break;
            case ITEM_SERVICE:
                resId = R.drawable.ic_cardinformation_service;
                textView.setText("物业服务");
                break;
            case ITEM_SNS:
            case ITEM_COMMUNITY:
                resId = R.drawable.ic_cardinformation_sns;
                textView.setText("圈子");
                break;
            // Unhandled types are added as blank text views with no icon and no click listener,
            // and only fill grid cells.
            default:
                glKeyItems.addView(textView);
                return;
        }

        // The bounds are set by hand because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable with empty bounds.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        // The listener reads mKeysBean when it is clicked, not when it is built, so it acts on
        // whichever key is current at that moment.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop and community tiles call getId on the lock's corp directly, so the corp
                // must be non-null.
                if (type == ITEM_SHOP) {
                    Intent intent = new Intent(mContext, MallTypeOneActivity.class);
                    intent.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    mContext.startActivity(intent);
                } else if (type == ITEM_COMMUNITY) {

                    Intent intent = new Intent(mContext, CommunityActivity.class);
                    intent.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    mContext.startActivity(intent);

                } else if (type == ITEM_LOCK_MANAGER) {

                    // Only a key with status 0 opens lock management; any other status shows a
                    // toast instead.
                    if (mKeysBean.getStatus() == 0) {
                        Intent intent = new Intent(mContext, LockManagerActivity.class);
                        intent.putExtra("KEY", mKeysBean);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort("当前钥匙已失效");
                    }

                } else {

                    // Every other tile opens DetailChildActivity with the key and the tile type as
                    // "item", and that screen chooses its content from the type.
                    Intent intent = new Intent(mContext, DetailChildActivity.class);
                    intent.putExtra("key", mKeysBean);
                    intent.putExtra("item", type);
                    mContext.startActivity(intent);
                }
            }
        });


        glKeyItems.addView(textView);


    }


    /**
     * EventBus delivers this on the main thread, and only while the fragment is registered, from
     * onCreateView until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockEvent event) {
        unlockRecord(event.getMac(), event.getBattery(), event.getAction());

        // Cancels notification id 3, so the id must match the one the notification was posted
        // with.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(3);

        ((BaseActivity) mContext).dismissBluetoothErrorDialog();

    }

    /**
     * Maps the lock's MAC to a key id and posts an unlock record. Colons are stripped first, so
     * AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, the form compared against each key's lock MAC.
     */
    private void unlockRecord(final String mac, final int battery, final String action) {
        final String rmColonMacAddress = mac.replaceAll(":", "");
        if (!TextUtils.isEmpty(rmColonMacAddress)) {
            String keyId = null;

            // With no cached list, as after a failed load, no record is posted.
            if (Constant.mKeysBeanList == null) {
                return;
            }
            // The first match wins. The list holds only status-0 keys, so an unlock on a lock
            // whose key has any other status finds no id and is not recorded.
            for (int i = 0; i < Constant.mKeysBeanList.size(); i++) {
                if (Constant.mKeysBeanList.get(i).getLock().getMacAddress().equals(rmColonMacAddress)) {
                    keyId = Constant.mKeysBeanList.get(i).getId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(keyId)) {
                getUnlockRecord(keyId, rmColonMacAddress, battery, action);
            }

        }
    }

    public void getUnlockRecord(String keyId, String mac, int battery, String action) {
        // The time is sent as local wall-clock text, in the same pattern used to parse validity
        // dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("key_id", keyId);
        requestBody.addProperty("lock_battery", battery);
        requestBody.addProperty("action", action);
        requestBody.addProperty("unlock_mode", LockExtraUtils.getInstance(getActivity()).getUnlockMode(mac));
        // is_background is true when the app is not in the foreground at the moment the record is
        // built.
        requestBody.addProperty("is_background", !ActivityLifecycleListener.isAppForeground());
        requestBody.addProperty("time", format.format(new Date()));
        OkGo.<String>post(NetworkPort.POST_UNLOCK_RECORD).upJson(requestBody.toString())
                .execute(new MessageCallback(getActivity(), false));
    }

    /**
     * The dialog can be cancelled with back but not by touching outside it.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    public void showProgressDialog(String extra) {
        if (mProgressDialog != null) {
            // The message is set before each show, because one dialog is reused for different
            // requests.
            mProgressDialog.setMessage(extra);
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the injected view fields to null, and the null checks in initData's
        // callbacks rely on that.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys reload every time the fragment resumes, so returning from another screen shows
        // fresh data.
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept after the view is destroyed, because onDestroy uses it to unbind, stop and
        // unregister.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreateView: EventBus, the service binding, the
        // started service and the screen receiver. stopService ends the started service, and it is
        // destroyed once no bindings remain.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(this);
        mContext.unbindService(mConn);
        mContext.stopService(new Intent(mContext, OperationService.class));
        mContext.unregisterReceiver(mScreenReceiver);
    }
}
