/*
 * Drives the "my" page. It shows the cached user's name and avatar, the device count, the app
 * version with an update tip, and whether the EZOpenSDK camera account is logged in, and it opens
 * settings-related activities from its items. The ButterKnife binding in initView must come before
 * initVariables and the lifecycle callbacks that write to these views; onDestroyView unbinds them.
 * User data is loaded on first visibility and reloaded on some EventBus messages. The device count
 * and the update check are refreshed on every resume, and setup and becoming visible both post
 * message 22301 on EventBus.
 */
package com.dradafen.iot.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.event.EventEZLogin;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.MySettingActivity;
import com.dradafen.iot.view.my.SafeActivity;
import com.dradafen.iot.view.my.SharedDeviceListActivity;
import com.dradafen.iot.view.my.ThirdServiceActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseActionFragment {

    TextView tvUserName;
    ImageView ivUserIcon;
    TextView tvDeviceCount;
    /**
     * Last user read from the SYSdk cache by initUserName; when the cache returns null, the header
     * is left unchanged.
     */
    private UserModel curUser;
    Unbinder unbinder;
    SettingItem siFeedback;
    SettingItem siAbout;
    SettingItem siMessage;
    /**
     * Forwarded to UserMessageActivity when the message item is clicked.
     */
    private int messageIgnoreStatus;
    SettingItem siSafe;
    SettingItem siShare;
    SettingItem siUpdate;
    SettingItem mSiEz;
    SettingItem mSiThirdService;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        //update版本
        // 过滤版本信息中的_rc信息
        String currentVersionName = AppUtils.getAppVersionName().replace("_rc", "");
        // replace removes every "_rc" in the name, wherever it occurs, not just a trailing one.
        siUpdate.setItemHint(currentVersionName);
        // When isNvcApp is true, the third-service item is hidden and the about item is relabelled
        // as settings; onViewClicked makes the same check and opens MySettingActivity instead of
        // AboutActivity.
        if (AppHelper.isNvcApp()) {
            mSiThirdService.setVisibility(View.GONE);
            siAbout.setImageres(R.mipmap.icon_settings);
            siAbout.setItemTitle(getString(R.string.common_title_setting));
        }

        // Hint is camera_0083 when EZOpenSDK reports a login and camera_0084 otherwise; the
        // EventEZLogin handler applies the same rule, and the logout in onViewClicked2 sets
        // camera_0084 directly.
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ? R.string.camera_0083 : R.string.camera_0084));
        // Setup posts message 22301; setUserVisibleHint posts the same message each time the page
        // becomes visible.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE MyFragment # initVariables"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        //获取用户数据
        LogUtil.d(TAG, "onFragmentFirstVisible");
        // The user header is first filled here; later refreshes come from the EventMsgObject
        // handler.
        initUserName();
    }

    @Override
    public void onFragmentResume() {
        LogUtil.d(TAG, "onFragmentResume ");
        super.onFragmentResume();
        SYSdk.getCacheInstance().getUserId();
        //设备数量
        int size = SYSdk.getCacheInstance().getDeviceList().size();
        // A size of 1 picks the singular suffix and any other size, including 0, picks the plural
        // one; for example, 3 gives "3", then blank_space, then the plural suffix.
        String tvDeviceCountText = getString(size == 1 ? R.string.my_page_suffix_devcie_num : R.string.my_page_suffix_devcie_num_multi);
        tvDeviceCount.setText(size + getString(R.string.blank_space) + tvDeviceCountText);

        // The callback is not assumed to be on the main thread: UI work is posted to the
        // activity's UI thread, and it is skipped when getActivity returns null.
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // siAbout is nulled by unbind, so a result that arrives after
                            // onDestroyView is dropped here.
                            if (siAbout == null) {
                                return;
                            }
                            LogUtil.d(TAG, "run() called appUpdateInfo=" + appUpdateInfo);
                            if (appUpdateInfo != null)
                                LogUtil.d(TAG, "run() called appUpdateInfo.getUpdateInfo()=" + appUpdateInfo.getUpdateInfo());
                            // The small tip shows only when both the info and its update info are
                            // non-null; a null result hides it.
                            if (appUpdateInfo != null && appUpdateInfo.getUpdateInfo() != null) {
                                siAbout.setSmallTipVisible(true);
                            } else {
                                siAbout.setSmallTipVisible(false);
                            }
                        }
                    });
                }

            }

            @Override
            public void onError(String code, String error) {
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });
    }

    /**
     * Sets the name directly, then loads the avatar URL with Glide tied to this fragment. The load
     * is skipped when there is no context, and exceptions are caught and printed so a failed
     * avatar does not stop the name from showing.
     */
    private void initUserName() {
        curUser = SYSdk.getCacheInstance().getUser();
        if (curUser != null) {
            String name = curUser.getUserName();
            tvUserName.setText(name);
            try {
                if (getContext() != null) {
                    LogUtil.e(TAG, "curUser.getUrl():" + curUser.getUrl() + curUser);
                    Glide.with(this).load(curUser.getUrl()).into(ivUserIcon);
                } else {
                    LogUtil.e(TAG, "initUserName getContext()=null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEZLogin event) {
        //萤石云是否已登录
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ? R.string.camera_0083 : R.string.camera_0084));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Code 105 reloads the user only when NetStatusUtil reports a connection; 22006, 21020 and
        // 21021 always reload; any other code is ignored.
        switch (event.what) {
            case 105:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                boolean connected = NetStatusUtil.isConnected(App.getApp());
                LogUtil.e(TAG, "当前网络发生变化 connected=[" + connected + "]");
                if (connected) {
                    initUserName();
                }
                break;
            case 22006:
            case 21020:
            case 21021:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                initUserName();
                break;
        }
    }

    /**
     * An admin sees the share item, and the message item takes the center background with a top
     * margin of 0. Anyone else has the share item hidden, and the message item takes the top
     * background with a margin of 10.
     */
    private void initSharedItemVisible() {
        if (AppHelper.isCurrentHomeAdmin()) {
            siShare.setVisibility(View.VISIBLE);
            siMessage.setBackgroundResouce(R.mipmap.bg_item_center);
            siMessage.setMarginTop(0);
        } else {
            siShare.setVisibility(View.GONE);
            siMessage.setBackgroundResouce(R.mipmap.bg_item_top);
            siMessage.setMarginTop(10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        // A quick repeat tap on the same view id is ignored before any activity is started.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Both the avatar and the top area open UserInfoActivity.
            case R.id.iv_user_icon:
            case R.id.view_top: {
                startActivity(UserInfoActivity.class);
                break;
            }
            case R.id.si_message:
                startActivity(UserMessageActivity.class, messageIgnoreStatus);
                break;
            case R.id.si_feedback: {
                startActivity(HelpCenterActivity.class);
                break;
            }
            case R.id.si_about:
                if (AppHelper.isNvcApp()) {
                    startActivity(MySettingActivity.class);
                    break;
                }
                startActivity(AboutActivity.class);
                break;
            case R.id.si_share: {
                startActivity(SharedDeviceListActivity.class);
                break;
            }
            case R.id.si_safe: {
                startActivity(SafeActivity.class);
                break;
            }
            case R.id.si_home:
                startActivity(HomeManagerActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Called when a parent pager changes visibility; 22301 is posted only when the page becomes
     * visible, not when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.d(TAG, "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");
        if (isVisibleToUser) {
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).appendSourceFrom("MESSAGE_NEED_UPDATE MyFragment # initVariables"));
        }
    }

    /**
     * Parameterless click handler that opens ThirdServiceActivity.
     */
    public void onViewClicked() {
        startActivity(ThirdServiceActivity.class);
    }

    public void onViewClicked2() {
        // With no camera login, this opens the SDK's login page. Otherwise a confirmation dialog
        // is shown, and its confirm action logs out through DeviceCameraManager and resets the
        // hint to the logged-out string.
        if (!DeviceCameraManager.getInstance().isLoginSuccess()) {
            EZOpenSDK.getInstance().openLoginPage();
        } else {
            new AlertMsgDialog(getContext(), getString(R.string.camera_0091), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceCameraManager.getInstance().logout();
                    mSiEz.setItemHint(getString(R.string.camera_0084));
                }
            }).show();

            // Runs at the same time as the dialog, on its own thread. It fetches the SDK user info
            // and only logs the username, and any BaseException is printed.
            new Thread() {
                @Override
                public void run() {
                    try {
                        EZUserInfo userInfo = EZOpenSDK.getInstance().getUserInfo();
                        // Logs only while the fragment is still attached and the SDK returned user
                        // info.
                        if (getActivity() != null && userInfo != null) {
                            if (!TextUtils.isEmpty(userInfo.getUsername()))
                                LogUtil.d(TAG, "run() called userInfo" + userInfo.getUsername());
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }
}
