/*
 * Application subclass that, in the app's main process only, builds the app-wide services and
 * keeps the logged-in account in static fields. onCreate runs the setup steps in a fixed order:
 * the encrypted greenDAO database first, then the saved account is loaded into the static fields,
 * then crash reporting, the OkGo client and push registration, which read those fields. After a
 * login or token refresh, updateAccountInfo writes the account row, the static fields and the
 * Authorization header. clearAccountInfo clears all three again, along with several preference
 * files and the key table. The Bluetooth SDK is created only when getEdenApi is first called.
 */
package com.syvevan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.dradafen.iot.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvevan.common.NetworkPort;
import com.syvevan.dao.DaoMaster;
import com.syvevan.dao.DaoSession;
import com.syvevan.entity.Account;
import com.syvevan.entity.User;
import com.syvevan.event.BTStateEvent;
import com.syvevan.listener.ActivityLifecycleListener;
import com.syvevan.utils.MigrationHelper;
import com.syvevan.utils.MyActivityManager;
import com.syvevan.utils.MySQLiteOpenHelper;
import com.syvevan.utils.SystemUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

public class ZkApp extends Application {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; //微信api的appId
    public static final String APP_KEY = "YOUR_EDEN_APP_KEY";
    public static final String APP_SECRET = "YOUR_EDEN_APP_SECRET";
    /**
     * Set only by setupDatabase, so it stays null in any process other than the main one.
     */
    private static DaoSession daoSession;

    private static ZkApp instance;
    /**
     * 用户信息
     */
    public static User sUser;
    /**
     * These static fields mirror the stored Account row. They are null before any account is
     * loaded and empty strings after clearAccountInfo.
     */
    public static String sUserId;
    public static String sUserName;
    public static String sUserPhone;
    public static String sAvatarUrl;
    public static boolean sIsBindPhone;
    public static boolean sIsBindWeixin;
    public static boolean sIsSetPwd;
    public static String sAccountToken;
    public static String sSuperUserToken;
    /**
     * Holds whatever expiry value was last stored with the account; refreshUserToken stores an
     * absolute time in milliseconds here.
     */
    public static long sExpiresIn;

    /**
     * SDK
     */
    private EdenApi mEdenApi;
    private IWXAPI api;
    public static RequestOptions sAvatarOptions;
    public static RequestOptions sRequestOptions;

    /**
     * Marked volatile so a write from one thread is seen by reads on other threads.
     */
    public static volatile boolean showLogout = true;

