/*
 * Exposes the library's lock, card, gateway and lift-controller operations through one
 * process-wide object that forwards calls to a MiddleLayer obtained when that object is built.
 * Callers get the object from getInstance, register listeners, call init, and then scan, connect
 * and issue commands. Most operations report results through a callback passed with the call,
 * while a few queries return a boolean or a list directly. The app key from the first getInstance
 * call is added to the admin, unlock, parking, login, room, card-reader and universal-key calls,
 * and the app secret is sent only with unauthorizedLogin.
 */
package com.brarolia.library;

import android.content.Context;

import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnAddGatewayLogCallback;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnBlacklistCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnCardStatusCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.api.OnClearCardCallback;
import com.brarolia.library.api.OnClearCardEncryptCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.api.OnDeviceResetCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDirectSuccessDurationCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnEnableAddGatewayCallback;
import com.brarolia.library.api.OnEnableGatewaySearchCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFirstSectorNumberCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnGetFirmwareVersionCallback;
import com.brarolia.library.api.OnGetKeyCountCallback;
import com.brarolia.library.api.OnGetKeyInfoCallback;
import com.brarolia.library.api.OnGetLiftControllerIdCallback;
import com.brarolia.library.api.OnGetLiftControllerStatus;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.api.OnGetLockStateCallback;
import com.brarolia.library.api.OnGetRoomIdByCipherIdCallback;
import com.brarolia.library.api.OnGetUniversalKeyCallback;
import com.brarolia.library.api.OnInitCardCallback;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnLiftControllerDirectTestCallback;
import com.brarolia.library.api.OnLiftControllerExecutionMode;
import com.brarolia.library.api.OnLiftControllerFloorsCallback;
import com.brarolia.library.api.OnLiftControllerRSSIThresholdChangedCallback;
import com.brarolia.library.api.OnLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnLiftControllerSetIdCallback;
import com.brarolia.library.api.OnLocationCodeCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.api.OnOpenDurationChangedCallback;
import com.brarolia.library.api.OnOpenLockDurationTimeCallback;
import com.brarolia.library.api.OnReadCardCallback;
import com.brarolia.library.api.OnReadDeviceGroupIdCallback;
import com.brarolia.library.api.OnReadFirstSectorNumberCallback;
import com.brarolia.library.api.OnReadGroupIdCallback;
import com.brarolia.library.api.OnReadLiftControllerTimeCallback;
import com.brarolia.library.api.OnReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlUseridCallback;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.api.OnSetBluetoothStateListener;
import com.brarolia.library.api.OnSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnSetGroupIdCallback;
import com.brarolia.library.api.OnSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnSetRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnSetRemoteControlUseridCallback;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api.OnStartLiftControllerCallback;
import com.brarolia.library.api.OnStopLiftControllerCallback;
import com.brarolia.library.api.OnUnauthorizedLoginCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.middle.InnerInitSuccessCallback;
import com.brarolia.library.middle.MiddleLayer;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.ISNfcV2Key;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide entry point. Apart from getInstance, init's callback wrapper and the null
 * checks in the two connect methods, each method passes its arguments straight to the matching
 * MiddleLayer call.
 */
public class EdenApi {


    /**
     * Set once in the constructor. Because only one instance is ever built, this keeps the key
     * from the first getInstance call for the life of the process.
     */
    private final String mAppKey;

    /**
     * Obtained from MiddleLayer.getInstance with the context and domain. The shown code never
     * reassigns it, and every operation below goes through it.
     */
    private MiddleLayer mMiddleLayer;
    /**
     * Holds the callback most recently passed to init. It is read when MiddleLayer reports
     * success, not when init is called.
     */
    private OnInitSuccessCallback mInitSuccessCallback;
    /**
     * Created lazily on the first getInstance call. After that it is returned as-is, whatever
     * arguments are passed.
     */
    private static EdenApi instance = null;
    /**
     * Only unauthorizedLogin reads this, where it is sent together with the app key and country
     * code.
     */
    private String mAppSecret;

    /**
     * Private, so getInstance is the only way to build an instance. The domain is handed to
     * MiddleLayer and is not kept here.
     */
    private EdenApi(Context context, String appKey, String appSecret,String domain) {
        // The context and domain go only to MiddleLayer. EdenApi keeps neither, so later changes
        // to them have to happen inside MiddleLayer.
        mMiddleLayer = MiddleLayer.getInstance(context,domain);
        mAppKey = appKey;
        this.mAppSecret=appSecret;
    }

    /**
     * All four arguments matter only on the first call. For example, getInstance(ctx, "A", s, d)
     * followed by getInstance(ctx, "B", s2, d2) returns the same object, whose app key is still
     * "A".
     */
    public static EdenApi getInstance(Context context, String appKey, String appSecret, String domain) {
        // The instance is built only when none exists yet. A second call takes the return path
        // without touching the constructor or MiddleLayer.getInstance.
        if (instance == null) {
            instance = new EdenApi(context, appKey, appSecret , domain);
        }
        return instance;
    }

    public static final int STATE_OFF = 10;
    public static final int STATE_ON = 12;

