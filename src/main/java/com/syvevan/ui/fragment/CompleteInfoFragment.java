/*
 * Lets a new user finish sign-up by choosing an avatar and entering a display name. Tapping the
 * avatar opens a camera-or-gallery chooser that goes through
 * CompleteInfoFragmentPermissionsDispatcher, and the picture is only taken once permission is
 * granted. commitAvatar previews the picked image, uploads its bytes, and on HTTP 200 sets
 * isUploadAvatar. finishSignUp refuses to run until that flag is set and the name is non-empty. It
 * then posts the name, stores the returned User, posts two EventBus events, opens MainActivity and
 * finishes the host activity.
 */
package com.syvevan.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.event.LoginEvent;
import com.syvevan.utils.PhotoUtils;
import com.syvevan.utils.PicCrop;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Screen for the last sign-up step, where the uploaded avatar must come before the profile name is
 * submitted.
 */
public class CompleteInfoFragment extends BaseEditFragment {

    /**
     * Bound from iv_upload_avatar by the view binding, which also makes tapping it call
     * selectAvatar; commitAvatar loads the local preview into it.
     */
    ImageView mAvatar;

    /**
     * Bound from et_user_name; finishSignUp reads its text as the screen_name value.
     */
    TextView mUserName;

    /**
     * Gate for finishSignUp; it is set true only in commitAvatar's success path, so a failed or
     * skipped upload keeps sign-up blocked.
     */
    private boolean isUploadAvatar = false;

