/*
 * Lets a user who signed in with a WeChat social account bind a phone number. It requests an SMS
 * or voice verification code and runs a 60-second resend countdown through a Handler. It then
 * submits the phone, the code and the captcha key the server returned. When the user has a WeChat
 * avatar, binding first uploads it as a compressed JPEG and then calls the bind endpoint. A
 * successful bind stores the account tokens, then either logs into the SDK and opens the main
 * screen or asks the host activity to show the set-password step. Binding fails validation until a
 * code request has stored a key.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.event.LoginEvent;
import com.syvevan.ui.activity.WXLoginBindingActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WXBindingPhoneFragment extends BaseFragment {
    /**
     * View fields are assigned from the layout by the matching binding class and are null again
     * after it unbinds.
     */
    ImageView mAvatar;
    TextView mSayHi;
    EditText mPhoneNumber;
    EditText mCode;
    TextView mSendCode;
    View mVoiceCode;
    /**
     * Seconds left on the resend countdown. Message 2 decrements it and message 3 resets it to 60.
     */
    private int countdown = 60;
    private User mUser;
    /**
     * Captcha key from a successful code request that needed no image captcha. checkSignUp refuses
     * to bind while it is empty, and commitBindPhone sends it with the code.
     */
    private String mKey = "";
    /**
     * Ticket set through setTicket for the next code request. That request's onFinish clears it,
     * so each ticket is sent at most once.
     */
    private String mTicket = "";
    /**
     * True when the current or last code request asked for a voice call. It adds type=voice to the
     * request, and it is reset on request error and when the countdown ends.
     */
    public boolean isVoiceCode = false;
    /**
     * The handler runs on the thread that created the fragment, so the countdown updates views
     * directly and its delayed messages chain one tick per second.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1: start the countdown, 2: one tick per second, 3: countdown finished
            switch (msg.what) {
                case 1:
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    // Message 1 shows 60s, but the immediate first tick replaces it with 59s.
                    // Later ticks show 58s, 57s and so on down to 0s, one second apart, about 59
                    // seconds in all.
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    // When countdown reaches 0, the finish message is sent without delay, so 0s
                    // shows only briefly before the resend text.
                    if (countdown > 0) {
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Resetting to 60 lets the next countdown start from the full value. The voice
                    // option is shown again and voice mode is cleared.
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });

    /**
     * Passes the user as a Parcelable argument so it survives fragment recreation. initData reads
     * it back under the same key.
     */
    public static WXBindingPhoneFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        WXBindingPhoneFragment fragment = new WXBindingPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Without arguments mUser stays null, and initViews reads it, so the fragment must be
            // created through newInstance.
            mUser = getArguments().getParcelable("user");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_binding_phone;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Loads the WeChat avatar URL into the image view and greets the user by screen name.
        Glide.with(this).load(mUser.getAvatar()).into(mAvatar);
        mSayHi.setText("Hi, " + mUser.getScreenName());
    }

    /**
     * Only the phone format is checked here, using RegexUtils' simple mobile pattern. The
     * countdown starts before the server answers and keeps running if the request fails.
     */
    public void sendCode(View view) {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号输入有误");
            return;
        }
        mHandler.sendEmptyMessage(1);
        getValidateCode();
    }

    /**
     * Validation must pass first. A user with an avatar URL has it uploaded before the bind
     * request; others bind straight away.
     */
    public void binding() {
        if (!checkSignUp()) {
            return;
        }
        if (!TextUtils.isEmpty(mUser.getAvatar())) {
            uploadWXAvatar();
        } else {
            commitBindPhone();
        }
    }

    /**
     * Same checks as sendCode, but voice mode is set before the request so getValidateCode adds
     * the voice type.
     */
    public void voiceCode() {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号输入有误");
            return;
        }
        isVoiceCode = true;
        mHandler.sendEmptyMessage(1);
        getValidateCode();
    }

    /**
     * Downloads the avatar at full size with Glide, compresses it to JPEG at quality 10 and
     * uploads the bytes, all on the io scheduler. The bind request follows the upload, or replaces
     * it when no image is available.
     */
    private void uploadWXAvatar() {
        Observable.just(mUser.getAvatar())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        try {
                            // get() blocks until Glide finishes, which is why the chain runs on
                            // Schedulers.io(). An interrupt or load failure yields null instead of
                            // an error.
                            return Glide.with(mContext).asBitmap().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException | ExecutionException e) {
                            return null;
                        }
                    }
                })
                .map(new Func1<Bitmap, byte[]>() {
                    @Override
                    public byte[] call(Bitmap bitmap) {
                        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 10);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the download or compression chain skips the upload and goes
                        // straight to binding.
                        commitBindPhone();
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        if (bytes != null) {
                            OkGo.<String>post(NetworkPort.POST_UPDATE_PROFILE_IMAGE).tag(this)
                                    .upBytes(bytes, MediaType.parse("image/jpeg"))
                                    .execute(new MessageCallback(mContext) {
                                        @Override
                                        public void onStart(Request<String, ? extends Request> request) {
                                            super.onStart(request);
                                            mProgressDialog.setMessage("正在上传微信头像...");
                                            mProgressDialog.show();
                                        }

                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            super.onSuccess(response);
                                            // Only a 200 upload continues to binding. Any other
                                            // status dismisses the dialog and leaves the phone
                                            // unbound until the user taps bind again.
                                            if (response.code() == 200) {
                                                commitBindPhone();
                                            } else {
                                                mProgressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            mProgressDialog.dismiss();
                                        }
                                    });

                        } else {
                            // A null byte array means no image was produced, so binding goes ahead
                            // without the avatar.
                            commitBindPhone();
                        }
                    }
                });
    }

    /**
     * Sends the phone, captcha key and entered code as JSON. The key must come from an earlier
     * getValidateCode response, which checkSignUp ensures.
     */
    private void commitBindPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneNumber.getText().toString());
        map.put("captcha_key", mKey);
        map.put("captcha_code", mCode.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(NetworkPort.POST_SOCIAL_BIND_PHONE)
                .tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("手机号绑定中...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement dataElement = parser.parse(response.body());
                            // A JSON null body stops here with a toast; the dialog is still
                            // dismissed in onFinish.
                            if (dataElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject data = dataElement.getAsJsonObject();
                            // The response body must carry profile, token, expires_in and
                            // superuser_token members for the account to be stored.
                            JsonObject profileObject = data.get("profile").getAsJsonObject();
                            String accessToken = data.get("token").getAsString();
                            long expiresIn = data.get("expires_in").getAsLong();
                            String superuserToken = data.get("superuser_token").getAsString();
                            User user = new Gson().fromJson(profileObject, User.class);
                            // expires_in is read as hours. For expires_in 2, the stored expiry is
                            // the current time plus 7,200,000 ms.
                            ZkApp.updateAccountInfo(user, accessToken, superuserToken, System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR));
                            // Registers the user id as the push alias with sequence 0, then
                            // broadcasts LoginEvent to subscribers.
                            JPushInterface.setAlias(mContext, 0, user.getId());
                            EventBus.getDefault().post(new LoginEvent());
                            // A user who already has a password logs into the SDK with no password
                            // passed here, then MainActivity opens and the host closes. Any other
                            // user goes to the host's set-password step, which requires the host
                            // to be a WXLoginBindingActivity.
                            if (user.isSetPwd()) {
                                com.dradafen.iot.view.LoginActivity.loginSdk(user.getPhone(), null, false, () -> {
                                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                                    mContext.finish();
                                });
                            } else {
                                ((WXLoginBindingActivity) mContext).showSetPassword();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The progress dialog is dismissed on every outcome, success or failure.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Posts the phone with action bind-phone and the current ticket to the SMS endpoint, adding
     * type voice in voice mode.
     */
    @SuppressWarnings("ConstantConditions")
    public void getValidateCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneNumber.getText().toString());
        map.put("action", "bind-phone");
        map.put("ticket", mTicket);
        if (isVoiceCode) {
            map.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(NetworkPort.POST_GET_SMS)
                .tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在请求验证码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils.showShort("验证码请求成功");
                            JsonParser parser = new JsonParser();
                            JsonElement dataElement = parser.parse(response.body());
                            if (dataElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject data = dataElement.getAsJsonObject();
                            boolean isImageCaptchaRequired = data.get("image_captcha_required")
                                    .getAsBoolean();
                            // When the server requires an image captcha, no key is stored and mKey
                            // keeps its previous value. Otherwise the key is kept for binding, and
                            // a voice request also shows the call notice.
                            if (!isImageCaptchaRequired) {
                                if (isVoiceCode) {
                                    new MaterialDialog.Builder(mContext)
                                            .title("语音验证")
                                            .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                            .positiveText("确定")
                                            .show();
                                }
                                mKey = data.get("key").getAsString();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request turns voice mode off so the next send is an SMS
                        // request. The countdown already started keeps running.
                        isVoiceCode = false;
                    }

                    @Override
                    public void onFinish() {
                        // The ticket is cleared after every request, success or failure, so a new
                        // ticket must be set before the next one.
                        mTicket = "";
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Supplies the ticket sent with the next code request.
     */
    public void setTicket(String ticket) {
        this.mTicket = ticket;
    }

    /**
     * Checks, in order, that the phone is present, that it matches the simple mobile pattern, that
     * a code was entered and that a captcha key was received. It shows a toast and returns false
     * at the first failure.
     */
    private boolean checkSignUp() {
        String regPhone = mPhoneNumber.getText().toString();
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(regPhone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (!RegexUtils.isMobileSimple(regPhone)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(mKey)) {
            ToastUtils.showShort("未获取验证码信息");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending countdown messages so no tick touches views after they are released.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
