/*
 * Drives a Bluetooth LE lock through the LockProduct interface. Each public operation stores its
 * callback, credentials and key in fields and sends a first encrypted command, and parseData moves
 * the multi-step exchange forward as replies arrive. Outgoing frames go through sendCommand, which
 * adds a CR LF terminator and splits them into 20-byte packets; appendSendData then writes the
 * remaining packets one at a time. Incoming notifications build up in parseResponse until a frame
 * ends. parseData then checks the checksum, decrypts with mEncryptKeyBytes and mEncryptIVBytes,
 * and branches on the echoed command code. All operations share mOperateCommand, the keys, the
 * send queue and the receive buffer, so a new operation overwrites the state of the one before it.
 */
package com.brarolia.library.Zeus;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brarolia.library.ErrorConstants;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerAdminUnlockCallback;
import com.brarolia.library.middle.InnerBlacklistCallback;
import com.brarolia.library.middle.InnerCalibrateTimeCallback;
import com.brarolia.library.middle.InnerCardStatusCallback;
import com.brarolia.library.middle.InnerChangeAddCardModeCallback;
import com.brarolia.library.middle.InnerChangeAddFingerprintManagementCallback;
import com.brarolia.library.middle.InnerChangeAntiLockAlarmCallback;
import com.brarolia.library.middle.InnerChangeElectronicLockCallback;
import com.brarolia.library.middle.InnerChangeLockUseStateCallback;
import com.brarolia.library.middle.InnerChangeNormalOpenCallback;
import com.brarolia.library.middle.InnerChangeOpenToneCallback;
import com.brarolia.library.middle.InnerChangePasswordCallback;
import com.brarolia.library.middle.InnerClearCardCallback;
import com.brarolia.library.middle.InnerClearCardEncryptCallback;
import com.brarolia.library.middle.InnerDeleteKeyCallback;
import com.brarolia.library.middle.InnerDeviceGroupIdCallback;
import com.brarolia.library.middle.InnerDirectFloorTestCallback;
import com.brarolia.library.middle.InnerDirectSuccessDurationCallback;
import com.brarolia.library.middle.InnerDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerFirmwareVersionCallback;
import com.brarolia.library.middle.InnerFirstSectorNumberCallback;
import com.brarolia.library.middle.InnerGetKeyCountCallback;
import com.brarolia.library.middle.InnerGetKeyInfoCallback;
import com.brarolia.library.middle.InnerGetLiftControllerIdCallback;
import com.brarolia.library.middle.InnerGetLiftControllerStatusCallback;
import com.brarolia.library.middle.InnerGetLockInfoCallback;
import com.brarolia.library.middle.InnerGetLockLogCallback;
import com.brarolia.library.middle.InnerGetLockLogOverviewCallback;
import com.brarolia.library.middle.InnerGetLockStateCallback;
import com.brarolia.library.middle.InnerGroupIdCallback;
import com.brarolia.library.middle.InnerInitCardCallback;
import com.brarolia.library.middle.InnerLiftControllerExecutionModeCallback;
import com.brarolia.library.middle.InnerLiftControllerRSSIThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerSetIdCallback;
import com.brarolia.library.middle.InnerLocationCodeCallback;
import com.brarolia.library.middle.InnerMessageConfirmCallback;
import com.brarolia.library.middle.InnerOnLiftControllerFloorsCallback;
import com.brarolia.library.middle.InnerOpenFloorDurationCallback;
import com.brarolia.library.middle.InnerOpenLockDurationTimeCallback;
import com.brarolia.library.middle.InnerReadCardCallback;
import com.brarolia.library.middle.InnerReadDeviceGroupCallback;
import com.brarolia.library.middle.InnerReadGroupIdCallback;
import com.brarolia.library.middle.InnerReadLiftControllerTimeCallback;
import com.brarolia.library.middle.InnerReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerRequestEntryCardReaderModeCallback;
import com.brarolia.library.middle.InnerResetCallback;
import com.brarolia.library.middle.InnerRespondEntryReaderModeCardCallback;
import com.brarolia.library.middle.InnerRestoreFactorySettingCallback;
import com.brarolia.library.middle.InnerSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerStartLiftControllerCallback;
import com.brarolia.library.middle.InnerStopLiftControllerCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;
import com.brarolia.library.middle.InnerUserUnlockCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.utils.GetErrorStringUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class ZeusLock implements LockProduct {
	private static final String TAG = "ZeusLock";
	/**
	 * Public and true, so every guarded Log.i call runs; the log calls in getAESKey, checkAdmin
	 * and sendCommand are unguarded and log anyway.
	 */
	public static final boolean DBG = true;
	/**
	 * Number of bytes gathered in mReadByteBuffer for the frame being received; it goes back to
	 * zero after each complete frame is parsed.
	 */
	private int mReadCount = 0;

	/**
	 * Each public operation stores its callback here, and none is ever set back to null, so a
	 * callback from an earlier operation stays reachable by later replies.
	 */
	private InnerAddAdminCallback mAddAdminCallback;
	private InnerAdminUnlockCallback mAdminUnlockCallback;
	private InnerUserUnlockCallback mUserUnlockCallback;
	private InnerCalibrateTimeCallback mCalibrateTimeCallback;

	/**
	 * Set by getService; every outgoing packet is written to it.
	 */
	private BluetoothGattCharacteristic mWriteCharacteristic;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Session key and IV used for every encrypt and decrypt. The public operations overwrite both
	 * with the caller's key, and a successful GET_AES_KEY reply replaces both with the key the
	 * lock returned.
	 */
	private byte[] mEncryptKeyBytes;
	private byte[] mEncryptIVBytes;
	/**
	 * Shows which multi-step operation is in progress and is compared with OperateConstant values
	 * in parseData and notifyOperateFailure. addLockAdmin sets 0, and any value not matched in
	 * notifyOperateFailure sends failures to the add-admin callback.
	 */
	private int mOperateCommand = 0;
	/**
	 * Receive buffer for one response frame; parseResponse skips any chunk that would push it past
	 * 256 bytes.
	 */
	private byte[] mReadByteBuffer = new byte[256];

	/**
	 * Admin password and unlock key as strings. The add-admin flow generates them, adminUnlock and
	 * calibrateTime take them from the caller, and parseData converts mUnlockKey with
	 * Long.valueOf.
	 */
	private String mAdminPs = "";// 管理员密码
	private String mUnlockKey = "";// 解锁秘钥

	/**
	 * Protocol version passed to every Command built in this class.
	 */
	private static LockVersion lockVersion_V4 = new LockVersion((byte) 0x05,
			(byte) 0x04, (byte) 0x01, (short) 0x0001, (short) 0x0001);

	/**
	 * Packets of the command being sent. sendCommand replaces this queue on every call, so packets
	 * still waiting from an earlier command are dropped; it is null until the first sendCommand.
	 */
	private Queue<byte[]> dataQueue;

	/**
	 * Bounds of the validity window that userUnlock uses when the caller passes 0 for the start or
	 * end time.
	 */
	Calendar mPermanentStartCalendar = Calendar.getInstance();
	Calendar mPermanentEndcalendar = Calendar.getInstance();

	/**
	 * Sets both permanent calendars to midnight on their dates. Only year, month, day, hour,
	 * minute and second are set, so the milliseconds keep the value from Calendar.getInstance.
	 */
	public ZeusLock() {
		// 设置永久开始时间 2015-01-01 00:00:00
		mPermanentStartCalendar.set(Calendar.YEAR, 2015); // 年
		mPermanentStartCalendar.set(Calendar.MONTH, 0); // 月份,默认从0开始
		mPermanentStartCalendar.set(Calendar.DAY_OF_MONTH, 1); // 日
		mPermanentStartCalendar.set(Calendar.HOUR_OF_DAY, 0); // 时
		mPermanentStartCalendar.set(Calendar.MINUTE, 0);
		mPermanentStartCalendar.set(Calendar.SECOND, 0);

		// 设置永久结束时间 2030-01-01 00:00:00
		mPermanentEndcalendar.set(Calendar.YEAR, 2030); // 年
		mPermanentEndcalendar.set(Calendar.MONTH, 0); // 月份,默认从0开始
		mPermanentEndcalendar.set(Calendar.DAY_OF_MONTH, 1); // 日
		mPermanentEndcalendar.set(Calendar.HOUR_OF_DAY, 0); // 时
		mPermanentEndcalendar.set(Calendar.MINUTE, 0);
		mPermanentEndcalendar.set(Calendar.SECOND, 0);
	}

	@Override
	public void getService(BluetoothGatt gatt) {
		// A null gatt is rejected before any field changes.
		if (gatt == null) {
			throw new IllegalArgumentException();
		}
		mBluetoothGatt = gatt;
		// Looks up the lock's service, then sorts its characteristics by UUID into the write one
		// and the notify one.
		BluetoothGattService service = mBluetoothGatt
				.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
		for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
			if (c.getUuid().toString()
					.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
				mWriteCharacteristic = c;
				if (DBG)
					Log.i(TAG, "getService: 找到UUID_WRITE");
			} else if (c.getUuid().toString()
					.equals("0000fff4-0000-1000-8000-00805f9b34fb")) {

				// Enabling notifications takes two steps: the local setCharacteristicNotification
				// call, and writing ENABLE_NOTIFICATION_VALUE to the client configuration
				// descriptor so the remote device starts sending them.
				mBluetoothGatt.setCharacteristicNotification(c, true);
				BluetoothGattDescriptor descriptor = c
						.getDescriptor(ZeusConstant.CLIENT_CHARACTERISTIC_CONFIG);
				descriptor
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mBluetoothGatt.writeDescriptor(descriptor);
				if (DBG)
					Log.i(TAG, "getService: 找到UUID_NOTIFY");
			}
		}
	}

	/**
	 * 发送指令获取key
	 * 
	 * @param version
	 * @param defaultPassword
	 */
	private void getAESKey(LockVersion version, String defaultPassword) {
		Log.i(TAG, "getAESKey");
		// The request is encrypted with whatever key and IV are current; addLockAdmin sets both to
		// the default key just before this call.
		Command command = new Command(version);
		command.setCommand(CommandConstant.GET_AES_KEY);
		command.setData(2, defaultPassword.getBytes(), mEncryptKeyBytes, mEncryptIVBytes);
		sendCommand(command.buildCommand());
	}

	@Override
	public void addLockAdmin(boolean isLockAdmin, String defaultPassword,
			byte[] defaultKey, InnerAddAdminCallback addAdminCallback) {
		// Starts the add-admin chain: the request goes out under ZeusConstant.DEFAULT_AES_KEY as
		// both key and IV, with an empty password. parseData then handles the GET_AES_KEY reply,
		// calls addAdmin, and reports the ADD_ADMIN reply to this callback.
		this.mAddAdminCallback = addAdminCallback;
		mOperateCommand = 0;
		mEncryptKeyBytes = ZeusConstant.DEFAULT_AES_KEY;
		mEncryptIVBytes = ZeusConstant.DEFAULT_AES_KEY;
		getAESKey(lockVersion_V4, "");
	}

	/**
	 * 添加管理
	 * 
	 * @param version
	 * @param defaultPassword
	 * @param defaultKey
	 */
	private void addAdmin(LockVersion version, String defaultPassword,
			String defaultKey) {
		// Builds a 14-byte body: bytes 0-9 hold the password as digit values, right-aligned with
		// leading zeros, and bytes 10-13 hold the unlock key as a 4-byte integer.
		Command command = new Command(version);
		byte[] lockKeyByte = new byte[14];
		command.setCommand(CommandConstant.ADD_ADMIN);

		// j walks down from byte 9 while i walks the password from its last character, so the
		// password must have at most 10 characters or j goes below 0. Each character minus 0x30
		// gives its digit value, so "123" fills bytes 7, 8 and 9 with 1, 2 and 3.
		int j = 9;
		for (int i = defaultPassword.length() - 1; i >= 0; i--, j--) {
			char password = defaultPassword.charAt(i);
			lockKeyByte[j] = (byte) (password - 0x30);
		}

		// Zero-fills the bytes left of the password; for "123" that is bytes 0 through 6.
		while (j >= 0) {
			lockKeyByte[j] = 0x00;
			j--;
		}

		// defaultKey must parse as an int; otherwise Integer.valueOf throws NumberFormatException
		// and nothing is sent.
		int unlockKeyTemp = Integer.valueOf(defaultKey);

		byte[] unLockKeyByte;

		unLockKeyByte = ZeusTools.integerToByte(unlockKeyTemp);
		// Copies exactly the first four bytes returned by integerToByte into bytes 10-13.
		System.arraycopy(unLockKeyByte, 0, lockKeyByte, 10, 4);
		command.setData(2, lockKeyByte,
				mEncryptKeyBytes, mEncryptIVBytes);
		sendCommand(command.buildCommand());
	}

	/**
	 * 校验管理员身份
	 * 
	 * @param version
	 * @param defaultPassword
	 * @param day
	 */
	private void checkAdmin(LockVersion version, byte[] defaultPassword,
			int day) {
		Log.i(TAG, "checkAdmin: 校验管理员身份");
		Command command = new Command(version);
		// 13-byte body: the same right-aligned 10-digit password layout as addAdmin, followed by
		// day in three bytes.
		byte[] lockKeyByte = new byte[13];
		command.setCommand(CommandConstant.CHECK_ADMIN);

		int j = 9;
		// Works on raw bytes, treating each byte as one character; a password longer than 10 bytes
		// drives j below 0.
		for (int i = defaultPassword.length - 1; i >= 0; i--, j--) {
			char password = (char) defaultPassword[i];
			lockKeyByte[j] = (byte) (password - 0x30);
		}

		while (j >= 0) {
			lockKeyByte[j] = 0x00;
			j--;
		}

		// 后三个字节为 day 参数
		lockKeyByte[10] = (byte) ((day >> 16) & 0xff);
		// Written big-endian, keeping only the low 24 bits of day; for example, day 0x010203 puts
		// 1, 2 and 3 in positions 10, 11 and 12.
		lockKeyByte[11] = (byte) ((day >> 8) & 0xff);
		lockKeyByte[12] = (byte) (day & 0xff);

		command.setData(2, lockKeyByte,
				mEncryptKeyBytes, mEncryptIVBytes);
		sendCommand(command.buildCommand());
	}

	/**
	 * 管理员开锁
	 * 
	 * @param version
	 * @param unlockPassword
	 * @param type
	 */
	private void AdminUnlock(LockVersion version, String unlockPassword,
			byte type) {
		// Sends a 5-byte unlock body: the derived password parsed as an int and turned into bytes,
		// then the type byte in position 4.
		Command command = new Command(version);
		command.setCommand(CommandConstant.ADMIN_UNLOCK);
		byte[] body = new byte[5];

		// unlockPassword must parse as an int. The copy uses the full length of integerToByte's
		// result, so that result must fit in four bytes.
		byte[] unlockPasswordByte = ZeusTools.integerToByte(Integer
				.valueOf(unlockPassword));

		System.arraycopy(unlockPasswordByte, 0, body, 0,
				unlockPasswordByte.length);

		body[4] = type;

		command.setData(2, body,
				mEncryptKeyBytes, mEncryptIVBytes);

		sendCommand(command.buildCommand());
	}

	@Override
	public void adminUnlock(String defaultPassword, String unlock,
			int manualTime, byte[] defaultKey,
			InnerAdminUnlockCallback adminUnlockCallback) {
		// Maps manualTime to the packet type sent as checkAdmin's day: 0 and 2 give 0, 1 and 3
		// give 1, and any other value keeps 0. For example, manualTime 3 ends up as day bytes 0,
		// 0, 1.
		byte packetType = 0;
		if (manualTime == 0) {
			packetType = 0;
		} else if (manualTime == 2) {
			packetType = 0;
		} else if (manualTime == 1) {
			packetType = 0x01;
		} else if (manualTime == 3) {
			packetType = 0x01;
		}

		// The credentials are stored because the unlock itself is sent later, from parseData, once
		// the lock confirms the admin check.
		this.mAdminUnlockCallback = adminUnlockCallback;
		mOperateCommand = OperateConstant.ADMIN_UNLOCK;

		mAdminPs = defaultPassword;
		mUnlockKey = unlock;
		// The caller's key serves as both AES key and IV for this exchange.
		mEncryptKeyBytes = defaultKey;
		mEncryptIVBytes = defaultKey;
		checkAdmin(lockVersion_V4, mAdminPs.getBytes(), packetType);
		if (DBG)
			Log.i(TAG, "adminUnlock: admin unlock");
	}

	private void checkUserTime(String start, String end, int manualTime) {
		if (DBG)
			Log.i(TAG, "checkUserTime: check User time");
		// Builds a 13-byte body: ten bytes converted from the two concatenated yyMMddHHmm strings,
		// then manualTime in three big-endian bytes.
		Command command = new Command(lockVersion_V4);
		command.setCommand(CommandConstant.CHECK_USER_TIME);
		byte[] time = new byte[13];
		// start + end is a 20-character string; convertTimeToBytes must return at least ten bytes,
		// and only the first ten are copied.
		System.arraycopy(
				ZeusUtils.convertTimeToBytes(start + end),
				0, time, 0, 10);
		// Only the low 24 bits of manualTime are kept; userUnlock always passes 0, so these bytes
		// are zero in that flow.
		time[10] = (byte) ((manualTime >> 16) & 0xff);
		time[11] = (byte) ((manualTime >> 8) & 0xff);
		time[12] = (byte) ((manualTime) & 0xff);

		command.setData(2, time,
				mEncryptKeyBytes, mEncryptIVBytes);
		sendCommand(command.buildCommand());
	}

	private void userUnlock(LockVersion version, String unlockPassword,
			byte type) {
		// Uses the same 5-byte body as AdminUnlock but command code 71 instead of ADMIN_UNLOCK.
		// parseData reports unlock success to the user callback only from its ADMIN_UNLOCK case,
		// when mOperateCommand is USER_UNLOCK.
		Command command = new Command(version);
		command.setCommand((byte) 71);
		byte[] body = new byte[5];

		byte[] unlockPasswordByte = ZeusTools.integerToByte(Integer
				.valueOf(unlockPassword));

		System.arraycopy(unlockPasswordByte, 0, body, 0,
				unlockPasswordByte.length);

		body[4] = type;

		command.setData(2, body,
				mEncryptKeyBytes, mEncryptIVBytes);

		sendCommand(command.buildCommand());
	}

	@Override
	public void userUnlock(String unlock, long startTime, long endTime,
			int manualTime, byte[] defaultKey,
			InnerUserUnlockCallback userUnlockCallback) {

		// A zero start or end is replaced by the matching permanent calendar, so passing 0 for
		// both sends the full permanent window.
		if (startTime == 0) {
			startTime = mPermanentStartCalendar.getTimeInMillis();
		}
		if (endTime == 0) {
			endTime = mPermanentEndcalendar.getTimeInMillis();
		}

		Date start = new Date(startTime);
		Date end = new Date(endTime);

		this.mUserUnlockCallback = userUnlockCallback;
		// With USER_UNLOCK set, a successful CHECK_USER_TIME reply triggers the unlock command.
		mOperateCommand = OperateConstant.USER_UNLOCK;
		mUnlockKey = unlock;
		mEncryptKeyBytes = defaultKey;
		mEncryptIVBytes = defaultKey;
		// Both bounds are formatted to the minute as yyMMddHHmm, ten characters each and twenty
		// together.
		checkUserTime(ZeusTools.getDateString(start, "yyMMddHHmm"),
				ZeusTools.getDateString(end, "yyMMddHHmm"), 0);
	}

	/**
	 * 校准时间
	 */
	private void calibrateTime() {
		if (DBG)
			Log.i(TAG, "calibrateTime: calibrate time");
		// Sends the phone's current time, formatted to the minute as yyMMddHHmm, as the
		// CALIBRATE_TIME body; it is called only after a successful admin check.
		Command command = new Command(lockVersion_V4);
		byte[] timeByte = ZeusUtils
				.convertTimeToBytes(ZeusTools.getDateString(new Date(),
						"yyMMddHHmm"));
		command.setCommand(CommandConstant.CALIBRATE_TIME);
		command.setData(2, timeByte,
				mEncryptKeyBytes, mEncryptIVBytes);
		sendCommand(command.buildCommand());
	}

	@Override
	public void calibrateTime(String password, int manualTime, byte[] defaultKey, 
			InnerCalibrateTimeCallback calibrateTimeCallback) {
		// Calibration runs in two steps. First checkAdmin runs with manualTime passed unchanged as
		// the day value, so only its low 24 bits reach the lock. Then the private calibrateTime
		// runs on the CHECK_ADMIN success reply.
		this.mCalibrateTimeCallback = calibrateTimeCallback;
		mOperateCommand = OperateConstant.CALIBRATE;
		mAdminPs = password;
		mEncryptKeyBytes = defaultKey;
		mEncryptIVBytes = defaultKey;
		checkAdmin(lockVersion_V4, mAdminPs.getBytes(), manualTime);
		if (DBG)
			Log.i(TAG, "adminUnlock: admin unlock");
	}

	@Override
	public void addBlacklist(int start, int end, byte[] defaultKey,
			InnerBlacklistCallback mCallback) {
		
	}

	@Override
	public void deleteBlacklist(int keyType, int keyId, byte[] defaultKey, InnerBlacklistCallback mCallback) {
		
	}

	@Override
	public void clearBlacklist(byte[] defaultKey, InnerBlacklistCallback mCallback) {
		
	}

	/**
	 * 发送命令
	 * 
	 * @param sendData
	 */
	private void sendCommand(byte[] sendData) {// 把要发送的数据拆分， 每一包最多20个字节数据
		// Each command gets a new queue, so a later call discards any packets an earlier one had
		// not yet written.
		dataQueue = new LinkedList<>();
		byte cmdData = sendData[3];
		int sendCount = sendData.length;
		// Frame length including the CR LF terminator, the same terminator parseResponse looks for
		// in replies.
		int lengthToSend = sendCount + 2;
		byte[] sendDataWithRN = new byte[sendCount + 2];
		System.arraycopy(sendData, 0, sendDataWithRN, 0, sendCount);
		sendDataWithRN[sendCount] = 0x0d;
		sendDataWithRN[sendCount + 1] = 0x0a;

		int packageSize = 20;
		int sendCursor = 0;

		// Splits the frame into 20-byte packets with a shorter last one. A 45-byte command becomes
		// 47 bytes and three packets of 20, 20 and 7; lengthToSend goes 47, 27, 7, -13 and the
		// loop stops.
		while (lengthToSend > 0) {
			int lengthInThisPackage = Math.min(lengthToSend, packageSize);
			byte[] dataPackage = new byte[lengthInThisPackage];
			System.arraycopy(sendDataWithRN, sendCursor, dataPackage, 0,
					lengthInThisPackage);
			dataQueue.add(dataPackage);
			lengthToSend -= packageSize;
			sendCursor += packageSize;
		}
		// Only the first packet is written here; the rest wait in dataQueue for appendSendData.
		if (mWriteCharacteristic != null) {
			mWriteCharacteristic.setValue(dataQueue.poll());
		}
		if (mBluetoothGatt != null) {
			mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
		}

		Log.i(TAG, "sendCommand: 发送数据完成");

	}

	/**
	 * Writes at most one queued packet per call to the characteristic passed in, and does nothing
	 * when the queue is empty. dataQueue is created only by sendCommand, so that must have run
	 * first.
	 */
	public void appendSendData(BluetoothGattCharacteristic characteristic) {
		if (dataQueue.size() > 0) {
			characteristic.setValue(dataQueue.poll());
			if (mBluetoothGatt != null) {
				mBluetoothGatt.writeCharacteristic(characteristic);
			}
		}
	}

	@Override
	public void parseResponse(BluetoothGattCharacteristic characteristic,
			byte[] value) {
		// A chunk that would take the buffer past 256 bytes is skipped entirely, and mReadCount
		// stays as it was.
		int currentCount = value.length;
		if (mReadCount + currentCount <= 256) {
			System.arraycopy(value, 0, mReadByteBuffer, mReadCount, currentCount);
			mReadCount = mReadCount + currentCount;
		}

		// A frame is complete when the buffered bytes end in CR LF. For example, notifications of
		// 20 and 7 bytes, the second ending in 0x0d 0x0a, give mReadCount 27 and trigger parsing.
		if (mReadCount >= 2 && mReadByteBuffer[mReadCount - 2] == 0x0d
				&& mReadByteBuffer[mReadCount - 1] == 0x0a) {
			// Skips leading zero bytes before the frame; if every byte is zero, sPosition stays 0
			// and the whole buffer is passed on.
			int sPosition = 0;
			for (int i = 0; i < mReadCount; i++) {
				if (mReadByteBuffer[i] != 0) {
					sPosition = i;
					break;
				}
			}
			byte[] resBuffer = new byte[mReadCount - sPosition];
			System.arraycopy(mReadByteBuffer, sPosition, resBuffer, 0,
					resBuffer.length);
			parseData(resBuffer);
			// Resetting the count and the buffer readies them for the next frame; the parsed bytes
			// were already copied into resBuffer.
			mReadCount = 0;
			mReadByteBuffer = null;
			mReadByteBuffer = new byte[256];
		} else {
			// When the buffer does not end in CR LF, ZeusTools.isDataReceiverFinished decides from
			// the latest chunk alone whether the frame is done; the rest matches the branch above.
			if (mReadCount >= 2 && ZeusTools.isDataReceiverFinished(value)) {
				int sPosition = 0;
				for (int i = 0; i < mReadCount; i++) {
					if (mReadByteBuffer[i] != 0) {
						sPosition = i;
						break;
					}
				}
				byte[] resBuffer = new byte[mReadCount - sPosition];
				System.arraycopy(mReadByteBuffer, sPosition, resBuffer, 0,
						resBuffer.length);
				parseData(resBuffer);
				mReadCount = 0;
				mReadByteBuffer = null;
				mReadByteBuffer = new byte[256];
			}
		}
	}

	/**
	 * Sends errorCode to the callback of the operation in mOperateCommand. Any other value goes to
	 * the add-admin callback with the current password, unlock key and key. A null callback leaves
	 * the failure unreported.
	 */
	private void notifyOperateFailure(int errorCode) {
		if (mOperateCommand == OperateConstant.ADMIN_UNLOCK) {
			if (mAdminUnlockCallback != null) {
				mAdminUnlockCallback.adminUnlockCallback(errorCode,
						GetErrorStringUtils.getErrorMsg(errorCode), -1);
			}
		} else if (mOperateCommand == OperateConstant.USER_UNLOCK) {
			if (mUserUnlockCallback != null) {
				mUserUnlockCallback.userUnlockCallback(errorCode,
						GetErrorStringUtils.getErrorMsg(errorCode), -1);
			}
		} else if (mOperateCommand == OperateConstant.CALIBRATE) {
			if (mCalibrateTimeCallback != null) {
				mCalibrateTimeCallback.calibrateTime(errorCode,
						GetErrorStringUtils.getErrorMsg(errorCode));
			}
		} else if (mAddAdminCallback != null) {
			mAddAdminCallback
					.addAdminCallback(errorCode,
							GetErrorStringUtils.getErrorMsg(errorCode), mAdminPs,
							mUnlockKey, mEncryptKeyBytes, "", -1);
		}
	}

	private void parseData(byte[] data) {
		// Command(data) parses the received frame; the checksum is tested before any decrypting.
		Command response = new Command(data);
		byte[] responseData = null;
		if (!response.isChecksumValid()) {
			notifyOperateFailure(ErrorConstants.LOCK_CRC_CHECK_FAIL);
			if (DBG)
				Log.i(TAG, "parseData: LOCK_CRC_CHECK_FAIL");
		} else {
			// Decrypts with the key and IV current at this moment, so a reply to GET_AES_KEY is
			// still read with the key the request was sent under.
			byte[] encryptKey = mEncryptKeyBytes;
			responseData = response.getData(encryptKey, mEncryptIVBytes);
		}

		// A null or empty result with a valid checksum is reported as KEY_INVALID. After a
		// checksum failure, only the CRC error reported above is sent.
		if (responseData == null || responseData.length == 0) {
			if (response.isChecksumValid()) {
				notifyOperateFailure(ErrorConstants.KEY_INVALID);
			}
			if (DBG)
				Log.i(TAG, "parseData: KEY_INVALID");
		} else {
			// In a decrypted reply, byte 0 echoes the command code and byte 1 is 1 on success. On
			// failure byte 2 holds the lock's error code; on success any payload starts at byte 2.
			if (DBG) {
				Log.i(TAG, "反馈指令: " + (char) responseData[0]);
				Log.i(TAG, "成功失败: " + responseData[1]);
			}
			if (response.getCommand() == CommandConstant.GET_AES_KEY) {// 获取key 指令的回复处理命令 0x19
				if (responseData[0] == CommandConstant.GET_AES_KEY) {
					if (responseData[1] == 1) {
						if (DBG)
							Log.i(TAG, "parseData: get AES key success");
						// The same slice, bytes 2 to the end, becomes both key and IV; an 18-byte
						// reply, for example, yields a 16-byte key. All later commands, starting
						// with addAdmin, use it.
						mEncryptKeyBytes = Arrays.copyOfRange(responseData, 2,
								responseData.length);
						mEncryptIVBytes = Arrays.copyOfRange(responseData, 2,
								responseData.length);

						// A new 10-character admin password and unlock key are generated here.
						// addAdmin packs them as digits and as an int, and the ADD_ADMIN reply
						// returns them to the caller.
						byte[] password = ZeusUtils.generateDynamicPassword(10);
						byte[] unlock = ZeusUtils.generateDynamicPassword(10);

						mAdminPs = new String(password);
						mUnlockKey = new String(unlock);

						addAdmin(lockVersion_V4, mAdminPs, mUnlockKey);
					} else if (responseData[2] == 7) {
						if (mAddAdminCallback != null) {
							mAddAdminCallback.addAdminCallback(ErrorConstants.LOCK_IS_NOT_SETTING_MODE,
									GetErrorStringUtils.getErrorMsg(ErrorConstants.LOCK_IS_NOT_SETTING_MODE),
									mAdminPs, mUnlockKey, mEncryptKeyBytes, "",
									-1);
						}
						if (DBG)
							Log.i(TAG, "parseData: LOCK_IS_NOT_SETTING_MODE");
					} else if (responseData[2] == 1) {
						if (mAddAdminCallback != null) {
							mAddAdminCallback.addAdminCallback(ErrorConstants.LOCK_GET_AESKEY_FAILED,
									GetErrorStringUtils.getErrorMsg(ErrorConstants.LOCK_GET_AESKEY_FAILED),
									mAdminPs, mUnlockKey, mEncryptKeyBytes, "",
									-1);
						}
						if (DBG)
							Log.i(TAG, "parseData: LOCK_GET_AESKEY_FAILED");
					}
				}
			} else if (response.getCommand() == CommandConstant.DEFAULT_COMMAND) {// 常用指令的回复处理命令
				// 回复0x54
				// 注册管理员 校验管理员 校验用户使用时间 开锁 校准时间
				if (responseData[1] == 1) {
					// Success replies: each case either ends its operation with a callback or
					// sends the next command of the chain.
					switch (responseData[0]) {
					case CommandConstant.ADD_ADMIN:
						if (mAddAdminCallback != null) {
							// Hands back the generated admin password and unlock key together with
							// the session key received from GET_AES_KEY.
							mAddAdminCallback.addAdminCallback(0,
									GetErrorStringUtils.getErrorMsg(0),
									mAdminPs, mUnlockKey, mEncryptKeyBytes, "",
									-1);
						}
						if (DBG)
							Log.i(TAG, "parseData: Add admin success");
						break;
					case CommandConstant.CHECK_ADMIN:
						if (DBG)
							Log.i(TAG, "parseData: check admin success");
						// For admin unlock, the payload after byte 1 is read as a number only when
						// it is exactly four bytes long; otherwise 0 is used. getUnlockPwd
						// combines it with mUnlockKey to form the unlock password sent next.
						if (mOperateCommand == OperateConstant.ADMIN_UNLOCK) {
							byte[] addressByte = new byte[responseData.length - 2];
							System.arraycopy(responseData, 2, addressByte, 0,
									addressByte.length);

							long logNumberLong = 0;
							if (addressByte.length == 4) {
								logNumberLong = ZeusTools
										.fourBytesToLong(addressByte);
							}

							String log = CommandUtils.getUnlockPwd(
									logNumberLong, Long.valueOf(mUnlockKey));
							AdminUnlock(lockVersion_V4, log, (byte) 0);
						} else if (mOperateCommand == OperateConstant.CALIBRATE) {
							// For calibration, a passed admin check leads straight to sending the
							// current time.
							calibrateTime();
						}
						break;
					case CommandConstant.ADMIN_UNLOCK:
						if (DBG)
							Log.i(TAG, "parseData: unlock success");
						// 0xff is used when the reply carries nothing after the success flag;
						// otherwise byte 2 is passed to the callback as the switch state.
						byte switchState = (byte) 0xff;
						if (responseData.length > 2) {
							switchState = responseData[2];
						}

						// Both unlock flows end here, and mOperateCommand decides whose callback
						// gets the result.
						if (mOperateCommand == OperateConstant.ADMIN_UNLOCK) {
							if (mAdminUnlockCallback != null) {
								mAdminUnlockCallback.adminUnlockCallback(0,
										GetErrorStringUtils.getErrorMsg(0),
										switchState);
							}
						} else if (mOperateCommand == OperateConstant.USER_UNLOCK) {
							if (mUserUnlockCallback != null) {
								mUserUnlockCallback.userUnlockCallback(0,
										GetErrorStringUtils.getErrorMsg(0),
										switchState);
							}
						}
						break;
					case CommandConstant.CHECK_USER_TIME:
						if (DBG)
							Log.i(TAG, "parseData: 普通用户校验时间成功");
						// Same derivation as the admin case: a payload of exactly four bytes gives
						// the number, any other length gives 0, and it is combined with
						// mUnlockKey.
						if (mOperateCommand == OperateConstant.USER_UNLOCK) {
							byte[] addressByte = new byte[responseData.length - 2];
							System.arraycopy(responseData, 2, addressByte, 0,
									addressByte.length);

							long logNumberLong = 0;
							if (addressByte.length == 4) {
								logNumberLong = ZeusTools
										.fourBytesToLong(addressByte);
							}

							String password = CommandUtils.getUnlockPwd(
									logNumberLong, Long.valueOf(mUnlockKey));
							userUnlock(lockVersion_V4, password, (byte) 0);
						}
						break;
					case CommandConstant.CALIBRATE_TIME:
						if (DBG)
							Log.i(TAG, "parseData: calibrate time success");
						// Last step of calibration, reporting success with code 0.
						if (mCalibrateTimeCallback != null) {
							mCalibrateTimeCallback.calibrateTime(0,
									GetErrorStringUtils.getErrorMsg(0));
						}

						break;
					}
				} else {
					// Failure replies: only the codes tested below are reported, and any other
					// code ends the operation without a callback.
					switch (responseData[0]) {
					case CommandConstant.CHECK_ADMIN:
						// Error code 3 on the admin check goes to whichever of the admin-unlock or
						// calibration flows is running.
						if (responseData[2] == 3) {
							if (mOperateCommand == OperateConstant.ADMIN_UNLOCK && mAdminUnlockCallback != null) {
								mAdminUnlockCallback
										.adminUnlockCallback(
												ErrorConstants.LOCK_ADMIN_CHECK_ERROR,
												GetErrorStringUtils
														.getErrorMsg(ErrorConstants.LOCK_ADMIN_CHECK_ERROR), -1);
							}
							if (mOperateCommand == OperateConstant.CALIBRATE && mCalibrateTimeCallback != null) {
								mCalibrateTimeCallback.calibrateTime(ErrorConstants.LOCK_ADMIN_CHECK_ERROR,
										GetErrorStringUtils.getErrorMsg(ErrorConstants.LOCK_ADMIN_CHECK_ERROR));
							}

						}
						break;
					case CommandConstant.ADMIN_UNLOCK:
						// Code 8 goes only to the user callback; code 10 goes to both unlock
						// callbacks that are set. Because callbacks are never cleared, one stored
						// by an earlier operation can also receive it.
						if (responseData[2] == 8) {

							if (mUserUnlockCallback != null) {
								mUserUnlockCallback
										.userUnlockCallback(
												ErrorConstants.LOCK_UNLOCK_FAIL,
												GetErrorStringUtils
														.getErrorMsg(ErrorConstants.LOCK_UNLOCK_FAIL), -1);
							}
						} else if (responseData[2] == 10) {
							if (mUserUnlockCallback != null) {
								mUserUnlockCallback
										.userUnlockCallback(
												ErrorConstants.LOCK_NO_POWER,
												GetErrorStringUtils
														.getErrorMsg(ErrorConstants.LOCK_NO_POWER), -1);
							}
							if (mAdminUnlockCallback != null) {
								mAdminUnlockCallback
										.adminUnlockCallback(
												ErrorConstants.LOCK_NO_POWER,
												GetErrorStringUtils
														.getErrorMsg(ErrorConstants.LOCK_NO_POWER), -1);
							}
						}
						break;
					case CommandConstant.CHECK_USER_TIME:
						// Code 14 is reported to the user callback as LOCK_INVALID_USER_TIME.
						if (responseData[2] == 14) {
							if (mUserUnlockCallback != null) {
								mUserUnlockCallback
										.userUnlockCallback(
												ErrorConstants.LOCK_INVALID_USER_TIME,
												GetErrorStringUtils
														.getErrorMsg(ErrorConstants.LOCK_INVALID_USER_TIME), -1);
							}
						}
						break;
					}
				}

			}
		}
	}

	@Override
	public void disconnect() {

	}

	@Override
	public void factoryCalibrateTime(String defaultPassword, int manualTime,
			byte[] defaultKey, InnerCalibrateTimeCallback mCalibrateTimeCallback) {

	}

	@Override
	public void locationCode(int locationCode, byte[] defaultKey, InnerLocationCodeCallback mCallback) {

	}

	@Override
	public void getFirmwareVersion(byte[] defaultKey,
			InnerFirmwareVersionCallback mCallback) {

	}

	@Override
	public void getLockInfo(byte[] defaultKey, InnerGetLockInfoCallback mCallback) {

	}

	@Override
	public void getLockState(byte[] defaultKey, InnerGetLockStateCallback mCallback) {

	}

	@Override
	public void updateTime(int time, byte[] defaultKey, InnerUpdateTimeCallback mCallback) {

	}

	@Override
	public void getLockLog(long startNumber, byte[] defaultKey,
			InnerGetLockLogCallback mCallback) {
		
	}

	@Override
	public void getLockLogOverview(byte[] defaultKey,
			InnerGetLockLogOverviewCallback mCallback) {
		
	}

	@Override
	public void getKeyCount(byte[] defaultKey, InnerGetKeyCountCallback mCallback) {
		
	}

	@Override
	public void getKeyInfo(int keyType, int keyId, int count, byte[] defaultKey, 
			InnerGetKeyInfoCallback mCallback) {
		
	}

	@Override
	public void setGroupId(int groupId, byte[] defaultKey,
			InnerGroupIdCallback mCallback) {
		
	}

	@Override
	public void readGroupId(byte[] defaultKey, InnerReadGroupIdCallback mCallback) {
		
	}

	@Override
	public void setDeviceGroupId(int groupId, byte[] defaultKey,
			InnerDeviceGroupIdCallback mCallback) {
		
	}

	@Override
	public void readDeviceGroupId(byte[] defaultKey,
			InnerReadDeviceGroupCallback mCallback) {
		
	}

	@Override
	public void addLockPassword(boolean isNewAdmin, boolean singlePassword,
			boolean isAdmin, String password, byte[] defaultKey,
			InnerAddLockPasswordCallback mCallback) {
		
	}

	@Override
	public void deleteKey(int keyType, int keyId, byte[] defaultKey,
			InnerDeleteKeyCallback mCallback) {
		
	}

	@Override
	public void clearCardEncrypt(int isAdmin, byte[] defaultKey,
			InnerClearCardEncryptCallback mCallback) {
		
	}

	@Override
	public void changePassword(int sectorNumber, String oldPwd, String newPwd,
			byte[] defaultKey, InnerChangePasswordCallback mCallback) {
		
	}

	@Override
	public void reset(byte[] defaultKey, InnerResetCallback mCallback) {
		
	}

	@Override
	public void changeNormalOpen(boolean isNormal, byte[] defaultKey,
			InnerChangeNormalOpenCallback mCallback) {
		
	}

	@Override
	public void changeOpenTone(boolean isVoice, byte[] defaultKey,
			InnerChangeOpenToneCallback mCallback) {
		
	}

	@Override
	public void openLockDuration100MS(long password, byte[] defaultKey,
			InnerOpenLockDurationTimeCallback mCallback) {
		
	}

	@Override
	public void addCard(byte[] defaultKey, byte[] cardId,
			InnerAddCardCallback mCallback) {
		
	}

	@Override
	public void clearCard(byte[] defaultKey, InnerClearCardCallback mCallback) {
		
	}

	@Override
	public void setFirstSectorNumber(int sectorNum, byte[] defaultKey,
			InnerFirstSectorNumberCallback mCallback) {
		
	}

	@Override
	public void readFirstSectorNumber(byte[] defaultKey,
			InnerFirstSectorNumberCallback mCallback) {
		
	}

	@Override
	public void changeLockUseState(int state, byte[] defaultKey,
			InnerChangeLockUseStateCallback mCallback) {
		
	}

	@Override
	public void getLiftControllerStatus(byte[] defaultKey,
			InnerGetLiftControllerStatusCallback mCallback) {
		
	}

	@Override
	public void getLiftControllerId(byte[] defaultKey,
			InnerGetLiftControllerIdCallback mCallback) {
		
	}

	@Override
	public void setLiftControllerId(int liftControllerId, byte[] defaultKey,
			InnerLiftControllerSetIdCallback mCallback) {
		
	}

	@Override
	public void startLiftController(byte[] defaultKey,
			InnerStartLiftControllerCallback mCallback) {
		
	}

	@Override
	public void stopLiftController(byte[] defaultKey,
			InnerStopLiftControllerCallback mCallback) {
		
	}

	@Override
	public void setLiftControllerFloors(int controlId, int startFloor,
			byte[] defaultKey, InnerOnLiftControllerFloorsCallback mCallback) {
		
	}

	@Override
	public void setLiftControllerRSSIThreshold(int rssi, byte[] defaultKey,
			InnerLiftControllerRSSIThresholdCallback mCallback) {
		
	}

	@Override
	public void readLiftControllerRSSIThreshold(byte[] defaultKey,
			InnerLiftControllerRSSIThresholdCallback mCallback) {
		
	}

	@Override
	public void setLiftControllerOpenDuration(int duration, byte[] defaultKey,
			InnerOpenFloorDurationCallback mCallback) {
		
	}

	@Override
	public void readLiftControllerOpenDuration(byte[] defaultKey,
			InnerOpenFloorDurationCallback mCallback) {
		
	}

	@Override
	public void setLiftControllerDirectSuccessDuration(int duration,
			byte[] defaultKey, InnerDirectSuccessDurationCallback mCallback) {
		
	}

	@Override
	public void readLiftControllerDirectSuccessDuration(byte[] defaultKey,
			InnerDirectSuccessDurationCallback mCallback) {
		
	}

	@Override
	public void addFingerprintNotify(
			InnerAddFingerprintNotifyCallback mCallback) {
		
	}

	@Override
	public void addCardNotify(InnerAddCardNotifyCallback mCallback) {
		
	}

	@Override
	public void initCard(int sectorNumber, byte[] defaultKey,
			InnerInitCardCallback mCallback) {
		
	}

	@Override
	public void cardStatus(byte[] defaultKey,
			InnerCardStatusCallback mCallback) {
		
	}

	@Override
	public void setDisconnectRemoteControlRssiThreshold(int liftControlDisconnectRemoteControlRssiThreshold ,
			byte[] defaultKey ,
			InnerDisconnectRemoteControlRssiThresholdCallback mCallback) {
		
	}

	@Override
	public void setDiscoverRemoteControlRssiThreshold(int liftControlDiscoverRemoteControlRssiThreshold ,
			byte[] defaultKey ,
			InnerDiscoverRemoteControlRssiThresholdCallback mCallback) {
		
	}

	@Override
	public void setDisconnectLiftCallerRssiThreshold(
			int liftControlDisconnectLiftCallerRssiThreshold ,
			byte[] defaultKey ,
			InnerDisconnectLiftCallerRssiThresholdCallback mCallback) {
		
	}

	@Override
	public void directFloorTest(int liftControllerId ,
			String defaultPassword ,
			byte[] defaultKey ,
			InnerDirectFloorTestCallback mCallback) {
		
	}

	@Override
	public void updateTime10S(byte[] defaultKey,
			InnerUpdateTimeCallback mCallback) {
		
	}

	@Override
	public void setDisconnectLiftControllerReadingHeadRssiThreshold(
			int liftControlReadingHeadDisconnectRemoteControlRssiThreshold ,
			byte[] defaultKey ,
			InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback mCallback) {
		
	}

	@Override
	public void messageConfirm(byte[] defaultKey ,
			InnerMessageConfirmCallback mCallback) {
		
	}

	@Override
	public void setDiscoverLiftCallerRssiThreshold(int liftControlDiscoverLiftCallerRssiThreshold ,
			byte[] defaultKey ,
			InnerDiscoverLiftCallerRssiThresholdCallback mCallback) {
		
	}

	@Override
	public void openLockDuration1S(long password ,
			byte[] defaultKey ,
			InnerOpenLockDurationTimeCallback mCallback) {
		
	}

	@Override
	public void setLiftControllerReadingHeadRssiThreshold(
			int liftControlReadingHeadRssiThreshold , 
			byte[] defaultKey ,
			InnerLiftControllerReadingHeadRssiThresholdCallback mCallback) {
		
	}

	@Override
	public void readLiftControllerTime(int liftControllerId ,
			byte[] defaultKey ,
			InnerReadLiftControllerTimeCallback mCallback) {
		
	}

	@Override
	public void updateTime240S(byte[] defaultKey, InnerUpdateTimeCallback mCallback) {
		
	}

	@Override
	public void operateLiftControllerExecutionMode(int liftControllerId ,
			int liftControlOperationalMode ,
			byte[] defaultKey ,
			InnerLiftControllerExecutionModeCallback mCallback) {
		
	}

	@Override
	public void initCardPartly(int sectorNumber , int initBitmap ,
			byte[] defaultKey , InnerInitCardCallback mCallback) {
		
	}

	@Override
	public void clearCardV2(int isAdmin , byte[] defaultKey ,
			InnerClearCardCallback mCallback) {
		
	}

	@Override
	public void readCardV2(int timeOut ,
			int operate ,
			int blocksToRead ,
			byte[] defaultKey ,
			InnerReadCardCallback mCallback) {
		
	}

	@Override
	public void addCardV2(byte lowBloodBloodAlertType ,
			byte[] blockData ,
			byte[] defaultKey ,
			InnerAddCardCallback mCallback) {
		
	}

	@Override
	public void changeAddCardMode(boolean supportAddingCard ,
			boolean supportEntryReaderMode ,
			boolean needKeyBeforeEnterEntryReaderMode ,
			boolean logEntryReaderOperation ,
			byte[] defaultKey ,
			InnerChangeAddCardModeCallback mCallback) {
		
	}

	@Override
	public void requestEntryCardReaderMode(byte[] defaultKey ,
			InnerRequestEntryCardReaderModeCallback mCallback) {
		
	}

	@Override
	public void changeAddFingerprintManagement(
			boolean needFingerprintManagement ,
			boolean supportEntryReaderMode ,
			boolean needKeyBeforeEnterEntryReaderMode ,
			boolean logEntryReaderOperation ,
			byte[] defaultKey ,
			InnerChangeAddFingerprintManagementCallback mCallback) {
		
	}

	@Override
	public void respondEntryCardReaderMode(byte[] defaultKey ,
			InnerRespondEntryReaderModeCardCallback mCallback) {
		
	}

	@Override
	public void changeElectronicLock(boolean disable ,
			byte[] defaultKey ,
			InnerChangeElectronicLockCallback mCallback) {
		
	}

	@Override
	public void changeAntiLockAlarm(boolean alarm ,
			byte[] defaultKey ,
			InnerChangeAntiLockAlarmCallback mCallback) {
		
	}

	@Override
	public void readRemoteControlUserid(byte[] defaultKey ,
			InnerReadRemoteControlUseridCallback mCallback) {
		
	}

	@Override
	public void setRemoteControlUserid(int liftControllerId ,
			byte[] defaultKey ,
			InnerSetRemoteControlUseridCallback mCallback) {
		
	}

	@Override
	public void readRemoteControlEntranceKeys(byte[] defaultKey ,
			InnerReadRemoteControlEntranceKeysCallback mCallback) {
		
	}

	@Override
	public void setRemoteControlEntranceKeys(
			List<RemoteControlEntranceKeyBean> remoteControlKeys ,
			byte[] defaultKey,
			InnerSetRemoteControlEntranceKeysCallback mCallback) {
		
	}

	@Override
	public void readRemoteControlLiftKeys(byte[] defaultKey ,
			InnerReadRemoteControlLiftKeysCallback mCallback) {
		
	}

	@Override
	public void setRemoteControlLiftKeys(
			List<RmeoteControlLiftKeyBean> remoteControlLiftKeys ,
			byte[] defaultKey ,
			InnerSetRemoteControlLiftKeysCallback mCallback) {
		
	}

	@Override
	public void restoreFactorySetting(byte[] defaultKey,
			InnerRestoreFactorySettingCallback mCallback) {
		
	}

	@Override
	public void enableAddGateway(int timeout, byte[] defaultKey,
			InnerEnableAddGatewayCallback mCallback) {
		
	}

	@Override
	public void enableGatewaySearch(int timeout, byte[] defaultKey,
			InnerEnableGatewaySearchCallback mCallback) {
		
	}

	@Override
	public void addGatewayLog(InnerAddGatewayLogCallback mCallback) {
		
	}
}