    /**
     * Stores the caller's callback, then asks MiddleLayer to initialize with an inner callback
     * that relays success. No result is returned directly.
     */
    public void init(OnInitSuccessCallback onInitSuccessCallback) {
        mInitSuccessCallback = onInitSuccessCallback;

        // The inner callback reads mInitSuccessCallback when it fires. So if init(A) is followed
        // by init(B) before success arrives, any relayed success goes to B and never to A.
        mMiddleLayer.init(new InnerInitSuccessCallback() {
            @Override
            public void initSuccess() {
                // This null check makes init(null) legal. MiddleLayer still initializes, and the
                // success is simply dropped here.
                if (mInitSuccessCallback != null) {
                    mInitSuccessCallback.initSuccess();
                }
            }
        });

    }

    /**
     * Only registers the listener with MiddleLayer. Scanning itself starts with startScanDevice,
     * so the listener should be set before that call to receive early results.
     */
    public void setOnFoundDeviceListener(OnFoundDeviceListener onFoundDeviceListener) {
        mMiddleLayer.setOnFoundDeviceCallback(onFoundDeviceListener);
    }

    /**
     * Registers the scan-failure callback alongside the found-device listener. Both are stored in
     * MiddleLayer, not in this class.
     */
    public void setOnDeviceScanFailedCallback(OnDeviceScanFailedCallback onDeviceScanFailedCallback) {
        mMiddleLayer.setOnDeviceScanFailedCallback(onDeviceScanFailedCallback);
    }

    public void connectDevice(Device device, long effectiveTime, OnConnectCallback onConnectCallback){
        // Unlike the other Device-taking methods here, this one rejects null itself and throws
        // before MiddleLayer is reached. The connect callback is then never invoked.
        if(device == null) {
            throw new NullPointerException();
        }
        mMiddleLayer.connectDevice(device, effectiveTime, onConnectCallback);
    }

    /**
     * Has the same null guard and arguments as connectDevice but goes through MiddleLayer's
     * connectDevice1 route. The effectiveTime value is passed through unchanged.
     */
    public void connectDevice1(Device device, long effectiveTime, OnConnectCallback onConnectCallback){
        if(device == null) {
            throw new NullPointerException();
        }
        mMiddleLayer.connectDevice1(device, effectiveTime, onConnectCallback);
    }

    /**
     * Registers a disconnect callback with MiddleLayer. disConnect below takes no callback of its
     * own, so this registration is how callers learn that a link has dropped.
     */
    public void setOnDisconnectCallback(OnDisconnectCallback onDisconnectCallback) {
        this.mMiddleLayer.setOnDisconnectCallback(onDisconnectCallback);
    }

    /**
     * Starts a scan whose results arrive through the listener set by setOnFoundDeviceListener and
     * whose failures arrive through setOnDeviceScanFailedCallback.
     */
    public void startScanDevice() {
        mMiddleLayer.startScanDevice();
    }

    public void stopScanDevice() {
        mMiddleLayer.stopScanDevice();
    }

    /**
     * Forwards to MiddleLayer's unbindBleService, whose name differs only in letter case.
     */
    public void unBindBleService() {
        mMiddleLayer.unbindBleService();
    }

    /**
     * No null check is made here. The device goes straight to MiddleLayer.
     */
    public void disConnect(Device device) {
        mMiddleLayer.disConnect(device);
    }

    /**
     * The stored app key is inserted ahead of the caller's access token. The overload chosen
     * depends on the callback type.
     */
    public void addAdmin(String accessToken, Device device, OnAddAdminCallback onAddAdminCallback) {
        mMiddleLayer.addAdmin(mAppKey, accessToken, device, onAddAdminCallback);
    }
    /**
     * Same arguments as the previous overload. Only the callback type differs, which decides which
     * MiddleLayer overload runs.
     */
    public void addAdmin(String accessToken, Device device, OnAddAdminCallback2 onAddAdminCallback) {
        mMiddleLayer.addAdmin(mAppKey, accessToken, device, onAddAdminCallback);
    }

    /**
     * This form adds the can_get_locking_state flag and a lock password between the device and the
     * callback, and still prepends the app key.
     */
    public void addAdmin(String accessToken, Device device,boolean can_get_locking_state,String lockPassword, OnAddAdminPasswordCallback onAddAdminCallback) {
        mMiddleLayer.addAdmin(mAppKey, accessToken, device,can_get_locking_state, lockPassword,onAddAdminCallback);
    }

    /**
     * The app key is prepended. The caller supplies only the target device and the result
     * callback.
     */
    public void userUnlock(Device device, OnUserUnlockCallback onUserUnlockCallback) {
        mMiddleLayer.userUnlock(mAppKey, device, onUserUnlockCallback);
    }

    /**
     * Parking unlock and parking lock below share the OnUserOptParkLockCallback type, so one
     * listener can serve both.
     */
    public void userParkUnlock(Device device, OnUserOptParkLockCallback onUserOptParkLockCallback) {
        mMiddleLayer.userParkUnlock(mAppKey, device, onUserOptParkLockCallback);
    }

    /**
     * Mirrors userParkUnlock with the same arguments and app key, differing only in the
     * MiddleLayer method called.
     */
    public void userParkLock(Device device, OnUserOptParkLockCallback onUserOptParkLockCallback) {
        mMiddleLayer.userParkLock(mAppKey, device, onUserOptParkLockCallback);
    }

    /**
     * The no-address form passes only the callback. Which lock is calibrated is decided inside
     * MiddleLayer.
     */
    public void calibrateTime(OnCalibrateTimeCallback onCalibrateTimeCallback) {
        mMiddleLayer.calibrateTime(onCalibrateTimeCallback);
    }

