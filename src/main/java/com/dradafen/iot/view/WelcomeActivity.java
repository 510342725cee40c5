/*
 * Shows the launch screen and decides where the app goes next. initView sets the layout and fires
 * a GET request that stores a version number from the response into Constant. initVariables plays
 * a 500 ms fade-in, and when it ends the listener either shows the privacy dialog or asks for
 * location permission. The permission answer, granted or denied, leads to start(), which opens
 * MainActivity or LoginActivity and then closes this screen.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.key.constant.Constant;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.widget.PrivacyClauseDialog;

import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActionActivity {

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG,"onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // When the app's task already exists and the launcher icon is tapped again, a new copy of
        // this activity would sit on top of that task. Finishing it brings back the existing
        // screens instead of replaying the welcome flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The inflated root is kept in the field so initVariables can animate it, which relies on
        // initView having run first so view is not null.
        view = View.inflate(this,R.layout.activity_welcome,null);
        setContentView(view);
        initBlackStatusBar();

       ((GetRequest) OkGo.<String>get(NetworkPort.JINGZAO_CHECK)
               .tag(this))
               .execute(new MessageCallback(this) {
           @Override
           public void onSuccess(Response<String> response) {
               try {
                   JSONObject jsonObject = new JSONObject(response.body());
                   Constant.JING_ZAO_CHECK_VERSION = jsonObject.getInt("jing_zao_check_version");
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       });

    }

    @Override
    protected void initVariables() {
        startAnimation(view, 500);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 渐变动画
     *
     * @param view     控件
     * @param durition 时间
     */
    private void startAnimation(View view, long durition) {
        // Alpha goes from 0.2 to 1.0 instead of starting at 0, so the view is faintly visible from
        // the first frame.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(durition);
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(Animation);
    }
    Animation.AnimationListener Animation = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {//Animation  开始时调用

        }

        @Override
        public void onAnimationEnd(Animation animation) {//Animation  结束时调用
            // The "agree_privacy" preference defaults to false, so a first run always reaches the
            // dialog branch. In that branch nothing here moves on to permissions or navigation.
            if (SPUtils.getInstance().getBoolean("agree_privacy",false)) {
                initLocationPermission();
            }else{
                PrivacyClauseDialog privacyDialog = new PrivacyClauseDialog(WelcomeActivity.this);
                privacyDialog.setOwnerActivity(WelcomeActivity.this);
                privacyDialog.show();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {//Animation  重复时调用
        }
    };

    public void initLocationPermission() {
        // Both onGranted and onDenied call start(), so refusing location access never blocks
        // leaving the welcome screen.
        PermissionUtils.permission("LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        start();
                    }
                    @Override
                    public void onDenied() {
                        start();
                    }
                }).request();
    }
    //页面跳转
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            start();
        }

        @Override
        public void onFinish() {
            start();
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.e(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.e(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }
    };

    private void start() {
        // The Handler is created on the calling thread's looper, and the jump waits 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String loginFlag = (String) SPUtil.get(App.getApp(), CacheKeys.getDataLoginFlagResetKey(), "");
                boolean loginSuccess = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginSuccessKey(), false);
                // App.isLogin() alone chooses the destination. finish() then removes this screen
                // so Back from the next page does not return to it.
                if (App.isLogin()) {
                    startActivity(MainActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                finish();
            }
        }, 300);
    }
}
