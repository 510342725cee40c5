/*
 * Wraps the app's HTTP API. Nearly every public method builds a JSON request body, usually with
 * the token from getUserToken, gets the Retrofit service from ApiClient's shared instance, and
 * enqueues the call. Each call gets its own callback object, which receives this manager, the
 * caller's ResultCallBack and any request values it needs once the reply arrives. The class is a
 * lazily created singleton and keeps no request state of its own: the token lives in SpUtil
 * preferences, and a few methods read device data from DeviceDataManager before sending. Every
 * Retrofit call here is enqueued and returns before its response, except in isServerAvailable,
 * which blocks. When building a body throws JSONException, the exception is printed and the call
 * is still enqueued with whatever body was built, null if none.
 */
package app.net.api;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.UpgradeInfo;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.StringUtil;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.device.command.RepeatConfig;
import app.cmd.packet.DeviceDataManager;
import app.net.http.ApiClient;
import app.net.http.ResultCallback;
import app.oss.OssManager;
import app.util.GsonHolder;
import app.util.SpUtil;

/**
 * 网络请求管理
 */
public class HttpManager {
    /**
     * Holds the single shared instance. It is volatile so that a thread seeing it non-null under
     * the double-checked locking in getInstance also sees a fully constructed object.
     */
    public static volatile HttpManager instance;

    /**
     * The first null check skips the class lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from each creating a manager.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) instance = new HttpManager();
            }
        }
        return instance;
    }

    /**
     * 获取Token
     *
     * @param callback 结果回调
     */
    public Call<String> fetchStatus(ResultCallback<Boolean> callback) {
        // Sends a body holding only the stored token and hands the reply to OssTokenCallback
        // together with the caller's Boolean callback. Unlike the other request methods, this one
        // returns the Call, so the caller can cancel it or ask whether it already ran.
        String token = getUserToken();
        RequestBody json = RequestBodyUtil.buildEmptyBody(token);
        Call<String> aliOSSToken = ApiClient.getInstance().getApi().getAliOssToken(json);
        aliOSSToken.enqueue(new OssTokenCallback(this, callback));
        return aliOSSToken;
    }

