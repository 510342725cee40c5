/*
 * Presenter for the key-sending screens: each public method sends one HTTP request through OkGo to
 * an endpoint taken from NetworkPort, and its MessageCallback parses the reply with Gson and
 * reports to a view. An instance holds only the view handed to its constructor, so each method may
 * be called only on an instance built with the view that method uses. Requests are tagged with
 * that view's activity. Most callbacks show a progress dialog in onStart, act only on HTTP 200 in
 * onSuccess and close the dialog in onFinish. sendKey(int, SendKey) instead hands the raw status
 * code and body straight back.
 */
package com.syvevan.mvp.key.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.ShareRecord;
import com.syvevan.entity.User;
import com.syvevan.mvp.key.KeyContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SendKeyPresenter implements KeyContract.SendKeyPresenter {
    private KeyContract.SelectRoleView mRoleView;

    private KeyContract.BookSendKeyView mBookSendKeyView;

    private KeyContract.CodeSendKeyView mCodeSendKeyView;

    private KeyContract.PhoneSendKeyView mPhoneSendKeyView;

    private KeyContract.PhoneSendKeySureView mPhoneSendKeySureView;

    private KeyContract.SendTypeView mSendTypeView;

    /**
     * There are six constructors, one per view interface. Each sets its own field and leaves the
     * other five null, so the constructor chosen decides which methods of this instance can run.
     */
    public SendKeyPresenter(KeyContract.SelectRoleView roleView) {
        this.mRoleView = roleView;
    }

    public SendKeyPresenter(KeyContract.BookSendKeyView sendKeyView) {
        this.mBookSendKeyView = sendKeyView;
    }

    public SendKeyPresenter(KeyContract.CodeSendKeyView sendKeyView) {
        this.mCodeSendKeyView = sendKeyView;
    }

    public SendKeyPresenter(KeyContract.PhoneSendKeyView sendKeyView) {
        this.mPhoneSendKeyView = sendKeyView;
    }

    public SendKeyPresenter(KeyContract.PhoneSendKeySureView sendKeyView) {
        this.mPhoneSendKeySureView = sendKeyView;
    }

    public SendKeyPresenter(KeyContract.SendTypeView sendKeyView) {
        this.mSendTypeView = sendKeyView;
    }

    @Override
    public void getKeyRole(String keyId) {
        // Fetches the roles selectable for keyId from a GET URL that NetworkPort builds. Tagging
        // with the activity groups the request under it, so OkGo can cancel it by that tag.
        OkGo.<String>get(NetworkPort.getKeyRole(keyId))
                .tag(mRoleView.getActivity())
                .execute(new MessageCallback(mRoleView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRoleView.showProgressDialog("获取钥匙可选身份信息...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A status other than 200 gives the view no callback, but onFinish still
                        // runs and closes the dialog.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            // A body holding the JSON literal null parses to JsonNull rather than
                            // an object. This guard shows a toast before getAsJsonObject would
                            // throw on it.
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject body = element.getAsJsonObject();
                            // toString turns each member back into JSON text, which Gson then maps
                            // onto Role objects.
                            String roleJsonObj = body.get("role").toString();
                            String subkeyJsonArray = body.get("subkey_roles").toString();
                            Gson gson = new Gson();
                            Role role = gson.fromJson(roleJsonObj, Role.class);
                            // The anonymous TypeToken subclass keeps the List<Role> element type,
                            // which List.class would lose to erasure, so Gson builds Role elements
                            // rather than generic maps.
                            List<Role> roles =
                                    gson.fromJson(subkeyJsonArray, new TypeToken<List<Role>>() {
                                    }.getType());
                            // Only the subkey_roles list reaches the view.
                            mRoleView.loadKeyRoles(roles);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the dialog opened
                        // in onStart is closed either way.
                        mRoleView.dismissProgressDialog();
                    }
                });
    }

    /**
     * Sends one key with no progress dialog and no check of the status code. The view receives
     * index, the HTTP code and the raw body, and decides the outcome itself. Serializing with
     * SendKey.class makes Gson use the fields of that declared type.
     */
    @Override
    public void sendKey(final int index, SendKey sendKey) {
        Gson gson = new Gson();
        String json = gson.toJson(sendKey, SendKey.class);
        OkGo.<String>post(NetworkPort.POST_SEND_KEY).tag(mBookSendKeyView.getActivity()).upJson(json).execute(new MessageCallback(mBookSendKeyView.getActivity(), false) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // index is passed back unchanged, so the view can match this result to the send
                // that started it.
                mBookSendKeyView.sendKeyResult(index, response.code(), response.body());
            }
        });
    }

    @Override
    public void getShareRecord(JSONObject jsonObject) {
        // Posts the caller's JSONObject unchanged and maps the whole body of a 200 reply onto a
        // ShareRecord for the view.
        OkGo.<String>post(NetworkPort.POST_SEND_SHARE_RECORD).tag(mCodeSendKeyView.getActivity()).upJson(jsonObject).execute(new MessageCallback(mCodeSendKeyView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mCodeSendKeyView.showProgressDialog("生成二维码中...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    ShareRecord shareRecord = gson.fromJson(response.body(), ShareRecord.class);
                    mCodeSendKeyView.getShareRecordSuccess(shareRecord);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mCodeSendKeyView.dismissProgressDialog();
            }
        });
    }

    @Override
    public void checkPhoneAvailable(String phone) {
        // The map becomes the request body {"phone": phone}. getUserByPhone sends the same shape
        // but builds it with Gson's JsonObject instead of org.json.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(NetworkPort.POST_CHECK_PHONE).tag(mPhoneSendKeyView.getActivity()).upJson(jsonObject).execute(new MessageCallback(mPhoneSendKeyView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mPhoneSendKeyView.showProgressDialog("检查此手机号是否有效...");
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
                    JsonObject body = element.getAsJsonObject();
                    // The available flag is passed to the view as it is. The presenter draws no
                    // conclusion from it.
                    boolean valid = body.get("available").getAsBoolean();
                    mPhoneSendKeyView.checkPhoneResult(valid);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPhoneSendKeyView.dismissProgressDialog();
            }
        });
    }

    @Override
    public void getUserByPhone(String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        OkGo.<String>post(NetworkPort.POST_USER_BY_PHONE).tag(mPhoneSendKeySureView.getActivity()).upJson(jsonObject.toString()).execute(new MessageCallback(mPhoneSendKeySureView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mPhoneSendKeySureView.showProgressDialog("正在获取用户信息...");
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
                    JsonObject body = element.getAsJsonObject();
                    // Only the user member of the reply is mapped to a User.
                    String userJsonObj = body.get("user").toString();
                    Gson gson = new Gson();
                    User user = gson.fromJson(userJsonObj, User.class);
                    mPhoneSendKeySureView.loadUser(user);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPhoneSendKeySureView.dismissProgressDialog();
            }
        });
    }

    /**
     * This overload serves the phone confirmation view. It posts to the same POST_SEND_KEY
     * endpoint as sendKey(int, SendKey), but it shows a dialog and reduces a 200 reply to its
     * success flag.
     */
    @Override
    public void sendKey(SendKey sendKey) {
        Gson gson = new Gson();
        String sendKeyJson = gson.toJson(sendKey, SendKey.class);
        OkGo.<String>post(NetworkPort.POST_SEND_KEY).tag(mPhoneSendKeySureView.getActivity()).upJson(sendKeyJson).execute(new MessageCallback(mPhoneSendKeySureView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mPhoneSendKeySureView.showProgressDialog("发送钥匙中...");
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
                    JsonObject body = element.getAsJsonObject();
                    boolean success = body.get("success").getAsBoolean();
                    mPhoneSendKeySureView.sendKeyResult(success);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPhoneSendKeySureView.dismissProgressDialog();
            }
        });
    }

    @Override
    public void getTempPassword(String lockId) {
        // Posts no body: the lock is identified only by the URL that NetworkPort builds from
        // lockId. The password field of a 200 reply is shown in a dialog.
        OkGo.<String>post(NetworkPort.getLockTempPassword(lockId))
                .tag(mSendTypeView.getActivity())
                .execute(new MessageCallback(mSendTypeView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mSendTypeView.showProgressDialog("正在获取临时密码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            JsonObject body = element.getAsJsonObject();
                            String password = body.get("password").getAsString();
                            mSendTypeView.showPasswordDialog(password);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mSendTypeView.dismissProgressDialog();
                    }
                });
    }
}
