/*
 * Declares the form-encoded POST requests a Retrofit client sends to a lock and access service.
 * They cover account registration and login, room membership, lock administrator binding, keyboard
 * passwords, entrance-guard card data, issuing and freezing electronic keys, unlock records and
 * key backups. Each relative path is resolved against the base URL the Retrofit instance was built
 * with. A method only describes a request: Retrofit.create supplies the implementation, and the
 * returned Call sends nothing until execute or enqueue runs it. Apart from five account methods,
 * every call carries both an appKey and a token field.
 */
package com.brarolia.library.http;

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
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Arguments become form fields by position, so neighbouring String parameters such as appKey,
 * token, roomId and currentTime can be swapped at a call site without a compile error and still
 * reach the server under the wrong names. Their order also varies between methods:
 * getKeyboardPasswordList takes token before roomId, while getRoomAllUser takes roomId before
 * token.
 */
public interface NetApi {

    @FormUrlEncoded
    @POST("User/register")
    Call<RegisterResponse> register(@Field("userPhone") String userPhone,
                                                       @Field("userPassword") String userPassword,
                                                       @Field("msgCode") String msgCode,
                                                       @Field("appKey") String appKey,
                                                       @Field("appSecret") String appSecret);

    /**
     * Posts only userPhone and appKey, with no password, secret or sign, so it is the smallest
     * request in this interface.
     */
    @FormUrlEncoded
    @POST("User/sendMsgCode")
    Call<SendMsgCodeResponse> sendMsgCode(@Field("userPhone") String userPhone,
                                                 @Field("appKey") String appKey);

    /**
     * Unlike register and resetPwd, this call adds a sign field; the caller computes it and the
     * interface passes the string through unchanged.
     */
    @FormUrlEncoded
    @POST("User/login")
    Call<LoginResponse> login(@Field("userPhone") String userPhone,
                              @Field("userPassword") String userPassword,
                              @Field("appKey") String appKey,
                              @Field("appSecret") String appSecret,
                              @Field("sign") String sign);

    /**
     * Takes the same five fields in the same order as register, so the two methods differ only in
     * path and response type, and calling the wrong one still compiles.
     */
    @FormUrlEncoded
    @POST("User/resetPwd")
    Call<ResetResponse> resetPwd(@Field("userPhone") String userPhone,
                                 @Field("userPassword") String userPassword,
                                 @Field("msgCode") String msgCode,
                                 @Field("appKey") String appKey,
                                 @Field("appSecret") String appSecret);

    /**
     * index and size are primitive ints, so they are always sent as decimal text; for example,
     * index 0 and size 20 become index=0&size=20 in the body.
     */
    @FormUrlEncoded
    @POST("Room/getKeyboardPasswordList")
    Call<GetKeyboardPasswordListResponse> getKeyboardPasswordList(@Field("appKey") String appKey,
                                                                  @Field("token") String token,
                                                                  @Field("roomId") String roomId,
                                                                  @Field("index") int index,
                                                                  @Field("size") int size);


    /**
     * The path is Room/getRoomUsers even though the method name differs, and roomId comes before
     * token here.
     */
    @FormUrlEncoded
    @POST("Room/getRoomUsers")
    Call<GetRoomAllUserResponse> getRoomAllUser(@Field("appKey") String appKey,
                                                @Field("roomId") String roomId,
                                                @Field("token") String token);

    /**
     * Posts to Token/authorizeFlag with openId and sign. It is one of the five calls with no token
     * parameter, and it also takes no password.
     */
    @FormUrlEncoded
    @POST("Token/authorizeFlag")
    Call<UnauthorizedLoginResponse> unauthorizedLogin(@Field("appKey") String appKey,
                                                      @Field("openId") String openId,
                                                      @Field("sign") String sign);

    /**
     * Sends fourteen fields. keyboardPasswordStartTime, flag and lockType are primitives and are
     * therefore always present, while any String field left null is dropped from the form.
     */
    @FormUrlEncoded
    @POST("Room/beRoomManager")
    Call<AddAdministratorResponse> addAdministrator(@Field("appKey") String appKey,
                                                    @Field("token") String token,
                                                    @Field("lockVersion") String lockVersion,
                                                    @Field("userPassword") String userPassword,
                                                    @Field("adminPassword") String adminPassword,
                                                    @Field("lockMac") String lockMac,
                                                    @Field("lockName") String lockName,
                                                    @Field("protocolVersion") String protocolVersion,
                                                    @Field("aesKey") String aesKey,
                                                    @Field("keyboardPasswordKey") String keyboardPasswordKey,
                                                    @Field("keyboardPasswordType") String keyboardPasswordType,
                                                    @Field("keyboardPasswordStartTime") long keyboardPasswordStartTime,
                                                    @Field("flag") int flag,
                                                    @Field("lockType") int lockType);

