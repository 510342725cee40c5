/*
 * Shows the signed-in user's profile screen and lets the user change the avatar, rename the
 * account, open the password and account-disable screens, clear the app cache and log out.
 * initView binds the views and registers for events, and initVariables fills the name and contact
 * rows from the SDK's cached user and loads the avatar. Changing the avatar is a chain linked by
 * three request codes in onActivityResult: a choice dialog, then a camera permission check or the
 * gallery picker, then a crop activity, then an upload of a fixed file on external storage. Events
 * 105, 21020, 21021 and 22006 reload the avatar, and a successful rename posts 22006 itself.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.manridy.applib.common.AppManager;
import com.manridy.applib.utils.BitmapUtil;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.manridy.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.IconSelectDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActionActivity {

    /**
     * Assigned by UserInfoActivity_ViewBinding when ButterKnife.bind runs, and set back to null by
     * its unbind.
     */
    View mViewTop;
    RoundImageView mIvUserIcon;
    TextView mTvUserIcon;
    RelativeLayout mRlTop;
    SettingItem mSiName;
    SettingItem mSiCount;
    SettingItem mSiChangePwd;
    SettingItem mSiClearCache;
    Button mBtLogout;
    SettingItem mSiStopAccount;
    /**
     * Cached SDK user, re-read by loadUrl and edited in place after a rename succeeds; it may be
     * null, which initVariables checks and loadUrl leaves to its catch block.
     */
    private UserModel curUser;
    /**
     * Camera output location built in permissionCallback.onFinish: a FileProvider content URI on
     * API 24 and above, a plain file URI below.
     */
    private Uri uriSrc;
    /**
     * File the camera writes to, named from the current milliseconds plus "image.jpg" (for example
     * 12345image.jpg); replaced each time the camera permission flow finishes.
     */
    private File imgFile;
    /**
     * Request codes matched in onActivityResult; camera and gallery results both lead to the crop
     * request, and a crop result starts the upload.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        registerEventBus();
        setTitleBar("");
        setRightMenuGone();
        if (AppHelper.isNvcApp()) {
            mSiClearCache.setVisibility(View.GONE);
            mBtLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        imgFile = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + "image.jpg");
        curUser = SYSdk.getCacheInstance().getUser();
        if (curUser != null) {
            String name = curUser.getUserName();
            // Falls back to the email when the phone number is null or empty, since
            // TextUtils.isEmpty treats both as empty.
            String phone = TextUtils.isEmpty(curUser.getCellIphone()) ? curUser.getEmail() : curUser.getCellIphone();

            mSiName.setItemHint(name);
            mSiCount.setItemHint(phone);
            mSiCount.setItemNextGone(false);
            mSiCount.setItemHintMargin(ScreenUtils.dp2px(this, 8));
        }

        // loadUrl already catches its own exceptions, so this outer try is a second guard.
        try {
            loadUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Puts the current size of the app's internal cache directory into the clear-cache row's
        // hint.
        initCache();
        mSiClearCache.setMaxWidthOfTitle(150);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.what) {
            case 105:
                // Event 105 reloads the avatar only when NetStatusUtil reports that the network is
                // connected again.
                boolean connected = NetStatusUtil.isConnected(App.getApp());

                LogUtil.e(TAG, "当前网络发生变化 connected=[" + connected + "]");

                if (connected) {
                    loadUrl();
                }

                break;
            // 22006 is posted by saveUserName after a rename; 21020 and 21021 also reload the
            // avatar.
            case 21020:
            case 21021:
            case 22006: {
                loadUrl();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Re-reads the cached user on every call so the avatar follows changes made elsewhere, and
     * skips Glide once the activity is destroyed, because Glide.with throws for a destroyed
     * activity. Any exception, including one from a null cached user, is caught and printed.
     */
    private void loadUrl() {
        try {
            curUser = SYSdk.getCacheInstance().getUser();

            if (!isDestroyed()) {
                LogUtil.d(TAG, "loadUrl() called curUser.getUrl()=" + curUser.getUrl());
                Glide.with(this)
                        .load(curUser.getUrl())
                        .into(mIvUserIcon);
            } else {
                LogUtil.d(TAG, "loadUrl() called");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Sends the new name to the server. Only on success does it update the cached user and the row
     * hint and post event 22006, which reloads the avatar in every subscriber; on failure the
     * shown name stays as it was and the error goes to AppHelper.processNetworkError.
     */
    private void saveUserName(String name) {
        SYSdk.getUserInstance().updateUserName(name, new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                //修改本地对象缓存
                curUser.setUserName(name);
                mSiName.setItemHint(name);
                postEvent(EventMsgObjFactory.createEventMsgObj(22006));
                ToastUtils.show(R.string.global_tip_save_success);
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取拍照返回结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // From API 24 the crop intent is built from the file itself, matching the
                    // FileProvider URI given to the camera; below that the plain file URI is
                    // passed.
                    if (Build.VERSION.SDK_INT >= 24) {
                        startActivityForResult(BitmapUtil.startPhotoZoom(mContext, imgFile), REQUEST_CODE_CROP);
                    } else {
                        startActivityForResult(BitmapUtil.startPhotoZoom(uriSrc), REQUEST_CODE_CROP);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    // The gallery returns the picked image's URI in data.
                    startActivityForResult(BitmapUtil.startPhotoZoom(data.getData()), REQUEST_CODE_CROP);
                    break;
                case REQUEST_CODE_CROP:
                    uploadAvatarByNewInterface();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads small.jpg from the root of external storage and dismisses the progress dialog on
     * both outcomes. Success does not refresh the avatar view here; it reloads only when one of
     * the events handled by onEventMainThread arrives.
     */
    private void uploadAvatarByNewInterface() {
        showProgress(R.string.user_header_add_image_tip);
        String path = Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
        File file = new File(path);
        SYSdk.getUserInstance().updateUserIcon(file, new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Asks for the camera permission through HiPermission; permissionCallback.onFinish then opens
     * the camera, while its other three callbacks do nothing.
     */
    private void initCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem("android.permission.CAMERA", getString(R.string.common_text_camera), R.drawable.permission_ic_camera));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    /**
     * Called by the ViewBinding click listeners. The account row (si_count) has no case here, so
     * clicking it does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
            case R.id.tv_user_icon: {
                new IconSelectDialog(mContext, StringManager.getInstance().getIconSelectList(),
                        new IconSelectDialog.ListDialogListener() {

                            @Override
                            public void onItemClick(IconSelectDialog dialog, int position, String model) {

                                // Position 0 of the icon list starts the camera path and position
                                // 1 the gallery; any other position only closes the dialog.
                                if (position == 0) {
                                    initCameraPermission();
                                } else if (position == 1) {
                                    startActivityForResult(BitmapUtil.getPickIntent(), REQUEST_CODE_GALLERY);
                                }
                                dialog.dismiss();
                            }
                        }
                ).show();
                break;
            }

            case R.id.si_name: {
                changeUserName();
                break;
            }
            case R.id.si_change_pwd: {
                startActivity(SafeActivity.class);
                break;
            }
            case R.id.si_clear_cache: {
                clearCache();
                break;
            }
            case R.id.bt_logout: {
                logout();
                break;
            }
            case R.id.si_stop_account: {
                startActivity(DisableAccountActivity.class);
                break;
            }
        }
    }

    /**
     * Opens an edit dialog prefilled with the current name hint. Input that is blank after
     * trimming shows a tip, and input over the byte-length limit that CheckPhoneUtil checks with
     * the "SYKJ" key shows another tip; in both cases the dialog stays open. Otherwise the dialog
     * closes and the untrimmed text is saved.
     */
    private void changeUserName() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSiName.getItemHint());//外部传递参数(原名字)
        alertEditDialog.setClickOkCancel(false);//与cancel是否可用
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                if (!TextUtils.isEmpty(text.trim())) {

                    //判断输入字节长度
                    if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
                        //提示超出长度
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        return;
                    }

                    alertEditDialog.dismiss();
                    saveUserName(text);
                } else {
                    ToastUtils.show(R.string.global_enter_name_tip);
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
        alertEditDialog.setTitle(getString(R.string.user_info_page_dialog_title));
    }

    /**
     * After the user confirms, clears the stored account info and the push alias, then asks the
     * SDK to log out. Both success and error remove the stored login flag, finish every activity,
     * tear down AutoManager and open LoginActivity, so a failed server logout still ends the local
     * session; the error path also reports the error.
     */
    private void logout() {
        AlertMsgDialog dialog = new AlertMsgDialog(this, getString(R.string.logout_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_exit_ing, false);
                com.syvevan.ZkApp.clearAccountInfo();
                cn.jpush.android.api.JPushInterface.deleteAlias(mContext, 0);
                SYSdk.getUserInstance().logout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        dismissProgress();
                        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                        AppManager.getInstance().finishAllActivity();
                        AutoManager.getInstance().onDestroy();
                        startActivity(LoginActivity.class);
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                        AppManager.getInstance().finishAllActivity();
                        AutoManager.getInstance().onDestroy();
                        startActivity(LoginActivity.class);

                        AppHelper.processNetworkError(code, message);
                    }
                });
            }
        });
        dialog.show();
        dialog.setPositiveButtonText(getString(R.string.common_btn_sure));
    }

    /**
     * After confirmation, wipes the internal cache and refreshes the size hint; if either step
     * throws, the exception is only printed and the success toast is not shown.
     */
    private void clearCache() {
        AlertMsgDialog msgDialog = new AlertMsgDialog(this, getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCleanManager.cleanInternalCache(UserInfoActivity.this);
                    initCache();
                    ToastUtils.show(R.string.global_tip_clean_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        msgDialog.show();
    }

    /**
     * Reads the size of getCacheDir(); if that throws, the hint keeps its previous text.
     */
    private void initCache() {
        File file = new File(getCacheDir().getPath());
        try {
            mSiClearCache.setItemHint(DataCleanManager.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onFinish creates a new time-named imgFile on each run, so an earlier photo is not
     * overwritten, and builds uriSrc before it launches the camera.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            imgFile = new File(Environment.getExternalStorageDirectory(),
                    System.currentTimeMillis() + "image.jpg");

            if (Build.VERSION.SDK_INT >= 24) {
                // The authority string must match a FileProvider declared for the app, otherwise
                // getUriForFile throws.
                uriSrc = FileProvider.getUriForFile(
                        mContext.getApplicationContext(),
                        "com.syvevan.jingzao.fileprovider", imgFile);
            } else {
                uriSrc = Uri.fromFile(imgFile);
            }
            startActivityForResult(BitmapUtil.getCameraIntent(uriSrc), REQUEST_CODE_CAMERA);
        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }
    };

}
