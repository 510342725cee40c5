/*
 * Sets up the application process. The static block installs default pull-to-refresh header and
 * footer builders. onCreate then runs an ordered chain: it picks a resource server from the
 * build's domain list, starts the SDK and its mesh part, registers one shared state listener with
 * the SDK managers, and builds the product-id-to-manifest map. The singleton reference stored
 * early in onCreate is read back through getApp by initServerUrls during that chain. Afterwards
 * the class handles EventBus messages on the main thread by showing invitation dialogs whose
 * buttons call back into the SDK, restarts the mesh service when a local broadcast reports it
 * destroyed, and re-posts a refresh event after a delay.
 */
package com.dradafen.iot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.core.LoadSir;
import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.config.DomainConfig;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.StateHelper;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.loadsir.TimeoutCallback;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.manifest.gateway.CWDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.CWRGBDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayMeasureManifest;
import com.dradafen.iot.manifest.gateway.SmartRouterManifest;
import com.dradafen.iot.manifest.light.AromaLightManifest;
import com.dradafen.iot.manifest.light.DLTLightManifest;
import com.dradafen.iot.manifest.light.FanLightManifest;
import com.dradafen.iot.manifest.light.Fanlmp2Manifest;
import com.dradafen.iot.manifest.light.FlushMountManifest;
import com.dradafen.iot.manifest.light.LampManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.SwanLampManifest;
import com.dradafen.iot.manifest.light.TopLightAuxManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ToshibaTopLightManifest;
import com.dradafen.iot.manifest.light.WifiCurtainManifest;
import com.dradafen.iot.manifest.light.ble.BleCWBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleCWRGBBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleTopLightManifest;
import com.dradafen.iot.manifest.light.ble.CWDownLightManifest;
import com.dradafen.iot.manifest.light.ble.CWMagneticLightManifest;
import com.dradafen.iot.manifest.light.ble.CWRGBDownLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWRGBBulbManifest;
import com.dradafen.iot.manifest.lock.DoorLockManifest;
import com.dradafen.iot.manifest.music.MusicBackgroundManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.socket.GBSocketManifest;
import com.dradafen.iot.manifest.socket.SocketManifest;
import com.dradafen.iot.manifest.socket.SocketMeasureManifest;
import com.dradafen.iot.manifest.socket.WallPlugMeasureManifest;
import com.dradafen.iot.manifest.switchs.SmartBreakerManifest;
import com.dradafen.iot.manifest.switchs.SwitchManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitchManifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitchManifest;
import com.dradafen.iot.receiver.LanguageReceiver;
import com.dradafen.iot.ui.dialog.AlertMessageProcessDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.util.TelinkLog;
import com.syvevan.ZkApp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Application subclass: Android creates it once per process and calls onCreate before any activity
 * starts, so the statics and SDK state set there are in place for UI code.
 */
public class App extends ZkApp {
    /**
     * Assigned in onCreate and returned by getApp; it is null before that, so nothing that runs
     * earlier, such as the static block, may use getApp.
     */
    private static App app;
    private static final String TAG = "App";
    private LanguageReceiver languageReceiver;
    /**
     * Handler for delayed posts; created on the main thread in onCreate, or lazily on the main
     * looper by updateDeviceList if that runs first.
     */
    private Handler mHandler;
    /**
     * Resource server address chosen in initSYSDK; it stays null when the build's domain list has
     * neither one nor three entries, or when initSYSDK throws before the choice is made.
     */
    private String urlResource;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Runs once for each refresh layout that has no header of its own; the static
            // initializer registers these builders when the class loads, before onCreate.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer，默认是 ClassicsFooter
            layout.setEnableFooterFollowWhenLoadFinished(true);
            // Keeps content scrollable after a load finishes and disables load-more when the list
            // does not fill the view, so short lists never trigger a footer load.
            layout.setEnableScrollContentWhenLoaded(true);
            layout.setEnableLoadMoreWhenContentNotFull(false);
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate() called" + this);
        // Stored before the init calls because initServerUrls, reached through initSYSDK, reads
        // the instance back via getApp.
        app = this;
        // Created on the main thread here, so the no-argument constructor binds it to the main
        // looper.
        mHandler = new Handler();
        closeAndroidPDialog();//让app支持android9以上对反射的支持
        ToastUtils.init(this);//初始化自定义Toast超级好用的 Toast
        // Preferences must be ready before initSYSDK, because initServerUrls reads the stored
        // login flag through SPUtil.
        SPUtil.initialize(this, 1);
        initLogFlag();
        initSYSDK();
        initSYSDKListeners();
        initLoadSir();
        // Builds the manifest map. If VendorManager has no brands yet, every pid gets the single
        // default prefix; initSupportVendorsWithBrandList rebuilds the map later.
        initDeviceManifest();
        DeviceCameraManager.getInstance().initSDK(this);
        // EventBus rejects registration of a class with no @Subscribe method; onEventMainThread is
        // that method here.
        EventBus.getDefault().register(this);
        // The instance returned here is later asked for the current activity when a notice dialog
        // has to be shown.
        AppLifecycleCallback.getInstance(this);
        registerLanguageBroadcastReceiver();