    /**
     * Same as calibrateTime above but also passes the lock's MAC address. The overload with no
     * address passes nothing that names a lock.
     */
    public void calibrateTime(String lockMac, OnCalibrateTimeCallback onCalibrateTimeCallback) {
        mMiddleLayer.calibrateTime(lockMac, onCalibrateTimeCallback);
    }

    /**
     * Registers a listener for Bluetooth state changes in MiddleLayer. isBleEnable below gives a
     * one-off check instead.
     */
    public void setOnBluetoothStateCallback(OnSetBluetoothStateListener onSetBluetoothStateListener) {
        mMiddleLayer.setOnBluetoothStateCallback(onSetBluetoothStateListener);
    }

    /**
     * Returns the list MiddleLayer gives back, with no copy or filtering in this method.
     */
    public ArrayList<LocalKey> getLocalKeys(){
      return   mMiddleLayer.getLocalKeys();


    }
    /**
     * A direct boolean query answered by MiddleLayer. No callback is involved.
     */
    public boolean isBleEnable(){
        return mMiddleLayer.isBleEnable();
    }

    /**
     * The only call that sends the app secret. It goes with the app key and the caller's country
     * code.
     */
    public void unauthorizedLogin(String country_code, OnUnauthorizedLoginCallback onUnauthorizedLoginCallback){
        mMiddleLayer.unauthorizedLogin(mAppKey,mAppSecret,country_code,onUnauthorizedLoginCallback);
    }
    /**
     * Sends the app key, the cipher id and a country code. The result arrives only through the
     * callback.
     */
    public void getRoomIdByCipherId(String cipherId, String country_code, OnGetRoomIdByCipherIdCallback onGetRoomIdByCipherIdCallback){
        mMiddleLayer.getRoomIdByCipherId(mAppKey,cipherId,country_code,onGetRoomIdByCipherIdCallback);
    };


    /**
     * updateLocalKey, deleteLocalKey and clearLocalKey maintain the store that getLocalKeys and
     * isDatabaseEmpty read. This one takes a whole list, while deleteLocalKey removes a single
     * entry by public key.
     */
    public void updateLocalKey(ArrayList<LocalKey> localKeys){
        mMiddleLayer.updateLocalKey(localKeys);
    }

    /**
     * Identifies the entry by its public key string. Passing a key that is not stored is left to
     * MiddleLayer to handle.
     */
    public void deleteLocalKey(String publicKey){
        mMiddleLayer.deleteLocalKey(publicKey);
    }
    /**
     * Takes no arguments and no callback. Afterwards, isDatabaseEmpty reflects whatever
     * MiddleLayer reports.
     */
    public void clearLocalKey(){
        mMiddleLayer.clearLocalKey();
    }
    public boolean isDatabaseEmpty(){
       return   mMiddleLayer.isDatabaseEmpty();
    }

  /**
   * Sends the app key, cipher id and device id. The key comes back through the callback rather
   * than as a return value.
   */
  public void getCardReaderPublicKey(String cipherId, String deviceId, OnGetCardReaderPublicKeyCallback onGetCardReaderPublicKeyCallback){
     mMiddleLayer.getCardReaderPublicKey(mAppKey,cipherId,deviceId,onGetCardReaderPublicKeyCallback );
  }

  /**
   * Takes a public key string, as initCard, initCardPartly and getUniversalKey do, and prepends
   * the app key.
   */
  public void entryCardReaderMode(String publicKey, OnEntryCardReaderModeCallback onEntryCardReaderModeCallback){
         mMiddleLayer.entryCardReaderMode(mAppKey,publicKey,onEntryCardReaderModeCallback);
    }
  public void initCard(String publicKey, OnInitCardCallback onInitCardCallback){
      mMiddleLayer.initCard(mAppKey,publicKey,onInitCardCallback);
  }

    /**
     * Same as initCard with an extra actionType placed before the public key. The value is passed
     * unchecked.
     */
    public void initCardPartly(int actionType, String publicKey, OnInitCardCallback onInitCardCallback){
        mMiddleLayer.initCardPartly(mAppKey,actionType,publicKey,onInitCardCallback);
    }

    /**
     * The cardBind string and the publicAndPrivate array go to MiddleLayer as given, after the app
     * key. Their sizes are not checked here.
     */
    public void addCard(String cardBind, String[] publicAndPrivate, OnAddCardCallback onAddCardCallback){
      mMiddleLayer.addCard(mAppKey,cardBind,publicAndPrivate,onAddCardCallback);
  }

  /**
   * clearCard and cardStatus carry no key or app key, unlike addCard and initCard.
   */
  public void clearCard(OnClearCardCallback onClearCardCallback){
      mMiddleLayer.clearCard(onClearCardCallback);
  }
  public void cardStatus(OnCardStatusCallback onCardStatusCallback){
      mMiddleLayer.cardStatus(onCardStatusCallback);
  }

  /**
   * Sends the app key, the public key and a country code in that order.
   */
  public void getUniversalKey(String publicKey, String countryCode, OnGetUniversalKeyCallback onGetUniversalKeyCallback){
      mMiddleLayer.getUniversalKey(mAppKey,publicKey,countryCode,onGetUniversalKeyCallback);
  }


    /**
     * Forwards to MiddleLayer's openLockDurationTime. The long time value is passed without range
     * checks.
     */
    public void openLockDuration( long time, OnOpenLockDurationTimeCallback onOpenLockDurationTimeCallback){
          mMiddleLayer.openLockDurationTime(time, onOpenLockDurationTimeCallback);
    }




