/*
 * Watches Bluetooth lock advertisements and, when a nearby device matches one of the user's stored
 * keys and passes signal-strength rules, connects to it and either unlocks it or moves a parking
 * lock up or down. The service is both started and bound. updateAllLockKeys loads keys into
 * per-type lists guarded by mKeysLock. foundDevice builds one RxJava pipeline over the scan stream
 * that filters devices, picks the matching key, connects, operates the lock and reports the result
 * by sound, vibration, notification or EventBus. BackgroundEvent switches between foreground and
 * background rules, and operateParkLock opens a ten-second window in which a matched parking lock
 * is operated instead of ordinary doors.
 */
package com.syvevan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.dradafen.iot.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.syvevan.ZkApp;
import com.syvevan.constant.RSSIConfig;
import com.syvevan.data.LockRepository;
import com.syvevan.data.LockSource;
import com.syvevan.entity.Key;
import com.syvevan.entity.Rssi;
import com.syvevan.event.BackgroundEvent;
import com.syvevan.event.CountdownEvent;
import com.syvevan.event.FoundParkLockEvent;
import com.syvevan.event.UnlockEvent;
import com.syvevan.utils.CoreApi;
import com.syvevan.utils.CountDownTimerUtils;
import com.syvevan.utils.LockExtraUtils;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.utils.UpgradesSoundUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Clients reach the instance through LocalBinder. Nothing subscribes to the scan stream until
 * foundDevice is called.
 */
public class OperationService extends Service {

    /**
     * Unlock-mode values compared with LockExtraUtils.getUnlockMode. The fixed rules test STANDARD
     * (2) and QUICK (3). In the background, mode 1 (the SAFETY value) always rejects the device.
     */
    public static final int EXTRA_SAFETY = 1;
    public static final int EXTRA_STANDARD = 2;
    public static final int EXTRA_QUICK = 3;
    public static final int EXTRA_GATES_BACK = 5;

    /**
     * One binder serves every client; getService hands back this instance for direct calls such as
     * operateParkLock and getLocalKeysByType.
     */
    private LocalBinder mBinder = new LocalBinder();

    private CoreApi mCoreApi;
    /**
     * Holds the disconnect listener, the scan pipeline and each key refresh, so that onDestroy can
     * unsubscribe them all at once.
     */
    private CompositeSubscription mSubscriptions;
    private LocalKey mOperationParkLock;
    /**
     * Stored when the caller subscribes to operateParkLock's result. The pipeline calls
     * onNext(null) on it after a park-lock connection reports success.
     */
    private Subscriber<? super Void> mOperationParkLockSuccessSubscriber;
    private LockExtraUtils mLockExtraUtils;
    private UpgradesSoundUtils mUpgradesSoundUtils;
    /**
     * The ten-second window opened by operateParkLock. It is cancelled when a connection succeeds
     * or when a new park request arrives.
     */
    private Subscription mTimerSubscription;
    /**
     * Kept so that foundDevice can remove the previous listener from mSubscriptions before
     * building a new one; removal also unsubscribes it.
     */
    private Subscription mDisconnectSubscription;
    /**
     * Kept for the same reason as the disconnect subscription: a repeated foundDevice call removes
     * the old pipeline before subscribing a new one.
     */
    private Subscription mFoundDeviceSubscription;
    /**
     * Copy of isOperationParkLock taken when a connection succeeds. The flag itself is cleared at
     * that moment, and the success callback comes later.
     */
    private boolean isNotifyParkLockSuccess;
    /**
     * Guards all key lists. They are refilled on an io thread by updateAllLockKeys and read on the
     * pipeline's io threads and by getLocalKeysByType.
     */
    private final Object mKeysLock = new Object();
    private LockSource mLockSource;
    /**
     * Key chosen for the current connection. The sound and notification settings after connect and
     * unlock are looked up by its MAC.
     */
    private LocalKey mConnectKey;
    /**
     * Last device that reached the key-selection step. The MAC filter and the connect call that
     * follow it read this field.
     */
    private Device mScanDevice;
    private Device mParkDevice;
    private Handler mHandler;
    /**
     * Set when the ready sound plays and cleared on every disconnect, so the sound plays at most
     * once per connection cycle even when several keys match.
     */
    private boolean isReadyOpen = false;    //准备连接

    /**
     * Mirrors the last BackgroundEvent. It selects the background RSSI rules and the auto-unlock
     * key list, and it switches result reporting from toast or vibration to notifications.
     */
    private boolean isAppInBack;
    /**
     * True from operateParkLock until the ten-second timer fires or the next connection succeeds.
     * While true, only the requested lock's key passes, and in the foreground mParkKeys is the
     * list used.
     */
    private boolean isOperationParkLock;
    /**
     * Direction passed to userOperateParkLockObserver for the next parking-lock connection.
     */
    private boolean isUpParkLock;

    public OperationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCoreApi = CoreApi.getInstance(this);
        mLockExtraUtils = LockExtraUtils.getInstance(this);
        mUpgradesSoundUtils = UpgradesSoundUtils.getInstance(this);
        mLockSource = LockRepository.getInstance(this);
        mSubscriptions = new CompositeSubscription();
        // The lists must exist before updateAllLockKeys runs, because its subscriber clears them
        // in onStart and adds to them in onNext.
        mLocalKeys = new ArrayList<LocalKey>();
        mAllowBackLocalKeys = new ArrayList<LocalKey>();
        mEntrancesLocalKeys = new ArrayList<LocalKey>();

