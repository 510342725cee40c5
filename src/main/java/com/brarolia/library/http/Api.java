/*
 * Declares the client-side contract for a remote lock-management service: account login and
 * registration, lock administrators, user keys, unlock records, backup keys, keyboard passwords,
 * card readers and entrance-guard lookups. Every operation returns void and hands its result to an
 * ApiCallback typed with its own response model, so callers get outcomes only through the
 * callback. Each call also takes an Android Context. Only login, unauthorizedLogin and register
 * omit the accessToken parameter that all the other calls take. Locks are addressed in different
 * ways from call to call: by numeric lockId, by MAC address string, or by a lockAlias string,
 * often with a lockType or groupId.
 */
package com.brarolia.library.http;

import android.content.Context;

import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.brarolia.library.http.model.BackupKeyResponse;
import com.brarolia.library.http.model.BatchDownloadBackupKeyResponse;
import com.brarolia.library.http.model.BatchDownloadBackupPublicKeyResponse;
import com.brarolia.library.http.model.DownloadBackupKeyResponse;
import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.brarolia.library.http.model.DownloadUserKeyResponse;
import com.brarolia.library.http.model.FrozenKeyResponse;
import com.brarolia.library.http.model.GetAllKeyStateListResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.http.model.GetCardReaderModeKeyResponse;
import com.brarolia.library.http.model.GetCardReaderPublicKeyResponse;
import com.brarolia.library.http.model.GetEntranceGuardCardIDResponse;
import com.brarolia.library.http.model.GetKeyboardPasswordListResponse;
import com.brarolia.library.http.model.GetKeyboardPasswordResponse;
import com.brarolia.library.http.model.GetManyEntranceUniqueIdResponse;
import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.brarolia.library.http.model.GetRoomIdByCipherIdResponse;
import com.brarolia.library.http.model.GetUniversalKeyResponse;
import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.http.model.KeyboardPasswordResponse;
import com.brarolia.library.http.model.LoginResponse;
import com.brarolia.library.http.model.RegisterResponse;
import com.brarolia.library.http.model.RemoveBackupKeyResponse;
import com.brarolia.library.http.model.RemoveKeyResponse;
import com.brarolia.library.http.model.ResetResponse;
import com.brarolia.library.http.model.SendKeyResponse;
import com.brarolia.library.http.model.SendMsgCodeResponse;
import com.brarolia.library.http.model.UnFrozenKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.http.model.UploadRecordResponse;

/**
 * Implementers must route each request's outcome into the supplied callback, because no method
 * returns a value. Some parameter types differ between related calls, and implementations must
 * keep each signature as declared. lockData is a String in resetPsd, downloadCommonKey and
 * getKeyboardPassword, but a long in both addAdministrator variants. userId is a long in sendKey
 * but a String in frozenKey and unFrozenKey. addAdministratorForSunProtocol takes the same
 * parameters as addAdministrator plus pwdTypeFrom. downloadUnlockRecord and batchDownloadBackupKey
 * page their results through pageNo and pageSize.
 */
public interface Api {

    /**
     * 用户登陆
     */
    void login(Context context, String userName,String password, String clientId, String clientSecret, ApiCallback<LoginResponse> callback);

    /**
     * 未授权用户进入应用
     */
    void unauthorizedLogin(Context context, String clientId, String clientSecret,String lockMac, ApiCallback<UnauthorizedLoginResponse> callback);

    /**
     * 获取验证码
     */
    void sendMsgCode(Context context, String accessToken, String phone, ApiCallback<SendMsgCodeResponse> callback);

    /**
     * 用户注册
     */
    void register(Context context, String phone, String password, String clientId, String clientSecret, String verifyCode , ApiCallback<RegisterResponse> callback);

    /**
     * 重置锁密码
     */
    void resetPsd(Context context, String accessToken,String clientId, String lockMacAddress, String lockData, String newAdminPwd,ApiCallback<ResetResponse> callback);

    /**
     * 添加管理员
     */
    void addAdministrator(Context context, String accessToken,String clientId, String adminPwd, String adminName, String adminKey, String adminPhone ,String adminCode,String adminEmail,String adminRemark,String adminExtra,String lockMacAddress, long lockData, int adminType, int adminId, ApiCallback<AddAdministratorResponse> callback);

    /**
     * 超级协议添加管理员
     */
    void addAdministratorForSunProtocol(Context context, String accessToken,String clientId, String adminPwd, String adminName, String adminKey, String adminPhone ,String adminCode,String adminEmail,String adminRemark,String adminExtra,String lockMacAddress, long lockData, int adminType, int adminId, int pwdTypeFrom, ApiCallback<AddAdministratorSunProtocolResponse> callback);

    /**
     * 发送钥匙
     */
    void sendKey(Context context, String accessToken, String clientId, long lockId,  String lockAlias, long userId, long receiverUserId, String receiverUsername, String receiverMobile, int validity,ApiCallback<SendKeyResponse> callback);

    /**
     * 下载锁的锁钥
     */
    void downloadCommonKey(Context context, String accessToken,String clientId,String lockMacAddress, String lockData, ApiCallback<DownloadUserKeyResponse> callback);