    /**
     * The int location code is passed through unchecked.
     */
    public void locationCode(int locationCode,OnLocationCodeCallback onLocationCodeCallback){
         mMiddleLayer.locationCode(locationCode,onLocationCodeCallback);
    }

    /**
     * No Device argument. Which device is reset is decided inside MiddleLayer.
     */
    public void deviceReset( OnDeviceResetCallback onDeviceResetCallback){
        mMiddleLayer.deviceReset(onDeviceResetCallback);
    }

    /**
     * getLockInfo takes no Device, while getLockState below names one explicitly.
     */
    public void getLockInfo(OnGetLockInfoCallback onGetLockInfoCallback){
         mMiddleLayer.getLockInfo(onGetLockInfoCallback);
    }

    /**
     * Queries state for the given device. No null check is made here, unlike connectDevice.
     */
    public void getLockState(Device device, OnGetLockStateCallback lockStateCallback){
        mMiddleLayer.getLockState(device, lockStateCallback);
    }

    /**
     * The four switch methods that follow share one shape: a device, an on/off flag, and a
     * callback type specific to each setting.
     */
    public void changeNormalOpen(Device device,boolean onOff, OnChangeNormalOpenCallback onChangeNormalOpenCallback){
        mMiddleLayer.changeNormalOpen(device,onOff,onChangeNormalOpenCallback);
    }
    public void changeElectronicLock(Device device,boolean onOff, OnChangeElectronicLockCallback onChangeElectronicLockCallback){
        mMiddleLayer.changeElectronicLock(device,onOff,onChangeElectronicLockCallback);
    }
    public void changeOpenTone(Device device,boolean onOff, OnChangeOpenToneCallback onChangeOpenToneCallback){
        mMiddleLayer.changeOpenTone(device,onOff,onChangeOpenToneCallback);
    }
    public void changeAntiLockAlarm(Device device,boolean onOff, OnChangeAntiLockAlarmCallback onChangeAntiLockAlarmCallback){
        mMiddleLayer.changeAntiLockAlarm(device,onOff,onChangeAntiLockAlarmCallback);
    }

    /**
     * Takes an int lockState and reports through OnChangeOpenToneCallback, the same callback type
     * as changeOpenTone, so one listener implementation can serve both.
     */
    public void changeLockUseState(Device device,int lockState, OnChangeOpenToneCallback onChangeLockUseStateCallback){
        mMiddleLayer.changeLockUseState(device,lockState,onChangeLockUseStateCallback);
    }

    /**
     * The three booleans are positional and have the same type, so swapping two of them still
     * compiles. Keep the admin-key, add-card, add-finger order when calling.
     */
    public void addLockPassword(Device device,boolean enableAdminKey,boolean enableAddCard,boolean enableAddFinger,String password, OnAddLockPasswordCallback onAddLockPasswordCallback){
        mMiddleLayer.addLockPassword(device,enableAdminKey,enableAddCard,enableAddFinger,password,onAddLockPasswordCallback);
    }
    /**
     * Four positional booleans in the order admin card, auto-add fingerprint, admin fingerprint,
     * card-only opening. They are forwarded in exactly this order.
     */
    public void changeAddCardMode(Device device,boolean enableAdminCard,boolean autoAddFingerprint,boolean enableAdminFingerprint,boolean enableOnlyCardOpenLock,OnChangeAddCardModeCallback onChangeAddCardModeCallback){
        mMiddleLayer.changeAddCardMode(device,enableAdminCard,autoAddFingerprint,enableAdminFingerprint,enableOnlyCardOpenLock,onChangeAddCardModeCallback);
    }

    /**
     * Four positional booleans, forwarded in the declared order: admin finger, card-finger access,
     * admin password access, user password access.
     */
    public void changeAddFingerprintManagement(Device device,boolean enbleAdminFinger,boolean accessTypeCardFinger,boolean accessTypeAdminPassword,boolean accessTypeUserPassword,OnChangeAddFingerprintManagementCallback onChangeAddFingerprintManagementCallback){
        mMiddleLayer.changeAddFingerprintManagement(device,enbleAdminFinger,accessTypeCardFinger,accessTypeAdminPassword,accessTypeUserPassword,onChangeAddFingerprintManagementCallback);
    }

    /**
     * A key is identified by the pair keyType and keyID. Both are passed unchecked.
     */
    public void deleteKey(Device device,int keyType,int keyID,OnDeleteKeyCallback onDeleteKeyCallback){
        mMiddleLayer.deleteKey(device,keyType,keyID,onDeleteKeyCallback);
    }
    /**
     * Takes only the device. The count comes back through the callback.
     */
    public void getKeyCount(Device device,OnGetKeyCountCallback onGetKeyCountCallback){
        mMiddleLayer.getKeyCount(device,onGetKeyCountCallback);
    }
    /**
     * Uses the same keyType and keyID pair as deleteKey, plus a keyState filter, all passed as
     * ints.
     */
    public void getKeyInfo(Device device,int keyType, int keyID, int keyState, OnGetKeyInfoCallback onGetKeyInfoCallback){
        mMiddleLayer.getKeyInfo(device,keyType,keyID,keyState,onGetKeyInfoCallback);}