    /**
     * Takes the same fourteen fields in the same order as addAdministrator, plus decNum, and posts
     * to Room/beRoomManager2. Its result is parsed into a different response class, so a caller
     * switching between the two must also switch the type it reads.
     */
    @FormUrlEncoded
    @POST("Room/beRoomManager2")
    Call<AddAdministratorSunProtocolResponse> addAdministratorForSunProtocol(@Field("appKey") String appKey,
                                                    @Field("token") String token,
                                                    @Field("lockVersion") String lockVersion,
                                                    @Field("userPassword") String userPassword,
                                                    @Field("adminPassword") String adminPassword,
                                                    @Field("lockMac") String lockMac,
                                                    @Field("lockName") String lockName,
                                                    @Field("protocolVersion") String protocolVersion,
                                                    @Field("aesKey") String aesKey,
                                                    @Field("keyboardPasswordKey") String keyboardPasswordKey,
                                                    @Field("keyboardPasswordType") String keyboardPasswordType,
                                                    @Field("keyboardPasswordStartTime") long keyboardPasswordStartTime,
                                                    @Field("flag") int flag,
                                                    @Field("lockType") int lockType,
                                                    @Field("decNum") int decNum);

     /**
      * currentTime is a long here and is sent as its decimal digits, for example
      * currentTime=1500000000000; the server receives whatever unit the caller uses.
      */
     @FormUrlEncoded
     @POST("Lock/getUniversalKey")
     Call<GetUniversalKeyResponse> getUniversalKey(@Field("appKey") String appKey,
                                                                @Field("token") String token,
                                                                @Field("roomId") String roomId,
                                                                @Field("currentTime") long currentTime);

     /**
      * The path is Room/getProtocolV2_DisposablePassword, not the method name. passwordDate and
      * currentTime are both longs and always appear in the body.
      */
     @FormUrlEncoded
     @POST("Room/getProtocolV2_DisposablePassword")
     Call<KeyboardPasswordResponse> keyboardPassword(@Field("appKey") String appKey,
                                                                @Field("token") String token,
                                                                @Field("roomId") String roomId,
                                                                @Field("passwordDate") long passwordDate,
                                                                @Field("currentTime") long currentTime);

    /**
     * Unlike getUniversalKey, currentTime comes before roomId in this signature. The start and end
     * times are longs, while passwordType is a String and is omitted if null.
     */
    @FormUrlEncoded
    @POST("Room/getKeyboardPassword")
    Call<GetKeyboardPasswordResponse> getKeyboardPassword(@Field("appKey") String appKey,
                                                          @Field("token") String token,
                                                          @Field("currentTime") long currentTime,
                                                          @Field("roomId") String roomId,
                                                          @Field("passwordType") String passwordType,
                                                          @Field("passwordStartTime") long passwordStartTime,
                                                          @Field("passwordEndTime") long passwordEndTime);

