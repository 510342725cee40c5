package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerChangeAddCardModeCallback;
import com.brarolia.library.middle.InnerChangeAddFingerprintManagementCallback;
import com.brarolia.library.middle.InnerChangeAntiLockAlarmCallback;
import com.brarolia.library.middle.InnerChangePasswordCallback;
import com.brarolia.library.middle.InnerDeleteKeyCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerGetKeyCountCallback;
import com.brarolia.library.middle.InnerGetKeyInfoCallback;
import com.brarolia.library.middle.InnerGetLiftControllerIdCallback;
import com.brarolia.library.middle.InnerGetLockLogCallback;
import com.brarolia.library.middle.InnerGetLockLogOverviewCallback;
import com.brarolia.library.middle.InnerMessageConfirmCallback;
import com.brarolia.library.middle.InnerRestoreFactorySettingCallback;
import com.brarolia.library.middle.InnerStartLiftControllerCallback;
import com.brarolia.library.middle.InnerStopLiftControllerCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;

/**
 * Lock commands: each one runs directly once authorization has finished,
 * otherwise a permission check is sent first and the command is kept as the
 * pending minor command.
 */
public class SunLock implements LockProduct {
    /**
     * One callback slot per command; a second call of the same command before the lock replies
     * replaces the earlier callback, so only the latest caller is notified.
     */
    private InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;
    private InnerAddGatewayLogCallback mInnerAddGatewayLogCallback;
    private InnerChangePasswordCallback mInnerChangePasswordCallback;
    private InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;
    private InnerRestoreFactorySettingCallback mInnerRestoreFactorySettingCallback;
    private InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;
    private InnerStopLiftControllerCallback mInnerCloseLiftControllerCallback;
    private InnerStartLiftControllerCallback mInnerOpenLiftControllerCallback;
    private InnerGetLiftControllerIdCallback mInnerGetLiftControllerIdCallback;
    private InnerGetLockLogCallback mInnerGetLockLogCallback;
    private InnerGetLockLogOverviewCallback mInnerGetLockLogOverviewCallback;
    private InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;
    private InnerEnableAddGatewayCallback mInnerEnableAddGatewayCallback;
    private InnerUpdateTimeCallback mInnerUpdateTimeCallback;
    private InnerMessageConfirmCallback mInnerMessageConfirmCallback;
    private InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;
    private InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;
    private InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;
    private InnerGetKeyCountCallback mInnerGetKeyCountCallback;
    private InnerDeleteKeyCallback mInnerDeleteKeyCallback;
    private InnerChangeAddFingerprintManagementCallback
            mInnerChangeAddFingerprintManagementCallback;
    /**
     * Command arguments are copied into fields before the auth branch because, when a permission
     * check is sent first, these fields are the only copy left once the public method returns.
     */
    private String newPassword;
    private String originalPassword;
    private String mPassword;
    private boolean isOpenAntiLockAlarm;
    private boolean isFingerprintManagement;
    private boolean isTimelinessKey;
    /**
     * Set to 10 whenever a permission check has just been sent; otherwise it holds the code of the
     * command written directly.
     */
    int mCommandType;
    /**
     * When true, every command below skips the permission check and psd is not read.
     */
    boolean isAuthFinish;
    private boolean isElectronicReverse;
    private boolean isAdmin;
    private boolean isAddCardMode;
    private int addGatewayTime;
    private int searchGatewayTime;
    private int keyType;
    private int keyCode;
    private int selectCount;
    private int startOrder;
    private int updateTime;
    /**
     * Always the command code plus 100, for example 51 gives 151 and 70 gives 170. It is set in
     * both branches, so it names the pending command after a permission check. There is only one
     * slot, so starting another command before the check completes replaces the pending one.
     */
    int mMinorCommandType;
    BluetoothGattCharacteristic mWriteCharacteristic;
    private long logCode;
    CommandUtils mCommandUtils;