        mDoorKeys = new ArrayList<LocalKey>();
        mParkKeys = new ArrayList<LocalKey>();
        mEntranceKeys = new ArrayList<LocalKey>();
        mElevatorKeys = new ArrayList<LocalKey>();

        // Starts in foreground mode; only a BackgroundEvent changes this.
        isAppInBack = false;
        isOperationParkLock = false;
        mHandler = new Handler();

        // Starts the key load at once. The load finishes asynchronously, and until it does the MAC
        // filter lets no device through.
        updateAllLockKeys();
        // Registration lets setAppInBack receive BackgroundEvent. The guard avoids EventBus's
        // exception when an object is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26. Older versions ignore the channel id, so
        // the empty string is never used.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= 26) {
            channelId = createNotificationChannel();
        }
        Notification notification =
                new NotificationCompat.Builder(this, channelId)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle("示例家居")
                        .setContentText("开锁服务正在运行")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setColor(getResources().getColor(R.color.theme_color))
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .build();
        // Reposts the same id 1 notification on every start command. The result and scan
        // notifications use id 2, so they never replace this one.
        startForeground(1, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    private String createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The setImportance call overrides the constructor's importance before registration, so
        // the registered channel carries IMPORTANCE_NONE. The same id string is returned for the
        // builder.
        NotificationChannel channel = new NotificationChannel("channel_id", "OperationService", NotificationManager.IMPORTANCE_HIGH);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        return "channel_id";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopForeground(true) removes the id 1 notification. clear() unsubscribes the pipeline,
        // the disconnect listener and any key refresh while leaving the composite reusable.
        stopForeground(true);
        mSubscriptions.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returned by onBind, so in-process clients get the service object itself.
     */
    public class LocalBinder extends Binder {
        LocalBinder() {
        }

        public OperationService getService() {
            return OperationService.this;
        }
    }

    /**
     * Runs on the posting thread, which is EventBus's default. A background event always rebuilds
     * the pipeline through foundDevice; a foreground event only flips the flag and leaves the
     * running pipeline in place.
     */
    @Subscribe
    public void setAppInBack(BackgroundEvent backgroundEvent) {

        if (isAppInBack != backgroundEvent.isBackground()) {
            isAppInBack = backgroundEvent.isBackground();
        }

        if (backgroundEvent.isBackground()) {
            foundDevice();
        }
    }

    /**
     * Tears down the previous listener and pipeline first, so repeated calls do not stack
     * duplicate subscriptions to the scan stream.
     */
    public void foundDevice() {
        if (mDisconnectSubscription != null) {
            mSubscriptions.remove(mDisconnectSubscription);
        }
        if (mFoundDeviceSubscription != null) {
            mSubscriptions.remove(mFoundDeviceSubscription);
        }
        // After each disconnect, scanning is restarted: always in the foreground, but in the
        // background only while the screen is on and the countdown is still running. Each
        // foundDevice call replaces the previous subscriber here and the previous pipeline below,
        // so the SDK gets its callbacks back from a scan screen; onDestroy clears both.
        mDisconnectSubscription = mCoreApi.disconnectObserver().subscribe(new Action1<Void>() {
            @Override
            public void call(Void device) {
                isReadyOpen = false;  //准备连接标志位
                Log.i("", "OperationService - foundDevice: 断开连接");
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                boolean isScreenOn = pm.isScreenOn();
                Log.i("ZeroKeyBLE", "OperationService - foundDevice: 屏幕是否点亮:" + isScreenOn);
                // Example: in the background with the screen on and the countdown still running,
                // scanning restarts. With the screen off or the countdown expired, nothing here
                // restarts it.
                if(isAppInBack){//应用程序在后台,才去判断是否亮屏
                    if(isScreenOn){//亮屏

                        if(CountDownTimerUtils.getInstance().isCountDownTimer){
                            //计时器还没到期
                            mCoreApi.startScanDevice();
                            Log.i("ZeroKeyBLE", "OperationService - foundDevice: 应用在后台 亮屏 定时器没到期 开始扫描");
                        }
                    }
                }else {//应用程序在前台直接进行扫描
                    mCoreApi.startScanDevice();
                    Log.i("ZeroKeyBLE", "OperationService - foundDevice: 应用在前台 开始扫描");
                }
            }
        });
        mSubscriptions.add(mDisconnectSubscription);

        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 开始扫描");

        // All work runs on io threads. Each advertised device passes the device filters, is
        // expanded into candidate keys, then is connected and operated. Only the final result is
        // moved to the main thread.
        mFoundDeviceSubscription = mCoreApi.foundDeviceObserver()
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        //过滤智能锁设置模式下的设备
                        if (device.isSettingMode() == 1) {    //是否处于设置模式
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Func1<Device, Boolean>() {   //过滤锁的mac地址是否和我的钥匙的mac地址相同
                    @Override
                    public Boolean call(Device device) {
                        // Only devices whose MAC equals a loaded key's MAC pass. The lock is held
                        // because a key refresh may be rebuilding mLocalKeys on another io thread.
                        synchronized (mKeysLock) {
                            for (LocalKey key : mLocalKeys) {
                                if (key.getLockMac().equals(device.getLockMac())) {
                                    int unlockMode = mLockExtraUtils.getUnlockMode(key.getLockMac().replaceAll(":", ""));
                                    //先获取此锁的开锁模式
                                    if ((unlockMode == 2 || unlockMode == 3) && isAppInBack) {
                                        //2表示标准模式;3表示快捷模式;
                                        //应用处于后台  标准和快捷模式
                                        //发送通知,提示应用开始扫描

                                        sendScanNotification(device.getLockVersion());
                                    }
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                })
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: " + device.getBluetoothDevice().getName() + " " + device.getLockMac() + " " + device.getRssi());


                        String mac = device.getLockMac().replaceAll(":", "");
                        // Settings are read from the local database on every sighting. Each stored
                        // key for this MAC (colons removed) with status 0 and an Rssi config
                        // overwrites the map, so the last such key wins. With none, the map stays
                        // empty and all thresholds read as 0.
                        List<Key> allKeyInLoc = ZkApp.getDaoInstant().getKeyDao().loadAll();
                        HashMap<String, Integer> mRssiSettings = new HashMap<>();

                        for (int i = 0; i < allKeyInLoc.size(); i++) {
                            Rssi rssi = allKeyInLoc.get(i).getConfig().getRssi();
                            if (rssi != null && allKeyInLoc.get(i).getLock().getMacAddress().equals(mac) && allKeyInLoc.get(i).getStatus()==0){
                                mRssiSettings.put("character", rssi.getCharacter());
                                mRssiSettings.put("normal", rssi.getNormal());
                                mRssiSettings.put("quick", rssi.getQuick());
                                mRssiSettings.put("safe", rssi.getSafe());
                            }
                        }
                        return filterDeviceToConnect(device, mRssiSettings);
                    }
                })
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        //All in 锁只在被触发时才开门
                        boolean result = LockTypeUtil.isAllInLock(device.getBluetoothDevice().getName());
                        boolean isTrigger = device.isTriggered();
                        return !result || isTrigger;
                    }
                })
                .concatMap(new Func1<Device, Observable<LocalKey>>() {
                    @Override
                    public Observable<LocalKey> call(Device device) {
                        // Shared with the next filter and the connect step. Both run synchronously
                        // for this device's keys, because Observable.from emits during concatMap's
                        // subscription.
                        mScanDevice = device;
                        synchronized (mKeysLock) {
                            // Version "2" devices whose MAC matches a park key are announced with
                            // FoundParkLockEvent whether or not a park request is pending.
                            if (device.getLockVersion().equals("2")) {
                                for (LocalKey key : mParkKeys) {
                                    if (key.getLockMac().equals(device.getLockMac())) {
                                        EventBus.getDefault().post(new FoundParkLockEvent(device));
                                    }
                                }
                            }

                            // The key list is chosen by first match. Versions 1 and 6 use entrance
                            // keys. Otherwise, the background uses auto-unlock keys, a pending
                            // park request uses park keys, and everything else uses door keys.
                            // Copies are emitted, so a concurrent refresh cannot change a list
                            // mid-iteration.
                            if (device.getLockVersion().equals("1") || device.getLockVersion().equals("6")) {
                                //门禁
                                return Observable.from(new ArrayList<LocalKey>(mEntranceKeys));
                            } else if (isAppInBack) {
                                return Observable.from(new ArrayList<LocalKey>(mAllowBackLocalKeys));
                            } else if (isOperationParkLock) {
                                return Observable.from(new ArrayList<LocalKey>(mParkKeys));
                            } else {
                                //普通的锁
                                return Observable.from(new ArrayList<LocalKey>(mDoorKeys));
                            }
                        }
                    }
                })
                .filter(new Func1<LocalKey, Boolean>() {
                    @Override
                    public Boolean call(LocalKey key) {
                        // During a park request only the requested key passes. mOperationParkLock
                        // is set before the flag is raised.
                        if (isOperationParkLock) {
                            return mOperationParkLock.getLockMac().equals(key.getLockMac());
                        } else {
                            return true;
                        }
                    }
                })
                .filter(new Func1<LocalKey, Boolean>() {
                    @Override
                    public Boolean call(LocalKey key) {
                        // A list holds keys for many locks and was chosen by type, not MAC. This
                        // filter keeps only the key belonging to the device just seen.
                        return key.getLockMac().equals(mScanDevice.getLockMac());
                    }
                })
                .flatMap(new Func1<LocalKey, Observable<Device>>() {
                    @Override
                    public Observable<Device> call(LocalKey key) {
                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 准备连接");
                        // CountdownEvent is posted for every matching key before connecting. The
                        // ready sound plays only if the lock's connect-sound setting is on and the
                        // sound has not played since the last disconnect.
                        EventBus.getDefault().post(new CountdownEvent());
                        mConnectKey = key;
                        if (mLockExtraUtils.getConnectSoundByMac(mConnectKey.getLockMac().replaceAll(":", ""))) {
                            //连接提示声音
                            //找到该设备马上播放此声音
                            if (!isReadyOpen){
                                isReadyOpen = true;
                                mUpgradesSoundUtils.playReadyConnect();
                            }
                        }
                        // Each key opens its own connection through flatMap, and that connection's
                        // device emission drives the operate step.
                        return mCoreApi.connectDeviceObserver(mScanDevice);
                    }
                })
                .flatMap(new Func1<Device, Observable<UnlockEvent>>() {
                    @Override
                    public Observable<UnlockEvent> call(Device device) {
                        // The connection succeeded. Whether it was a park request is latched, and
                        // the request flag and its timer are cleared, so a device seen later is
                        // handled as an ordinary lock again.
                        isNotifyParkLockSuccess = isOperationParkLock;
                        isOperationParkLock = false;
                        if (mTimerSubscription != null) {
                            mTimerSubscription.unsubscribe();
                        }
                        Observable<UnlockEvent> result;
                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 连接成功");
                        //连接成功,开始开锁
                        if (mLockExtraUtils.getConnectSoundByMac(mConnectKey.getLockMac().replaceAll(":", ""))) {
                            //连接成功提示声音
                            mUpgradesSoundUtils.playSesameOpen();
                        }
                        // Version "2" uses the parking-lock operation with the direction from
                        // operateParkLock. Every other version, including "0" and "1", uses the
                        // plain unlock observable.
                        switch (device.getLockVersion()) {
                            case "0":
                            case "1":
                                result = mCoreApi.userUnlockObserver(device);
                                break;
                            case "2":
                                //车锁
                                result = mCoreApi.userOperateParkLockObserver(device, isUpParkLock);
                                break;
                            default:
                                //观察者订阅开锁
                                result = mCoreApi.userUnlockObserver(device);
                                break;
                        }
                        return result;
                    }
                })
                .flatMap(new Func1<UnlockEvent, Observable<UnlockEvent>>() {
                    @Override
                    public Observable<UnlockEvent> call(UnlockEvent unlockEvent) {
                        // Tells the operateParkLock caller about success only for a park
                        // connection and only if that caller subscribed. The event itself passes
                        // on unchanged.
                        if (isNotifyParkLockSuccess && mOperationParkLockSuccessSubscriber != null) {
                            mOperationParkLockSuccessSubscriber.onNext(null);
                        }
                        return Observable.just(unlockEvent);
                    }
                })

                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Each error is shown (a notification in the background, a toast in the
                        // foreground) and sent to the crash reporter. Observable.just(null) then
                        // emits a value, which makes retryWhen resubscribe the whole chain from
                        // foundDeviceObserver. Scanning therefore continues after a failure in a
                        // filter, the connect step or the unlock step.
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                Log.i("ZeroKeyBLE", "OperationService - foundDevice: RXJava异常:" + throwable.getMessage() + "....." + throwable.toString());
                                if (isAppInBack) {
                                    sendNotification(false, throwable.getMessage());
                                } else {
                                    ToastUtils.showLong("开锁失败:" + throwable.getMessage());
                                }
                                CrashReport.postCatchedException(throwable);
                                return Observable.just(null);
                            }
                        });

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnlockEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 开锁失败");
                        if (isAppInBack) {
                            sendNotification(false, e.getMessage());
                        } else {
                            ToastUtils.showShort("开锁失败:" + e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(UnlockEvent unlockEvent) {
                        // Runs on the main thread. Sound and vibration or notification follow the
                        // per-MAC settings of mConnectKey, and the event is then re-posted on
                        // EventBus.
                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 开锁成功");
                        if (mLockExtraUtils.getUnlockSoundByMac(mConnectKey.getLockMac().replaceAll(":", ""))) {
                            //开锁成功声音
                            mUpgradesSoundUtils.playOpen();
                        }

                        //开锁成功触发震动
                        if (mLockExtraUtils.getUnlockNotifyByMac(mConnectKey.getLockMac().replaceAll(":", ""))) {
                            if (isAppInBack) {
                                sendNotification(true, null);
                            } else {
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                // Pattern: no delay, 200 ms on, 200 ms off, 200 ms on. The -1
                                // means the pattern does not repeat.
                                vibrator.vibrate(new long[]{0, 200, 200, 200}, -1);
                            }
                        }

                        EventBus.getDefault().post(unlockEvent);
                    }
                });
        mSubscriptions.add(mFoundDeviceSubscription);
    }

    //发送开锁结果通知
    private void sendNotification(boolean isUnlock, String msg) {
        // Posts the result as notification id 2, replacing any scan notification with that id, and
        // cancels id 3. Id 2 is cancelled again after 1500 + 1000 = 2500 ms on the handler created
        // in onCreate.
        final NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setAutoCancel(true) //点击的时候消失
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("示例家居指纹锁")
                .setContentText(isUnlock ? "开锁成功" : msg)
                .setPriority(Notification.PRIORITY_MAX)//提高该通知的等级，使之具有悬停功能
                .setVibrate(new long[]{0, 200, 200, 200});
        notifyManager.notify(2, builder.build());
        notifyManager.cancel(3);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyManager.cancel(2);
            }
        }, 1500 + 1000);
    }

    /**
     * Stores the target and direction, raises the flag and restarts a ten-second timer that lowers
     * the flag if no connection happens first. Example: a call at t=0 with no device seen drops
     * the flag at t=10 s. A second call at t=5 s cancels the first timer, so the flag lasts until
     * t=15 s. The call only has an effect while the foundDevice pipeline is running.
     */
    public Observable<Void> operateParkLock(LocalKey key, boolean isUp) {
        mOperationParkLock = key;
        isUpParkLock = isUp;
        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 收到连接请求");
        isOperationParkLock = true;
        if (mTimerSubscription != null) {
            mTimerSubscription.unsubscribe();
        }
        mTimerSubscription = Observable.timer(10, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                Log.i("ZeroKeyBLE", "OperationService - foundDevice: timer 执行");
                isOperationParkLock = false;
            }
        });
        // unsafeCreate does not wrap the subscriber. The only action on subscription is storing
        // the subscriber, so subscribing again replaces it, and only the latest subscriber hears
        // of success.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mOperationParkLockSuccessSubscriber = subscriber;
            }
        });
    }

    /**
     * mLocalKeys holds every loaded key and is what the MAC filter checks. In the background,
     * mAllowBackLocalKeys (keys with auto-unlock on) is the list used for versions other than 1
     * and 6.
     */
    private ArrayList<LocalKey> mLocalKeys;
    private ArrayList<LocalKey> mAllowBackLocalKeys;     //支持后台解锁
    private ArrayList<LocalKey> mEntrancesLocalKeys;     //门禁钥匙

    /**
     * Per-type lists are filled from getDeviceType(): 0 door, 1 and 6 entrance, 2 park. Keys of
     * other types go only into mLocalKeys and, if auto-unlock is on, mAllowBackLocalKeys.
     */
    private ArrayList<LocalKey> mDoorKeys;     //单元门智能锁
    private ArrayList<LocalKey> mParkKeys;     //车锁
    private ArrayList<LocalKey> mElevatorKeys;     //梯控锁
    private ArrayList<LocalKey> mEntranceKeys;     //门禁锁

    /**
     * Each call adds a new subscription to mSubscriptions. Its subscriber clears all lists in
     * onStart and then sorts each emitted key into them on an io thread.
     */
    public void updateAllLockKeys() {
        mSubscriptions.add(mLockSource.getLocalKeys()
                .flatMap(new Func1<ArrayList<LocalKey>, Observable<LocalKey>>() {
                    @Override
                    public Observable<LocalKey> call(ArrayList<LocalKey> localKeys) {
                        return Observable.from(localKeys);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<LocalKey>() {
                    @Override
                    public void onStart() {
                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 开始刷新钥匙");
                        super.onStart();
                        // Clearing happens at subscription time, before any key arrives. During a
                        // refresh the MAC filter may therefore see an empty or partial list.
                        clear();
                    }

                    @Override
                    public void onCompleted() {

                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 刷新钥匙完成,钥匙个数:" + mLocalKeys.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("ZeroKeyBLE", "OperationService - foundDevice: 刷新钥匙失败,异常:" + e.getMessage());
                    }

                    @Override
                    public void onNext(LocalKey localKey) {
                        synchronized (mKeysLock) {
                            mLocalKeys.add(localKey);
                            // The auto-unlock setting is read once per key at load time, so a
                            // change takes effect only on the next refresh.
                            if (mLockExtraUtils.getAutoUnlockByMac(localKey.getLockMac().replaceAll(":", ""))) {
                                mAllowBackLocalKeys.add(localKey);
                            }
                            // The device type is turned into its string form and matched against
                            // the same codes used for lock versions.
                            switch (String.valueOf(localKey.getDeviceType())) {
                                case "0":
                                    mDoorKeys.add(localKey);
                                    break;
                                case "1":
                                    mEntranceKeys.add(localKey);
                                    break;
                                case "2":
                                    mParkKeys.add(localKey);
                                    break;
                                case "6":
                                    mEntranceKeys.add(localKey);
                                    break;
                            }
                        }
                    }
                }));
    }

    /**
     * Empties every key list under the lock. Only a later updateAllLockKeys refills them.
     */
    public void clear() {
        synchronized (mKeysLock) {
            mLocalKeys.clear();
            mDoorKeys.clear();
            mParkKeys.clear();
            mEntranceKeys.clear();
            mElevatorKeys.clear();
            mAllowBackLocalKeys.clear();
        }
    }

    /**
     * Returns a copy taken under the key lock, so a refresh running meanwhile on an io thread does
     * not change it under the caller. Types 1 and 6 share one list, and unknown types fall back to
     * door keys.
     */
    public ArrayList<LocalKey> getLocalKeysByType(String deviceType) {
        synchronized (mKeysLock) {
            return new ArrayList<LocalKey>(keysByType(deviceType));
        }
    }

    /**
     * Returns the live list, so callers must hold mKeysLock.
     */
    private ArrayList<LocalKey> keysByType(String deviceType) {
        switch (deviceType) {
            case "0":
                return mDoorKeys;
            case "1":
                //门禁锁
                return mEntranceKeys;
            case "2":
                //车锁
                return mParkKeys;
            case "6":
                //门禁锁
                return mEntranceKeys;
            default:
                return mDoorKeys;
        }
    }

    /**
     * Decides from RSSI whether to connect. In the foreground the decision depends on lock
     * version; in the background it depends first on this lock's unlock mode and then on version.
     * When the database gave no settings, or the sensing mode ("character") is 0 or below,
     * versions 0, 1 and 6 fall back to the fixed rules of the one-argument overload.
     */
    private boolean filterDeviceToConnect(Device device, HashMap<String, Integer> mRssiSettings) {
        //1.拿到从设置信息中获取到的标准的   安全的   快捷的  开门的rssi
        //2.针对的锁的不同的型号分别作处理，判断正常开锁模式所应遵守的规则
        //3.判断后台模式和前台模式分别所处的开锁模式和开锁规则

        int rssi = device.getRssi();
        String mac = device.getLockMac().replaceAll(":", "");//锁的mac地址
        String deviceLockName = device.getBluetoothDevice().getName();//锁的名字
        String deviceMark = device.getLockVersion();//锁设备的型号(0 门锁  1/6 门禁 2 车锁)
        int unlockMode = mLockExtraUtils.getUnlockMode(mac);//获取此锁的开锁模式
        int deviceMode = 0;//人感知模式,0表示没有设置
        // Real RSSI readings are negative dBm, so any positive value is rejected.
        if (rssi > 0) {
            return false;
        }
        // Each read relies on the map being either empty or complete. The caller's loop guarantees
        // this by putting all four keys together.
        if(!mRssiSettings.isEmpty()){
            deviceMode = mRssiSettings.get("character");
            Log.i("ZeroKeyBLE", "mRssiSettings: deviceMode===" + deviceMode);
        }
        //获取安全模式的rssi开门条件
        int safeModeRSSI = 0;
        if(!mRssiSettings.isEmpty()){
            safeModeRSSI = mRssiSettings.get("safe");
            Log.i("ZeroKeyBLE", "mRssiSettings: safeModeRSSI===" + safeModeRSSI);
        }
        //获取标准模式的rssi开门条件
        int standardModeRSSI = 0;
        if(!mRssiSettings.isEmpty()){
            standardModeRSSI = mRssiSettings.get("normal");
            Log.i("ZeroKeyBLE", "mRssiSettings: standardModeRSSI===" + standardModeRSSI);
        }
        //获取快捷模式的rssi开门条件
        int quickModeRSSI = 0;
        if(!mRssiSettings.isEmpty()){
            quickModeRSSI= mRssiSettings.get("quick");
            Log.i("ZeroKeyBLE", "mRssiSettings: quickModeRSSI===" + quickModeRSSI);
        }

        if (!isAppInBack) {//如果app在前台
            Log.i("ZeroKeyBLE", "############-前台模式-#############");
            switch (deviceMark) {
                // For a foreground door lock with sensing on, only the safe threshold applies. For
                // example, with safe at -70, rssi -75 is rejected and rssi -65 is accepted.
                case "0":
                    if (deviceMode <= 0) {//没有选择人感知模式
                        return filterDeviceToConnect(device);
                    } else {
                        if (rssi < safeModeRSSI) {//rssi小于安全模式rssi值
                            return false;
                        }
                    }
                    break;
                // Foreground version 2 passes with no RSSI check. Version 5 and unknown versions
                // are rejected.
                case "2":
                    break;
                case "5":
                    return false;
                case "1":
                    if (deviceMode <= 0) {//没有选择人感知模式
                        return filterDeviceToConnect(device);
                    } else {
                        //选择了人感知模式
                        switch (deviceMode) {
                            case 1:
                                if ((rssi < quickModeRSSI)) {
                                    return false;
                                } else if ((rssi < standardModeRSSI) && (!device.isTriggered())) {
                                    //未触发时还需满足标准模式的rssi
                                    return false;
                                }
                                break;
                            // Mode 2 uses the safe threshold. Mode values other than 1 and 2 set
                            // no threshold for version 1 and pass.
                            case 2:
                                if (rssi < safeModeRSSI) {
                                    return false;
                                }
                                break;
                        }
                    }
                    break;
                case "6":
                    if (deviceMode <= 0) {//没有选择人感知模式
                        return filterDeviceToConnect(device);
                    } else {
                        //选择了人感知模式
                        switch (deviceMode) {
                            case 1:
                                if (rssi < quickModeRSSI) {
                                    return false;
                                } else if ((rssi < standardModeRSSI) && (!device.isTriggered())) {
                                    //未触发时还需满足标准模式的rssi
                                    return false;
                                }
                                break;
                            // Version 6 treats modes 2 and 3 alike with the safe threshold; higher
                            // mode values pass unchecked.
                            case 2:
                            case 3:
                                if (rssi < safeModeRSSI) {
                                    return false;
                                }
                                break;
                        }
                    }
                    break;
                default:
                    return false;
            }
        } else {//如果app在后台
            // In the background, mode 1 and any mode other than 2 or 3 reject the device, so only
            // standard and quick modes can unlock.
            switch (unlockMode) {
                case 1:
                    return false;
                case 2://标准模式开锁

                    Log.i("ZeroKeyBLE", "############-标准模式-#############");
                    switch (deviceMark) {
                        // In standard mode a door lock with sensing on may unlock only in sensing
                        // mode 1 and at or above the normal threshold. For example, with normal at
                        // -60, rssi -60 passes, because the check is strictly less-than.
                        case "0":
                            if (deviceMode <= 0) {//没有选择
                                return filterDeviceToConnect(device);
                            } else {
                                if (deviceMode != 1) {
                                    return false;
                                }
                                if (rssi < standardModeRSSI) {
                                    return false;
                                }
                            }


                            break;
                        // Versions 2 and 5 never connect in standard mode in the background.
                        case "2":
                        case "5":
                            return false;

                        // Standard mode on versions 1 and 6 ignores which sensing mode is set and
                        // checks only the normal threshold.
                        case "1":
                            if (deviceMode <= 0) {//没有选择
                                return filterDeviceToConnect(device);
                            } else {
                                if (rssi < standardModeRSSI) {
                                    return false;
                                }
                            }
                            break;

                        case "6":
                            if (deviceMode <= 0) {//没有选择
                                return filterDeviceToConnect(device);
                            } else {
                                if (rssi < standardModeRSSI) {
                                    return false;
                                }
                            }
                            break;
                        default:
                            return false;
                    }

                    break;
                case 3://快捷模式开锁
                    Log.i("ZeroKeyBLE", "############-快捷模式-#############");
                    //这里1.先判断锁的型号  再判断人感知模式

                    switch (deviceMark) {
                        // In quick mode a door lock with sensing on requires sensing mode 1 and
                        // rssi at or above the quick threshold.
                        case "0":
                            if (deviceMode <= 0) {//没有选择
                                return filterDeviceToConnect(device);
                            } else {
                                if (deviceMode != 1 || rssi < quickModeRSSI) {
                                    return false;
                                }
                            }
                            break;
                        case "2":
                            return false;
                        case "5":
                            return false;
                        case "1":
                            if (deviceMode <= 0) {
                                return filterDeviceToConnect(device);
                            } else {
                                switch (deviceMode) {
                                    case 1:
                                        if ((rssi < quickModeRSSI)) {
                                            return false;
                                        } else if ((rssi < standardModeRSSI) && (!device.isTriggered())) {
                                            //未触发时还需满足标准模式的rssi
                                            return false;
                                        }
                                        break;
                                    // Mode 2 here uses the quick threshold rather than the safe
                                    // one; modes other than 1 and 2 pass.
                                    case 2:
                                        if (rssi < quickModeRSSI) {
                                            return false;
                                        }
                                        break;
                                }
                            }

                            break;
                        case "6":
                            if (deviceMode <= 0) {
                                return filterDeviceToConnect(device);
                            } else {
                                switch (deviceMode) {
                                    case 1:
                                        if (rssi < quickModeRSSI) {
                                            return false;
                                        } else if ((rssi < standardModeRSSI) && (!device.isTriggered())) {
                                            //未触发时还需满足标准模式的rssi
                                            return false;
                                        }
                                        break;
                                    case 2:
                                        if (rssi < quickModeRSSI) {
                                            return false;
                                        }
                                        break;
                                }
                            }
                            break;
                        default:
                            return false;
                    }
                    break;
                default:
                    return false;
            }
        }
        // Reached by every branch that only broke out of its switch, meaning no threshold rejected
        // the device.
        return true;
    }

    /**
     * Fixed rules that pick a threshold by version, brand and advertised name, then by unlock
     * mode. The result starts false, so a branch that assigns nothing rejects the device. An
     * example is a version 1 or 6 lock in the background whose mode is neither 2 nor 3.
     */
    private boolean filterDeviceToConnect(Device device) {
        Log.i("ZeroKeyBLE", "=============-走默认开锁方法-============");
        boolean result = false;
        int rssi = device.getRssi();
        String mac = device.getLockMac().replaceAll(":", "");//锁的mac地址
        String deviceLockName = device.getBluetoothDevice().getName();//锁的名字
        String deviceMark = device.getLockVersion();//锁设备的型号
        int unLockMode = mLockExtraUtils.getUnlockMode(mac);//获取此锁的开锁模式

        // For version 1, the name ISE010 uses -68 and names starting with ISE10 use -55 in every
        // accepted mode. For example, ISE010 in quick mode passes at -67 but fails at -68, because
        // the test is strictly greater.
        if (deviceMark.equals("1")) {//门禁
            //这里的规则手动设置了。目前没有做人感知规则的处理
            if (deviceLockName.equals("ISE010")) {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (rssi > -68);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (rssi > -68);
                } else {
                    //默认处理
                    if (!isAppInBack) {
                        result = (rssi > -68);
                    }
                }
            } else if (deviceLockName.startsWith("ISE02")) {
                // For names starting with ISE02, quick mode and the foreground default use
                // separate RSSIConfig thresholds for triggered and untriggered advertisements.
                // Standard mode uses -55.
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    if (!device.isTriggered()) {
                        result = (rssi > RSSIConfig.ENTRANCE_ISE020_NONE_TRIGGERED);
                    } else {
                        result = (rssi > RSSIConfig.ENTRANCE_ISE020_TRIGGERED);
                    }
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (rssi > -55);
                } else {
                    //默认开锁条件
                    if (!isAppInBack) {
                        if (!device.isTriggered()) {
                            result = (rssi > RSSIConfig.ENTRANCE_ISE020_NONE_TRIGGERED);
                        } else {
                            result = (rssi > RSSIConfig.ENTRANCE_ISE020_TRIGGERED);
                        }
                    }
                }
            } else if (deviceLockName.startsWith("ISE10")) {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (rssi > -55);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (rssi > -55);
                } else {
                    //默认开锁条件
                    if (!isAppInBack) {
                        result = (rssi > -55);
                    }
                }
            } else {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    if (!device.isTriggered()) {
                        result = (rssi > RSSIConfig.ENTRANCE_NONE_TRIGGERED);
                    } else {
                        result = (rssi > RSSIConfig.ENTRANCE_TRIGGERED);
                    }
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (rssi > -46);
                } else {
                    //默认开锁条件
                    if (!isAppInBack) {
                        if (!device.isTriggered()) {
                            result = (rssi > RSSIConfig.ENTRANCE_NONE_TRIGGERED);
                        } else {
                            result = (rssi > RSSIConfig.ENTRANCE_TRIGGERED);
                        }
                    }
                }
            }
        } else if (deviceMark.equals("6")) {//门禁
            //这里的规则手动设置了。目前没有做人感知规则的处理
            if (deviceLockName.startsWith("ISH01")) {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (rssi > -55);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (rssi > -55);
                } else {
                    //默认处理
                    if (!isAppInBack) {
                        result = (rssi > -55);
                    }
                }
            } else {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    if (!device.isTriggered()) {
                        result = (rssi > RSSIConfig.HELMINTH_NONE_TRIGGERED);
                    } else {
                        result = (rssi > RSSIConfig.HELMINTH_TRIGGERED);
                    }
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (rssi > -55);
                } else {
                    //默认开锁条件
                    if (!isAppInBack) {
                        if (!device.isTriggered()) {
                            result = (rssi > RSSIConfig.HELMINTH_NONE_TRIGGERED);
                        } else {
                            result = (rssi > RSSIConfig.HELMINTH_TRIGGERED);
                        }
                    }
                }
            }
        } else if (device.getLockBrand().equals("1")) {
            result = !isAppInBack;
        } else if (deviceLockName.length() == 11 && deviceLockName.startsWith("ISD")) {
            char i = deviceLockName.charAt(7);
            String lockType = deviceLockName.substring(8, 10);
            //默认开锁条件
            result = !isAppInBack && rssi > -80;
            if (lockType.equals("2D")) {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.QUICK_CONFIG);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.STANDARD_CONFIG);
                }
            } else if (lockType.equals("2E")) {
                // For 2E, 2G and unlisted codes, the mode thresholds apply only when index 7 is
                // '2'; otherwise the foreground default stays. 2D and 2F do not check index 7.
                if (i == '2') {
                    if (unLockMode == EXTRA_QUICK) {
                        //快捷模式
                        result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.QUICK_CONFIG_2E);
                    } else if (unLockMode == EXTRA_STANDARD) {
                        //标准模式
                        result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.STANDARD_CONFIG_2E);
                    }
                }
            } else if (lockType.equals("2F")) {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.QUICK_CONFIG);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.STANDARD_CONFIG);
                }
            } else if (lockType.equals("2G")) {
                if (i == '2') {
                    if (unLockMode == EXTRA_QUICK) {
                        //快捷模式
                        result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.QUICK_CONFIG_2G);
                    } else if (unLockMode == EXTRA_STANDARD) {
                        //标准模式
                        result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.STANDARD_CONFIG_2G);
                    }
                }
            } else {
                if (i == '2') {
                    if (unLockMode == EXTRA_QUICK) {
                        //快捷模式
                        result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.QUICK_CONFIG);
                    } else if (unLockMode == EXTRA_STANDARD) {
                        //标准模式
                        result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.STANDARD_CONFIG);
                    }
                }
            }
        } else if (deviceLockName.length() == 6 && deviceLockName.startsWith("ISD")) {
            // In six-character ISD names, ISD010 and ISD020 use their RSSIConfig thresholds; other
            // names use -65 for quick and -48 for standard. Example: another name in the
            // background in standard mode fails at rssi -50 and passes at -45.
            if (deviceLockName.equals("ISD010") || deviceLockName.equals("ISD020")) {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.QUICK_ISD020_CONFIG);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (!isAppInBack && rssi > -80) || (rssi > RSSIConfig.STANDARD_ISD020_CONFIG);
                } else {
                    //默认开锁条件
                    result = !isAppInBack && rssi > -80;
                }
            } else {
                if (unLockMode == EXTRA_QUICK) {
                    //快捷模式
                    result = (!isAppInBack && rssi > -80) || (rssi > -65);
                } else if (unLockMode == EXTRA_STANDARD) {
                    //标准模式
                    result = (!isAppInBack && rssi > -80) || (rssi > -48);
                } else {
                    //默认开锁条件
                    result = !isAppInBack && rssi > -80;
                }
            }
        } else {    //其他情况
            // Anything else unlocks only in the foreground and above -80. For example, rssi -79
            // passes in the foreground but fails in the background.
            result = !isAppInBack && rssi > -80;
        }
        return result;
    }

    /**
     * Called from the pipeline's MAC filter. Only versions 0, 1 and 6 get a body and a post; all
     * others return before notify. A later sendNotification replaces this notification under the
     * same id 2.
     */
    private void sendScanNotification(String lockVersion) {
        //发送通知,提示应用开始扫描
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("示例家居指纹锁")
                .setTicker("开始扫描")//收到通知时在顶部显示的文字
                .setPriority(Notification.PRIORITY_MAX);//提高该通知的等级，使之具有悬停功能
        if ("1".equals(lockVersion) || "6".equals(lockVersion)) {
            builder.setContentText("手机靠近门禁即可开锁");
        } else if ("0".equals(lockVersion)) {
            builder.setContentText("手机靠近门锁即可开锁");
        } else {
            return;
        }
        notificationManager.notify(2, builder.build());
    }

}
