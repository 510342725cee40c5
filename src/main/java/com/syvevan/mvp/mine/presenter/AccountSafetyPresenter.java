/*
 * Runs the account-security requests (WeChat binding, password change and first-time password, SMS
 * or voice code, and phone change) and reports each outcome to a view. Each public method builds a
 * JSON body, posts it through OkGo, and shows a progress dialog on start and dismisses it on
 * finish. The password-change and phone-change bodies are padded to 16-byte blocks, AES-encrypted,
 * Base64-encoded and sent wrapped under a "body" key. On success the shared account state in ZkApp
 * is refreshed and the view is told. The code key returned by requestCode is what resetPhone later
 * sends as captcha_key.
 */
package com.syvevan.mvp.mine.presenter;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.mvp.mine.MineContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafetyPresenter implements MineContract.AccountSafetyPresenter {
    /**
     * Only one of these three view fields is set, by whichever constructor ran; the other two stay
     * null.
     */
    private MineContract.ModPhoneView mModPhoneView;
    private MineContract.ModPasswordView mModPasswordView;
    private MineContract.AccountSafetyView mAccountSafetyView;

    /**
     * Only this view is stored, so this instance can only run bindingWx; the password and phone
     * methods need the matching constructor.
     */
    public AccountSafetyPresenter(MineContract.AccountSafetyView accountSafetyView) {
        mAccountSafetyView = accountSafetyView;
    }

    public AccountSafetyPresenter(MineContract.ModPasswordView modPasswordView) {
        mModPasswordView = modPasswordView;
    }

    public AccountSafetyPresenter(MineContract.ModPhoneView modPhoneView) {
        mModPhoneView = modPhoneView;
    }

    @Override
    public void bindingWx(String code) {
        // The server exchanges this WeChat grant code and answers with the full user record.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grant_type", "weixin");
        jsonObject.addProperty("code", code);
        // Tagging with the presenter lets every request from this instance be cancelled as a group
        // by this tag.
        OkGo.<String>post(NetworkPort.POST_SOCIAL_BINDING).tag(this)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mAccountSafetyView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mAccountSafetyView.showProgressDialog("正在绑定微信...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Any other status leaves the view unchanged, apart from the dialog
                        // closing in onFinish.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            User user = gson.fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            mAccountSafetyView.bindingSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either onSuccess or onError, so the dialog is
                        // closed on both paths.
                        mAccountSafetyView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        // The old and new passwords are serialised to a JSON string first, then padded and
        // encrypted as a whole.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", oldPassword);
        jsonObject.addProperty("new_password", newPassword);
        JSONObject postData = new JSONObject();
        StringBuilder jsonStr = new StringBuilder(jsonObject.toString());

        // Pad to the AES block size (PKCS#7 style), since the cipher runs without padding
        int alignCount = 16 - ConvertUtils.string2Bytes(jsonStr.toString()).length % 16;
        // The pad count comes from the byte length, not the char count, so multi-byte password
        // characters are counted correctly: a 37-byte payload gives 16 - 37 % 16 = 11 pad chars of
        // value 11, making 48 bytes, while a 32-byte payload gets a full extra block of 16.
        if (alignCount == 0)
            alignCount = 16;
        for (int i = 0; i < alignCount; i++) {
            jsonStr.append((char) alignCount);
        }

        // ECB with NoPadding accepts only whole 16-byte blocks, which the padding above
        // guarantees; the Base64 cipher bytes are turned back into a string for the JSON body.
        String encryptedStr = ConvertUtils.bytes2String(EncryptUtils.encryptAES2Base64(
                ConvertUtils.string2Bytes(jsonStr.toString()),
                ConvertUtils.string2Bytes("REPLACE_WITH_32_BYTE_AES_KEY_XXX"), "AES/ECB/NoPadding", null));
        // If put fails, the error is only printed and the request below still goes out with
        // whatever postData holds.
        try {
            postData.put("body", encryptedStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(NetworkPort.POST_CHANGE_PASSWORD).tag(this)
                .upJson(postData)
                .execute(new MessageCallback(mModPasswordView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mModPasswordView.showProgressDialog("正在修改密码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // A success body carries a fresh token, because changing the password
                            // replaces the old session.
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // JsonObject.get returns null for an absent field, so a body without
                            // "token" or "expires_in" throws here.
                            String token = jsonObject.get("token").getAsString();
                            long expiresIn = jsonObject.get("expires_in").getAsLong();
                            // Setting the common header makes every later OkGo request use the new
                            // token straight away.
                            OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + token);
                            // expires_in is read as hours: 24 becomes 24 × 3,600,000 = 86,400,000
                            // ms added to the current time.
                            long expiresAt = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR);
                            // The profile fields are copied unchanged from the cached ZkApp
                            // values; only the token and its expiry are new.
                            User user = new User(ZkApp.sUserId, ZkApp.sUserName, ZkApp.sAvatarUrl,
                                    ZkApp.sUserPhone,
                                    ZkApp.sIsBindPhone,
                                    ZkApp.sIsBindWeixin,
                                    ZkApp.sIsSetPwd);
                            // The cached superuser token is passed back as it was, so it survives
                            // the password change.
                            ZkApp.updateAccountInfo(user, token, ZkApp.sSuperUserToken, expiresAt);
                            mModPasswordView.modPasswordSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors get only the base-class handling; the dialog is still closed in
                        // onFinish.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mModPasswordView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void setPassword(String password) {
        // Unlike modifyPassword, the password is sent as plain JSON without the AES wrapping.
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(NetworkPort.POST_SOCIAL_SET_PWD).tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mModPasswordView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mModPasswordView.showProgressDialog("正在设置密码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // On 200, the returned user record replaces the cached account info, as in
                        // bindingWx.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            User user = gson.fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            mModPasswordView.setPasswordSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mModPasswordView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void requestCode(String phone, String ticket, String randStr, boolean isVoiceCode) {
        // The fixed action "change-phone" scopes the code to the phone-change flow; ticket and
        // rand_str are passed through as given.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("action", "change-phone");
        map.put("ticket", ticket);
        map.put("rand_str", randStr);
        // Without this key the request asks for the default code type; "voice" is added only for a
        // voice call.
        if (isVoiceCode) {
            map.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(NetworkPort.POST_GET_SMS).tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mModPhoneView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mModPhoneView.showProgressDialog("正在请求验证码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The toast is shown before the body is checked, so it still appears
                            // if the body is then rejected.
                            ToastUtils.showShort("验证码请求成功");
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            // JsonParser returns JsonNull for an empty body, which is caught here
                            // before getAsJsonObject would throw.
                            if (jsonElement == null || jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // The voice hint dialog opens before the key is handed on, and only
                            // when a voice code was asked for.
                            if (isVoiceCode) {
                                mModPhoneView.showVoiceHintDialog();
                            }
                            // This key must be kept by the view and passed back as the key
                            // argument of resetPhone.
                            mModPhoneView.requestCodeSuccess(jsonObject.get("key").getAsString());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failed requests report to the view, beyond the base-class handling, so
                        // it can re-enable code requests.
                        mModPhoneView.requestCodeFail();
                    }

                    @Override
                    public void onFinish() {
                        mModPhoneView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void resetPhone(String phone, String password, String key, String code) {
        // The new phone, current password, and the key and code from requestCode are all encrypted
        // together below.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("captcha_key", key);
        map.put("captcha_code", code);
        JSONObject postData = new JSONObject();
        JSONObject jsonObject = new JSONObject(map);
        StringBuilder jsonStr = new StringBuilder(jsonObject.toString());

        // Pad to the AES block size (PKCS#7 style), since the cipher runs without padding
        int alignCount = 16 - ConvertUtils.string2Bytes(jsonStr.toString()).length % 16;
        // Same padding as modifyPassword: for example, a 70-byte payload gets 16 - 6 = 10 chars of
        // value 10, reaching 80 bytes.
        if (alignCount == 0)
            alignCount = 16;
        for (int i = 0; i < alignCount; i++) {
            jsonStr.append((char) alignCount);
        }

        // Same cipher settings as modifyPassword, so the server decrypts both bodies the same way.
        String encryptedStr = ConvertUtils.bytes2String(EncryptUtils.encryptAES2Base64(
                ConvertUtils.string2Bytes(jsonStr.toString()),
                ConvertUtils.string2Bytes("REPLACE_WITH_32_BYTE_AES_KEY_XXX"), "AES/ECB/NoPadding", null));
        try {
            postData.put("body", encryptedStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(NetworkPort.POST_CHANGE_PHONE).tag(this)
                .upJson(postData)
                .execute(new MessageCallback(mModPhoneView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mModPhoneView.showProgressDialog("正在更换手机号...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The server answers with the updated user record, which now holds the new
                        // phone, and it replaces the cached account info.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            User user = gson.fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            mModPhoneView.resetPhoneSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mModPhoneView.dismissProgressDialog();
                    }
                });
    }
}