        // A LocalBroadcastManager registration only hears intents sent inside this process through
        // LocalBroadcastManager. No reference to the receiver is kept, so it stays registered for
        // the life of the process.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                makeLightReceiver(),
                makeLightFilter());
    }

    /**
     * One StateHelper instance receives the callbacks of all eleven registrations below, so it
     * shares one state across home, room, device, wisdom, timing, user, group, mesh, resource and
     * member changes.
     */
    private void initSYSDKListeners() {
        StateHelper stateHelper = new StateHelper();
        SYSdk.getHomeInstance().registerHomeStatusListener(stateHelper);
        SYSdk.getRoomInstance().registerRoomStatusListener(stateHelper);
        SYSdk.getDeviceInstance().registerDeviceStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomStatusListener(stateHelper);
        SYSdk.getTimingManagerInstance().registerTimingChangeListener(stateHelper);
        SYSdk.getUserInstance().registerUserStatusListener(stateHelper);
        SYSdk.getGroupInstance().registerGroupStatusListener(stateHelper);
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(stateHelper);
        SYSdk.getResourceManager().registerResourceStatusListener(stateHelper);
        SYSdk.getMemberInstance().registerMemberStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomTimingStatusListener(stateHelper);
    }

    /**
     * Returns null when initSYSDK chose no address.
     */
    public String getUrlResource() {
        return urlResource;
    }

    public void setUrlResource(String urlResource) {
        this.urlResource = urlResource;
    }

    /**
     * Chooses the resource server from BuildConfig.DOMAIN_ADDRS by its length. One entry is used
     * as is. With three, the domain flag for the device country picks index 1 for US, 2 for DE, 0
     * for CN (case ignored) and 1 for anything else, null included. For example, flag DE sends
     * DOMAIN_ADDRS[2] to both the SDK and urlResource. Other lengths set neither. Any exception is
     * printed and skips every later step, including SDK init, mesh init and the message limit.
     */
    private void initSYSDK() {
        try {
            String countryCode = LanguageUtils.getCountryCode(this).toUpperCase();
            if (BuildConfig.DOMAIN_ADDRS.length == 1) {          //单国家
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[0]);//设置资源服务地址
                urlResource = BuildConfig.DOMAIN_ADDRS[0];
            } else if (BuildConfig.DOMAIN_ADDRS.length == 3) {   //多国家
                String userDomain = DomainConfig.getDomainFlagByCountryCode(countryCode);
                if ("US".equals(userDomain)) {
                    SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[1]);//设置资源服务地址
                    urlResource = BuildConfig.DOMAIN_ADDRS[1];
                } else if ("DE".equals(userDomain)) {
                    SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[2]);//设置资源服务地址
                    urlResource = BuildConfig.DOMAIN_ADDRS[2];
                } else if ("CN".equalsIgnoreCase(userDomain)) {
                    SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[0]);//设置资源服务地址
                    urlResource = BuildConfig.DOMAIN_ADDRS[0];
                } else {
                    SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[1]);//设置资源服务地址
                    urlResource = BuildConfig.DOMAIN_ADDRS[1];
                }
            }

            SYSdk.setLanguage(LanguageUtils.getLanguage2(this));
            // The SDK debug flag comes from isLogDebug, which returns false.
            SYSdk.init(this, "http://iot-server.example:9003", "tcp://iot-server.example:1883", this.isLogDebug());

            // The server list is fetched only when the NVC brand's name differs from SYKJ.
            if (!BrandType.NVC.getName().equals("SYKJ")) {
                initServerUrls();
            }
            // Mesh setup comes after SYSdk.init within the same try block, so a failed earlier
            // step also skips it.
            SYSdk.getSigMeshInstance().init(this);
            LogUtil.d(TAG, "syMesh init() called with onCreate");
            // Message rate limiting is enabled with interval bounds of 100 and 200 and a limit
            // time of 500; the values go to the SDK unchanged.
            MsgLimitParameter parameter = new MsgLimitParameter();
            parameter.setLimitEnable(true);
            parameter.setIntervalMax(200);
            parameter.setIntervalMin(100);
            parameter.setLimitTime(500);
            SYSdk.setMsgLimit(parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TelinkLog.ENABLE is first set from isLogDebug and then set to false, so mesh library logging
     * ends up off either way; SDK UDP and TCP logging are also off.
     */
    private void initLogFlag() {
        TelinkLog.ENABLE = this.isLogDebug();
        com.dradafen.smart.common.LogUtil.LOG_UDP = false;
        com.dradafen.smart.common.LogUtil.LOG_TCP = false;
        TelinkLog.ENABLE = false;
    }

    /**
     * Registers four status pages with LoadSir and makes the loading page the one shown first when
     * a view is wrapped, until code switches to another callback.
     */
    private void initLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//添加各种状态页
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)//设置默认状态页
                .commit();
    }

    /**
     * light service add
     */
    protected IntentFilter makeLightFilter() {
        // Matches only the custom action string that the receiver below switches on, so the two
        // must change together.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SERVICE_DESTROY");
        return filter;
    }

    /**
     * Restarts MeshService when a broadcast reports it was destroyed. On API 26 and later it uses
     * startForegroundService, which those versions need for starting a service from the background
     * and which obliges the service to call startForeground soon after.
     */
    protected BroadcastReceiver makeLightReceiver() {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // A null action would make the string switch throw NullPointerException, so it
                // returns first.
                if (intent.getAction() == null) return;
                switch (intent.getAction()) {
                    case "ACTION_SERVICE_DESTROY":
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            context.startForegroundService(new Intent(context, MeshService.class));
                        } else {
                            context.startService(new Intent(context, MeshService.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        return receiver;
    }

    /**
     * Starts an asynchronous fetch of the country resource list whose result is only logged.
     * Without waiting for it, it reselects the SDK's current country when the user has logged in
     * before and a country code is known. It depends on getApp and SPUtil being ready, which
     * onCreate ensures by ordering.
     */
    public void initServerUrls() {
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfos) {
                LogUtil.d(TAG, "onSuccess() called with: resourceInfos 获取成功");
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
        // The login flag defaults to false when the key was never written, which skips the
        // reselect below.
        boolean isLogin = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginSuccessKey(), false);
        String countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        if (isLogin && !TextUtils.isEmpty(countryCode)) {
            SYSdk.getResourceManager().setCurrentCountry(countryCode);
        }
    }

    /**
     * Runs only on API levels above 27. The first block only makes a PackageParser$Package
     * constructor accessible. The second sets ActivityThread's mHiddenApiWarningShown field to
     * true on the current thread object; the framework checks that flag before showing its
     * hidden-API warning dialog. Each block catches its own failure, so one failing does not stop
     * the other.
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT > 27) {
            try {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static App getApp() {
        return app;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.e(TAG, "---------------onLowMemory---------------");
    }

    /**
     * Reads the application label from the package info and resolves it as a string resource.
     * Returns null if anything throws; for example, a label given as literal text leaves labelRes
     * at 0, and getString(0) throws.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * EventBus calls this on the main thread for each posted EventMsgObject. Code 22302 goes to
     * the update handler, 22300 to the invitation dialog, 22303 is only logged, and any other code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 22302:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                processAppUpdateMessage(event);
                break;
            case 22300:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                processMessageNotice(event);
                break;
            case 22303:
                LogUtil.d(TAG, "event listener = [" + event.toString() + "]");
                break;
        }
    }

    /**
     * Shows the invitation dialog on the activity tracked by AppLifecycleCallback. It returns
     * without showing anything when there is no activity, when the activity is finishing or
     * destroyed (a dialog could not attach to it), or when the payload is null. A payload of
     * another type throws ClassCastException, which the catch prints.
     */
    private void processMessageNotice(EventMsgObject event) {
        try {
            LogUtil.d(TAG, "processMessageNotice() called with: event = [" + event + "]");
            MessageNotice messageNotice = (MessageNotice) event.object;
            Activity activity = AppLifecycleCallback.getInstance(this).getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            if (messageNotice == null) {
                LogUtil.e(TAG, "processMessageNotice notice==null");
                return;
            }
            // The message id is read once and captured by both button lambdas, while the home id
            // is read again when a button is clicked.
            int messageId = messageNotice.getMessageData().getMessageId();

            AlertMessageProcessDialog dialog = new AlertMessageProcessDialog(activity, messageNotice.getMessageData().getTitle(), messageNotice.getMessageData().getMsgContent(), v -> {
                //同意
                dealMessage(messageNotice.getMessageData().getHId(), messageId, true);
            }, v -> {
                //拒绝
                dealMessage(messageNotice.getMessageData().getHId(), messageId, false);
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers an invitation: agree sends status 1, refuse sends 2. On success it posts event
     * 20000, the same code updateDeviceList posts, tagged with its source; errors go to
     * AppHelper.processNetworkError.
     */
    private void dealMessage(int hid, int msgId, boolean isAgree) {
        SYSdk.getMemberInstance().acceptInvitations(hid, msgId, isAgree ? 1 : 2, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("UserMessageFragment APP # dealMessage"));
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Runs the same activity and null checks as processMessageNotice, then posts event 20000
     * before showing the dialog. On confirm, source type 1 sets the cached home's user type to 1
     * and posts EventHomeAuth 80001, and type 2 sets it to 9 and posts 80002. Any other type
     * changes nothing.
     */
    private void processAuthMessageNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallback.getInstance(this).getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            if (messageNotice == null) {
                LogUtil.e(TAG, "processMessageNotice notice==null");
                return;
            }
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("APP # processAuthMessageNotice"));
            AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(activity, messageNotice.getMessageData().getMsgContent(), v -> {
                if (messageNotice.getSourceType() == 1) {
                    SYSdk.getCacheInstance().getHomeForId(messageNotice.getMessageData().getHId()).setUserType(1);
                    EventBus.getDefault().post(new EventHomeAuth(80001));
                } else if (messageNotice.getSourceType() == 2) {
                    SYSdk.getCacheInstance().getHomeForId(messageNotice.getMessageData().getHId()).setUserType(9);
                    EventBus.getDefault().post(new EventHomeAuth(80002));
                }
            });
            // Hides the cancel button, leaving confirm as the only action.
            dialog.setShowCancelView(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store page through a market URI and returns at once for an empty or null package
     * name. NEW_TASK is added because the context may not be an activity. If no app handles the
     * URI, startActivity throws; the catch then shows a toast with appName formatted into the
     * message.
     */
    public void launchAppDetail(Context context, String packageName, String appName) {
        try {
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e2) {
            try {
                ToastUtils.show(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.update_page_go_google_play), appName));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the manifest map, so once VendorManager has brands each key carries a brand code
     * prefix instead of the single default prefix.
     */
    public void initSupportVendorsWithBrandList() {
        Log.d(TAG, "initSupportVendorsWithBrandList() called");
        initDeviceManifest();
    }

    /**
     * Builds a map from prefixed product ids to manifest objects and hands it to the SDK resource
     * manager. Several ids share one manifest class, such as the two wall panel ids. Each call
     * creates its own manifest instance, which is then shared by all brand keys for that id.
     */
    public static void initDeviceManifest() {
        LogUtil.d(TAG, "initDeviceManifest() called");
        HashMap<String, BaseDeviceManifest> manifestMap = new HashMap<>();
        putBrandManifestAppBrand(manifestMap, "0101000101", new GBSocketManifest());//智能插座
        putBrandManifestAppBrand(manifestMap, "0201000101", new GBSocketManifest());//智能插座

        putBrandManifestAppBrand(manifestMap, "0401000202", new GatewayManifest()); //智能网关
        putBrandManifestAppBrand(manifestMap, "0101000202", new SocketManifest());  //单电单计量
        putBrandManifestAppBrand(manifestMap, "0401000401", new GatewayMeasureManifest());
        putBrandManifestAppBrand(manifestMap, "0101000402", new SocketMeasureManifest());
        putBrandManifestAppBrand(manifestMap, "0101000502", new WallPlugMeasureManifest());
        putBrandManifestAppBrand(manifestMap, "0103000102", new SwitchManifest());
        putBrandManifestAppBrand(manifestMap, "0103000901", new SmartBreakerManifest());
        //无线开关
        putBrandManifestAppBrand(manifestMap, "0202000101", new WirelessSwitchManifest());
        putBrandManifestAppBrand(manifestMap, "0202000201", new WirelessSwitch2Manifest());
        putBrandManifestAppBrand(manifestMap, "0202000301", new WirelessSwitch3Manifest());
        //零火开关
        putBrandManifestAppBrand(manifestMap, "0203000101", new ZeroFireSwitchManifest());
        putBrandManifestAppBrand(manifestMap, "0203000201", new ZeroFireSwitch2Manifest());
        putBrandManifestAppBrand(manifestMap, "0203000301", new ZeroFireSwitch3Manifest());
        //灯类
        putBrandManifestAppBrand(manifestMap, "0104000101", new TopLightManifest());//吸顶灯
        putBrandManifestAppBrand(manifestMap, "0204000101", new BleTopLightManifest());//吸顶灯
        putBrandManifestAppBrand(manifestMap, "0104000401", new CWLightManifest());//可调白
        putBrandManifestAppBrand(manifestMap, "0204000401", new BleCWBulbManifest());//可调白
        putBrandManifestAppBrand(manifestMap, "0104000501", new LampManifest());//台灯
        putBrandManifestAppBrand(manifestMap, "0104000A01", new StripLightManifest());//灯带
        putBrandManifestAppBrand(manifestMap, "0104000B01", new SwanLampManifest());//天鹅灯
        putBrandManifestAppBrand(manifestMap, "0104000C01", new FlushMountManifest());//嵌入式替代灯
        putBrandManifestAppBrand(manifestMap, "0104000D01", new ToshibaTopLightManifest());
        putBrandManifestAppBrand(manifestMap, "0104000E01", new CWRGBBulbManifest());//可调白彩灯
        putBrandManifestAppBrand(manifestMap, "0204000E01", new BleCWRGBBulbManifest());//ble可调白彩灯
        putBrandManifestAppBrand(manifestMap, "0104000F01", new DLTLightManifest()); //低蓝冷光
        putBrandManifestAppBrand(manifestMap, "0104001001", new TopLightAuxManifest());//辅灯

        putBrandManifestAppBrand(manifestMap, "0204001101", new CWRGBDownLightManifest()); //ble筒灯
        putBrandManifestAppBrand(manifestMap, "0404001101", new CWRGBDownLightGatewayManifest()); //联网筒灯
        putBrandManifestAppBrand(manifestMap, "0204001201", new CWDownLightManifest()); //ble纯白筒灯
        putBrandManifestAppBrand(manifestMap, "0404001201", new CWDownLightGatewayManifest());//联网纯白筒灯

        putBrandManifestAppBrand(manifestMap, "0204001301", new CWMagneticLightManifest());//磁吸灯

        //窗帘
        putBrandManifestAppBrand(manifestMap, "0105000101", new WifiCurtainManifest());//窗帘
        //监控
        putBrandManifestAppBrand(manifestMap, "0107000101", new CameraManifest());//摄像机

        //风扇灯
        putBrandManifestAppBrand(manifestMap, "0109000101", new FanLightManifest());

        //香薰灯
        putBrandManifestAppBrand(manifestMap, "0109000201", new AromaLightManifest());
        //风扇灯2
        putBrandManifestAppBrand(manifestMap, "0109000401", new Fanlmp2Manifest());
        //墙壁面板
        putBrandManifestAppBrand(manifestMap, "0109000501", new WallPanel8KeyManifest());//AC类
        putBrandManifestAppBrand(manifestMap, "0209000501", new WallPanel8KeyManifest());//干电池 以零类
        //music
        putBrandManifestAppBrand(manifestMap, "070D000101", new MusicBackgroundManifest());//背景声音
        //screen
        putBrandManifestAppBrand(manifestMap, "070E000101", new SmartScreenManifest());//智能屏幕
        putBrandManifestAppBrand(manifestMap, "040F000101", new SmartRouterManifest());

        //lock
        putBrandManifestAppBrand(manifestMap, "0206000101", new DoorLockManifest());//门锁
        // The SDK receives the map only after every entry has been added.
        SYSdk.getResourceManager().initDeviceManifest(manifestMap);
    }

    /**
     * For each pid, fetches the brand list from VendorManager again and adds one key per brand
     * code, brandCode + pid, all pointing to the same manifest. For example, brands A and B with
     * pid P give keys AP and BP. A repeated brand code simply overwrites the same key. With no
     * brands it falls back to putManifestSingleBrand.
     */
    private static void putBrandManifestAppBrand(Map<String, BaseDeviceManifest> originMap, String pid, BaseDeviceManifest manifest) {
        List<BrandResult.BrandBean> brandBeanList = VendorManager.getInstance().getBrandBeans();//获取serverBrand
        if (brandBeanList == null || brandBeanList.isEmpty()) {
            putManifestSingleBrand(originMap, pid, manifest);
            return;
        }
        // Entries are collected in a temporary map and merged with one putAll; any existing
        // originMap entry with the same key is replaced.
        HashMap<String, BaseDeviceManifest> brandMap = new HashMap<>();
        for (int i = 0; i < brandBeanList.size(); i++) {
            String brandCode = brandBeanList.get(i).getBrandCode();
            String key = brandCode + pid;
            brandMap.put(key, manifest);
        }
        originMap.putAll(brandMap);
    }

    private static void putManifestSingleBrand(Map<String, BaseDeviceManifest> originMap, String pid, BaseDeviceManifest manifest) {
        // The pattern %04x pads 2 to four hex digits, giving 0002, so pid 0101000101 becomes key
        // 00020101000101.
        String brandPid = AppHelper.format(Locale.ENGLISH, "%04x", 2) + pid;
        originMap.put(brandPid, manifest);
    }

    /**
     * Posts event 20000 one second later on the handler's looper. Each call schedules its own
     * post; calls within the same second are not merged.
     */
    public void updateDeviceList() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment # initVariables"));
                LogUtil.d(TAG, "updateDeviceList run() called");
            }
        }, 1000);
    }

    //切换app语言的广播监听
    private void registerLanguageBroadcastReceiver() {
        // ACTION_LOCALE_CHANGED is a system broadcast, so this uses the context's registerReceiver
        // rather than LocalBroadcastManager. The receiver is kept in a field so it can be
        // unregistered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        languageReceiver = new LanguageReceiver();
        this.registerReceiver(languageReceiver, intentFilter);
    }

    //取消注册切换app语言广播
    private void unregisterLanguageBroadcastReceiver() {
        // The null check skips unregistering when registration never happened; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (languageReceiver != null) {
            this.unregisterReceiver(languageReceiver);
        }
    }

    private void processAppUpdateMessage(EventMsgObject event) {
    }

    /**
     * Always returns false, so both the SDK init debug flag and the first TelinkLog assignment get
     * false.
     */
    public boolean isLogDebug() {
        return false;
    }
}
