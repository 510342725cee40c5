/*
 * Startup runs in two tracks that meet at mCountDownTimer. onCreate first reads the cached splash
 * list, which may build a timer without starting it and wire the image and skip taps. It then
 * either refreshes the user token or fetches a new splash list for the next launch. The permission
 * check started last in onCreate ends in showAccessCoarseLocation, which starts the timer if one
 * was built or launches at once. Image and skip taps do nothing unless a timer exists, and normal
 * departure to the next screen goes through launch, which finishes this activity.
 */
package com.syvevan.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.WelcomeActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.SplashScreen;
import com.syvevan.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import permissions.dispatcher.PermissionRequest;

/**
 * Launch screen. It shows a cached, currently active splash image with an optional countdown and
 * skip button, asks for location and storage permission, then opens MainActivity and forwards any
 * notification extras (WelcomeActivity instead, before privacy consent or sign-in).
 */
public class SplashActivity extends BaseActivity {

    /**
     * Assigned by SplashActivity_ViewBinding before this class uses them; they are package-private
     * so that binder can set them.
     */
    ImageView mSplash;
    LinearLayout mSkipLayout;
    TextView mCountdownView;

    /**
     * Built only when the active splash entry has a countdown with a positive duration; while
     * null, showAccessCoarseLocation launches immediately and the image and skip taps are ignored.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Copied from the launching intent's extras in onCreate; launch forwards them only when all
     * three are non-empty.
     */
    private String alert = null;
    private String type = null;
    private String url = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task but was started as a launcher MAIN entry,
        // it just closes, so a launcher tap into an already running task does not replay the
        // startup flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        alert = getIntent().getStringExtra("alert");
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        UiUtils.hideNavigationBar(this);
        loadSplashScreen();
        // refresh the token when it expires within 30 days
        long refreshSpan = ConvertUtils.timeSpan2Millis(30L, 86400000);
        // sExpiresIn is compared with currentTimeMillis, so it is epoch millis: refreshSpan is 30
        // × 86,400,000 = 2,592,000,000, and a token 10 days from expiry (864,000,000 left) or
        // already expired (negative) takes the refresh branch, which skips the splash-list update
        // on that launch.
        if (ZkApp.isLogin() && ZkApp.sExpiresIn - System.currentTimeMillis() < refreshSpan) {
            ZkApp.refreshUserToken(SplashActivity.this);
        } else {
            updateSplashScreen();
        }
        // Must follow loadSplashScreen: when both permissions are already held this calls
        // showAccessCoarseLocation synchronously, and the timer has to exist by then or the splash
        // is skipped.
        SplashActivityPermissionsDispatcher.showAccessCoarseLocationWithPermissionCheck(this);
        ZkApp.getInstance().initEdenApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Reads the raw JSON that updateSplashScreen cached on an earlier run; an empty string or "[]"
     * leaves the default layout and no timer. Active entries are those whose window contains the
     * current time in seconds, with both ends inclusive. After sorting by timeEnd ascending, the
     * first entry is the one ending soonest: with entries ending at 1000 and 2000 both active at
     * 900, the one ending at 1000 is shown.
     */
    private void loadSplashScreen() {
        String json = SPUtils.getInstance("common_preferences").getString("splash_screen");
        if (!TextUtils.isEmpty(json) && !"[]".equals(json)) {
            ArrayList<SplashScreen> listResponse = new Gson().fromJson(json, new TypeToken<ArrayList<SplashScreen>>() {
            }.getType());
            long current = System.currentTimeMillis() / 1000L;
            ArrayList<SplashScreen> splashScreenList = new ArrayList<>();
            for (final SplashScreen splashScreen : listResponse) {
                if (current >= splashScreen.getTimeStart() && current <= splashScreen.getTimeEnd())
                    splashScreenList.add(splashScreen);
            }
            if (splashScreenList.size() > 0) {
                Collections.sort(splashScreenList, new SortByTimeEnd());
                final SplashScreen currentSplashScreen = splashScreenList.get(0);
                // Cache-only loading means the image appears only if an earlier updateSplashScreen
                // run preloaded it into Glide; no network request is made here.
                Glide.with(this).load(currentSplashScreen.getImage())
                        .apply(new RequestOptions().onlyRetrieveFromCache(true))
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(mSplash);
                if (!TextUtils.isEmpty(currentSplashScreen.getAction())) {
                    mSplash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                // The limit of 2 keeps any later colons in the target, so
                                // "visit:page:7" splits into "visit" and "page:7"; only the
                                // "visit" prefix launches.
                                String[] action = currentSplashScreen.getAction().split(":", 2);
                                if ("visit".equals(action[0])) {
                                    launch(action[1]);
                                }
                            }
                        }
                    });
                }
                if (currentSplashScreen.getCountdown() != null) {
                    if (currentSplashScreen.getCountdown().isSkippable()) {
                        // The skip button appears only for skippable countdowns, and the full
                        // duration is written up front so the number shows before the first tick.
                        mSkipLayout.setVisibility(View.VISIBLE);
                        mSkipLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                    launch();
                                }
                            }
                        });
                        mCountdownView.setText(String.valueOf(currentSplashScreen.getCountdown().getDuration()));
                    }
                    if (currentSplashScreen.getCountdown().getDuration() > 0) {
                        // Duration is in seconds: 5 becomes 5000 ms with 1000 ms ticks, and onTick
                        // shows the remaining whole seconds truncated. The timer is started later,
                        // in showAccessCoarseLocation, once permissions are granted.
                        long mMillisInFuture = currentSplashScreen.getCountdown().getDuration() * 1000;
                        mCountDownTimer = new CountDownTimer(mMillisInFuture, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mCountdownView.setText(String.valueOf(millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                launch();
                            }
                        };
                    }
                }
            }
        }
    }

    /**
     * On HTTP 200 the raw body is stored under the same key loadSplashScreen reads, and each image
     * is preloaded with submit() so the next launch's cache-only load can find it. The screen now
     * showing is not updated from this response.
     */
    private void updateSplashScreen() {
        OkGo.<String>get(NetworkPort.getSplashScreenUrl())
                .tag(this)
                .execute(new MessageCallback(this, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 这里的response包含了Json原始数据
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            SPUtils.getInstance("common_preferences").put("splash_screen", response.body());
                            ArrayList<SplashScreen> listResponse = new Gson().fromJson(response.body(), new TypeToken<ArrayList<SplashScreen>>() {
                            }.getType());
                            for (SplashScreen splashScreen : listResponse) {
                                Glide.with(SplashActivity.this).load(splashScreen.getImage()).submit();
                            }
                        }
                    }
                });
    }

    private void launch() {
        launch("");
    }

    /**
     * ad_url is added only when non-empty. The three notification extras go as a set or not at
     * all, and finish keeps back navigation from returning here.
     */
    private void launch(String adUrl) {
        // Privacy not agreed to or nobody signed in: the welcome screen's checks (privacy, then
        // sign-in) come first, as at the launcher.
        if (!SPUtils.getInstance().getBoolean("agree_privacy", false) || !ZkApp.isLogin()) {
            startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (!TextUtils.isEmpty(adUrl))
            intent.putExtra("ad_url", adUrl);
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(alert) && !TextUtils.isEmpty(url)) {
            intent.putExtra("alert", alert);
            intent.putExtra("type", type);
            intent.putExtra("url", url);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached once both requested permissions are held, either right away or after the system
     * dialog grants them.
     */
    void showAccessCoarseLocation() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        } else {
            launch();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirm asks the system again through
     * request.proceed; cancel finishes this activity without launching any screen.
     */
    void showRationaleForLocation(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("请允许示例门锁访问您的位置信息和存储权限，否则程序将无法正常工作")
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
                        finish();
                    }
                })
                .show();
    }

    /**
     * Denial that still allows a rationale reruns the full check, so the user sees the rationale
     * dialog again until they grant, refuse for good or cancel.
     */
    void showDeniedForLocation() {
        SplashActivityPermissionsDispatcher.showAccessCoarseLocationWithPermissionCheck(this);
    }

    void showNeverAskForLocation() {
        ToastUtils.showShort("请在系统中设置允许示例门锁使用位置权限和存储权限");
        openAppDetailSettings();
    }

    /**
     * 返回应用设置
     */
    private void openAppDetailSettings() {
        // The 1500 ms delay gives the toast time to show; the system's details page for this
        // package is then opened in a new task and this screen is closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    /**
     * Orders by timeEnd ascending, so index 0 after sorting holds the soonest-ending entry.
     */
    class SortByTimeEnd implements Comparator<SplashScreen> {
        @Override
        public int compare(SplashScreen splashScreen, SplashScreen other) {
            return Long.compare(splashScreen.getTimeEnd(), other.getTimeEnd());
        }
    }
}
