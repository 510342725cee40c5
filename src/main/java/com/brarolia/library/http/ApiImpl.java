/*
 * Sends lock-service requests over OkHttp and delivers the results on the main thread. Each public
 * method only puts its arguments in order and calls post. post finds the NetApi method by name,
 * pairs argument i with that method's parameter i to build form fields, takes the reply class from
 * the generic return type, and enqueues the call. Both parsed replies and failures reach the
 * ApiCallback through mMainHandler. login and unauthorizedLogin also compute a signature with
 * NetUtils.getSign and pass it as an extra trailing value.
 */
package com.brarolia.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarolia.library.http.config.UrlHosts;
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
import com.brarolia.library.utils.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * The lock-service client. Each Api method posts the form of the NetApi method of the same name
 * (its path and field names are read from NetApi's annotations), taking the Api arguments in
 * order, and hands the parsed reply to the callback on the main thread.
 */
public class ApiImpl implements Api {
    private final String mBaseUrl;
    /**
     * One client, with 15-second connect and read timeouts, is shared by all requests from this
     * instance. A timeout arrives in onFailure and is passed on to onError.
     */
    private final OkHttpClient mClient;
    /**
     * Parses each reply body into the type that post derives. Gson instances can be shared across
     * the dispatcher threads.
     */
    private final Gson mGson = new Gson();
    /**
     * Handler on the main looper. Both callback and onError are posted here, so ApiCallback code
     * always runs on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ApiImpl(Context context, String domainKey) {
        mBaseUrl = UrlHosts.getHttpMainAddress(domainKey);
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    private <T> void post(String name, final ApiCallback<T> callback, Object... values) {
        Method method = null;
        // getMethods lists only public methods. If NetApi overloads a name, the last match the
        // loop sees is kept, and getMethods returns methods in no specified order.
        for (Method m : NetApi.class.getMethods()) {
            if (m.getName().equals(name)) {
                method = m;
            }
        }
        // A missing endpoint or a missing host is reported through onError on the main thread, and
        // no request is made.
        if (method == null || mBaseUrl == null) {
            deliverError(callback, new IllegalStateException("no endpoint " + name));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        // The loop stops at the shorter of the parameter list and values, so extra values are
        // dropped and parameters with no value are left out. A null value, or a parameter without
        // @Field, adds nothing, so a null argument simply omits that form field. Numbers go
        // through String.valueOf, so lockData 1234L is sent as "1234".
        for (int i = 0; i < annotations.length && i < values.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Field && values[i] != null) {
                    form.add(((Field) annotation).value(), String.valueOf(values[i]));
                }
            }
        }
        // The return type must be parameterized, such as X<LoginResponse>, and Gson builds its
        // first type argument, here LoginResponse. A non-parameterized return type, or a method
        // without @POST, throws to the caller here before any request is sent.
        Type returnType = method.getGenericReturnType();
        final Type replyType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        Request request = new Request.Builder()
                .url(mBaseUrl + method.getAnnotation(POST.class).value())
                .post(form.build())
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so post returns at once and both
        // callbacks below run off the main thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 2xx becomes an IOException, so HTTP errors reach onError
                    // the same way network failures do.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A body that Gson cannot map throws and is caught below. An empty body makes
                    // Gson return null, which the next check turns into an error.
                    final T data = mGson.fromJson(response.body().string(), replyType);
                    if (data == null) {
                        throw new IOException("empty reply");
                    }
                    // Only a fully parsed, non-null reply is posted to callback; every earlier
                    // failure falls through to the catch.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(data);
                        }
                    });
                } catch (Exception e) {
                    // Catches both the IOExceptions thrown above and parse exceptions, so status
                    // and parse failures reach onError just as network failures do.
                    deliverError(callback, e);
                } finally {
                    // Closing releases the connection whether the reply succeeded, failed to parse
                    // or had a bad status.
                    response.close();
                }
            }
        });
    }

    /**
     * Shared error path for lookup failures, network failures, bad status and unparsable replies.
     * It posts to the main thread, so errors arrive on the same thread as results.
     */
    private void deliverError(final ApiCallback<?> callback, final Throwable e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    @Override
    public void login(Context context, String userName, String password, String clientId, String clientSecret, ApiCallback<LoginResponse> callback) {
        // The sign covers only userPhone, userPassword and appKey under User/login, keyed with
        // clientSecret. The sign goes out as the fifth value after clientSecret itself, so
        // NetApi.login needs it as its fifth parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("userPhone", userName);
        params.put("userPassword", password);
        params.put("appKey", clientId);
        post("login", callback, userName, password, clientId, clientSecret,
                NetUtils.getSign("User/login", params, clientSecret));
    }

    /**
     * clientSecret is the app secret and signs the request; lockMac goes out as the open id.
     */
    @Override
    public void unauthorizedLogin(Context context, String clientId, String clientSecret, String lockMac, ApiCallback<UnauthorizedLoginResponse> callback) {
        // Unlike login, the secret is not among the posted values. The form carries clientId,
        // lockMac and the sign, in that order, and the sign covers appKey and openId under
        // Token/authorizeFlag.
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", clientId);
        params.put("openId", lockMac);
        post("unauthorizedLogin", callback, clientId, lockMac,
                NetUtils.getSign("Token/authorizeFlag", params, clientSecret));
    }

    @Override
    public void sendMsgCode(Context context, String accessToken, String phone, ApiCallback<SendMsgCodeResponse> callback) {
        // Only the token and the phone are posted; no sign is computed.
        post("sendMsgCode", callback, accessToken, phone);
    }

    @Override
    public void register(Context context, String phone, String password, String clientId, String clientSecret, String verifyCode, ApiCallback<RegisterResponse> callback) {
        // clientSecret is posted here as an ordinary value, and no sign is computed.
        post("register", callback, phone, password, clientId, clientSecret, verifyCode);
    }

    @Override
    public void resetPsd(Context context, String accessToken, String clientId, String lockMacAddress, String lockData, String newAdminPwd, ApiCallback<ResetResponse> callback) {
        // The Api name resetPsd maps to the NetApi method resetPwd; renaming either one breaks the
        // lookup in post.
        post("resetPwd", callback, accessToken, clientId, lockMacAddress, lockData, newAdminPwd);
    }

    @Override
    public void addAdministrator(Context context, String accessToken, String clientId, String adminPwd, String adminName, String adminKey, String adminPhone, String adminCode, String adminEmail, String adminRemark, String adminExtra, String lockMacAddress, long lockData, int adminType, int adminId, ApiCallback<AddAdministratorResponse> callback) {
        // Fourteen values go out in this exact order. lockData is a long and adminType and adminId
        // are ints, all sent as decimal text. Reordering them here without changing NetApi would
        // post each value under another field name.
        post("addAdministrator", callback, accessToken, clientId, adminPwd, adminName, adminKey, adminPhone,
                adminCode, adminEmail, adminRemark, adminExtra, lockMacAddress, lockData, adminType, adminId);
    }

    @Override
    public void addAdministratorForSunProtocol(Context context, String accessToken, String clientId, String adminPwd, String adminName, String adminKey, String adminPhone, String adminCode, String adminEmail, String adminRemark, String adminExtra, String lockMacAddress, long lockData, int adminType, int adminId, int pwdTypeFrom, ApiCallback<AddAdministratorSunProtocolResponse> callback) {
        // Same order as addAdministrator with pwdTypeFrom appended, so NetApi's method must
        // declare it as its fifteenth parameter.
        post("addAdministratorForSunProtocol", callback, accessToken, clientId, adminPwd, adminName, adminKey,
                adminPhone, adminCode, adminEmail, adminRemark, adminExtra, lockMacAddress, lockData, adminType,
                adminId, pwdTypeFrom);
    }

    @Override
    public void sendKey(Context context, String accessToken, String clientId, long lockId, String lockAlias, long userId, long receiverUserId, String receiverUsername, String receiverMobile, int validity, ApiCallback<SendKeyResponse> callback) {
        // receiverUsername and receiverMobile are Strings, so a null one is dropped from the form.
        // The long ids and the int validity are always sent.
        post("sendKey", callback, accessToken, clientId, lockId, lockAlias, userId, receiverUserId,
                receiverUsername, receiverMobile, validity);
    }

    @Override
    public void downloadCommonKey(Context context, String accessToken, String clientId, String lockMacAddress, String lockData, ApiCallback<DownloadUserKeyResponse> callback) {
        // lockData is a String here, unlike addAdministrator's long; either way it is posted as
        // text.
        post("downloadCommonKey", callback, accessToken, clientId, lockMacAddress, lockData);
    }

    @Override
    public void getKeyList(Context context, String accessToken, String clientId, long lockId, ApiCallback<GetUserKeyListResponse> callback) {
        // lockId is a primitive long, so it is always sent, even when it is zero.
        post("getKeyList", callback, accessToken, clientId, lockId);
    }

    @Override
    public void uploadUnlockRecord(Context context, String accessToken, long lockId, String lockMacAddress, String lockOpnData, ApiCallback<UploadRecordResponse> callback) {
        // There is no clientId here: the values start with accessToken and then lockId, and
        // NetApi's parameter order must match.
        post("uploadUnlockRecord", callback, accessToken, lockId, lockMacAddress, lockOpnData);
    }

    @Override
    public void downloadUnlockRecord(Context context, String accessToken, int pageNo, int pageSize, String lockAlias, long lockType, long startDate, String groupId, ApiCallback<DownloadUnlockRecordResponse> callback) {
        // pageNo and pageSize are ints and always sent; a null lockAlias or groupId leaves that
        // field out.
        post("downloadUnlockRecord", callback, accessToken, pageNo, pageSize, lockAlias, lockType, startDate, groupId);
    }

    @Override
    public void keyboardPassword(Context context, String accessToken, String clientId, String lockAlias, long lockType, long appointDate, ApiCallback<KeyboardPasswordResponse> callback) {
        // lockType and appointDate are longs and always posted after lockAlias.
        post("keyboardPassword", callback, accessToken, clientId, lockAlias, lockType, appointDate);
    }

    @Override
    public void removeKey(Context context, String accessToken, String clientId, long keyId, String lockAlias, String groupId, ApiCallback<RemoveKeyResponse> callback) {
        // keyId is a long and always present in the form; lockAlias and groupId are dropped when
        // null.
        post("removeKey", callback, accessToken, clientId, keyId, lockAlias, groupId);
    }

    @Override
    public void getUniversalKey(Context context, String accessToken, String clientId, String lockAlias, long lockType, ApiCallback<GetUniversalKeyResponse> callback) {
        post("getUniversalKey", callback, accessToken, clientId, lockAlias, lockType);
    }

    @Override
    public void backupKey(Context context, String accessToken, long lockId, String groupId, String version, String backupKey, String backupFlag, String backupCode, String backupExtra, int creator, ApiCallback<BackupKeyResponse> callback) {
        post("backupKey", callback, accessToken, lockId, groupId, version, backupKey, backupFlag, backupCode,
                backupExtra, creator);
    }

    @Override
    public void backupKeyList(Context context, String accessToken, String groupId, ApiCallback<BackupKeyListResponse> callback) {
        post("backupKeyList", callback, accessToken, groupId);
    }

    @Override
    public void removeBackupKey(Context context, String accessToken, String clientId, String groupId, String recordUri, long recordType, ApiCallback<RemoveBackupKeyResponse> callback) {
        post("removeBackupKey", callback, accessToken, clientId, groupId, recordUri, recordType);
    }

    @Override
    public void downloadBackupKey(Context context, String accessToken, String clientId, String groupId, String recordUri, String recordType, long startDate, ApiCallback<DownloadBackupKeyResponse> callback) {
        // recordType is a String here, while removeBackupKey takes it as a long; both end up as
        // text in the form.
        post("downloadBackupKey", callback, accessToken, clientId, groupId, recordUri, recordType, startDate);
    }

    @Override
    public void getCardReaderPublicKey(Context context, String accessToken, String clientId, String lockAlias, long lockType, ApiCallback<GetCardReaderPublicKeyResponse> callback) {
        post("getCardReaderPublicKey", callback, accessToken, clientId, lockAlias, lockType);
    }

    @Override
    public void getCardReaderModeKey(Context context, String accessToken, String clientId, String lockAlias, String cardData, long lockType, ApiCallback<GetCardReaderModeKeyResponse> callback) {
        // cardData sits between lockAlias and lockType; a null cardData leaves that field out.
        post("getCardReaderModeKey", callback, accessToken, clientId, lockAlias, cardData, lockType);
    }

    @Override
    public void getKeyboardPassword(Context context, String accessToken, String clientId, long lockId, String lockMacAddress, String lockData, long keyId, long type, ApiCallback<GetKeyboardPasswordResponse> callback) {
        // type is a long posted after keyId; each value lands under the @Field name at its own
        // position.
        post("getKeyboardPassword", callback, accessToken, clientId, lockId, lockMacAddress, lockData, keyId, type);
    }

    @Override
    public void batchDownloadBackupPublicKey(Context context, String accessToken, String clientId, String lockMacAddress, long lockId, ApiCallback<BatchDownloadBackupPublicKeyResponse> callback) {
        post("batchDownloadBackupPublicKey", callback, accessToken, clientId, lockMacAddress, lockId);
    }

    @Override
    public void batchDownloadBackupKey(Context context, String accessToken, String lockMacAddress, int pageNo, int pageSize, ApiCallback<BatchDownloadBackupKeyResponse> callback) {
        // Paged request in which pageNo and pageSize follow lockMacAddress.
        post("batchDownloadBackupKey", callback, accessToken, lockMacAddress, pageNo, pageSize);
    }

    @Override
    public void frozenKey(Context context, String accessToken, String clientId, long keyId, String lockAlias, String userId, ApiCallback<FrozenKeyResponse> callback) {
        post("frozenKey", callback, accessToken, clientId, keyId, lockAlias, userId);
    }

    @Override
    public void unFrozenKey(Context context, String accessToken, String clientId, long keyId, String lockAlias, String userId, ApiCallback<UnFrozenKeyResponse> callback) {
        // Same values and order as frozenKey; only the endpoint name differs.
        post("unFrozenKey", callback, accessToken, clientId, keyId, lockAlias, userId);
    }

    @Override
    public void getKeyboardPasswordList(Context context, String accessToken, String clientId, String lockAlias, int type, int keyBoardType, ApiCallback<GetKeyboardPasswordListResponse> callback) {
        // type and keyBoardType are ints posted last, in that order.
        post("getKeyboardPasswordList", callback, accessToken, clientId, lockAlias, type, keyBoardType);
    }

    @Override
    public void getAllKeyStateList(Context context, String accessToken, long lockId, String groupId, ApiCallback<GetAllKeyStateListResponse> callback) {
        post("getAllKeyStateList", callback, accessToken, lockId, groupId);
    }

    @Override
    public void getBindFactoryKey(Context context, String accessToken, String clientId, String lockAlias, long deviceSubType, ApiCallback<GetBindFactoryKeyResponse> callback) {
        // deviceSubType is posted after lockAlias as decimal text.
        post("getBindFactoryKey", callback, accessToken, clientId, lockAlias, deviceSubType);
    }

    @Override
    public void getEntranceGuardCardID(Context context, String accessToken, String clientId, long keyId, ApiCallback<GetEntranceGuardCardIDResponse> callback) {
        post("getEntranceGuardCardID", callback, accessToken, clientId, keyId);
    }

    @Override
    public void getRoomIdByCipherId(Context context, String accessToken, String clientId, String lockAlias, long cipherId, ApiCallback<GetRoomIdByCipherIdResponse> callback) {
        // cipherId is a long posted after lockAlias.
        post("getRoomIdByCipherId", callback, accessToken, clientId, lockAlias, cipherId);
    }

    @Override
    public void getRoomAllUser(Context context, String accessToken, String clientId, String lockAlias, ApiCallback<GetRoomAllUserResponse> callback) {
        post("getRoomAllUser", callback, accessToken, clientId, lockAlias);
    }

    @Override
    public void getManyEntranceUniqueId(Context context, String accessToken, String clientId, String lockAlias, String groupId, long lockId, ApiCallback<GetManyEntranceUniqueIdResponse> callback) {
        // lockId comes after groupId here but before it in getAllKeyStateList, and the position
        // alone decides which field each value fills.
        post("getManyEntranceUniqueId", callback, accessToken, clientId, lockAlias, groupId, lockId);
    }
}