    /**
     * Passes the device straight to MiddleLayer with no confirmation step here.
     */
    public void restoreFactorySetting(Device device, OnRestoreFactorySettingCallback onRestoreFactorySettingCallback){
        mMiddleLayer.restoreFactorySetting(device, onRestoreFactorySettingCallback);}


    /**
     * The passwordType selects which password is changed. The old and new values are passed as
     * plain strings.
     */
    public void changePassword(Device device,int passwordType, String oldPassword, String newPassword, OnChangePasswordCallback onChangePasswordCallback){
        mMiddleLayer.changePassword(device, passwordType, oldPassword, newPassword, onChangePasswordCallback);}



    /**
     * Registers a notification callback without naming a device. The same holds for addCardNotify
     * below.
     */
    public void addFingerprintNotify( OnAddFingerprintNotifyCallback onAddFingerprintNotifyCallback){
        mMiddleLayer.addFingerprintNotify(onAddFingerprintNotifyCallback);
    }
    public void addCardNotify( OnAddCardNotifyCallback onAddCardNotifyCallback){
        mMiddleLayer.addCardNotify(onAddCardNotifyCallback);
    }
    /**
     * Device form of messageConfirm. The hex-key overload below reaches a lock without a Device
     * object.
     */
    public void messageConfirm(Device device,OnMessageConfirmCallback onMessageConfirmCallback){
        mMiddleLayer.messageConfirm(device,onMessageConfirmCallback);
    }

    public void messageConfirm(String hexKey,OnMessageConfirmCallback onMessageConfirmCallback){
        // Hex-key form of messageConfirm. It needs no Device object.
        mMiddleLayer.messageConfirm(hexKey,onMessageConfirmCallback);
    }

    /**
     * Device form with time as an int. The hex-key overload further down takes the same three
     * values in a different order.
     */
    public void updateTime(Device device,int time,OnUpdateTimeCallback onUpdateTimeCallback){
        mMiddleLayer.updateTime(device,time,onUpdateTimeCallback);
    }

    /**
     * Takes the lock key as hex, not a Device. Note that time comes first here, while the Device
     * overload takes the device first and then time.
     */
    public void updateTime(int time,String hexKey,OnUpdateTimeCallback onUpdateTimeCallback){
        mMiddleLayer.updateTime(time,hexKey,onUpdateTimeCallback);
    }

    //////////网关/////////
    public void enableAddGateway(Device device, int timeout, OnEnableAddGatewayCallback onEnableAddGatewayCallback){
        // The timeout is an int passed unchanged. Its unit is defined by MiddleLayer.
        mMiddleLayer.enableAddGateway(device,timeout,onEnableAddGatewayCallback);
    }
    /**
     * Device form. The hex-key overload below carries the same timeout but takes it first.
     */
    public void enableGatewaySearch(Device device, int timeout, OnEnableGatewaySearchCallback onEnableGatewaySearchCallback){
        mMiddleLayer.enableGatewaySearch(device,timeout,onEnableGatewaySearchCallback);
    }

    public void enableGatewaySearch(int timeout,String hexKey, OnEnableGatewaySearchCallback onEnableGatewaySearchCallback){
        // Hex-key form of enableGatewaySearch. Here timeout comes before the key, which is the
        // reverse of the Device overload's device-then-timeout order.
        mMiddleLayer.enableGatewaySearch(timeout,hexKey,onEnableGatewaySearchCallback);
    }

    /**
     * Takes only a callback. No device or key is named.
     */
    public void addGatewayLog(OnAddGatewayLogCallback onAddGatewayLogCallback){
        mMiddleLayer.addGatewayLog(onAddGatewayLogCallback);
    }


    ///////////智能锁日志
    public void getLockLogOverview(Device device, OnGetLockLogOverviewCallback onGetLockLogOverviewCallback){
        // The overview call. getLockLog below additionally takes a long count of entries to fetch.
        mMiddleLayer.getLockLogOverview(device,onGetLockLogOverviewCallback);
    }
    /**
     * The count is a long, passed through unchanged.
     */
    public void getLockLog(Device device,long count, OnGetLockLogCallback onGetLockLogCallback){
        mMiddleLayer.getLockLog(device,count,onGetLockLogCallback);
    }

    //获取电梯控制器ID
    public void getLiftControllerID(OnGetLiftControllerIdCallback onGetLiftControllerIdCallback){
        // Forwards to getLiftControllerId, whose name differs only in letter case. Like most
        // lift-controller methods here, it names no device.
        mMiddleLayer.getLiftControllerId(onGetLiftControllerIdCallback);
    }

    /**
     * startLiftController and stopLiftController each take only their own callback type. The
     * target is chosen inside MiddleLayer.
     */
    public void startLiftController(OnStartLiftControllerCallback onStartLiftControllerCallback){
        mMiddleLayer.startLiftController(onStartLiftControllerCallback);
    }

    public void stopLiftController(OnStopLiftControllerCallback onStopLiftControllerCallback){
        mMiddleLayer.stopLiftController(onStopLiftControllerCallback);
    }

    /**
     * A status read that takes no arguments besides the callback.
     */
    public void getLiftControllerStatus(OnGetLiftControllerStatus onGetLiftControllerStatus){
        mMiddleLayer.getLiftControllerStatus(onGetLiftControllerStatus);
    }

    /**
     * The floor and public key go unchecked to MiddleLayer's direct test.
     */
    public void directLiftControllerTest(int floor,String publicKey,OnLiftControllerDirectTestCallback onLiftControllerDirectTestCallback){
        mMiddleLayer.directLiftControllerTest(floor,publicKey,onLiftControllerDirectTestCallback);
    }

