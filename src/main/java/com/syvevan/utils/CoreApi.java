/*
 * Wraps the callback-based EdenApi Bluetooth lock calls in RxJava 1 Observables. One CoreApi
 * instance is kept statically, its context is replaced on each getInstance call, and each call
 * fetches the EdenApi from the application, which must be a ZkApp. The one-shot operations
 * (connect, add admin, unlock, calibrate time, park lock) are deferred, so the device call starts
 * only on subscription and again on each resubscription; each emits once and completes or fails
 * with the library's message. The found-device and disconnect streams are listener-backed and
 * never complete. A disconnect with status 133 leads to onBluetoothError, and every unlock outcome
 * cancels the shared CountDownTimerUtils countdown.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;
import com.syvevan.event.UnlockEvent;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.receiver.NotificationBroadcastReceiver;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * A cover of eden's api. This class is used for connecting and communicating
 * with Zero Key device.
 * <p>
 * This is a singleton instance, please use <code>getInstance</code> to
 * retrieve it.
 */
public class CoreApi {

    private static final int DEFAULT_FLAG         = 0x00;
    private static final int TYPE_USER_FORBIDDEN  = 0x001;
    private static final int TYPE_KEYBOARD_PASSWORD_FORBIDDEN = 0x002;
    private static final int TYPE_ALL_FORBIDDEN = 0x003;

    /**
     * Single shared instance, created lazily without synchronization; mContext is whatever the
     * latest getInstance caller passed, and later callbacks such as the unlock redirect use that
     * context.
     */
    private static CoreApi INSTANCE;
    private Context mContext;