    /**
     * 检测是否能连接到服务器
     */
    public boolean isServerAvailable() {
        // Uses execute rather than enqueue, so the calling thread blocks until a response or an
        // I/O failure arrives; on Android that means it must not run on the main thread. Any
        // status other than exactly 200, including other 2xx codes, yields false.
        Call<String> info = ApiClient.getInstance().getApi().checkNetworkConnection();
        try {
            Response<String> response = info.execute();
            int code = response.code();
            return code == 200;
        } catch (IOException e) {
            // A network failure is printed and falls through to false, so the caller cannot tell
            // an unreachable host from a non-200 reply.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends nothing itself. OssManager is asked for a token, and the file and the caller's
     * callback travel inside the ImageUploadHandler passed to requestToken, which receives the
     * outcome of that request.
     */
    public void uploadFile(File file, ResultCallBack callBack) {
        OssManager.getInstance().requestToken(new ImageUploadHandler(this, callBack, file));
    }

    /**
     * Follows the same token-first path as uploadFile, but the log file and callback go into a
     * FileUploadCallback instead.
     */
    public void uploadLog(File logFile, ResultCallBack callBack) {
        OssManager.getInstance().requestToken(new FileUploadCallback(this, callBack, logFile));
    }

    /**
     * Wraps objectKey in a token-carrying body and posts it to uploadHeadImage; UserIconCallback
     * relays the outcome to the Boolean callback. The method is final, so subclasses cannot change
     * it.
     */
    final public void checkObjectKey(String objectKey, ResultCallback<Boolean> callback) {
        RequestBody json = null;
        try {
            json = RequestBodyUtil.buildSdkRequestBody(getUserToken(), new JSONObject().put("objectKey", objectKey));
        } catch (JSONException e) {
            // If put fails, json stays null and the call below is still enqueued with a null body.
            // Most builders further down handle JSONException the same way.
            e.printStackTrace();
        }
        ApiClient.getInstance().getApi().uploadHeadImage(json).enqueue(new UserIconCallback(this, callback));
    }

    /**
     * Supplies the token that authenticated requests carry, read from SpUtil preferences under
     * "data_user_token". Before any token is stored it falls back to an empty string, and that
     * string is still sent. The cast assumes the stored value is a String.
     */
    public final String getUserToken() {
        return (String) SpUtil.getValue(SpUtil.appContext, "data_user_token", "");
    }

    /**
     * Posts a token-only body to the service's logout method and routes the reply through
     * LogoutCallback. No profile fields are sent or parsed here.
     */
    public void getUserProfile(ResultCallBack callBack) {
        RequestBody json = RequestBodyUtil.buildEmptyBody(getUserToken());
        ApiClient.getInstance().getApi().logout(json).enqueue(new LogoutCallback(this, callBack));
    }


    /**
     * 登录接口
     */
    public void loginByPassword(String name, String password, String serviceAddr, String inviteCode, ResultCallBack<UserModel> callback) {
        //是否已初始化mesh
        boolean isInit = (boolean) SpUtil.getValue(SpUtil.appContext, StringUtil.buildKey("DATA_INIT_MESH", name), false);
        // The mesh-initialized flag is stored per account: its key is built from "DATA_INIT_MESH"
        // and the login name, and it defaults to false when nothing is stored. serviceAddr and
        // inviteCode fill the same buildLoginBody slots that loginByCode fills with nationCode and
        // clientId.
        RequestBody body = RequestBodyUtil.buildLoginBody(name, password, serviceAddr, inviteCode, isInit);
        Call<String> loginCall = ApiClient.getInstance().getApi().login(body);
        // The login name travels with the caller's callback into UserLoginHandler, so the handler
        // has the account at hand when the reply arrives.
        loginCall.enqueue(new UserLoginHandler(this, name, callback));
    }

    /**
     * Sends jsonValue as the string field "userInfo" and userId under the key "deviceId" to
     * addUserAddDeviceShare. Because jsonValue is put as a plain String, JSON text inside it is
     * sent as an escaped string, not a nested object. The outer catch prints any other exception
     * and returns, in which case the callback is never called.
     */
    public void updateUserInfo(int userId, String jsonValue, ResultCallBack callBack) {
        try {
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("userInfo", jsonValue);
                object.put("deviceId", userId);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = ApiClient.getInstance().getApi().addUserAddDeviceShare(json);
            call.enqueue(new NoContentHandler(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts deviceId and firmwareVersion to updateDeviceFirmware. The raw ResultCallBack is handed
     * to NullResultCallback, so this method's signature carries no typed result.
     */
    public void checkFirmwareUpdate(int did, String mcuVersion, ResultCallBack callBack) {
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", did);
            object.put("firmwareVersion", mcuVersion);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> stringCall = ApiClient.getInstance().getApi().updateDeviceFirmware(json);
        stringCall.enqueue(new NullResultCallback(this, callBack));
    }


    public void loginByCode(String account, String password, String nationCode, ResultCallBack<UserModel> callback) {
        // The client id comes from SdkCore's getDeviceId, not from the caller. The mesh flag
        // lookup below uses the same per-account key scheme as loginByPassword, built from account
        // here.
        String clientId = SdkCore.getInstance().getDeviceId();
        boolean isInit = (boolean) SpUtil.getValue(SpUtil.appContext, StringUtil.buildKey("DATA_INIT_MESH", account), false);

        RequestBody body = RequestBodyUtil.buildLoginBody(account, password, nationCode, clientId, isInit);
        // Posts to thirdPartyLogin rather than login. AccountLoginHandler receives the account
        // along with the callback.
        Call<String> loginCall = ApiClient.getInstance().getApi().thirdPartyLogin(body);
        loginCall.enqueue(new AccountLoginHandler(this, account, callback));
    }

    public void sendVerifyCode(String account, CheckType checkType, ResultCallBack callback) {
        // checkType must be non-null, because getCodeType is called before any try block and a
        // null would throw out of the method.
        String codeType = checkType.getCodeType();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("codeType", codeType);
            // The token argument is null here, as it is in registerAccount and resetPassword; the
            // body carries only account and codeType.
            json = RequestBodyUtil.buildSdkRequestBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts to checkVerificationCode. NoDataCallbackB receives only the callback, so no
        // verification data is returned to the caller.
        ApiClient.getInstance().getApi().checkVerificationCode(json).enqueue(new NoDataCallbackB(this, callback));
    }

    public void getBrandInfo(String appId, ResultCallBack<BrandResult> callBack) {
        // Posts appId with the token to queryBrands; BrandResultCallback delivers a BrandResult to
        // the callback.
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> brands = ApiClient.getInstance().getApi().queryBrands(json);
        brands.enqueue(new BrandResultCallback(this, callBack));
    }

    public void getDeviceUpdateInfo(int did, ResultCallBack<UpdateInfoBean> listener) {
        // Sends a single did to getDeviceUpgradeDetails and delivers one UpdateInfoBean through
        // UpdateInfoCallback.
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().getDeviceUpgradeDetails(json);
        call.enqueue(new UpdateInfoCallback(this, listener));
    }

    public void getDeviceUpdateList(int did, ResultCallBack<List<UpdateInfoBean>> listener) {
        // Uses the same {"did"} body as getDeviceUpdateInfo but posts to getVersionUpgradeDetails,
        // and UpgradeInfoListHandler delivers a list of UpdateInfoBean.
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().getVersionUpgradeDetails(json);
        call.enqueue(new UpgradeInfoListHandler(this, listener));
    }

    public void upgradeDevices(int gopId, int[] dids, int[] handleDids, String version, UpdateType updateType, ResultCallBack listener) {
        // updateType must be non-null: its getCodeType value is the wire code passed to
        // buildGroupUpdateBody, along with both id arrays and the target version.
        String token = getUserToken();
        RequestBody json = RequestBodyUtil.buildGroupUpdateBody(token, gopId, dids, handleDids, version, updateType.getCodeType());
        Call<String> call = ApiClient.getInstance().getApi().updateGroupInfo(json);
        call.enqueue(new NullResultCallback2(this, listener));
    }

    /**
     * Builds the same body and calls the same updateGroupInfo endpoint as upgradeDevices. The
     * difference is the callback: GroupUpdateCallback also receives updateType, groupId, version
     * and both id arrays, so it keeps the request's context for the reply.
     */
    public void upgradeDevicesWithType(int groupId, int[] dids, int[] handleDids, String version, UpdateType updateType, ResultCallBack listener) {
        String token = getUserToken();
        RequestBody json = RequestBodyUtil.buildGroupUpdateBody(token, groupId, dids, handleDids, version, updateType.getCodeType());
        Call<String> call = ApiClient.getInstance().getApi().updateGroupInfo(json);
        call.enqueue(new GroupUpdateCallback(this, updateType, groupId, version, dids, handleDids, listener));
    }

    public void checkSerialNo(String serialNo, String verifyCode, ResultCallBack callBack) {
        // A null or empty serialNo fails fast. onError is called on the caller's thread with
        // ERROR_101's code string and hint, and no request is made.
        if (TextUtils.isEmpty(serialNo)) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),
                    com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("serialNo", serialNo);
            // validateCode is added only when a code is given. An empty string is not null, so it
            // is still sent.
            if (verifyCode != null) {
                object.put("validateCode", verifyCode);
            }

            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes to addCameraDeviceList, and DeviceDataCallback reports the result on the
        // raw callback.
        Call<String> call = ApiClient.getInstance().getApi().addCameraDeviceList(json);
        call.enqueue(new DeviceDataCallback(this, callBack));
    }

    public void getAppVersion(String appId, String addressCode, ResultCallBack<AppVersionInfo> callBack) {
        // This is the one request here that takes its token from SdkCore's getUserToken instead of
        // this class's getUserToken. addressCode travels as "serviceRegionCode".
        String token = SdkCore.getInstance().getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appId);
            object.put("serviceRegionCode", addressCode);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().getAppVersionList(json);
        call.enqueue(new AppVersionResultHandler(this, callBack));
    }

    public void sendFeedbackDetail(FeedbackBean feedbackBean, ResultCallBack callBack) {
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // A feedbackId of 0 counts as a new entry and is left out of the body. Likewise, a
            // null or empty picture is omitted.
            if (feedbackBean.getFeedbackId() != 0) {
                object.put("feedbackId", feedbackBean.getFeedbackId());
            }
            if (!TextUtils.isEmpty(feedbackBean.getFdPicture())) {
                object.put("fdPicture", feedbackBean.getFdPicture());
            }
            // These three are always put, but org.json's put removes the key when the value is
            // null, so a null title, content or contact is absent from the body rather than sent
            // as null. Example: id 0, no picture, title "A" gives
            // {"feedbackTitle":"A","fdContent":…,"contactWay":…}.
            object.put("feedbackTitle", feedbackBean.getFeedbackTitle());
            object.put("fdContent", feedbackBean.getFdContent());
            object.put("contactWay", feedbackBean.getContactWay());
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().updateFeedbackInfo(json);
        // Posts to updateFeedbackInfo. VoidResultHandler reports only success or failure.
        call.enqueue(new VoidResultHandler(this, callBack));
    }

    public void getThirdServices(ResultCallBack<ThirdServiceResult> callBack) {
        // Sends only the token (an empty JSON object) to getHelpList and delivers a
        // ThirdServiceResult.
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().getHelpList(json);
        call.enqueue(new ThirdServiceResultHandler(this, callBack));
    }

    public void getProductUpdate(int timeStamp, ResultCallBack<ProductData> callBack) {
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The timeStamp argument is sent under "updateNum" to querySimpleProductList.
            // ProductDataCallback delivers the ProductData.
            object.put("updateNum", timeStamp);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().querySimpleProductList(json);
        call.enqueue(new ProductDataCallback(this, callBack));
    }

    /**
     * 校验二维码
     */
    public void checkQrCode(String codeStr, ResultCallBack<Boolean> callback) {
        // Sends the scanned string as "qrCode" to addHomeShareMember, the same endpoint
        // addHomeMember posts member details to. BooleanCallback delivers a Boolean.
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("qrCode", codeStr);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().addHomeShareMember(json);
        call.enqueue(new BooleanCallback(this, callback));
    }

    public void checkNameAvailable(String name, ResultCallBack callback) {
        // Sends {"name"} to updateUserInfo. UserNameUpdateHandler also receives the name, so it
        // has the submitted value once the reply arrives.
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("name", name);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().updateUserInfo(json);
        call.enqueue(new UserNameUpdateHandler(this, name, callback));
    }

    public void addDevices(DeviceModel deviceModel, String pid, String key, String deviceToken, ResultCallBack callback) {
        List<Object> list = new ArrayList<>();
        // Only one device is added per call: its add model, built from pid, key and deviceToken,
        // becomes the single element of the list.
        list.add(deviceModel.toAddModel(pid, key, deviceToken));

        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        String value = new Gson().toJson(list);
        RequestBody json = null;
        try {
            // Gson serializes the list, and the text is parsed back into an org.json JSONArray so
            // it can sit under "addDeviceDTOList" in the JSONObject body. The DeviceModel itself
            // is handed to DeviceBatchAddCallback.
            JSONArray array = new JSONArray(value);
            JSONObject object = new JSONObject();
            object.put("addDeviceDTOList", array);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addDeviceList(json);
        call.enqueue(new DeviceBatchAddCallback(this, deviceModel, callback));
    }

    public void updateGroupSettings(int groupId, int valueType, Map<String, String> map, ResultCallBack listener) {
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("type", valueType);
            // Each map entry is copied to the top level after groupId and type, and put
            // overwrites, so a map key "groupId" or "type" replaces those values. Example: groupId
            // 4, type 2, {"name":"x"} gives {"groupId":4,"type":2,"name":"x"}. A null map throws
            // outside the JSONException catch.
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = ApiClient.getInstance().getApi().updateGroupAttribuates(json);
        call.enqueue(new GroupPropertyCallback(this, groupId, listener));
    }

    public void updateDeviceSettings(int did, int type, Map<String, String> map, ResultCallBack listener) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("type", type);
            // Follows the same flat merge as updateGroupSettings, keyed by "did" instead of
            // "groupId". Map keys overwrite "did" or "type" if they collide, and
            // DevicePropertyCallback receives the did.
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateDeviceAttributes(json);
        call.enqueue(new DevicePropertyCallback(this, did, listener));
    }

    public void getHomeList(ResultCallBack<List<HomeModel>> callBack) {
        // The user id is read from SdkCore before sending and handed to AsyncQueryCallback with
        // the callback. The body itself carries only the token.
        int userId = SdkCore.getInstance().getUserId();
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getHomeList(json);
        call.enqueue(new AsyncQueryCallback(this, userId, callBack));
    }

    public void updateHome(int hid, String homeName, String homeLocation, ResultCallBack callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The three edited values are also handed to HomeInfoEditCallback, so it has the
            // submitted hid, name and location once the server replies.
            object.put("hid", hid);
            object.put("homeLocation", homeLocation);
            object.put("name", homeName);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateHome(json);
        call.enqueue(new HomeInfoEditCallback(this, hid, homeName, homeLocation, callBack));
    }

    public void updateSortMap(int hid, Map<String, Integer> map, ResultCallBack listener) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The entries are nested under "sortMap", not merged at the top level. Example:
            // {"a":1,"b":2} gives {"sortMap":{"a":1,"b":2}}. The same map goes to
            // RoomSortCallback.
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
            JSONObject child = new JSONObject();
            child.put("sortMap", object);
            json = RequestBodyUtil.buildSdkRequestBody(token, child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateRoomSort(json);
        call.enqueue(new RoomSortCallback(this, map, listener));
    }

    public void getProductByShowId(String showId, ResultCallBack<ProductItemBean> callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Sends showId as "productShowId" to getProductInfo. ProductItemHandler delivers a
            // ProductItemBean.
            object.put("productShowId", showId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getProductInfo(json);
        call.enqueue(new ProductItemHandler(this, callBack));
    }

    public void addHome(String name, String address, String timeZone, List<RoomModel> list, ResultCallBack<Integer> callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONArray array = new JSONArray();
            // A null room list still yields an empty "room" array, so the key is always present.
            // Each room contributes only its name and icon.
            if (list != null) {
                for (RoomModel s : list) {
                    JSONObject object = new JSONObject();
                    object.put("roomName", s.getRoomName());
                    object.put("roomIcon", s.getRoomIcon());
                    array.put(object);
                }
            }
            JSONObject object = new JSONObject();
            object.put("homeLocation", address);
            object.put("name", name);
            object.put("room", array);
            // "timezone" is sent only for a non-null, non-empty value; otherwise the key is left
            // out. HomeInfoCallback delivers an Integer result.
            if (timeZone != null && !timeZone.equals("")) {
                object.put("timezone", timeZone);
            }
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addHome(json);
        call.enqueue(new HomeInfoCallback(this, callBack));
    }

    public void updateSortList(List<SortData> list, ResultCallBack listener) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            // The SortData list is serialized with Gson and reparsed as a JSONArray under
            // "sortList". The original list is also passed to SortDataCallback.
            String value = new Gson().toJson(list);
            JSONObject object = new JSONObject();
            object.put("sortList", new JSONArray(value));
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.sortDeviceGroup(json);
        call.enqueue(new SortDataCallback(this, list, listener));
    }

    public void addDevicesToRooms(int groupId, Map<Integer, List<Integer>> map, ResultCallBack callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONArray array = new JSONArray();
            Set<Integer> integers = map.keySet();
            // The body root is a JSONArray, not an object: each map entry becomes {"deviceIds":
            // comma-joined ids, "id": key}. Example: {5:[1,2], 6:[]} gives
            // [{"deviceIds":"1,2","id":5},{"deviceIds":"","id":6}]. A null id list for a key
            // throws outside the JSONException catch.
            for (Integer i : integers) {
                List<Integer> dids = map.get(i);
                JSONObject object = new JSONObject();
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < dids.size(); j++) {
                    buffer.append(dids.get(j));
                    if (j != dids.size() - 1) {
                        buffer.append(",");
                    }
                }
                object.put("deviceIds", buffer.toString());
                object.put("id", i);
                array.put(object);
            }

            json = RequestBodyUtil.buildSdkRequestBody(token, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addDeviceToRoom(json);
        call.enqueue(new RoomDeviceListResultHandler(this, map, callBack));
    }

    public void getHomeInfo(int hid, ResultCallBack<HomeInfo> callBack) {
        // Sends hid to getHomeDetails. HomeUpdateCallback receives the hid and delivers a
        // HomeInfo.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getHomeDetails(json);
        call.enqueue(new HomeUpdateCallback(this, hid, callBack));
    }

    public void deleteDevices(List<Integer> dids, ResultCallBack listener) {
        // Runs before the request, while the devices are still in DeviceDataManager. Ids with no
        // local model are skipped, and for mesh devices the local did from getLocaDid is
        // collected. Every id in dids, mesh or not, goes into the "devices" array below.
        List<Integer> meshDevices = new ArrayList<>();
        for (Integer integer : dids) {
            DeviceModel device = DeviceDataManager.getInstance().getDeviceById(integer);
            if (device != null) {
                if (device.isMeshDevice()) {
                    meshDevices.add(device.getLocaDid());
                }
            }
        }
        LogUtil.d("HttpManager", "deleteDeviceList() called with: meshDevices = [" + meshDevices + "]");
        UserApiService api = ApiClient.getInstance().getApi();

        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (Integer integer : dids) {
                array.put(integer);
            }
            object.put("devices", array);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteDeviceList(json);
        // Both the server ids and the collected local mesh ids are handed to
        // DeviceListDeleteCallback along with the listener.
        call.enqueue(new DeviceListDeleteCallback(this, dids, meshDevices, listener));
    }

    public void registerAccount(String account, String password, String verifyCode, String nationCode, String clientId, String timeZone, ResultCallBack listener) {
        // Sent with a null token. verifyCode travels as "checkCode" and nationCode as
        // "serviceRegionCode"; "timeZone" is added only when it is non-null.
        UserApiService api = ApiClient.getInstance().getApi();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("password", password);
            object.put("checkCode", verifyCode);
            object.put("clientId", clientId);
            object.put("serviceRegionCode", nationCode);
            if (timeZone != null) {
                object.put("timeZone", timeZone);
            }
            json = RequestBodyUtil.buildSdkRequestBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.registerUser(json);
        call.enqueue(new EmptyResultCallback(this, listener));
    }

    public void resetPassword(String account, String password, String verifyCode, String nationCode, ResultCallBack listener) {
        // Uses the same null-token scheme as registerAccount, with no clientId or timeZone.
        // VoidResultCallback2 reports the result.
        UserApiService api = ApiClient.getInstance().getApi();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("checkCode", verifyCode);
            object.put("password", password);
            object.put("serviceRegionCode", nationCode);
            json = RequestBodyUtil.buildSdkRequestBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.resetPassword(json);
        call.enqueue(new VoidResultCallback2(this, listener));
    }

    public void getMessageInfo(ResultCallBack<MessageInfoResult> callBack) {
        // Sends a token-only body to getMessageInfos. The outer catch prints any non-JSON
        // exception and returns without calling the callback.
        try {
            String token = getUserToken();
            UserApiService api = ApiClient.getInstance().getApi();
            RequestBody json = null;
            try {
                json = RequestBodyUtil.buildSdkRequestBody(token, new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.getMessageInfos(json);
            call.enqueue(new MessageInfoCallback(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改密码
     *
     * @param callback 结果回调
     */
    public void changePassword(String oldPsd, String newPwd, ResultCallBack callback) {
        // Both passwords go in one token-carrying body to updatePassword. PlainSuccessHandler
        // reports the result.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("newPassword", newPwd);
            object.put("oldPassword", oldPsd);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updatePassword(json);
        call.enqueue(new PlainSuccessHandler(this, callback));
    }

    public void addHomeMember(int hid, String account, String memberName, int userType, ResultCallBack callback) {
        // Identifies the new member by account string and posts to addHomeShareMember. addMember,
        // by contrast, identifies the member by userId and posts to updateHomeMember.
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            RequestBody json = null;
            String token = getUserToken();
            try {
                JSONObject object = new JSONObject();
                object.put("hid", hid);
                object.put("memberAccount", account);
                object.put("memberName", memberName);
                object.put("userType", userType);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.addHomeShareMember(json);
            call.enqueue(new ClearSuccessHandler(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeHomeMember(int hid, int userId, ResultCallBack listener) {
        // Sends hid and userId to the getHomeMemberDetails endpoint, with NoDataHandler relaying
        // the result. Exceptions other than JSONException are printed and the callback is not
        // called.
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("hid", hid);
                object.put("userId", userId);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.getHomeMemberDetails(json);
            call.enqueue(new NoDataHandler(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateHomeMemberRole(int hid, int userId, ResultCallBack listener) {
        // Builds the same {hid, userId} body as removeHomeMember but posts it to deleteHomeMember,
        // with SimpleSuccessHandler relaying the result.
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("hid", hid);
                object.put("userId", userId);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.deleteHomeMember(json);
            call.enqueue(new SimpleSuccessHandler(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addRoom(int hid, String roomName, String icon, ResultCallBack<RoomModel> handler) {
        // The hid parameter is sent under "id". AddRoomResultHandler receives hid, name and icon
        // as well, and delivers a RoomModel.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", hid);
            object.put("name", roomName);
            object.put("roomIcon", icon);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addRoom(json);
        call.enqueue(new AddRoomResultHandler(this, hid, roomName, icon, handler));
    }

    public void updateRoom(int hid, String roomName, String icon, ResultCallBack handler) {
        // Uses the same id/name/roomIcon body as addRoom but posts to updateRoom.
        // RoomUpdateCallback receives the same three values.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", hid);
            object.put("name", roomName);
            object.put("roomIcon", icon);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateRoom(json);
        call.enqueue(new RoomUpdateCallback(this, hid, roomName, icon, handler));
    }

    public void updateDeviceInfo(int did, String remark, String typeStr, ResultCallBack callback) {
        // typeStr goes under "deviceIcon" and remark under "remarkes". DeviceUpdateCallback gets
        // did, typeStr and remark so it has the new values when the server replies.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", did);
            object.put("deviceIcon", typeStr);
            object.put("remarkes", remark);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateDevice(json);
        call.enqueue(new DeviceUpdateCallback(this, did, typeStr, remark, callback));
    }

    public void getGroupInfo(int groupId, ResultCallBack listener) {
        // Sends groupId to deleteGroupInfo. RemoveDeviceCallback receives the groupId along with
        // the listener.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteGroupInfo(json);
        call.enqueue(new RemoveDeviceCallback(this, groupId, listener));
    }

    public void updateRoomDevices(int hid, String roomName, String icon, List<Integer> selectDevices, ResultCallBack handler) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;

        try {
            JSONObject object = new JSONObject();
            object.put("id", hid);
            object.put("name", roomName);
            object.put("roomIcon", icon);
            JSONObject childObject = new JSONObject();
            StringBuffer buffer = new StringBuffer();
            // Joins the selected ids with commas and no spaces. Example: [3,8,11] gives "3,8,11";
            // an empty list gives "". The string is sent as the top-level "deviceIds" beside id,
            // name and roomIcon.
            for (int i = 0; i < selectDevices.size(); i++) {
                buffer.append(selectDevices.get(i));
                if (i != selectDevices.size() - 1) {
                    buffer.append(",");
                }
            }
            childObject.put("deviceIds", buffer.toString());
            object.put("deviceIds", buffer.toString());
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addRoomAndDevice(json);
        // AddRoomCallback gets every input, including the original selectDevices list, along with
        // the handler.
        call.enqueue(new AddRoomCallback(this, hid, roomName, icon, selectDevices, handler));
    }

    public void deleteRoom(int roomId, ResultCallBack handler) {
        // The room id goes under "id" to the deleteDevice endpoint. DeviceListCallback receives
        // the roomId.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", roomId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteDevice(json);
        call.enqueue(new DeviceListCallback(this, roomId, handler));
    }

    public void queryGroupsByIds(List<Integer> provideLocalGroup, ResultCallBack callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The id list is wrapped directly as a JSONArray under "groupIdList" and posted to
            // deleteGroupList. The same list goes to DeviceListCallback2.
            JSONArray array = new JSONArray(provideLocalGroup);
            object.put("groupIdList", array);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteGroupList(json);
        call.enqueue(new DeviceListCallback2(this, provideLocalGroup, callBack));
    }

    public void getHomeStatus(int hid, ResultCallBack<Integer> callback) {
        // Sends hid to deleteHome. HomeSwitchResultHandler receives the hid and delivers an
        // Integer.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteHome(json);
        call.enqueue(new HomeSwitchResultHandler(this, hid, callback));
    }

    public void getHomeMembersInfo(int hid, ResultCallBack listener) {
        // Sends hid to switchHome. HomeRemoveResultHandler receives the hid.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.switchHome(json);
        call.enqueue(new HomeRemoveResultHandler(this, hid, listener));
    }

    public void getDeviceRecord(int did, ResultCallBack listener) {
        // Sends did to the upgradeDevice endpoint. EmptyResultCallback2 carries no typed result.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.upgradeDevice(json);
        call.enqueue(new EmptyResultCallback2(this, listener));
    }

    public void getBleDeviceInfo(int id, ResultCallBack<BleDeviceResult> listener) {
        // Sends the id as "deviceId" to getBluetoothDeviceForDevice, and BleDeviceResultCallback
        // delivers a BleDeviceResult.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", id);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getBluetoothDeviceForDevice(json);
        call.enqueue(new BleDeviceResultCallback(this, listener));
    }

    public void getGroupDeviceStatus(int gopId, ResultCallBack listener) {
        ApiClient client = ApiClient.getInstance();
        // Unlike the other requests, this builds a fresh Retrofit from apiRetrofit with the client
        // returned by buildClient(20) and creates a new service from it. Only this call uses that
        // client; the shared getApi() service is untouched.
        Retrofit retrofit = client.apiRetrofit.newBuilder().client(client.buildClient(20)).build();
        UserApiService api = retrofit.create(UserApiService.class);
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", gopId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts groupId to repairGroup. RepairGroupCallback receives the gopId along with the
        // listener.
        Call<String> call = api.repairGroup(json);
        call.enqueue(new RepairGroupCallback(this, gopId, listener));
    }

    public void removeRecord(int id, ResultCallBack handler) {
        // Sends the id to deleteTiming. A non-JSON exception in setup is printed, and the handler
        // is not called.
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("id", id);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.deleteTiming(json);
            call.enqueue(new SimpleResultCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMessageRelation(int hid, int wid, int status, ResultCallBack callback) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("hid", hid);
                // wid is sent as "messageId" and status as "hRelationStatus" to acceptInvitations.
                // DeviceLocalHandler receives the hid after the callback.
                object.put("messageId", wid);
                object.put("hRelationStatus", status);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.acceptInvitations(json);
            call.enqueue(new DeviceLocalHandler(this, callback, hid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFeedbackStatus(int displayId, int readStatus, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // displayId is sent as "feedbackId" and readStatus as "solveStatus";
            // SilentSuccessHandler reports the result.
            object.put("feedbackId", displayId);
            object.put("solveStatus", readStatus);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateFeedbackSolveStatus(json);
        call.enqueue(new SilentSuccessHandler(this, callback));
    }

    public void deleteDevicesByIds(int[] dids, ResultCallBack listener) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        // The id array is wrapped by buildDeviceListBody and posted to addCommonlyUsedDevice, the
        // same builder and endpoint setDailyDevice uses to send its full list.
        RequestBody json = RequestBodyUtil.buildDeviceListBody(token, dids);
        Call<String> call = api.addCommonlyUsedDevice(json);
        call.enqueue(new VoidResultHandler2(this, listener));
    }

    public void getFeedbackList(ResultCallBack<List<FeedbackInfo>> callBack) {
        // Sends a token-only body to feedbackList. FeedbackListHandler delivers a List of
        // FeedbackInfo.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.feedbackList(json);
        call.enqueue(new FeedbackListHandler(this, callBack));
    }

    public void getFeedbackDetail(int id, ResultCallBack<FeedbackInfo> callBack) {
        // Sends the id as "feedbackId" to getFeedbackDetails, and FeedbackCallback delivers one
        // FeedbackInfo.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("feedbackId", id);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getFeedbackDetails(json);
        call.enqueue(new FeedbackCallback(this, callBack));
    }

    public void addMember(int hid, int userId, String userName, int distType, ResultCallBack listener) {
        try {
            // userName goes as "memberName" and distType as "userType" to updateHomeMember.
            // HomeDataHandler receives the hid after the listener.
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("hid", hid);
                object.put("userId", userId);
                object.put("memberName", userName);
                object.put("userType", distType);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.updateHomeMember(json);
            call.enqueue(new HomeDataHandler(this, listener, hid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getQuestionDetail(int questionId, ResultCallBack<QuestionInfo> callBack) {
        // Sends questionId to getQuestionDetail. QuestionInfoCallback delivers a QuestionInfo.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("questionId", questionId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getQuestionDetail(json);
        call.enqueue(new QuestionInfoCallback(this, callBack));
    }

    /**
     * 获取日志列表
     *
     * @param pageNum  当前页
     * @param pageSize 单页记录数
     * @param callback 结果回调
     */
    public void getLoggerPage(int pageNum, int pageSize, ResultCallBack<LoggerResult> callback) {
        // Both paging values are sent as given, with no range check; LoggerResultHandler delivers
        // the LoggerResult.
        final UserApiService apiService = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getUserQueryLoggerList(json);
        call.enqueue(new LoggerResultHandler(this, callback));
    }

    public void getWisdomTimes(int wid, ResultCallBack<List<WisdomTimeInfo>> callBack) {
        // Sends wid to queryWisdomTimingList. ListResultHandler delivers a List of WisdomTimeInfo.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("wid", wid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.queryWisdomTimingList(json);
        call.enqueue(new ListResultHandler(this, callBack));
    }


    public void getQuestionList(ResultCallBack<QuestionResult> callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The count sent as "questionNum" is fixed at 20; callers cannot change it.
            // QuestionResultCallback delivers the result.
            object.put("questionNum", 20);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getTopQuestionList(json);
        call.enqueue(new QuestionResultCallback(this, callBack));
    }

    public void setDailyDevice(int did, boolean enable, ResultCallBack handler) {
        // Sends the complete new daily list rather than a change. The current list is rebuilt from
        // DeviceDataManager: only devices that are neither local nor illegal and whose daily flag
        // is 1 are kept, each as the clone() of its model.
        List<DeviceModel> devices = DeviceDataManager.getInstance().getDeviceList();

        List<DeviceModel> daily = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isLocalDevice() && !devices.get(i).isIllegalDevice() && devices.get(i).getDaily() == 1) {
                daily.add((DeviceModel) devices.get(i).clone());
            }
        }
        // The array is one longer than the current daily count when enabling and one shorter when
        // disabling a device that is in the daily list.
        int[] dailyArr = new int[enable ? daily.size() + 1 : Math.max(daily.size() - 1, 0)];
        // Enabling fills the front of the array with the existing daily ids in list order and puts
        // did in the last slot. Example: daily ids [3,7] and did 9 give [3,7,9].
        if (enable) {
            for (int i = 0; i < dailyArr.length; i++) {
                if (i == dailyArr.length - 1) {
                    dailyArr[i] = did;
                } else {
                    dailyArr[i] = daily.get(i).getDeviceId();
                }
            }
        } else {
            // Disabling searches for did. The loop does not stop at the first hit, so if an id
            // repeats, the last match is the one removed.
            int index = -1;
            for (int j = 0; j < daily.size(); j++) {
                if (daily.get(j).getDeviceId() == did) {
                    index = j;
                }

            }
            // When did is found, removing it leaves daily exactly as long as the pre-sized array.
            // Example: [3,7] with did 7 gives index 1 and a result of [3].
            if (index != -1) {
                daily.remove(index);
                for (int i = 0; i < dailyArr.length; i++) {
                    dailyArr[i] = daily.get(i).getDeviceId();
                }
            } else {
                // When did is absent, the pre-sized array is one too short, so it is replaced by
                // one the full size of daily and the list goes out unchanged. Example: [3,7] with
                // did 5 gives [3,7]; an empty daily list gives an empty array.
                dailyArr = new int[daily.size()];
                for (int i = 0; i < dailyArr.length; i++) {
                    dailyArr[i] = daily.get(i).getDeviceId();
                }
            }
        }
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = RequestBodyUtil.buildDeviceListBody(token, dailyArr);
        Call<String> call = api.addCommonlyUsedDevice(json);
        // DeviceDailyCallback receives did and enable so it knows which change the sent list
        // reflects.
        call.enqueue(new DeviceDailyCallback(this, did, enable, handler));
    }

    public void getGroupScenes(int groupId, ResultCallBack<List<CustomScene>> callback) {
        // Builds the same {groupId} body for getCustomModeList as getGroupSceneNames. Here
        // CustomSceneListCallback delivers a parsed List of CustomScene.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getCustomModeList(json);
        call.enqueue(new CustomSceneListCallback(this, callback));
    }

    public void getGroupSceneNames(int groupId, ResultCallBack<String> callback) {
        // Hits the same endpoint with the same body as getGroupScenes, but RawStringResultCallback
        // delivers a String instead of parsed scenes.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getCustomModeList(json);
        call.enqueue(new RawStringResultCallback(this, callback));
    }

    public void saveCustomScene(int groupId, Map<String, Object> builder, ResultCallBack<CustomScene> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        // The body is built by buildGroupBody from the groupId and the caller's map.
        // CustomSceneCallback delivers a CustomScene.
        RequestBody json = RequestBodyUtil.buildGroupBody(token, groupId, builder);
        Call<String> call = api.setCustomMode(json);
        call.enqueue(new CustomSceneCallback(this, callback));
    }

    public void createCustomScene(int groupId, Map<String, Object> builder, ResultCallBack<String> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        // Sends the same body to the same setCustomMode endpoint as saveCustomScene; only the
        // callback differs, delivering a String.
        RequestBody json = RequestBodyUtil.buildGroupBody(token, groupId, builder);
        Call<String> call = api.setCustomMode(json);
        call.enqueue(new StringResultCallback(this, callback));
    }

    public void getMessageList(ArrayList<Integer> integers, int pageNum, int pageSize, ResultCallBack<MessageResult> messageResultResultCallBack) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                // Each message type id becomes an element of the "msgType" array. A null list
                // throws a NullPointerException, which the outer catch prints, and the callback is
                // never called.
                for (Integer integer : integers) {
                    array.put(integer);
                }
                object.put("msgType", array);
                object.put("pageNum", pageNum);
                object.put("pageSize", pageSize);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.getMessageList(json);
            call.enqueue(new MessageResultHandler(this, messageResultResultCallBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDeviceLogs(int did, int pageNum, ResultCallBack<LogInfo> callback) {
        // Sends did as "deviceId" with pageNum to getDeviceLogList. LogInfoCallback delivers one
        // LogInfo page.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", did);
            object.put("pageNum", pageNum);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getDeviceLogList(json);
        call.enqueue(new LogInfoCallback(this, callback));
    }

    public void acceptSharedItem(ShareItemBean shareItemBean, ResultCallBack callBack) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            // Only the bean's userId and nudId are sent, to deleteUserShareDevice;
            // OptionalVoidCallback reports the result.
            int userId = shareItemBean.getUserId();
            int nudId = shareItemBean.getNudId();
            try {
                JSONObject object = new JSONObject();
                object.put("userId", userId);
                object.put("nudId", nudId);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.deleteUserShareDevice(json);
            call.enqueue(new OptionalVoidCallback(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDeviceTimings(int did, int deviceType, ResultCallBack<ArrayList<Timing>> callback) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                // did is sent as "id" and deviceType as "dtType". TimingListCallback also receives
                // the did and delivers an ArrayList of Timing.
                object.put("id", did);
                object.put("dtType", deviceType);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.queryTimingList(json);
            call.enqueue(new TimingListCallback(this, callback, did));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSortDetail(long wisdomId, ResultCallBack callback) {
        // The long wisdomId is sent as "id" to deleteWisdom. NoDataCallback reports the result.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", wisdomId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteWisdom(json);
        call.enqueue(new NoDataCallback(this, callback));
    }

    public void queryWisdomList(QueryWisdomParameter parameter, ResultCallBack<List<WisdomModel>> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        Map<String, Object> queryMap = parameter.getParams();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Each parameter entry becomes a top-level key, in the map's iteration order. A null
            // value removes its key rather than sending null.
            for (String key : queryMap.keySet()) {
                object.put(key, queryMap.get(key));
            }
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getWisdomList(json);
        call.enqueue(new WisdomModelListCallback(this, callback));
    }

    public void saveWisdom(WisdomModel wisdomModel, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            // The order matters: appendWisdomIds runs on the model before Gson serializes it, so
            // the body reflects the model after that call. The JSON text is reparsed into a
            // JSONObject and sent to updateWisdomInfo.
            RequestBodyUtil.appendWisdomIds(wisdomModel);
            String value = new Gson().toJson(wisdomModel);
            json = RequestBodyUtil.buildSdkRequestBody(token, new JSONObject(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateWisdomInfo(json);
        call.enqueue(new EmptyResultRelay(this, callback));
    }

    public void updateWisdomName(long wisdomId, String newName, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Sends wid and wisdomName to updateWisdomName. SimpleSuccessHandler reports the
            // result.
            object.put("wid", wisdomId);
            object.put("wisdomName", newName);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateWisdomName(json);
        call.enqueue(new SimpleSuccessHandler(this, callback));
    }

    public void updateWisdomHomePage(long wisdomId, String newName, int enable, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Posts to the same updateWisdomName endpoint as updateWisdomName, adding
            // "supportHomePage" as the int given (not a boolean), and uses a different relay.
            object.put("wid", wisdomId);
            object.put("wisdomName", newName);
            object.put("supportHomePage", enable);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateWisdomName(json);
        call.enqueue(new EmptyResultRelayB(this, callback));
    }


    public void updateWisdomStatus(int wt_id, int status, ResultCallBack<Boolean> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The timing id goes as "wtId" with the status int, unchanged, to
            // changeWisdomTimingStatus; FlagResultHandler delivers a Boolean.
            object.put("wtId", wt_id);
            object.put("status", status);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.changeWisdomTimingStatus(json);
        call.enqueue(new FlagResultHandler(this, callback));
    }

    public void updateWisdomTime(int wt_id, int modelPart, String name, ResultCallBack<Boolean> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("wtId", wt_id);
            JSONObject child = new JSONObject();
            // If the mask matches no repeat type, the last name in getRepeatTypeNames is used.
            // Example: with five names, an unmatched mask picks index 4.
            int i = RepeatConfig.getInstance().indexOfMask(modelPart);
            if (i == -1) {
                i = RepeatConfig.getInstance().getRepeatTypeNames().length - 1;
            }
            String model = RepeatConfig.getInstance().getRepeatTypeNames()[i];
            // The cast to byte keeps only the low 8 bits (0x17F becomes 0x7F), and the first
            // character of the binary string is dropped before it is sent as "days".
            child.put("days", RequestBodyUtil.byteToBinary((byte) modelPart).substring(1));
            child.put("model", model);
            // The name parameter is parsed by parseDateTime and sent as "time", so it must hold a
            // time string, not a display name.
            child.put("time", RequestBodyUtil.parseDateTime(name));
            object.put("timeInfo", child);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateWisdomTiming(json);
        call.enqueue(new BooleanResultHandler(this, callback));
    }

    public void setDisplayData(int did, int dataMode, List<DisplayData> displayDataList, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            // Uses the shared GsonHolder.gson rather than a new Gson. The serialized list is
            // reparsed as the "dataList" array, and dataMode travels as "dataType".
            String value = GsonHolder.gson.toJson(displayDataList);
            JSONArray array = new JSONArray(value);
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("dataType", dataMode);
            object.put("dataList", array);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.operateSmartScreenDevice(json);
        call.enqueue(new EmptyResultRelayC(this, callback));
    }

    public void getDisplayData(int did, int dataMode, ResultCallBack<List<DisplayData>> callback) {
        // Uses the same did/dataType pair as setDisplayData, without a data list, posted to
        // getSmartScreenList. DataListCallback delivers a List of DisplayData.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("dataType", dataMode);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getSmartScreenList(json);
        call.enqueue(new DataListCallback(this, callback));
    }

    public void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            // Builds the body exactly as saveWisdom does, but posts to addWisdom, and
            // WisdomModelCallback delivers a WisdomModel.
            RequestBodyUtil.appendWisdomIds(wisdomModel);
            String value = new Gson().toJson(wisdomModel);
            json = RequestBodyUtil.buildSdkRequestBody(token, new JSONObject(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> call = api.addWisdom(json);
        call.enqueue(new WisdomModelCallback(this, callback));
    }

    public void addWisdomTime(int wid, int modelPart, String name, ResultCallBack<String> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            // Builds the same "timeInfo" object as updateWisdomTime, but it is keyed by "wid"
            // instead of "wtId" and posted to addWisdomTiming; StringResultHandler delivers a
            // String.
            JSONObject object = new JSONObject();
            object.put("wid", wid);
            JSONObject child = new JSONObject();
            int i = RepeatConfig.getInstance().indexOfMask(modelPart);
            if (i == -1) i = RepeatConfig.getInstance().getRepeatTypeNames().length - 1;
            String model = RepeatConfig.getInstance().getRepeatTypeNames()[i];

            child.put("days", RequestBodyUtil.byteToBinary((byte) modelPart).substring(1));
            child.put("model", model);
            child.put("time", RequestBodyUtil.parseDateTime(name));
            object.put("timeInfo", child);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addWisdomTiming(json);
        call.enqueue(new StringResultHandler(this, callback));
    }

    public void getHomeKey(int hid, ResultCallBack<String> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Sends hid to getHomeShareQrCode. QrCodeCallback delivers a String.
            object.put("hid", hid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getHomeShareQrCode(json);
        call.enqueue(new QrCodeCallback(this, callback));
    }

    public void updateWisdomRule(int wd, int sunlight, String curTime, String modelValue, String key, LinkedHashMap<String, String> builder, ResultCallBack handler) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            // curTime is parsed as a base-2 string, for example "0011111" gives 31. A null or
            // non-binary value throws NumberFormatException; the outer catch prints it, and the
            // handler is never called. The body comes from buildTimingBodyWithId and goes to
            // updateTiming.
            RequestBody json = RequestBodyUtil.buildTimingBodyWithId(getUserToken(), wd, sunlight, Integer.parseInt(curTime, 2), modelValue, key, builder);
            Call<String> call = api.updateTiming(json);
            call.enqueue(new NullableResultRelayC(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addWisdomRule(int wd, int sunlight, String curTime, String modelValue, String key, LinkedHashMap<String, String> builder, ResultCallBack handler) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            // Does the same parsing as updateWisdomRule, but uses buildTimingBody and the
            // addTiming endpoint. A parse failure is caught, and the handler is not called.
            RequestBody json = RequestBodyUtil.buildTimingBody(getUserToken(), wd, sunlight, Integer.parseInt(curTime, 2), modelValue, key, builder);
            Call<String> call = api.addTiming(json);
            call.enqueue(new NullableResultRelay(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteWisdomTiming(int timingId, ResultCallBack<Boolean> handler) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The timing id goes as "wtId" to deleteWisdomTiming. BooleanCheckHandler delivers a
            // Boolean.
            object.put("wtId", timingId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteWisdomTiming(json);
        call.enqueue(new BooleanCheckHandler(this, handler));
    }

    public void deleteMessages(int deleteType, List<Integer> msgIdList, ResultCallBack callBack) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONArray array = new JSONArray();
                // Message ids are copied in list order into "msgIds" beside deleteType. A null
                // list throws into the outer catch, and the callback is not called.
                for (Integer integer : msgIdList) {
                    array.put(integer);
                }
                JSONObject object = new JSONObject();
                object.put("deleteType", deleteType);
                object.put("msgIds", array);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.deleteUserBatchMessage(json);
            call.enqueue(new NullResultHandler(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAppConfig(ResultCallBack callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        // Sends a token-only body to disableAccount. SessionResetCallback handles the reply.
        RequestBody json = RequestBodyUtil.buildEmptyBody(getUserToken());
        Call<String> call = api.disableAccount(json);
        call.enqueue(new SessionResetCallback(this, callBack));
    }

    public void setItemState(int gesture, int pages, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Only pages is sent, as "id", to the deleteRoom endpoint. gesture is not in the body;
            // it reaches DeviceRemoveCallback together with pages.
            object.put("id", pages);
            String token = getUserToken();
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.deleteRoom(json);
        call.enqueue(new DeviceRemoveCallback(this, gesture, pages, callback));
    }

    public void createGroup(int[] dids, String groupName, String icon, ResultCallBack<GroupModel> callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The int[] becomes the "dids" array, and icon travels as "groupPid".
            // GroupDeviceAddCallback receives every input and delivers a GroupModel.
            JSONArray array = new JSONArray(dids);
            object.put("dids", array);
            object.put("groupName", groupName);
            object.put("groupPid", icon);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.addGroupInfo(json);
        call.enqueue(new GroupDeviceAddCallback(this, dids, groupName, icon, callback));
    }

    public void updateGroupDevices(String groupName, String groupPid, int[] devices, ResultCallBack gopIdCallback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Sends groupName, groupPid and the dids array to getBleGroupLocalId. GroupIdsHandler
            // handles the reply.
            JSONArray array = new JSONArray(devices);
            object.put("groupName", groupName);
            object.put("groupPid", groupPid);
            object.put("groupPid", groupPid);
            object.put("dids", array);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getBleGroupLocalId(json);
        call.enqueue(new GroupIdsHandler(this, gopIdCallback));
    }

    public void setRecordStatus(int oldId, int isClose, ResultCallBack callBack) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            // Only isClose == 1 maps to status 1; any other value, such as 0 or 2, sends 9.
            boolean enable = isClose == 1;
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("id", oldId);
                object.put("status", enable ? 1 : 9);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.timerOnOff(json);
            call.enqueue(new NullableResultRelayB(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateItemStatus(long wisdomId, boolean enable, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("id", wisdomId);
            // Encodes enable as 1 or 0, whereas setRecordStatus uses 1 or 9 for its timer status.
            object.put("status", enable ? 1 : 0);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.wisdomOnOff(json);
        call.enqueue(new VoidResultCallback(this, callback));
    }


    public void bindDeviceByUri(String url, ResultCallBack callBack) {
        // Only PID, SN, P and T reach the body. Example: query "?PID=p1&SN=s1&P=k&T=t" gives
        // {"deviceAddress":"s1","devicePasswd":"k","deviceToken":"t","pid":"p1"}.
        Uri uri = Uri.parse(url);
        String M = uri.getQueryParameter("M");
        String VID = uri.getQueryParameter("VID");
        String WIRELESS = uri.getQueryParameter("WIRELESS");
        String TYPE = uri.getQueryParameter("TYPE");
        String SUBTYPE = uri.getQueryParameter("SUBTYPE");
        String VERSION = uri.getQueryParameter("VERSION");
        String MODE = uri.getQueryParameter("MODE");
        // A missing SN becomes an empty string, which the emptiness check below then rejects.
        String SN = uri.getQueryParameter("SN") == null ? "" : uri.getQueryParameter("SN");
        String PID = uri.getQueryParameter("PID");
        String P = uri.getQueryParameter("P");
        String T = uri.getQueryParameter("T");

        // If url, PID, SN, P or T is empty, onError is called with ERROR_101 on the caller's
        // thread and no request is made.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(PID) || TextUtils.isEmpty(SN) || TextUtils.isEmpty(P) || TextUtils.isEmpty(T)) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),
                    com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("deviceAddress", SN);
            object.put("devicePasswd", P);
            object.put("deviceToken", T);
            object.put("pid", PID);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.scanCodeAddDevice(json);
        // The four sent values are also handed to AddDeviceCallback, so it has them once the
        // scan-add reply arrives.
        call.enqueue(new AddDeviceCallback(this, PID, T, P, SN, callBack));
    }

    public void getHomeMesh(ResultCallBack<MeshStorage> callBack) {
        // Sends a token-only body to getHomeMesh. MeshStorageHandler delivers a MeshStorage.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getHomeMesh(json);
        call.enqueue(new MeshStorageHandler(this, callBack));
    }

    public void getLampUseInfo(int did, ResultCallBack<LampUseModel> callBack) {
        // Sends did as "deviceId" to getSwitchDataFromDevice. LampUseCallback delivers a
        // LampUseModel.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", did);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getSwitchDataFromDevice(json);
        call.enqueue(new LampUseCallback(this, callBack));
    }

    public void setDeviceRooms(int did, int[] roomIds, ResultCallBack callback) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            // The body carries only the room ids under "roomIds", sent to batchDeleteRoom; an
            // empty array sends []. did is not in the body; it reaches GroupRemoveDevicesCallback
            // with roomIds.
            for (int roomId : roomIds) {
                array.put(roomId);
            }
            object.put("roomIds", array);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.batchDeleteRoom(json);
        call.enqueue(new GroupRemoveDevicesCallback(this, did, roomIds, callback));
    }

    public void getUpgradeInfo(int did, ResultCallBack<UpgradeInfo> callBack) {
        // Sends did to the upgradeMcu endpoint. EmptyResultRelayD delivers the typed UpgradeInfo
        // callback.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.upgradeMcu(json);
        call.enqueue(new EmptyResultRelayD(this, callBack));
    }

    public void reportStatus(int versionCode, ResultCallBack callback) {
        try {
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                // The versionCode argument is sent as "status" to setIgnoreMessage.
                // NullDataHandler reports the result.
                object.put("status", versionCode);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.setIgnoreMessage(json);
            call.enqueue(new NullDataHandler(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getScreenHistory(int did, int type, ResultCallBack<SmartScreenHistory> callBack) {
        // type is sent as "queryType" to queryDeviceStatisticsInfo. SmartScreenHistoryCallback
        // delivers a SmartScreenHistory.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("queryType", type);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.queryDeviceStatisticsInfo(json);
        call.enqueue(new SmartScreenHistoryCallback(this, callBack));
    }

    public void getDeviceStatusInfo(int did, ResultCallBack callback) {
        // Sends did to the upgradeBleDevice endpoint. EmptyResultRelayE reports the result.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.upgradeBleDevice(json);
        call.enqueue(new EmptyResultRelayE(this, callback));
    }

    public void getSharedDevices(int hid, ResultCallBack<SharedDeviceResult> callBack) {
        try {
            // Sends hid to getHomeShareDeviceList. Any non-JSON exception is printed, and the
            // callback is not called.
            UserApiService api = ApiClient.getInstance().getApi();
            String token = getUserToken();
            RequestBody json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("hid", hid);
                json = RequestBodyUtil.buildSdkRequestBody(token, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<String> call = api.getHomeShareDeviceList(json);
            call.enqueue(new SharedDeviceResultHandler(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRoomList(int hid, ResultCallBack<List<RoomModel>> callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The home id is sent under "id", not "hid", to getUserRoomList. RoomListCallback
            // delivers a List of RoomModel.
            object.put("id", hid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getUserRoomList(json);
        call.enqueue(new RoomListCallback(this, callBack));
    }

    public void getDeviceShares(int deviceId, ResultCallBack<SharedResult> callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // Sends deviceId to getUserShareList. SharedResultCallback delivers a SharedResult.
            object.put("deviceId", deviceId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getUserShareList(json);
        call.enqueue(new SharedResultCallback(this, callBack));
    }

    public void getCameraInfo(String cameraCode, ResultCallBack<CameraBean> callBack) {
        // A null or empty cameraCode fails at once with ERROR_101, and nothing is sent.
        if (TextUtils.isEmpty(cameraCode)) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(),
                    com.dradafen.sdk.common.Error.ERROR_101.getHint());
            return;
        }
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("cameraCode", cameraCode);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getCameraInfo(json);
        call.enqueue(new CameraCallback(this, callBack));
    }

    public void getResources(ResultCallBack<ResourceResult> callBack) {
        // Creates the service from ApiClient's resourceRetrofit rather than the shared API, and
        // sends a null token with an empty object.
        UserApiService api = ApiClient.getInstance().resourceRetrofit.create(UserApiService.class);
        RequestBody json = null;
        try {
            json = RequestBodyUtil.buildSdkRequestBody(null, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getServiceResourcesList(json);
        call.enqueue(new ResourceResultCallback(this, callBack));
    }

    public void getMeshConfig(List<String> addresses, ResultCallBack<MeshConfigInfo> callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            StringBuilder builder = new StringBuilder();
            // Joins the addresses with commas and no spaces. Example: ["A1","B2"] gives "A1,B2",
            // and an empty list gives "". The string is sent as "deviceAddress".
            for (int i = 0; i < addresses.size(); i++) {
                builder.append(addresses.get(i));
                if (i != addresses.size() - 1) {
                    builder.append(",");
                }
            }
            JSONObject object = new JSONObject();
            object.put("deviceAddress", builder.toString());
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getAligenieTriple(json);
        call.enqueue(new MeshConfigHandler(this, callBack));
    }

    public void syncGroupDevices(int groupId, int syncType, List<GroupSubTask.GroupSub> subs, ResultCallBack listener) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (GroupSubTask.GroupSub sub : subs) {
                JSONObject child = new JSONObject();
                // Each sub is reported by server did, looked up from its meshAddress through
                // DeviceDataManager.
                int did = DeviceDataManager.getInstance().getDeviceIdByLocalDid(sub.meshAddress);
                // 按子任务类型和结果换算上报的状态码
                int status;
                // For subType 0, a failure sends 5 when its errorCode equals MESH_ERROR_5's code
                // and 2 for any other code; success sends 1. For any other subType, failure sends
                // 4 and success sends 1.
                if (sub.subType == 0) {
                    if (!sub.subResult) {
                        status = sub.errorCode == com.dradafen.sdk.common.Error.MESH_ERROR_5.getCode() ? 5 : 2;
                    } else {
                        status = 1;
                    }
                } else if (!sub.subResult) {
                    status = 4;
                } else {
                    status = 1;
                }
                child.put("did", did);
                child.put("groupDeviceStatus", status);
                array.put(child);
            }
            object.put("syncGroupDeviceList", array);
            object.put("groupId", groupId);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.syncGroupDevice(json);
        // The original subs list, groupId and syncType go to GroupSubTaskCallback, so it has the
        // reported tasks once the server replies.
        call.enqueue(new GroupSubTaskCallback(this, subs, groupId, syncType, listener));
    }

    public void getWisdomImplements(long wid, int groupId, ResultCallBack<List<WisdomImplement>> callBack) {
        // Sends groupId and the long wid to getWisdomGroupList. WisdomImplementListCallback
        // delivers a List of WisdomImplement.
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("wid", wid);
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.getWisdomGroupList(json);
        call.enqueue(new WisdomImplementListCallback(this, callBack));
    }

    public void deleteFeedbacks(int[] feedbackIds, ResultCallBack callBack) {
        UserApiService api = ApiClient.getInstance().getApi();
        String token = getUserToken();
        RequestBody json = null;
        try {
            JSONObject object = new JSONObject();
            // The id array becomes "feedbackIds" and is posted to updateFeedbackReadStatus;
            // NullableVoidCallback reports the result.
            object.put("feedbackIds", new JSONArray(feedbackIds));
            json = RequestBodyUtil.buildSdkRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = api.updateFeedbackReadStatus(json);
        call.enqueue(new NullableVoidCallback(this, callBack));
    }

    public int[] toIntArray(List<Integer> list) {
        int[] array;
        // A null list returns null rather than an empty array, and an empty list returns a
        // zero-length array. A null element throws a NullPointerException when it is unboxed.
        if (list != null) {
            array = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                array[i] = list.get(i).intValue();
            }
        } else {
            array = null;
        }
        return array;
    }
}