    /**
     * Attaches an empty arguments Bundle, so the fragment reads no arguments at creation.
     */
    public static CompleteInfoFragment newInstance() {
        Bundle args = new Bundle();
        CompleteInfoFragment fragment = new CompleteInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_complete_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Shows a list built from R.array.choicePhoto. The chosen index decides the source, and both
     * sources go through the dispatcher so the matching runtime permission is checked before any
     * camera or gallery screen opens.
     */
    public void selectAvatar() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Index 0 means camera (CAMERA permission) and 1 means gallery
                        // (READ_EXTERNAL_STORAGE); any other index does nothing.
                        switch (which) {
                            case 0:
                                CompleteInfoFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(CompleteInfoFragment.this);
                                break;
                            case 1:
                                CompleteInfoFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(CompleteInfoFragment.this);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Submits the display name once an avatar has been uploaded. On empty input it toasts and
     * sends nothing.
     */
    public void finishSignUp() {
        // Without a successful avatar upload the user gets a toast asking for an avatar first, and
        // nothing is sent.
        if (!isUploadAvatar) {
            ToastUtils.showShort("请上传头像后完成注册");
            return;
        }

        final String userName = mUserName.getText().toString();

        // TextUtils.isEmpty treats both null and "" as empty, so a blank field falls through to
        // the "name cannot be empty" toast below.
        if (!TextUtils.isEmpty(userName)) {
            Map<String, Object> params = new HashMap<>();
            params.put("screen_name", userName);
            // For a name such as "amy" the request body becomes {"screen_name":"amy"}.
            JSONObject jsonObject = new JSONObject(params);

            // Tagging the request with this fragment lets OkGo find or cancel it by that tag.
            OkGo.<String>post(NetworkPort.POST_UPDATE_PROFILE)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new MessageCallback(mContext) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The progress dialog is shown when the request starts and dismissed
                            // in onFinish, so it covers the whole round trip.
                            mProgressDialog.setMessage("正在完成注册...");
                            mProgressDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            // Only an exact 200 continues. Any other code reaching onSuccess
                            // leaves the user on this screen with nothing further done here.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                Gson gson = new Gson();
                                // The response body is parsed as a User and saved as the current
                                // account before listeners are notified, so they see the updated
                                // profile.
                                User user = gson.fromJson(response.body(), User.class);
                                ZkApp.updateAccountInfo(user);
                                // Two events go out in order: a message object built by
                                // EventMsgObjFactory, then a LoginEvent.
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(123456));
                                EventBus.getDefault().post(new LoginEvent());
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                // Finishing the host activity takes the sign-up screen off the
                                // back stack once MainActivity is started.
                                mContext.finish();
                                // Android applies this slide transition only when it is called
                                // right after startActivity or finish, which is why it comes last.
                                mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs after both success and error, so the dialog is
                            // dismissed either way.
                            super.onFinish();
                            mProgressDialog.dismiss();
                        }
                    });
        } else {
            ToastUtils.showShort("姓名不能为空");
        }
    }

    /**
     * Turns the image Uri into a File, decodes it to a Bitmap and shows it in mAvatar before any
     * upload. It then sends the bytes from PhotoUtils.Bitmap2Bytes as an image/jpeg body.
     */
    public void commitAvatar(Uri uri) {
        final File file = UriUtils.uri2File(uri);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // Glide loads straight from the Uri, so the preview appears whether or not the upload
        // later succeeds.
        Glide.with(mContext).load(uri).apply(ZkApp.sAvatarOptions).into(mAvatar);
        byte[] avatar = PhotoUtils.Bitmap2Bytes(bitmap);
        // A null byte array means no request is sent. isUploadAvatar stays false, so finishSignUp
        // keeps blocking.
        if (avatar != null) {
            OkGo.<String>post(NetworkPort.POST_UPDATE_PROFILE_IMAGE)
                    .tag(this)
                    .upBytes(avatar, MediaType.parse("image/jpeg"))
                    .execute(new MessageCallback(mContext) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            mProgressDialog.setMessage("正在上传头像...");
                            mProgressDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                ToastUtils.showShort("头像上传成功");
                                isUploadAvatar = true;
                                Gson gson = new Gson();
                                User user = gson.fromJson(response.body(), User.class);
                                ZkApp.updateAccountInfo(user);
                                // The local image file is deleted only after a 200 response. On
                                // failure it stays on disk for a retry.
                                FileUtils.delete(file);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mProgressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Hands every permission result to the dispatcher, which matches it against its own request
     * codes and ignores the rest.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CompleteInfoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once READ_EXTERNAL_STORAGE is granted, and starts PicCrop's gallery pick-and-crop
     * flow from the host activity.
     */
    void showAccessExternalStorage() {
        PicCrop.cropAvatarFromGallery(mContext);
    }

    /**
     * Explains why storage access is needed. The dialog cannot be cancelled, so the user must
     * press a button. Confirm asks the system again, while Cancel just closes the dialog without
     * calling request.cancel().
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许京造智能指纹锁访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Called when storage was denied but a rationale may still be shown. Re-entering the check
     * finds the permission missing and the rationale flag true, so the rationale dialog appears
     * again.
     */
    void showDeniedForStorage() {
        CompleteInfoFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(CompleteInfoFragment.this);
    }

    /**
     * Reached when the user has chosen not to be asked again. The system dialog can no longer
     * appear, so a toast points the user to the system settings instead.
     */
    void showNeverAskForStorage() {
        ToastUtils.showShort("请在系统中设置允许京造智能指纹锁使用存储权限");
    }

    /**
     * Runs only once CAMERA is granted, and starts PicCrop's camera capture-and-crop flow.
     */
    void showAccessCamera() {
        PicCrop.cropAvatarFromCamera(mContext);
    }

    /**
     * Camera version of the storage rationale: Confirm asks the system again, and Cancel only
     * closes the dialog.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许京造智能指纹锁访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Same loop as showDeniedForStorage: re-running the check leads back to the camera rationale
     * dialog.
     */
    void showDeniedForCamera() {
        CompleteInfoFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(CompleteInfoFragment.this);
    }

    /**
     * Camera permission can no longer be requested in-app, so the toast points the user to the
     * system settings.
     */
    void showNeverAskForCamera() {
        ToastUtils.showShort("请在系统中设置允许京造智能指纹锁使用摄像头");
    }
}