    /**
     * The read and set forms share OnLiftControllerRSSIThresholdChangedCallback, so one listener
     * receives both outcomes.
     */
    public void readLiftControllerRSSIThreshold(OnLiftControllerRSSIThresholdChangedCallback onLiftControllerRSSIThresholdChangedCallback){
        mMiddleLayer.readLiftControllerRSSIThreshold(onLiftControllerRSSIThresholdChangedCallback);
    }

    /**
     * The threshold is an int passed without range checks.
     */
    public void setLiftControllerRSSIThreshold(int threshold,OnLiftControllerRSSIThresholdChangedCallback onLiftControllerRSSIThresholdChangedCallback){
        mMiddleLayer.setLiftControllerRSSIThreshold(threshold,onLiftControllerRSSIThresholdChangedCallback);
    }

    /**
     * The read and set forms share OnOpenDurationChangedCallback.
     */
    public void readLiftControllerOpenDuration(OnOpenDurationChangedCallback onOpenDurationChangedCallback){
        mMiddleLayer.readLiftControllerOpenDuration(onOpenDurationChangedCallback);
    }

    /**
     * The duration is forwarded unchanged. Its unit is defined by MiddleLayer.
     */
    public void setLiftControllerOpenDuration(int duration,OnOpenDurationChangedCallback onOpenDurationChangedCallback){
        mMiddleLayer.setLiftControllerOpenDuration(duration,onOpenDurationChangedCallback);
    }

    /**
     * The read and set forms share OnDirectSuccessDurationCallback.
     */
    public void readLiftControllerDirectSuccessDuration(OnDirectSuccessDurationCallback onDirectSuccessDurationCallback){
        mMiddleLayer.readLiftControllerDirectSuccessDuration(onDirectSuccessDurationCallback);
    }

    public void setLiftControllerDirectSuccessDuration(int duration,OnDirectSuccessDurationCallback onDirectSuccessDurationCallback){
        mMiddleLayer.setLiftControllerDirectSuccessDuration(duration,onDirectSuccessDurationCallback);
    }

    /**
     * The mode int is passed unchecked. readLiftControllerExecutionMode reports through the same
     * callback type.
     */
    public void setLiftControllerExecutionMode(int mode,OnLiftControllerExecutionMode onLiftControllerExecutionMode){
        mMiddleLayer.setLiftControllerExecutionMode(mode,onLiftControllerExecutionMode);
    }

    public void readLiftControllerExecutionMode(OnLiftControllerExecutionMode onLiftControllerExecutionMode){
        mMiddleLayer.readLiftControllerExecutionMode(onLiftControllerExecutionMode);
    }

    /**
     * timeFormat is an int that selects how MiddleLayer formats the time it reads back.
     */
    public void readLiftControllerTime(int timeFormat,OnReadLiftControllerTimeCallback onReadLiftControllerTimeCallback){
        mMiddleLayer.readLiftControllerTime(timeFormat,onReadLiftControllerTimeCallback);
    }

    /**
     * The floors array and the isInReaderMode flag go to MiddleLayer unchanged. Progress is
     * reported through OnStartAdvertisingCallback.
     */
    public void startLCAdvertising(final Device device, int[] floors, boolean isInReaderMode, OnStartAdvertisingCallback onStartAdvertisingCallback){
        mMiddleLayer.startLCAdvertising(device, floors,isInReaderMode,  onStartAdvertisingCallback);
    }

    /**
     * Shares OnStartAdvertisingCallback with startLCAdvertising. It sends a phone string and a
     * single floor instead of a floor array.
     */
    public void startCallLift(Device device, String phone, int floor,OnStartAdvertisingCallback onStartAdvertisingCallback){
        mMiddleLayer.startCallLift(device, phone, floor, onStartAdvertisingCallback);
    }


    /**
     * Takes no arguments. It ends advertising started by either startLCAdvertising or
     * startCallLift, as isAdvertising below reports.
     */
    public void stopAdvertising(){
        mMiddleLayer.stopAdvertising();
    }
    public boolean isAdvertising(){
       return  mMiddleLayer.isAdvertising();
    }

    /**
     * Takes only a callback. The version arrives asynchronously.
     */
    public void getFirmwareVersion(OnGetFirmwareVersionCallback onGetFirmwareVersionCallback){
        mMiddleLayer.getFirmwareVersion(onGetFirmwareVersionCallback);
    }


    /**
     * A blacklist entry is named by type and cardNumberIdentification, both ints. deleteBlacklist
     * uses the same pair.
     */
    public void addBlacklist(int type, int cardNumberIdentification, OnBlacklistCallback onBlacklistCallback){
        mMiddleLayer.addBlacklist(type,cardNumberIdentification,onBlacklistCallback);
    }

    public void deleteBlacklist(int type, int cardNumberIdentification, OnBlacklistCallback onBlacklistCallback){
        mMiddleLayer.deleteBlacklist(type,cardNumberIdentification,onBlacklistCallback);
    }
    /**
     * Takes no type or identifier and reports through the same OnBlacklistCallback type as add and
     * delete.
     */
    public void clearBlacklist( OnBlacklistCallback onBlacklistCallback){
        mMiddleLayer.clearBlacklist(onBlacklistCallback);
    };


