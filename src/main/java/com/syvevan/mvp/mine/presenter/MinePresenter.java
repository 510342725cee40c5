/*
 * Drives the "mine" screen. It fetches the user summary, renames the user and uploads a new
 * avatar. Each successful profile change is parsed into a User, stored with
 * ZkApp.updateAccountInfo and then shown. All requests are tagged with the presenter instance and
 * report back through the single MineView passed at construction. The rename and avatar calls show
 * a progress dialog from onStart until onFinish.
 */
package com.syvevan.mvp.mine.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.utils.PhotoUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class MinePresenter implements MineContract.MinePresenter {

    private MineContract.MineView mMineView;

    public MinePresenter(MineContract.MineView mineView) {
        mMineView = mineView;
    }

    @Override
    public void getUserSummary() {
        // Loads the profile summary without a progress dialog.
        OkGo.<String>get(NetworkPort.GET_USER_SUMMARY)
                .tag(this)
                .execute(new MessageCallback(mMineView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            // A literal JSON null body ends the call without touching the view.
                            if (jsonElement.isJsonNull()) return;
                            JsonObject object = jsonElement.getAsJsonObject();
                            // The nested "summary" object is turned back into JSON text with
                            // toString, then mapped to User by Gson.
                            String summary = object.get("summary").toString();
                            User user = new Gson().fromJson(summary, User.class);
                            mMineView.loadUserSummary(user);
                        }
                    }
                });
    }

    @Override
    public void modifyUserName(String userName) {
        // The body is {"screen_name": userName}, built through a map and org.json's JSONObject
        // before upJson sends it.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("screen_name", userName);
        JSONObject jsonObject = new JSONObject(jsonMap);
        OkGo.<String>post(NetworkPort.POST_UPDATE_PROFILE)
                .tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mMineView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mMineView.showProgressDialog("修改中...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The reply is a full User. It is stored app-wide before the view gets
                            // the new screen name, so later reads of the account see the rename.
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            mMineView.updateUserName(user.getScreenName());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMineView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void modifyUserAvatar(Uri avatarUri) {
        // The Uri is resolved to a file and decoded into a Bitmap. PhotoUtils then turns it into
        // bytes. If that yields null bytes, the method returns before any request or dialog.
        Bitmap bitmap = BitmapFactory.decodeFile(UriUtils.uri2File(avatarUri).getPath());
        byte[] bytes = PhotoUtils.Bitmap2Bytes(bitmap);
        if (bytes == null) return;
        // The image bytes are uploaded raw as the request body with an image/jpeg media type, not
        // as a multipart form.
        OkGo.<String>post(NetworkPort.POST_UPDATE_PROFILE_IMAGE)
                .tag(this)
                .upBytes(bytes, MediaType.parse("image/jpeg"))
                .execute(new MessageCallback(mMineView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mMineView.showProgressDialog("正在上传头像...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            User user = new Gson().fromJson(response.body(), User.class);
                            // The account is refreshed from the server's User before the success
                            // toast.
                            ZkApp.updateAccountInfo(user);
                            ToastUtils.showShort("头像修改成功");
                            // After a successful upload, everything in the app's external files
                            // "Pictures" folder is deleted.
                            FileUtils.deleteFilesInDir(PathUtils.getExternalAppFilesPath() + "/Pictures");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a failed upload the view is told through modifyAvatarFail. The
                        // progress dialog is still dismissed in onFinish.
                        mMineView.modifyAvatarFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMineView.dismissProgressDialog();
                    }
                });
    }

}