    /**
     * Log commands choose the permission type from psd: 3 for the bind-device value, 1 otherwise.
     * The other key commands always send 2.
     */
    @Override
    public void getLockLogOverview(byte[] psd, InnerGetLockLogOverviewCallback callback) {
        Log.i("SunLock", "getLockLogOverview:获取锁日志");
        mInnerGetLockLogOverviewCallback = callback;
        if (isAuthFinish) {
            getLockLogOverview();
            // The command is written before the type is recorded, so the type names what was last
            // sent.
            mCommandType = 51;
        } else {
            int type = 1;
            // When auth has not finished, psd must not be null here, since equals is called on it.
            if (psd.equals(SunConstant.BIND_DEVICE_PSD))
                type = 3;
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) type);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 151;
    }

    @Override
    public void getLockLog(long logCode, byte[] psd, InnerGetLockLogCallback callback) {
        Log.i("SunLock", "getLockLog:获取锁日志");
        mInnerGetLockLogCallback = callback;
        this.logCode = logCode;
        if (isAuthFinish) {
            getLockLog();
            mCommandType = 50;
        } else {
            int type = 1;
            if (psd.equals(SunConstant.BIND_DEVICE_PSD))
                type = 3;
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) type);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 150;
    }

    @Override
    public void changeAntiLockAlarm(boolean isOpen, byte[] psd,
                     InnerChangeAntiLockAlarmCallback callback) {
        Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
        isOpenAntiLockAlarm = isOpen;
        mInnerChangeAntiLockAlarmCallback = callback;
        if (isAuthFinish) {
            changeAntiLockAlarm(isOpenAntiLockAlarm);
            mCommandType = 47;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 147;
    }

    /**
     * The permission type depends on isAdmin: admin requests use the same 1-or-3 choice as the log
     * commands, and others use 2. The authorized branch sends the command without looking at psd.
     */
    @Override
    public void addLockPassword(boolean isAdmin, boolean isElectronicReverse,
                boolean isTimelinessKey, String password, byte[] psd,
                InnerAddLockPasswordCallback callback) {
        Log.i("SunLock", "addLockPassword:添加密码");
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mPassword = password;
        mInnerAddLockPasswordCallback = callback;
        if (isAuthFinish) {
            addLockPassword(isAdmin, isElectronicReverse, isTimelinessKey, password);
            mCommandType = 37;
        } else {
            if (isAdmin) {
                int type = 1;
                if (psd.equals(SunConstant.BIND_DEVICE_PSD))
                    type = 3;
                byte[] cmd = mCommandUtils.checkPermission(psd, (byte) type);
                sendBytes(cmd, mWriteCharacteristic);
            } else {
                byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
                sendBytes(cmd, mWriteCharacteristic);
            }
            mCommandType = 10;
        }
        mMinorCommandType = 137;
    }

    @Override
    public void changeAddCardMode(boolean isAddCardMode, boolean isAdmin,
                boolean isElectronicReverse, boolean isTimelinessKey, byte[] psd,
                InnerChangeAddCardModeCallback callback) {
        Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
        // All four flags are stored even on the direct path, so a later pending command reads the
        // values from this call.
        this.isAddCardMode = isAddCardMode;
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mInnerChangeAddCardModeCallback = callback;
        if (isAuthFinish) {
            changeCardMode(isAddCardMode, isAdmin, isElectronicReverse, isTimelinessKey);
            mCommandType = 38;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 138;
    }

    @Override
    public void changeAddFingerprintManagement(boolean isAddFingerprint,
                       boolean isAdmin, boolean isElectronicReverse, boolean isTimelinessKey,
                       byte[] psd, InnerChangeAddFingerprintManagementCallback callback) {
        Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
        isFingerprintManagement = isAddFingerprint;
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mInnerChangeAddFingerprintManagementCallback = callback;
        if (isAuthFinish) {
            changeAddFingerprintManagement(isAddFingerprint, isAdmin,
                    isElectronicReverse, isTimelinessKey);
            mCommandType = 39;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 139;
    }

    /**
     * keyCode and keyType are stored before the branch so the deletion can be replayed as minor
     * command 140.
     */
    @Override
    public void deleteKey(int keyCode, int keyType, byte[] psd,
                          InnerDeleteKeyCallback callback) {
        Log.i("SunLock", "deleteKey:删除钥匙");
        this.keyCode = keyCode;
        this.keyType = keyType;
        mInnerDeleteKeyCallback = callback;
        if (isAuthFinish) {
            deleteKey(keyCode, keyType);
            mCommandType = 40;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 140;
    }

    @Override
    public void getKeyCount(byte[] psd, InnerGetKeyCountCallback callback) {
        Log.i("SunLock", "getKeyCount:获取钥匙数量");
        mInnerGetKeyCountCallback = callback;
        if (isAuthFinish) {
            getKeyCount();
            mCommandType = 41;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 141;
    }

    /**
     * count is stored as selectCount; startOrder and count describe the page of keys asked for.
     */
    @Override
    public void getKeyInfo(int keyType, int startOrder, int count, byte[] psd,
                    InnerGetKeyInfoCallback callback) {
        Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
        this.keyType = keyType;
        this.startOrder = startOrder;
        selectCount = count;
        mInnerGetKeyInfoCallback = callback;
        if (isAuthFinish) {
            getKeyInfo(keyType, startOrder, count);
            mCommandType = 42;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 142;
    }

    @Override
    public void restoreFactorySetting(byte[] psd,
                                      InnerRestoreFactorySettingCallback callback) {
        Log.i("SunLock", "restoreFactorySetting:恢复出厂设置");
        mInnerRestoreFactorySettingCallback = callback;
        if (isAuthFinish) {
            restoreFactorySetting();
            mCommandType = 43;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 143;
    }

    /**
     * Both passwords are kept in fields until the pending command runs, so they stay in memory
     * after this call returns.
     */
    @Override
    public void changePassword(int keyCode, String originalPassword,
               String newPassword, byte[] psd,
               InnerChangePasswordCallback callback) {
        Log.i("SunLock", "changePassword:修改密码");
        this.keyCode = keyCode;
        this.originalPassword = originalPassword;
        this.newPassword = newPassword;
        mInnerChangePasswordCallback = callback;
        if (isAuthFinish) {
            changePassword(keyCode, originalPassword, newPassword);
            mCommandType = 46;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 146;
    }

    /**
     * Only registers the listener. No bytes are sent, and mCommandType and mMinorCommandType are
     * left unchanged, so a pending command is not disturbed.
     */
    @Override
    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callback) {
        Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
        mInnerAddFingerprintNotifyCallback = callback;
    }

    /**
     * Only registers the listener, like addFingerprintNotify; nothing is written to the lock.
     */
    @Override
    public void addCardNotify(InnerAddCardNotifyCallback callback) {
        Log.i("SunLock", "addCardNotify:添加卡通知");
        mInnerAddCardNotifyCallback = callback;
    }

    /**
     * Uses command 44 and minor 144 like any other command, so calling it while another command
     * waits on a permission check replaces that pending command.
     */
    @Override
    public void messageConfirm(byte[] psd, InnerMessageConfirmCallback callback) {
        Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
        mInnerMessageConfirmCallback = callback;
        if (isAuthFinish) {
            messageConfirm();
            mCommandType = 44;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 144;
    }

    /**
     * The value is stored as updateTime, which shares its name with the private sender method
     * called below.
     */
    @Override
    public void updateTime(int updateTime, byte[] psd,
                           InnerUpdateTimeCallback callback) {
        Log.i("SunLock", "updateTime:修改断开连接时间");
        this.updateTime = updateTime;
        mInnerUpdateTimeCallback = callback;
        if (isAuthFinish) {
            updateTime(updateTime);
            mCommandType = 45;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 145;
    }

    /**
     * The time argument is kept as addGatewayTime so the request can be replayed after
     * authorization.
     */
    @Override
    public void enableAddGateway(int time, byte[] psd,
                                 InnerEnableAddGatewayCallback callback) {
        Log.i("SunLock", "enableAddGateway:使设备进入可被网关添加模式");
        addGatewayTime = time;
        mInnerEnableAddGatewayCallback = callback;
        if (isAuthFinish) {
            enableAddGateway(time);
            mCommandType = 48;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 148;
    }

    /**
     * The time argument is kept as searchGatewayTime; this is separate from addGatewayTime, so the
     * two gateway commands do not overwrite each other's value.
     */
    @Override
    public void enableGatewaySearch(int time, byte[] psd,
                                    InnerEnableGatewaySearchCallback callback) {
        Log.i("SunLock", "enableGatewaySearch:使网关进入搜索状态");
        searchGatewayTime = time;
        mInnerEnableGatewaySearchCallback = callback;
        if (isAuthFinish) {
            enableGatewaySearch(time);
            mCommandType = 49;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 149;
    }

    /**
     * Only registers the listener; no permission check and no command type change.
     */
    @Override
    public void addGatewayLog(InnerAddGatewayLogCallback callback) {
        Log.i("SunLock", "addGatewayLog:网关绑定日志");
        mInnerAddGatewayLogCallback = callback;
    }

    /**
     * The lift controller commands always request permission type 1, with no bind-device check on
     * psd. Any non-null psd is passed as is.
     */
    @Override
    public void getLiftControllerId(byte[] psd, InnerGetLiftControllerIdCallback callback) {
        Log.i("SunLock", "getLiftControllerId:读取第三方梯控的ID");
        mInnerGetLiftControllerIdCallback = callback;
        if (isAuthFinish) {
            readLiftControllerID();
            mCommandType = 70;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 1);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 170;
    }

    /**
     * Stop and start share operateLiftController and differ only in the argument, 0 here and 1 in
     * startLiftController. The codes are 72/172 here and 71/171 for start.
     */
    @Override
    public void stopLiftController(byte[] psd,
                                   InnerStopLiftControllerCallback callback) {
        Log.i("SunLock", "closeLiftController:停用梯控");
        // The stop callback is stored in the field named for closing, and the start callback in
        // the one named for opening.
        mInnerCloseLiftControllerCallback = callback;
        if (isAuthFinish) {
            operateLiftController(0);
            mCommandType = 72;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 1);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 172;
    }

    @Override
    public void startLiftController(byte[] psd,
                                    InnerStartLiftControllerCallback callback) {
        Log.i("SunLock", "openLiftController:启用梯控");
        mInnerOpenLiftControllerCallback = callback;
        if (isAuthFinish) {
            operateLiftController(1);
            mCommandType = 71;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 1);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 171;
    }
}