    public static ZkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Android creates an Application in every process of the app, so setup runs only when this
        // pid's process name equals the package name. A null name from getProcessName skips setup
        // entirely.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (processName != null && processName.equals(getPackageName())) {
            // Installs the default EventBus with the generated subscriber index. This must happen
            // before any EventBus.getDefault() call, because installDefaultEventBus throws if a
            // default bus already exists.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
            Utils.init(this);
            // The database must exist before initUserInfo reads it, and initUserInfo must run
            // before the later steps that read sUserId and sAccountToken.
            setupDatabase();
            initUserInfo();
            initGlide();
            initBugly();
            buildOkGoConfig();
            regToWx();
            initJPush();
            // 注册 activity 声明周期回调
            ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener();
            registerActivityLifecycleCallbacks(lifecycleListener);
        }
    }

    private void initBugly() {
        // The third argument turns Bugly's debug mode off. The user id is attached only when an
        // account was restored.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        if (!TextUtils.isEmpty(sUserId))
            CrashReport.setUserId(sUserId);
    }

    /**
     * 配置 greenDAO 数据库
     */
    private void setupDatabase() {
        MigrationHelper.DEBUG = false;
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "Account.db", null);
        // The database password is the device's Android ID, so the file opens only on a device
        // reporting the same ID.
        Database db = helper.getEncryptedWritableDb(DeviceUtils.getAndroidID());
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    private void initUserInfo() {

        // Only the row with primary key 1 is read. If that row is absent, every static account
        // field keeps its default.
        Account account = daoSession.getAccountDao().load(1L);
        if (account != null) {
            sUserId = account.getUserId();
            sUserName = account.getScreenName();
            sUserPhone = account.getPhone();
            sAvatarUrl = account.getAvatar();
            // A missing flag counts as phone bound and password set, but WeChat not bound. So an
            // old row without flags still passes the bind-phone check in isLogin.
            sIsBindPhone = (account.getBindPhone() != null) ? account.getBindPhone() : true;
            sIsBindWeixin = (account.getBindWeixin() != null) ? account.getBindWeixin() : false;
            sIsSetPwd = (account.getSetPwd() != null) ? account.getSetPwd() : true;
            sAccountToken = account.getToken();
            sSuperUserToken = account.getSuperuserToken();
            sExpiresIn = account.getExpiresIn();
            sUser = new User(sUserId, sUserName, sAvatarUrl, sUserPhone, sIsBindPhone, sIsBindWeixin, sIsSetPwd);
        }
    }

    private void initGlide() {
        sAvatarOptions = new RequestOptions()
                .placeholder(R.drawable.ic_jd_default_avatar)
                .error(R.drawable.ic_jd_default_avatar)
                .priority(Priority.HIGH);
        sRequestOptions = new RequestOptions()
                .placeholder(new ColorDrawable(Color.parseColor("#F5F6F9")))
                .error(new ColorDrawable(Color.parseColor("#F5F6F9")))
                .override(Target.SIZE_ORIGINAL)
                .priority(Priority.HIGH);
    }



    /**
     * 初始化 EdenApi
     */
    public void initEdenApi() {
        mEdenApi = EdenApi.getInstance(this, APP_KEY, APP_SECRET, "api2");
        mEdenApi.init(new OnInitSuccessCallback() {
            @Override
            public void initSuccess() {
                // Both SDK callbacks are registered only after init reports success, because init
                // completes through a callback.
                mEdenApi.setOnDeviceScanFailedCallback(new OnDeviceScanFailedCallback() {
                    @Override
                    public void deviceScanFailed(int errorCode) {
                        // 状态 2 或 3 时通知当前页面
                        if (errorCode == 2 || errorCode == 3) {
                            Activity activity = MyActivityManager.getCurrentActivity();
                            if (activity != null) {
                                Intent intent = new Intent(activity, activity.getClass());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("status", errorCode);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });

                // Bluetooth state changes are forwarded as BTStateEvent posts on the default
                // EventBus to any subscribers.
                mEdenApi.setOnBluetoothStateCallback((state, msg) -> EventBus.getDefault().post(new BTStateEvent(state, msg)));
            }
        });
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        if (!TextUtils.isEmpty(sUserId)) {
            // The alias is set only for a restored user, with sequence number 0.
            JPushInterface.setAlias(this, 0, sUserId);
        }
    }

    public EdenApi getEdenApi() {
        // Created on the first call; until init's success callback fires, the scan-failure and
        // Bluetooth callbacks are not yet registered.
        if (mEdenApi == null) {
            initEdenApi();
        }
        return mEdenApi;
    }

    /**
     * Fields are reset to empty strings rather than null, so TextUtils.isEmpty checks and isLogin
     * report no account. The Authorization header is removed so later requests go out without a
     * token.
     */
    public static void clearAccountInfo() {
        sUser = null;
        sUserId = "";
        sUserName = "";
        sUserPhone = "";
        sAvatarUrl = "";
        sIsBindPhone = false;
        sIsBindWeixin = false;
        sIsSetPwd = false;
        sAccountToken = "";
        OkGo.getInstance().getCommonHeaders().remove("Authorization");
        sSuperUserToken = "";
        sExpiresIn = 0;
        SPUtils.getInstance("common_preferences").clear(); //删除所有的 sp
        SPUtils.getInstance("key_last_use_time").clear(); //删除所有的 sp
        SPUtils.getInstance("park_lock_nearby").clear(); //删除所有的 sp
        getDaoInstant().getAccountDao().deleteAll(); //删除用户表中所有的数据
        getDaoInstant().getKeyDao().deleteAll(); //删除钥匙表中所有的数据
    }

    public static boolean isLogin() {
        // Requires both a non-empty token and a bound phone. For example, a stored token with
        // sIsBindPhone false returns false.
        return !TextUtils.isEmpty(sAccountToken) && sIsBindPhone;
    }

    //配置okGo
    private void buildOkGoConfig() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor
                .Builder()//构建者模式
                .loggable(false) //是否开启日志打印
                .setLevel(Level.BODY) //打印的等级
                .log(Platform.INFO) // 打印类型
                .request("Request") // request的Tag
                .response("Response")// Response的Tag
                .build());
        // Reads and writes time out after 60 seconds, and connecting times out after 20 seconds.
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        // Cookies are kept in OkGo's database cookie store, so they persist across app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        //全局的请求头信息
        HttpHeaders headers = new HttpHeaders();
        // Only a token restored at startup is added here; tokens from later logins are added by
        // updateAccountInfo.
        if (!TextUtils.isEmpty(sAccountToken))
            headers.put("Authorization", "token " + sAccountToken);
        headers.put("X-DeviceID", DeviceUtils.getAndroidID());
        headers.put("X-DeviceInfo", SystemUtils.getPhoneBrand() + " " + SystemUtils.getPhoneModel());
        headers.put("X-Platform", "Android " + android.os.Build.VERSION.RELEASE);
        headers.put("X-ClientInfo", getPackageName() + " " + SystemUtils.getVersionName(this));
        //必须调用初始化
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)                               //全局统一缓存时间
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers);                     //全局公共头
    }

    public static void updateAccountInfo(User user) {
        // Keeps the current tokens and expiry and replaces only the user data.
        updateAccountInfo(user, sAccountToken, sSuperUserToken, sExpiresIn);
    }

    public static void updateAccountInfo(User user, String token, String superuserToken, long expiresIn) {
        Account account = new Account(user, token, superuserToken, expiresIn);
        // The row is written before the in-memory fields change. insertOrReplace overwrites any
        // existing row with the same primary key.
        getDaoInstant().getAccountDao().insertOrReplace(account);

        // A null user still updates the stored row and tokens but leaves the cached user fields as
        // they were.
        if (user != null) {
            ZkApp.sUser = user;
            sUserId = user.getId();
            sUserName = user.getScreenName();
            sUserPhone = user.getPhone();
            sAvatarUrl = user.getAvatar();
            sIsBindPhone = user.isBindPhone();
            sIsBindWeixin = user.isBindWeixin();
            sIsSetPwd = user.isSetPwd();
        }
        // An empty token keeps both the old token and the old header. Otherwise the
        // "Authorization" common header is replaced with the new value.
        if (!TextUtils.isEmpty(token)) {
            sAccountToken = token;
            HttpHeaders tokenHeader = new HttpHeaders("Authorization", "token " + token);
            OkGo.getInstance().addCommonHeaders(tokenHeader);
        }
        if (!TextUtils.isEmpty(superuserToken)) sSuperUserToken = superuserToken;
        // Zero or negative values leave the previous expiry unchanged.
        if (expiresIn > 0) sExpiresIn = expiresIn;
    }

    public static void refreshUserToken(Activity context) {
        // Tagging with the activity lets requests be cancelled by that tag when the activity goes
        // away.
        OkGo.<String>post(NetworkPort.POST_REFRESH_TOKEN)
                .tag(context)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only status 200 is handled. Any other code falls through without
                        // updating the token or showing a message.
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (!element.isJsonNull()) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                // The body must contain both "token" and "expires_in" fields.
                                String token = jsonObject.get("token").getAsString();
                                long expiresIn = jsonObject.get("expires_in").getAsLong();
                                OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + token);
                                // expires_in is read as hours. For example, 24 becomes 24 ×
                                // 3,600,000 = 86,400,000 ms, which is added to the current time
                                // and stored as an absolute deadline.
                                long expires = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR);
                                updateAccountInfo(sUser, token, sSuperUserToken, expires);
                            } else {
                                ToastUtils.showShort("服务器返回数据错误");
                            }
                        }
                    }

                });
    }

    //向微信注册应用
    private void regToWx() {
        // Passing true makes the WeChat SDK check the app signature.
        api = WXAPIFactory.createWXAPI(this, ZkApp.APP_ID, true);

        //将应用的appId注册到微信
        api.registerApp(ZkApp.APP_ID);
    }

    public IWXAPI getWXApi() {
        return api;
    }

    /**
     * Finds the process name by scanning the running processes for a matching pid. It returns null
     * when the system gives no list or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