    /**
     * The plain and floor forms reuse the same set and read callback types. Only the MiddleLayer
     * method differs.
     */
    public void setGroupId(int groupId , OnSetGroupIdCallback onSetGroupIdCallback){
        mMiddleLayer.setGroupId(groupId,onSetGroupIdCallback);
    }
    public void readGroupId( OnReadGroupIdCallback onReadGroupIdCallback){
        mMiddleLayer.readGroupId(onReadGroupIdCallback);
    }
    public void setFloorGroupId(int groupId,   OnSetGroupIdCallback onSetGroupIdCallback){
        mMiddleLayer.setFloorGroupId(groupId,onSetGroupIdCallback);
    }
    public void readFloorGroupId(  OnReadGroupIdCallback onReadGroupIdCallback){
        mMiddleLayer.readFloorGroupId(onReadGroupIdCallback);
    };


    /**
     * Mirrors the group-id methods above with device group ids and their own callback types.
     */
    public void setDeviceGroupId(int deviceGroupId , OnSetDeviceGroupIdCallback onSetDeviceGroupIdCallback){
        mMiddleLayer.setDeviceGroupId(deviceGroupId,onSetDeviceGroupIdCallback);
    }
    public void readDeviceGroupId( OnReadDeviceGroupIdCallback onReadDeviceGroupIdCallback){
        mMiddleLayer.readDeviceGroupId(onReadDeviceGroupIdCallback);
    }
    public void setFloorDeviceGroupId(int deviceGroupId,   OnSetDeviceGroupIdCallback onSetDeviceGroupIdCallback){
        mMiddleLayer.setFloorDeviceGroupId(deviceGroupId,onSetDeviceGroupIdCallback);
    }
    public void readFloorDeviceGroupId(  OnReadDeviceGroupIdCallback onReadDeviceGroupIdCallback){
        mMiddleLayer.readFloorDeviceGroupId(onReadDeviceGroupIdCallback);
    };

    /**
     * The first sector number is set here. addCardV2, readCardV2, clearCardV2 and clearCardEncrypt
     * still each take their own sectorNumber argument rather than reading this value.
     */
    public void setFirstSectorNumber(int firstSectorNumber, OnFirstSectorNumberCallback onFirstSectorNumberCallback){
        mMiddleLayer.setFirstSectorNumber(firstSectorNumber,onFirstSectorNumberCallback);
    }
    public void readFirstSectorNumber(OnReadFirstSectorNumberCallback onReadFirstSectorNumberCallback){
        mMiddleLayer.readFirstSectorNumber(onReadFirstSectorNumberCallback);
    }

    /**
     * Shares OnAddCardCallback with addCard. The sector and ISNfcV2Key object are passed as given.
     */
    public void addCardV2(int sectorNumber, ISNfcV2Key nfcV2Key,OnAddCardCallback onAddCardCallback){
        mMiddleLayer.addCardV2(sectorNumber,nfcV2Key,onAddCardCallback);
    }

    /**
     * The sectorNumber is supplied per call and passed unchanged.
     */
    public void readCardV2(int sectorNumber,OnReadCardCallback onReadCardCallback){
        mMiddleLayer.readCardV2( sectorNumber,onReadCardCallback);
    }

    /**
     * Shares OnClearCardCallback with clearCard but targets the given sector.
     */
    public void clearCardV2(int sectorNumber,OnClearCardCallback onClearCardCallback){
        mMiddleLayer.clearCardV2( sectorNumber,onClearCardCallback);
    }

    /**
     * The sector is passed unchanged. Results use the separate OnClearCardEncryptCallback type.
     */
    public void clearCardEncrypt(int sectorNumber,OnClearCardEncryptCallback onClearCardEncryptCallback){
        mMiddleLayer.clearCardEncrypt( sectorNumber,onClearCardEncryptCallback);
    }

    /**
     * The id is an int forwarded without checks.
     */
    public void setLiftControllerId(final int id, final OnLiftControllerSetIdCallback onLiftControllerSetIdCallback) {
        mMiddleLayer.setLiftControllerId(id, onLiftControllerSetIdCallback);
    }

    /**
     * 远程开梯接读服务发现阀值
     *
     * @param rssi
     */
    public void setDiscoverRemoteControlRssiThreshold(final int rssi, final OnDiscoverRemoteControlRssiThresholdCallback onDiscoverRemoteControlRssiThresholdCallback) {
        // The rssi value is passed without range checks. Discover thresholds use the discover
        // callback type and disconnect thresholds use the disconnect type.
        mMiddleLayer.setDiscoverRemoteControlRssiThreshold(rssi, onDiscoverRemoteControlRssiThresholdCallback);
    }

    /**
     * 远程开梯阅读头服务断开阈值
     *
     * @param rssi
     */
    public void setDisconnectRemoteControlRssiThreshold(final int rssi, final OnDisconnectRemoteControlRssiThresholdCallback onDisconnectRemoteControlRssiThresholdCallback) {
        // Pairs with the discover setter above and uses
        // OnDisconnectRemoteControlRssiThresholdCallback.
        mMiddleLayer.setDisconnectRemoteControlRssiThreshold(rssi, onDisconnectRemoteControlRssiThresholdCallback);
    }