    public static CoreApi getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CoreApi(context);
        } else {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    private CoreApi(Context context) {
        this.mContext = context;
    }

    /**
     * Casts the application context to ZkApp on each call, so the EdenApi used is the one the app
     * holds at that moment.
     */
    private EdenApi getEdenApi() {
        return ((ZkApp) mContext.getApplicationContext()).getEdenApi();
    }

    /**
     * Start to scan device.
     */
    public void startScanDevice() {
        getEdenApi().startScanDevice();
    }

    /**
     * Callback when device is found, the callback will return a found device.
     */
    public Observable<Device> foundDeviceObserver() {
        // Not deferred and never completed or errored: subscribing sets a found-device listener
        // that forwards every found device, and a later subscription sets its own listener through
        // the same setter.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Device>() {
            @Override
            public void call(final Subscriber<? super Device> subscriber) {
                getEdenApi().setOnFoundDeviceListener(new OnFoundDeviceListener() {
                    @Override
                    public void foundDevice(Device device) {
                        subscriber.onNext(device);
                    }
                });
            }
        });
    }

    /**
     * Connect to a device.
     *
     * @param device The found device, an instance of Device.
     */
    public Observable<Device> connectDeviceObserver(final Device device) {
        // defer builds a fresh callback per subscription, so resubscribing, for example by retry,
        // starts a new connection attempt with an 8000 ms timeout.
        return Observable.defer(new Func0<Observable<Device>>() {
            @Override
            public Observable<Device> call() {
                return Observable.unsafeCreate(new Observable.OnSubscribe<Device>() {
                    @Override
                    public void call(final Subscriber<? super Device> subscriber) {
                        getEdenApi().connectDevice(device, 8000L, new OnConnectCallback() {
                            @Override
                            public void connectSuccess(Device device) {
                                subscriber.onNext(device);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void connectError(int errorcode, String errormsg) {
                                // Only the message is kept in the Throwable; the numeric error
                                // code is dropped.
                                subscriber.onError(new Throwable(errormsg));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Add admin user for a lock.
     *
     * @param device The connected device.
     */
    public Observable<Void> addAdminObserver(final Device device) {
        return Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                // The super-user token is read at subscription time, not when the Observable is
                // built, so a token set in between is the one used.
                final String token = ZkApp.sSuperUserToken;
                return Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(final Subscriber<? super Void> subscriber) {
                        getEdenApi().addAdmin(token,
                                device, new OnAddAdminCallback() {
                                    @Override
                                    public void onAddAdminCallback(int errorcode, String errormsg) {
                                        if (errorcode == 0) {
                                            // Success emits a single null item before completing,
                                            // so subscribers should not dereference the value.
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        } else {
                                            subscriber.onError(new Throwable(errormsg));
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Unlock the lock.
     *
     * @param device Connected device.
     */
    public Observable<UnlockEvent> userUnlockObserver(final Device device) {
        return Observable.defer(new Func0<Observable<UnlockEvent>>() {
            @Override
            public Observable<UnlockEvent> call() {
                return Observable.unsafeCreate(new Observable.OnSubscribe<UnlockEvent>() {
                    @Override
                    public void call(final Subscriber<? super UnlockEvent> subscriber) {
                        getEdenApi().userUnlock(device, new OnUserUnlockCallback() {
                            @Override
                            public void OnUserUnlockCallback(int errorcode, String errormsg, int lockRecordId) {
                                if (errorcode == 0) {
                                    // Success carries the lock record id reported by the device
                                    // together with the device.
                                    subscriber.onNext(new UnlockEvent(lockRecordId, device));
                                    subscriber.onCompleted();
                                } else if (errorcode == -134) {
                                    ToastUtils.showShort("设备未注册，请完成注册操作。");
                                    subscriber.onError(new Throwable(errormsg));
                                    boolean isEnableBindLockSetting = false;
                                    try {
                                        // Local keys store the MAC without colons, so 'AA:BB:CC'
                                        // is compared as 'AABBCC'; only the first key for this
                                        // lock with status 0 is examined, and the screen opens
                                        // only when that key's role name is the administrator one.
                                        String macAddress = device.getLockMac().replace(":", "");
                                        List<Key> keyList = ZkApp.getDaoInstant().getKeyDao().loadAll();
                                        for (Key key : keyList) {
                                            if (macAddress.equals(key.getLock().getMacAddress()) && key.getStatus() == 0) {
                                                if ("管理员".equals(key.getRole().getName())) {
                                                    isEnableBindLockSetting = true;
                                                }
                                                break;
                                            }
                                        }
                                        if (isEnableBindLockSetting) {
                                            Intent intent = new Intent(
                                                    mContext, LockBindSettingActivity.class);
                                            // The activity receives INITIALIZATION=true and the
                                            // Device as extras; any exception here, such as a key
                                            // without a lock or role, is printed and swallowed so
                                            // the error already sent stands.
                                            intent.putExtra("INITIALIZATION", true);
                                            intent.putExtra("DEVICE", device);
                                            mContext.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (errorcode == -136) {
                                    // Code -136 toasts that the lock is electronically locked and
                                    // must be released first.
                                    ToastUtils.showShort("已电子锁定，请解除电子锁定后再开锁。");
                                    subscriber.onError(new Throwable(errormsg));
                                } else {
                                    subscriber.onError(new Throwable(errormsg));
                                }
                                // Runs after every outcome, success or failure, so a countdown
                                // started around an unlock attempt stops once the device answers.
                                if (CountDownTimerUtils.getInstance().isCountDownTimer) {
                                    CountDownTimerUtils.getInstance().cancel();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public Observable<UnlockEvent> calibrateTimeObserver(final String lockMac) {
        return Observable.defer(new Func0<Observable<UnlockEvent>>() {
            @Override
            public Observable<UnlockEvent> call() {
                return Observable.unsafeCreate(new Observable.OnSubscribe<UnlockEvent>() {
                    @Override
                    public void call(final Subscriber<? super UnlockEvent> subscriber) {
                        // Calibrates by MAC string rather than a Device, and like addAdmin emits
                        // null on success despite the UnlockEvent type.
                        getEdenApi().calibrateTime(lockMac, new OnCalibrateTimeCallback() {
                            @Override
                            public void calibrateTime(int errorcode, String errormsg) {
                                if (errorcode == 0) {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable(errormsg));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 升起或放下地锁
     */
    public Observable<UnlockEvent> userOperateParkLockObserver(final Device device, final boolean isUp) {
        return Observable.defer(new Func0<Observable<UnlockEvent>>() {
            @Override
            public Observable<UnlockEvent> call() {
                // isUp true calls userParkUnlock and emits a plain UnlockEvent; false calls
                // userParkLock and tags the event with 'lock', which lets consumers tell the two
                // results apart.
                if (isUp) {
                    return Observable.unsafeCreate(new Observable.OnSubscribe<UnlockEvent>() {
                        @Override
                        public void call(final Subscriber<? super UnlockEvent> subscriber) {
                            getEdenApi().userParkUnlock(device, new OnUserOptParkLockCallback() {
                                @Override
                                public void userOptParkLockCallback(int errorcode, String errormsg, int operateRecordId) {
                                    if (errorcode == 0) {
                                        Log.i("CoreApi", "地锁趴下" + device.getLockMac());
                                        subscriber.onNext(new UnlockEvent(operateRecordId, device));
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Throwable(errormsg));
                                    }
                                }
                            });
                        }
                    });
                } else {
                    return Observable.unsafeCreate(new Observable.OnSubscribe<UnlockEvent>() {
                        @Override
                        public void call(final Subscriber<? super UnlockEvent> subscriber) {
                            getEdenApi().userParkLock(device, new OnUserOptParkLockCallback() {
                                @Override
                                public void userOptParkLockCallback(int errorcode, String errormsg, int operateRecordId) {
                                    if (errorcode == 0) {
                                        Log.i("CoreApi", "地锁锁上" + device.getLockMac());
                                        subscriber.onNext(new UnlockEvent(operateRecordId, "lock", device));
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Throwable(errormsg));
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Callback when device is disconnect.
     */
    public Observable<Void> disconnectObserver() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                // The null check and the registration each call getEdenApi; when no EdenApi is
                // available nothing is registered and the stream stays silent.
                if (getEdenApi() != null) {
                    getEdenApi().setOnDisconnectCallback(new OnDisconnectCallback() {
                        @Override
                        public void disconnect(Device device, int status, int newStatus) {
                            Log.i("CoreApi", "断开连接 -  status:" + status + " - newStatus:" + newStatus);
                            // Status 133 additionally triggers the Bluetooth error prompt before
                            // the null disconnect item is emitted; other statuses only emit.
                            if (status == 133) {
                                onBluetoothError(status);
                            }
                            subscriber.onNext(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * In the foreground the current activity is started again with SINGLE_TOP and a 'status'
     * extra, so an instance already on top receives it through onNewIntent instead of a new copy
     * being created.
     */
    public void onBluetoothError(int status) {
        if (AppUtils.isAppForeground()) {
            Activity activity = MyActivityManager.getCurrentActivity();
            Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("status", status);
            activity.startActivity(intent);
        } else {
            // In the background a notification asks the user to restart Bluetooth; tapping it
            // sends a one-shot broadcast with action 'notification_clicked' and id 3 to
            // NotificationBroadcastReceiver.
            Intent broadcastIntent = new Intent(mContext, NotificationBroadcastReceiver.class);
            broadcastIntent.setAction("notification_clicked");
            broadcastIntent.putExtra("id", 3);
            PendingIntent actionIntent = PendingIntent.getBroadcast(mContext, 0, broadcastIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification
                    .Builder(mContext)
                    .setAutoCancel(true)
                    .setSmallIcon(com.dradafen.iot.R.drawable.ic_notification)
                    .setContentTitle("京造智能指纹锁")
                    .setContentText("检测到系统蓝牙出现异常，请您手动重启蓝牙")
                    .setTicker("系统蓝牙出现异常")
                    .setContentIntent(actionIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Id 3 here matches the 'id' extra sent to the receiver; notification 2 is removed
            // when this one appears.
            notificationManager.notify(3, notification);//用于显示
            notificationManager.cancel(2);//用于关闭
        }
    }
}