    /**
     * Sends only appKey, token and currentTime. It takes no roomId, unlike the other EntranceGuard
     * calls.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getEntranceGuardCardIDAsChiperID")
    Call<GetEntranceGuardCardIDResponse> getEntranceGuardCardID(@Field("appKey") String appKey,
                                                                @Field("token") String token,
                                                                @Field("currentTime") long currentTime);

    /**
     * roomId precedes token here, the reverse of getCardReaderModeKey, so positional arguments
     * copied between the two calls would swap those fields.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getCardReaderPublicKey")
    Call<GetCardReaderPublicKeyResponse> getCardReaderPublicKey(@Field("appKey") String appKey,
                                                                @Field("roomId") String roomId,
                                                                @Field("token") String token,
                                                                @Field("currentTime") long currentTime);

    /**
     * entranceGuardKey travels as one String field between roomId and currentTime.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getCardReaderModeKey")
    Call<GetCardReaderModeKeyResponse> getCardReaderModeKey(@Field("appKey") String appKey,
                                                            @Field("token") String token,
                                                            @Field("roomId") String roomId,
                                                            @Field("entranceGuardKey") String entranceGuardKey,
                                                            @Field("currentTime") long currentTime);

    /**
     * targetRooms is a single String field, so a caller sending several rooms must join them into
     * one string first. Form encoding percent-encodes characters such as & and =, so they cannot
     * split the value into extra fields.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getManyEntranceUniqueId")
    Call<GetManyEntranceUniqueIdResponse> getManyEntranceUniqueId(@Field("appKey") String appKey,
                                                                  @Field("token") String token,
                                                                  @Field("roomId") String roomId,
                                                                  @Field("targetRooms") String targetRooms,
                                                                  @Field("currentTime") long currentTime);

    /**
     * The server receives the field name chiperID exactly as written in the annotation. The Java
     * parameter can be renamed freely, but changing the annotation string changes the request.
     */
    @FormUrlEncoded
    @POST("Room/getRoomByChiper")
    Call<GetRoomIdByCipherIdResponse> getRoomIdByCipherId(@Field("appKey") String appKey,
                                                          @Field("token") String token,
                                                          @Field("chiperID") String chiperID,
                                                          @Field("currentTime") long currentTime);

    /**
     * currentTime is a String here rather than a long, so the caller chooses its text format;
     * Retrofit sends the value unchanged apart from form encoding.
     */
    @FormUrlEncoded
    @POST("Lock/getBindFactoryKey")
    Call<GetBindFactoryKeyResponse> getBindFactoryKey(@Field("appKey") String appKey,
                                                      @Field("token") String token,
                                                      @Field("lockMac") String lockMac,
                                                      @Field("currentTime") String currentTime);

    /**
     * The path is Key/getAllKeyList, and currentTime comes before token in this signature.
     */
    @FormUrlEncoded
    @POST("Key/getAllKeyList")
    Call<GetAllKeyStateListResponse> getAllKeyStateList(@Field("appKey") String appKey,
                                                     @Field("currentTime") String currentTime,
                                                     @Field("token") String token);



    /**
     * authType is a primitive int and is always sent. The start and end times are Strings
     * formatted by the caller, and destParam and adminMessage are passed through as given.
     */
    @FormUrlEncoded
    @POST("Key/sendKey")
    Call<SendKeyResponse> sendKey(@Field("appKey") String appKey,
                                  @Field("token") String token,
                                  @Field("currentTime") String currentTime,
                                  @Field("destParam") String destParam,
                                  @Field("keyStartTime") String keyStartTime,
                                  @Field("keyEndTime") String keyEndTime,
                                  @Field("adminMessage") String adminMessage,
                                  @Field("roomId") String roomId,
                                  @Field("authType") int authType);

    /**
     * Takes three fields, with currentTime as a String after token.
     */
    @FormUrlEncoded
    @POST("Key/getKeyList")
    Call<GetUserKeyListResponse> getKeyList(@Field("appKey") String appKey,
                                                  @Field("token") String token,
                                                  @Field("currentTime") String currentTime);

    /**
     * Shares its exact five-field signature with unFrozenKey and removeKey (appKey, roomId,
     * currentTime, token, keyId); only the path and response type differ.
     */
    @FormUrlEncoded
    @POST("Key/frozeKey")
    Call<FrozenKeyResponse> frozenKey(@Field("appKey") String appKey,
                                                @Field("roomId") String roomId,
                                                @Field("currentTime") String currentTime,
                                                @Field("token") String token,
                                                @Field("keyId") String keyId);

    /**
     * Same signature as frozenKey but posts to Key/unFrozeKey, so choosing the wrong method sends
     * an otherwise identical request to the opposite action.
     */
    @FormUrlEncoded
    @POST("Key/unFrozeKey")
    Call<UnFrozenKeyResponse> unFrozenKey(@Field("appKey") String appKey,
                                                    @Field("roomId") String roomId,
                                                    @Field("currentTime") String currentTime,
                                                    @Field("token") String token,
                                                    @Field("keyId") String keyId);


    /**
     * Takes the same fields in the same order as frozenKey and unFrozenKey and posts to
     * Key/removeKey.
     */
    @FormUrlEncoded
    @POST("Key/removeKey")
    Call<RemoveKeyResponse> removeKey(@Field("appKey") String appKey,
                                            @Field("roomId") String roomId,
                                            @Field("currentTime") String currentTime,
                                            @Field("token") String token,
                                            @Field("keyId") String keyId);