    /**
     * 远程开梯按钮服务发现阀值
     *
     * @param rssi
     */
    public void seLctDiscoverRemoteControlRssiThreshold(final int rssi, final OnDiscoverRemoteControlRssiThresholdCallback onDiscoverRemoteControlRssiThresholdCallback) {
        // Forwards to MiddleLayer's setLcDiscoverRemoteControlRssiThreshold. It reuses
        // OnDiscoverRemoteControlRssiThresholdCallback.
        mMiddleLayer.setLcDiscoverRemoteControlRssiThreshold(rssi, onDiscoverRemoteControlRssiThresholdCallback);
    }

    /**
     * 远程开梯按钮服务断开阈值
     *
     * @param rssi
     */
    public void setLcDisconnectRemoteControlRssiThreshold(final int rssi, final OnDisconnectRemoteControlRssiThresholdCallback onDisconnectRemoteControlRssiThresholdCallback) {
        // The Lc counterpart of setDisconnectRemoteControlRssiThreshold, sharing its callback
        // type.
        mMiddleLayer.setLcDisconnectRemoteControlRssiThreshold(rssi, onDisconnectRemoteControlRssiThresholdCallback);
    }

    /**
     * 招梯发现阈值
     *
     * @param rssi
     */
    public void setDiscoverLiftCallerRssiThreshold(final int rssi, final OnDiscoverLiftCallerRssiThresholdCallback onDiscoverLiftCallerRssiThresholdCallback) {
        // Passed through as-is. Its paired disconnect setter below has its own callback type.
        mMiddleLayer.setDiscoverLiftCallerRssiThreshold(rssi, onDiscoverLiftCallerRssiThresholdCallback);
    }

    /**
     * 招梯断开阈值
     *
     * @param rssi
     */
    public void setDisconnectLiftCallerRssiThreshold(final int rssi, final OnDisconnectLiftCallerRssiThresholdCallback onDisconnectLiftCallerRssiThresholdCallback) {
        // Nothing here relates this value to the discover threshold. Any ordering between them
        // must be kept by the caller.
        mMiddleLayer.setDisconnectLiftCallerRssiThreshold(rssi, onDisconnectLiftCallerRssiThresholdCallback);
    }

    /**
     * 电梯控制器阅读头发现阈值
     *
     * @param rssi
     */
    public void setLiftControllerReadingHeadRssiThreshold(final int rssi, final OnLiftControllerReadingHeadRssiThresholdCallback onLiftControllerReadingHeadRssiThresholdCallback) {
        // The rssi value is forwarded unchanged, with its own callback type.
        mMiddleLayer.setLiftControllerReadingHeadRssiThreshold(rssi, onLiftControllerReadingHeadRssiThresholdCallback);
    }

    /**
     * 电梯控制器断开阈值
     *
     * @param rssi
     */
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(final int rssi, final OnDisconnectLiftControllerReadingHeadRssiThresholdCallback onDisconnectLiftControllerReadingHeadRssiThresholdCallback) {
        // Pairs with setLiftControllerReadingHeadRssiThreshold. No check ties the two values
        // together.
        mMiddleLayer.setDisconnectLiftControllerReadingHeadRssiThreshold(rssi, onDisconnectLiftControllerReadingHeadRssiThresholdCallback);
    }

    /**
     * 设置电梯控制器楼层
     *
     * @param lowestFloor
     * @param highestFloor
     */
    public void setLiftControllerFloors(final int lowestFloor, final int highestFloor, final OnLiftControllerFloorsCallback onLiftControllerFloorsCallback) {
        // Both bounds are forwarded as given. Nothing here enforces lowestFloor not exceeding
        // highestFloor.
        mMiddleLayer.setLiftControllerFloors(lowestFloor, highestFloor, onLiftControllerFloorsCallback);
    }
    /**
     * 设置招梯 userid
     *
     * @param userid
     */
    public void setRemoteControlUserid(final int userid, final OnSetRemoteControlUseridCallback onSetRemoteControlUseridCallback){
        // The userid int is passed unchecked. readRemoteControlUserid returns it through its own
        // callback type.
        mMiddleLayer.setRemoteControlUserid(userid, onSetRemoteControlUseridCallback);
    }

    /**
     * 读取招梯useid
     */
    public void readRemoteControlUserid(OnReadRemoteControlUseridCallback callback) {
        // Takes only the callback.
        mMiddleLayer.readRemoteControlUserid(callback);
    }

    /**
     * 设置远程开梯按钮服务的ID与楼层对应关系
     *
     * @param list
     */
    public void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> list, OnSetRemoteControlLiftKeysCallback callback) {
        // The list is forwarded as given. An empty list or null is left to MiddleLayer to handle.
        mMiddleLayer.setRemoteControlLiftKeys(list,callback);
    }

    /**
     *读取远程开梯按钮服务的ID与楼层对应关系
     * @param callback
     */
    public void readRemoteControlLiftKeys(OnReadRemoteControlLiftKeysCallback callback) {
        // Reads back the mapping set by setRemoteControlLiftKeys through its own callback type.
        mMiddleLayer.readRemoteControlLiftKeys(callback);
    }

    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> list, OnSetRemoteControlEntranceKeysCallback callback) {
        // Takes RemoteControlEntranceKeyBean entries, where the lift form above takes
        // RmeoteControlLiftKeyBean entries.
        mMiddleLayer.setRemoteControlEntranceKeys(list,callback);
    }

    public void readRemoteControlEntranceKeys(OnReadRemoteControlEntranceKeysCallback callback) {
        // Reads back the entrance keys through OnReadRemoteControlEntranceKeysCallback.
        mMiddleLayer.readRemoteControlEntranceKeys(callback);
    }


}
