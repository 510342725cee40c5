/*
 * Collects and submits user feedback: the form fields, uploaded photos, a diagnostic snapshot of
 * permissions, account tokens and stored keys, and device details. Photos are uploaded one at a
 * time by uploadMedia, which calls itself from each success callback, using mUploadIndex as the
 * cursor and mMedia to gather the server's media records. commitFeedback then sends the ids of the
 * gathered media, so uploads should finish before it is called. Every failure path resets the
 * cursor to 0, so the next uploadMedia call starts over and clears earlier results.
 */
package com.syvevan.mvp.mine.presenter;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Key;
import com.syvevan.entity.Media;
import com.syvevan.entity.Rssi;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackPresenter implements MineContract.FeedbackPresenter {
    private MineContract.FeedbackView mFeedbackView;
    /**
     * Index into the view's URI list of the photo being uploaded; 0 means a fresh run.
     */
    private int mUploadIndex = 0;
    /**
     * Media records returned by the server for the current upload run, in upload order.
     */
    private ArrayList<Media> mMedia = new ArrayList<>();

    public FeedbackPresenter(MineContract.FeedbackView feedbackView) {
        mFeedbackView = feedbackView;
    }

    @Override
    public void commitFeedback(String type, String contact, String contactWay, String content) {
        // The JSON body is built from the form fields plus diagnostics gathered at submit time.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        // Optional contact fields are left out entirely when null or empty, rather than sent as
        // empty strings.
        if (!TextUtils.isEmpty(contact))
            jsonObject.addProperty("contact", contact);
        if (!TextUtils.isEmpty(contactWay))
            jsonObject.addProperty("contact_way", contactWay);
        jsonObject.addProperty("content", content);
        jsonObject.add("data", buildData());
        jsonObject.add("device_info", buildDeviceInfo());
        // Ids from the last upload run; with no photos an empty array is still sent.
        JsonArray images = new JsonArray();
        if (mMedia.size() > 0 ) {
            for (Media media: mMedia) {
                images.add(media.getId());
            }
        }
        jsonObject.add("images", images);

        OkGo.<String>post(NetworkPort.POST_FEEDBACK).tag(this)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mFeedbackView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mFeedbackView.showProgressDialog("正在提交反馈...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only status 200 counts as submitted; the dialog closes in onFinish
                        // either way.
                        if (response.code() == 200) {
                            mFeedbackView.submitSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mFeedbackView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void uploadMedia() {
        // Starting from index 0 drops media left over from any earlier or failed run.
        if (mUploadIndex == 0) {
            mMedia.clear();
        }
        // The view's URI list must be non-empty, since get(0) on an empty list throws.
        Observable.just(mFeedbackView.getUris().get(mUploadIndex))
                .map(new Func1<Uri, Bitmap>() {
                    @Override
                    public Bitmap call(Uri uri) {
                        // The image is decoded from the URI's path, so the URI must point to a
                        // local file path.
                        return ImageUtils.getBitmap(uri.getPath());
                    }
                }).map(new Func1<Bitmap, byte[]>() {
            @Override
            public byte[] call(Bitmap bitmap) {
                // JPEG quality 10 keeps the upload small at the cost of image quality.
                return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 10);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    // The decoding and this callback run on the io scheduler, off the main thread.
                    @Override
                    public void call(byte[] bytes) {
                        // This upload is tagged with the activity, not the presenter, so it is
                        // cancelled together with that activity's requests.
                        OkGo.<String>post(NetworkPort.POST_MEDIA)
                                .tag(mFeedbackView.getActivity())
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new MessageCallback(mFeedbackView.getActivity()) {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // The message counts from 1: while index 1 of three URIs
                                        // uploads, it reads (2/3).
                                        mFeedbackView.showProgressDialog("正在上传照片("
                                                + (mUploadIndex + 1) + "/"
                                                + mFeedbackView.getUris().size() + ")");
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        if (response.code() == 200) {
                                            Gson gson = new Gson();
                                            Media media = gson.fromJson(response.body(), Media.class);
                                            // The record is stored before the cursor moves, so
                                            // mMedia keeps the same order as the URIs.
                                            mMedia.add(media);
                                            mUploadIndex++;
                                            // Upload the remaining images one after another
                                            if (mUploadIndex < mFeedbackView.getUris().size()) {
                                                // The next upload starts from inside this callback,
                                                // so photos never upload in parallel.
                                                uploadMedia();
                                            } else {
                                                mFeedbackView.uploadSuccess();
                                                // The cursor is reset only after the view is told,
                                                // leaving mMedia filled for commitFeedback.
                                                mUploadIndex = 0;
                                            }
                                        } else {
                                            // A non-200 answer ends the run; the next call starts
                                            // again from the first photo.
                                            mFeedbackView.dismissProgressDialog();
                                            mUploadIndex = 0;
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        mFeedbackView.dismissProgressDialog();
                                        // Network errors end the run the same way, with earlier
                                        // uploads of this run discarded on restart.
                                        mUploadIndex = 0;
                                    }
                                });
                    }
                });
    }

    /**
     * Builds the diagnostic "data" object: permission states, account identity, stored keys and
     * the keys held by the lock SDK.
     */
    private JsonObject buildData() {
        JsonObject data = new JsonObject();
        JsonObject permissions = new JsonObject();
        permissions.addProperty("permission_wifi", PermissionUtils.isGranted(Manifest.permission.ACCESS_WIFI_STATE));
        permissions.addProperty("permission_network", PermissionUtils.isGranted(Manifest.permission.INTERNET));
        // When several permissions are passed, the result is true only if all of them are granted.
        permissions.addProperty("permission_bluetooth", PermissionUtils.isGranted(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN));
        permissions.addProperty("permission_contacts", PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS));
        permissions.addProperty("permission_photo_library", PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissions.addProperty("permission_camera", PermissionUtils.isGranted(Manifest.permission.CAMERA));
        permissions.addProperty("permission_location", PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        // Notification permission is not queried; it is always reported as granted.
        permissions.addProperty("permission_notification", true);
        permissions.addProperty("permission_call_phone",PermissionUtils.isGranted(Manifest.permission.CALL_PHONE));
        data.add("permissions", permissions);

        JsonObject account = new JsonObject();
        // The cached phone, token, superuser token and user id are sent as they stand in ZkApp.
        account.addProperty("phone", ZkApp.sUserPhone);
        account.addProperty("token", ZkApp.sAccountToken);
        account.addProperty("superuser_token", ZkApp.sSuperUserToken);
        account.addProperty("user_id", ZkApp.sUserId);
        data.add("account", account);

        JsonArray localKeys = new JsonArray();
        // Every key stored in the local database is reported, one object per key.
        List<Key> keyList = ZkApp.getDaoInstant().getKeyDao().loadAll();
        for (Key key: keyList) {
            JsonObject keyObject = new JsonObject();
            keyObject.addProperty("key_id", key.getId());
            keyObject.addProperty("open_key_id", key.getOpenKeyId());
            // Each stored key is expected to have a lock, since its model is read without a null
            // check.
            keyObject.addProperty("model", key.getLock().getModel());
            keyObject.addProperty("status", key.getStatus());
            // A missing start date falls back to the key's creation time; a missing end date is
            // reported as fixed text.
            keyObject.addProperty("valid_begin", key.getValidBegin() == null ? key.getCreatedAt(): key.getValidBegin());
            keyObject.addProperty("valid_end", key.getValidEnd() == null ? "永久有效" : key.getValidEnd());
            // Missing settings and any non-positive mode, such as -1, are both reported as 0.
            if (key.getSettings() == null || key.getSettings().getUnlockMode() <= 0) {
                keyObject.addProperty("unlock_mode", 0);
            } else {
                keyObject.addProperty("unlock_mode", key.getSettings().getUnlockMode());
            }

            // Allowed-mode codes 1, 2 and 3 map to safe, normal and quick; without a list, all
            // three are reported as allowed.
            if (key.getSettings() != null && key.getSettings().getUnlockModeAllowed() != null) {
                int[] unlockModeAllowed = key.getSettings().getUnlockModeAllowed();
                keyObject.addProperty("safe_mode_allowed", arrayContain(unlockModeAllowed, 1));
                keyObject.addProperty("normal_mode_allowed", arrayContain(unlockModeAllowed, 2));
                keyObject.addProperty("quick_mode_allowed", arrayContain(unlockModeAllowed, 3));
            } else {
                keyObject.addProperty("safe_mode_allowed", true);
                keyObject.addProperty("normal_mode_allowed", true);
                keyObject.addProperty("quick_mode_allowed", true);
            }

            // Without an RSSI config, config_rssi is false and every threshold is reported as 0.
            if (key.getConfig() == null || key.getConfig().getRssi() == null) {
                keyObject.addProperty("config_rssi", false);
                keyObject.addProperty("character",  0);
                keyObject.addProperty("safe_rssi", 0);
                keyObject.addProperty("normal_rssi", 0);
                keyObject.addProperty("quick_rssi", 0);
            } else {
                Rssi rssi = key.getConfig().getRssi();
                keyObject.addProperty("config_rssi", true);
                keyObject.addProperty("character",  rssi.getCharacter());
                keyObject.addProperty("safe_rssi", rssi.getSafe());
                keyObject.addProperty("normal_rssi", rssi.getNormal());
                keyObject.addProperty("quick_rssi", rssi.getQuick());
            }
            localKeys.add(keyObject);
        }
        data.add("local_keys", localKeys);

        JsonArray sdkKeys = new JsonArray();
        // The SDK's own key list is reported next to the database keys.
        List<LocalKey> localKeyList = ZkApp.getInstance().getEdenApi().getLocalKeys();
        for (LocalKey localKey: localKeyList) {
            JsonObject localKeyObject = new JsonObject();
            localKeyObject.addProperty("key_id", localKey.getKeyId());
            localKeyObject.addProperty("mac_address", localKey.getLockMac());
            localKeyObject.addProperty("protocol_version", localKey.getProtocolVersion());
            localKeyObject.addProperty("authority", localKey.getAuthority());
            sdkKeys.add(localKeyObject);
        }
        data.add("sdk_keys", sdkKeys);
        return data;
    }

    /**
     * Linear scan that stops at the first match; an empty array returns false.
     */
    private boolean arrayContain(int[] array, int data) {
        boolean contain = false;
        for (int i: array) {
            if (i == data) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    private JsonObject buildDeviceInfo() {
        JsonObject deviceInfo = new JsonObject();
        // The device id is read only when phone-state permission is granted; otherwise fixed text
        // is sent.
        deviceInfo.addProperty("device_id", PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) ? SystemUtils.getDeviceId(mFeedbackView.getActivity()) : "未获得读取权限");
        deviceInfo.addProperty("device_info", SystemUtils.getPhoneBrand() + " " + SystemUtils.getPhoneModel());
        deviceInfo.addProperty("client_info", "ZeroKey 2.1.5");
        deviceInfo.addProperty("platform", "Android " + Build.VERSION.RELEASE);
        // Anything that is not mobile data, including no connection, is reported as "wifi".
        deviceInfo.addProperty("network", NetworkUtils.isMobileData() ? "4G" : "wifi");
        // Reported as width*height in pixels, for example 1080*1920.
        deviceInfo.addProperty("screen_resolution",
                ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
        deviceInfo.addProperty("carrier", NetworkUtils.getNetworkOperatorName());
        // The argument true asks for an IPv4 address rather than IPv6.
        deviceInfo.addProperty("ip", NetworkUtils.getIPAddress(true));
        return deviceInfo;
    }
}