    /**
     * Posts to Key/downloadKey with keyId and roomId, and unlike the other Key calls it takes no
     * currentTime.
     */
    @FormUrlEncoded
    @POST("Key/downloadKey")
    Call<DownloadUserKeyResponse> downloadCommonKey(@Field("appKey") String appKey,
                                                       @Field("keyId") String keyId,
                                                       @Field("roomId") String roomId,
                                                       @Field("token") String token);



    /**
     * Sends four fields to Lock/uploadOpenLockRecord: appKey, currentTime, roomId and token.
     */
    @FormUrlEncoded
    @POST("Lock/uploadOpenLockRecord")
    Call<UploadRecordResponse> uploadUnlockRecord(@Field("appKey") String appKey,
                                                        @Field("currentTime") String currentTime,
                                                        @Field("roomId") String roomId,
                                                        @Field("token") String token);

    /**
     * index and size are Strings here, unlike the int paging fields elsewhere, so a null value
     * removes the field from the request instead of sending a number.
     */
    @FormUrlEncoded
    @POST("Lock/downloadOpenLockRecord")
    Call<DownloadUnlockRecordResponse> downloadUnlockRecord(@Field("appKey") String appKey,
                                            @Field("index") String index,
                                            @Field("size") String size,
                                            @Field("token") String token,
                                            @Field("keyStartTime") String keyStartTime,
                                            @Field("keyEndTime") String keyEndTime,
                                            @Field("roomId") String roomId);


    /**
     * All nine fields are Strings, including flag, which is an int in addAdministrator. Any of
     * them left null is left out of the form.
     */
    @FormUrlEncoded
    @POST("Backup/backupKey")
    Call<BackupKeyResponse> backupKey(@Field("appKey") String appKey,
                                                @Field("currentTime") String currentTime,
                                                @Field("adminPassword") String adminPassword,
                                                @Field("token") String token,
                                                @Field("backupPassword") String backupPassword,
                                                @Field("roomId") String roomId,
                                                @Field("lockAlias") String lockAlias,
                                                @Field("keyId") String keyId,
                                                @Field("flag") String flag);

    /**
     * backupPassword is sent alongside roomId and keyId, with currentTime last in this signature.
     */
    @FormUrlEncoded
    @POST("Backup/downloadBackupKey")
    Call<DownloadBackupKeyResponse> downloadBackupKey(@Field("appKey") String appKey,
                                                      @Field("roomId") String roomId,
                                                      @Field("keyId") String keyId,
                                                      @Field("token") String token,
                                                      @Field("backupPassword") String backupPassword,
                                                      @Field("currentTime") String currentTime);

    /**
     * Takes the same fields as downloadBackupKey minus backupPassword, with token before
     * currentTime.
     */
    @FormUrlEncoded
    @POST("Backup/removeBackupKey")
    Call<RemoveBackupKeyResponse> removeBackupKey(@Field("appKey") String appKey,
                                               @Field("roomId") String roomId,
                                               @Field("keyId") String keyId,
                                               @Field("token") String token,
                                               @Field("currentTime") String currentTime);

    /**
     * Sends only appKey and token, with no currentTime or paging fields.
     */
    @FormUrlEncoded
    @POST("Backup/getBackupKeyList")
    Call<BackupKeyListResponse> backupKeyList(@Field("appKey") String appKey,
                                              @Field("token") String token);

    /**
     * Paging values are primitive ints here and are always present in the body.
     */
    @FormUrlEncoded
    @POST("Backup/batchDownloadBackupKey")
    Call<BatchDownloadBackupKeyResponse> batchDownloadBackupKey(@Field("appKey") String appKey,
                                                                @Field("token") String token,
                                                                @Field("index") int index,
                                                                @Field("size") int size);

    /**
     * publicKeys is one String field, so several keys must be combined into a single string by the
     * caller; currentTime is a long and always sent.
     */
    @FormUrlEncoded
    @POST("Backup/batchDownloadBackupPublicKey")
    Call<BatchDownloadBackupPublicKeyResponse> batchDownloadBackupPublicKey(@Field("appKey") String appKey,
                                                                            @Field("token") String token,
                                                                            @Field("publicKeys") String publicKeys,
                                                                            @Field("currentTime") long currentTime);


}