    /**
     * 根据锁Id获取钥匙
     */
    void getKeyList(Context context, String accessToken, String clientId, long lockId, ApiCallback<GetUserKeyListResponse> callback);

    /**
     * 回传开锁记录
     */
    void uploadUnlockRecord(Context context, String accessToken, long lockId, String lockMacAddress, String lockOpnData, ApiCallback<UploadRecordResponse> callback);

    /**
     * 下载开锁记录
     */
    void downloadUnlockRecord(Context context, String accessToken, int pageNo, int pageSize, String lockAlias, long lockType, long startDate, String groupId, ApiCallback<DownloadUnlockRecordResponse> callback);

    /**
     * 获取键盘密码
     */
    void keyboardPassword(Context context, String accessToken, String clientId, String lockAlias, long lockType, long appointDate, ApiCallback<KeyboardPasswordResponse> callback);

    /**
     * 删除钥匙
     */
    void removeKey(Context context, String accessToken, String clientId, long keyId, String lockAlias, String groupId, ApiCallback<RemoveKeyResponse> callback);

    /**
     * 获取通用钥匙
     */
    void getUniversalKey(Context context, String accessToken, String clientId, String lockAlias, long lockType,ApiCallback<GetUniversalKeyResponse> callback);

    /**
     * 上传备份钥匙
     */
    void backupKey(Context context, String accessToken, long lockId, String groupId, String version, String backupKey,String backupFlag,String backupCode,String backupExtra, int creator, ApiCallback<BackupKeyResponse> callback);

    /**
     * 备份钥匙查询
     */
    void backupKeyList(Context context, String accessToken, String groupId, ApiCallback<BackupKeyListResponse> callback);

    /**
     * 删除备份钥匙
     */
    void removeBackupKey(Context context, String accessToken, String clientId, String groupId, String recordUri, long recordType,ApiCallback<RemoveBackupKeyResponse> callback);

    /**
     * 下载备份钥匙
     */
    void downloadBackupKey(Context context, String accessToken, String clientId, String groupId, String recordUri, String recordType, long startDate, ApiCallback<DownloadBackupKeyResponse> callback);

    /**
     * 下载读卡器公钥
     */
    void getCardReaderPublicKey(Context context, String accessToken,String clientId,String lockAlias, long lockType, ApiCallback<GetCardReaderPublicKeyResponse> callback);

    /**
     * 获取读卡器模式钥匙
     */
    void getCardReaderModeKey(Context context, String accessToken, String clientId, String lockAlias, String cardData, long lockType, ApiCallback<GetCardReaderModeKeyResponse> callback);

    /**
     * 获取键盘密码
     */
    void getKeyboardPassword(Context context, String accessToken, String clientId, long lockId, String lockMacAddress, String lockData, long keyId, long type, ApiCallback<GetKeyboardPasswordResponse> callback);

    /**
     * 批量下载备份公钥
     */
    void batchDownloadBackupPublicKey(Context context, String accessToken, String clientId, String lockMacAddress, long lockId, ApiCallback<BatchDownloadBackupPublicKeyResponse> callback);

    /**
     * 批量下载备份钥匙
     */
    void batchDownloadBackupKey(Context context, String accessToken, String lockMacAddress, int pageNo,int pageSize, ApiCallback<BatchDownloadBackupKeyResponse> callback);

    /**
     * 冻结用户钥匙
     */
    void frozenKey(Context context, String accessToken,String clientId, long keyId, String lockAlias, String userId,ApiCallback<FrozenKeyResponse> callback);

    /**
     * 解冻用户钥匙
     */
    void unFrozenKey(Context context, String accessToken,String clientId, long keyId, String lockAlias, String userId,ApiCallback<UnFrozenKeyResponse> callback);

    /**
     * 获取密码列表
     */
    void getKeyboardPasswordList(Context context, String accessToken,String clientId, String lockAlias, int type, int keyBoardType, ApiCallback<GetKeyboardPasswordListResponse> callback);

    /**
     * 获取所有钥匙状态列表
     */
    void getAllKeyStateList(Context context, String accessToken, long lockId, String groupId, ApiCallback<GetAllKeyStateListResponse> callback);

    /**
     * 获取绑定的厂商钥匙
     */
    void getBindFactoryKey(Context context, String accessToken,String clientId, String lockAlias, long deviceSubType, ApiCallback<GetBindFactoryKeyResponse> callback);

    /**
     * 获取门禁卡ID
     */
    void getEntranceGuardCardID(Context context, String accessToken,String clientId, long keyId, ApiCallback<GetEntranceGuardCardIDResponse> callback);

    /**
     * 根据cipherId获取房间Id
     */
    void getRoomIdByCipherId(Context context, String accessToken,String clientId, String lockAlias, long cipherId, ApiCallback<GetRoomIdByCipherIdResponse> callback);

    /**
     * 获取房间全部用户
     */
    void getRoomAllUser(Context context, String accessToken,String clientId, String lockAlias, ApiCallback<GetRoomAllUserResponse> callback);

    /**
     * 获取多个门禁唯一Id
     */
    void getManyEntranceUniqueId(Context context, String accessToken,String clientId, String lockAlias, String groupId, long lockId, ApiCallback<GetManyEntranceUniqueIdResponse> callback);

}
