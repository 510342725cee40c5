/*
 * Runs the account screen. It shows either the signed-in user's name, phone and avatar or a login
 * prompt, and opens other screens from taps, sending logged-out users to LoginActivity for the
 * entries that need an account. Views are first filled from ZkApp's static account fields in
 * initViews. When logged in, loadData then asks MinePresenter for a fresh summary, which comes
 * back through loadUserSummary. Renames and avatar uploads also go through the presenter and
 * report back via updateUserName or modifyAvatarFail. EventBus events for login, logout, phone
 * change and notification count update the views while the fragment is registered, from onCreate
 * to onDestroy. Camera and gallery access go through MineFragmentPermissionsDispatcher, which
 * calls back into the package-private show* methods.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.just.agentweb.AgentWebConfig;
import com.lzy.okgo.OkGo;
import com.manridy.applib.common.AppManager;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.event.EventHomePageError;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.User;
import com.syvevan.event.ClearCacheEvent;
import com.syvevan.event.ExitEvent;
import com.syvevan.event.GetNotificationEvent;
import com.syvevan.event.LoginEvent;
import com.syvevan.event.ModifyEvent;
import com.syvevan.mvp.discover.activity.MyTopicActivity;
import com.syvevan.mvp.mall.activity.MyOrderActivity;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.activity.AboutUsActivity;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.activity.FeedbackActivity;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.presenter.MinePresenter;
import com.syvevan.ui.activity.NotificationActivity;
import com.syvevan.utils.LockExtraUtils;
import com.syvevan.utils.PicCrop;
import com.syvevan.widget.ButtonHandler;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class MineFragment extends BaseFragment implements MineContract.MineView {
    @BindView(R.id.tv_version)
    TextView mVersion;
    /**
     * Red dot on the message icon, driven by the notification count in getNotificationEvent.
     */
    @BindView(R.id.v_red_point)
    View mRedPoint;
    @BindView(R.id.tv_go_login)
    TextView mGoLogin;
    @BindView(R.id.btn_exit)
    TextView mExit;
    @BindView(R.id.iv_user_avatar)
    ImageView mAvatar;
    @BindView(R.id.ll_user_info)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_phone)
    TextView mPhoneNumber;
    @BindView(R.id.iv_message)
    ImageView mMessage;
    @BindView(R.id.tv_cache_size)
    TextView mCacheSize;

    /**
     * Created in initData; every presenter call below assumes initData has already run, otherwise
     * it dereferences null.
     */
    private MinePresenter mPresenter;

    /**
     * Arguments are an empty Bundle; nothing in this class reads them back.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a repeated onCreate from registering twice, which EventBus rejects with
        // an exception; the registration is released only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        mPresenter = new MinePresenter(this);
    }

    @Override
    protected void initViews() {
        // Chooses between the user-info block and the login prompt; loginEvent and exitEvent
        // repeat these two branches, so a change here must be made there too.
        if (ZkApp.isLogin()) {
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mGoLogin.setVisibility(View.GONE);
            mUserName.setText(ZkApp.sUserName);
            mPhoneNumber.setText(ZkApp.sUserPhone);
            mExit.setVisibility(View.VISIBLE);
        } else {
            mUserInfoLayout.setVisibility(View.GONE);
            mGoLogin.setVisibility(View.VISIBLE);
            mExit.setVisibility(View.GONE);
        }
        // The avatar loads in both branches from whatever ZkApp.sAvatarUrl holds, with the shared
        // sAvatarOptions.
        Glide.with(mContext).load(ZkApp.sAvatarUrl).apply(ZkApp.sAvatarOptions).into(mAvatar);
        mVersion.setText("v" + AppUtils.getAppVersionName());
    }

    @Override
    protected void loadData() {
        // Logged-out users get no network fetch; the views keep the logged-out state set in
        // initViews.
        if (ZkApp.isLogin()) {
            mPresenter.getUserSummary();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        mUserInfoLayout.setVisibility(View.VISIBLE);
        mGoLogin.setVisibility(View.GONE);
        mUserName.setText(ZkApp.sUserName);
        mPhoneNumber.setText(ZkApp.sUserPhone);
        mExit.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(ZkApp.sAvatarUrl).apply(ZkApp.sAvatarOptions).into(mAvatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent exitEvent) {
        mUserInfoLayout.setVisibility(View.GONE);
        mGoLogin.setVisibility(View.VISIBLE);
        mExit.setVisibility(View.GONE);
        Glide.with(mContext).load(ZkApp.sAvatarUrl).apply(ZkApp.sAvatarOptions).into(mAvatar);
    }

    @OnClick(R.id.iv_user_avatar)
    public void changeAvatar() {
        // Item position 0 starts the camera path and position 1 the gallery path, matching the
        // order of R.array.choicePhoto; each first passes through the permission check.
        if (ZkApp.isLogin()) {
            new MaterialDialog.Builder(mContext)
                    .items(R.array.choicePhoto)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            switch (position) {
                                case 0:
                                    MineFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(MineFragment.this);
                                    break;
                                case 1:
                                    MineFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(MineFragment.this);
                                    break;
                            }
                        }
                    }).show();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 修改名字
     */
    @OnClick(R.id.tv_user_name)
    public void changeNameDialog() {
        // The edit box is prefilled with the current name and the cursor is placed at its end;
        // with no current name it starts empty.
        final View nameChangeView = View.inflate(getContext(), R.layout.dialog_edittext, null);
        final EditText userName = (EditText) nameChangeView.findViewById(R.id.et_new_name);
        if (!TextUtils.isEmpty(ZkApp.sUserName)) {
            userName.setText(ZkApp.sUserName);
            userName.setSelection(userName.getText().length());
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle("修改名字");
        alertBuilder.setView(nameChangeView);
        //点击空白处禁止关闭
        alertBuilder.setCancelable(false);

        alertBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checks run in order: empty, then any space, then unchanged. For example, with
                // the current name "Ann", input "A nn" fails on the space and "Ann" fails as
                // unchanged; each failure returns before dismiss.
                String name = userName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("名字不能为空");
                    return;
                }

                if (name.contains(" ")) {
                    ToastUtils.showShort("名字中不能包含空格");
                    return;
                }

                if (name.equals(ZkApp.sUserName)) {
                    ToastUtils.showShort("请修改名字后再进行提交");
                    return;
                }

                // Success only sends the request; the label changes when the presenter calls
                // updateUserName.
                mPresenter.modifyUserName(userName.getText().toString());
                // Dismissal is explicit because the button handler is replaced below, so returning
                // early leaves the dialog open for correction.
                dialog.dismiss();
            }
        });
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertBuilder.create();
        // 替换按钮的处理器，使输入校验失败时对话框不被关闭
        try {
            // Reaches two private fields by name, mAlert in the dialog and mHandler in its
            // controller; if either is missing or inaccessible, the exception lands in the catch.
            Field mAlert = alert.getClass().getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alert);
            Field mHandler = mAlertController.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(mAlertController, new ButtonHandler(alert));
        } catch (Exception e) {
            alert.show();
        }
        alert.show();
    }

    @OnClick(R.id.iv_title_back)
    public void back() {
        // Closes the whole host activity, not just this fragment.
        mContext.finish();
    }

    @OnClick(R.id.tv_go_login)
    public void goLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Account safety, feedback, orders, topics and messages all need a login and otherwise open
     * LoginActivity; helper and about-us open for anyone.
     */
    @OnClick(R.id.rl_account_safety)
    public void enterAccountSafety() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, AccountSafetyActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.rl_feedback)
    public void enterFeedback() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_order)
    public void enterMyOrder() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, MyOrderActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_topic)
    public void enterMyTopic() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, MyTopicActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_helper)
    public void enterHelper() {
        startActivity(new Intent(mContext, HelperActivity.class));
    }

    @OnClick(R.id.rl_about_us)
    public void enterAboutUs() {
        startActivity(new Intent(mContext, AboutUsActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCacheEvent(com.syvevan.event.ClearCacheEvent clearCacheEvent) {

    }

    @OnClick(R.id.rl_clear_cache)
    public void clearCache() {
        // Nothing is deleted until the user confirms; only the contents of the app's external
        // cache directory are removed, and ClearCacheEvent is then posted to subscribers.
        new MaterialDialog.Builder(mContext)
                .content("请确认是否清除本地缓存？")
                .positiveText("清除")
                .positiveColor(mContext.getResources().getColor(R.color.text_color_red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FileUtils.deleteAllInDir(PathUtils.getExternalAppCachePath());
                        EventBus.getDefault().post(new ClearCacheEvent());
                        ToastUtils.showShort("清除成功");
                    }
                })
                .negativeText("取消")
                .show();
    }

    @OnClick(R.id.iv_message)
    public void enterMessage() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, NotificationActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * The steps clear web cookies, cached account data, the device SDK's session, the auth header,
     * lock extras, the push alias and the stored login flag before every activity is finished. The
     * login screen therefore opens with no session state left.
     */
    @OnClick(R.id.btn_exit)
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("确认退出");
        builder.setMessage("是否确定退出当前帐号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AgentWebConfig.removeAllCookies();
                ZkApp.clearAccountInfo();
                // The device SDK's session ends too, as the Me tab's logout ends it.
                SYSdk.getUserInstance().logout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });
                // Without this, OkGo would keep sending the old token as a common header on later
                // requests.
                OkGo.getInstance().getCommonHeaders().remove("Authorization");

                LockExtraUtils.getInstance(mContext).clear();
                JPushInterface.deleteAlias(mContext, 0);

                // Posted before the activities are finished, so subscribers still alive at this
                // point receive it.
                EventBus.getDefault().post(new EventHomePageError(80005));

                SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                AppManager.getInstance().finishAllActivity();
                AutoManager.getInstance().onDestroy();
                // Every activity has just been finished, so the login screen is started from the
                // application context, which requires FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(App.getApp(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getApp().startActivity(intent);
            }
        });

        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Shows the picked image at once, before the upload result; if the upload fails,
     * modifyAvatarFail reloads ZkApp.sAvatarUrl.
     */
    public void commitAvatar(Uri mUri) {
        Glide.with(mContext).load(mUri).apply(ZkApp.sAvatarOptions).into(mAvatar);
        mPresenter.modifyUserAvatar(mUri);
    }

    /**
     * Presenter result: phone and name are overwritten from the server copy; the avatar is loaded
     * only while the bound view is still present.
     */
    @Override
    public void loadUserSummary(User user) {
        mPhoneNumber.setText(user.getPhone());
        mUserName.setText(user.getScreenName());
        if (mAvatar != null) {
            Glide.with(mContext).load(user.getAvatar()).apply(ZkApp.sAvatarOptions).into(mAvatar);
        }
    }

    @Override
    public void updateUserName(String name) {
        mUserName.setText(name);
        ToastUtils.showShort("名字修改成功");
    }

    @Override
    public void modifyAvatarFail() {
        if (mAvatar != null) {
            Glide.with(mContext).load(ZkApp.sAvatarUrl).apply(ZkApp.sAvatarOptions).into(mAvatar);
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // mProgressDialog belongs to the base fragment and is reused for every presenter request.
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPhoneNumber(ModifyEvent event) {
        mPhoneNumber.setText(ZkApp.sUserPhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotificationEvent(GetNotificationEvent event) {
        // Only a positive count shows the dot; for example, 3 shows it, while 0 or a negative
        // count hides it.
        if (event.count > 0) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and calls back into the show* methods below.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through the dispatcher once the camera permission is held.
     */
    void showAccessCamera() {
        PicCrop.cropAvatarFromCamera(mContext);
    }

    void showAccessExternalStorage() {
        PicCrop.cropAvatarFromGallery(mContext);
    }

    /**
     * The confirm button calls request.proceed(), which asks the system again; the cancel button
     * does nothing, and setCancelable(false) forces the user to pick one of the two buttons.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例智能指纹锁访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        request.proceed();
                        // This closes the dialog itself; it does not call the request's cancel().
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .show();
    }

    /**
     * Runs the full check again; after a plain denial the system still allows a rationale, so the
     * rationale dialog appears again.
     */
    void showDeniedForStorage() {
        MineFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(this);
    }

    /**
     * Reached when the system no longer shows the prompt, so only a hint to enable the permission
     * in system settings is shown.
     */
    void showNeverAskForStorage() {
        ToastUtils.showShort("请在系统中设置允许示例智能指纹锁使用存储权限");
    }

    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例智能指纹锁访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        request.proceed();
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .show();
    }

    void showDeniedForCamera() {
        MineFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(this);
    }

    void showNeverAskForCamera() {
        ToastUtils.showShort("请在系统中设置允许示例智能指纹锁使用摄像头");
    }
}
