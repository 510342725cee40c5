/*
 * Uploads the locally stored device list to the server as one batch request, with a bounded number
 * of retries. notifyLocalDataChange reloads the list, cancels the previous upload, opens a new
 * request index and starts syncLocalDevice. syncLocalDevice serializes the devices and sends them
 * asynchronously. Its response callback re-enters syncLocalDevice through retrySync with the same
 * index. Attempt counters are kept per index in retryCounts, so clearing that map on a new change
 * ends retries of the earlier upload.
 */
package app.device.command;

import app.cmd.packet.DeviceDataManager;
import app.net.api.UserApiService;
import app.net.body.RequestBodyUtil;
import app.net.http.ApiClient;
import app.util.SpUtil;

import com.google.gson.Gson;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalDataManager {

    public static volatile LocalDataManager instance;
    /**
     * Snapshot taken by the last notifyLocalDataChange; every attempt, retries included,
     * serializes this same list.
     */
    public List<DeviceModel> devices;

    /**
     * Last request index handed out; a late callback from an older upload looks up an index that
     * is no longer in retryCounts.
     */
    public static AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Attempt counter per request index; after notifyLocalDataChange clears the map, at most the
     * newest index is present.
     */
    public static Map<Integer, AtomicInteger> retryCounts = new HashMap<>();

    public void notifyLocalDataChange() {
        LogUtil.i("LocalDataManager", "notifyLocalDataChange() called");
        devices = DeviceDataManager.getInstance().getLocalDevices();
        // Clearing first means a retry still pending for an older index finds no counter and ends
        // in the else branch of syncLocalDevice.
        retryCounts.clear();
        final AtomicInteger retryCount = new AtomicInteger(0);
        // With a null or empty list nothing is uploaded, but the old counters are already gone, so
        // an earlier upload also stops retrying.
        if (devices != null && devices.size() > 0) {
            if (syncCall != null) {
                // Retrofit reports a cancelled call through onFailure, which only logs, so the old
                // upload ends here.
                syncCall.cancel();
            }
            requestCounter.getAndIncrement();
            retryCounts.put(requestCounter.get(), retryCount);
            LogUtil.d("LocalDataManager", "syncLocalData() called requestIndex=[" + requestCounter.get() + "] retryCount=[" + retryCount.get() + "]");
            syncLocalDevice(requestCounter.get());
        } else {
            LogUtil.d("LocalDataManager", "syncLocalData() called 没有数据不需要同步");
        }
        LogUtil.i("LocalDataManager", "notifyLocalDataChange() called");
    }


    /**
     * Most recent call, replaced on every attempt so that a later data change cancels whichever
     * attempt is in flight.
     */
    public Call<String> syncCall;

    public final void syncLocalDevice(final Integer requestIndex) {
        AtomicInteger retryCount = retryCounts.get(requestIndex);
        // Attempts run while the counter is 0, 1 or 2, so one send plus two retries: counts go 0
        // to 1, 1 to 2, 2 to 3, and a fourth call sees 3 and stops.
        if (retryCount != null && retryCount.get() <= 2) {
            retryCount.getAndIncrement();
            LogUtil.d("LocalDataManager", "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= " + retryCount.get());

            List<Object> list = new ArrayList<>();
            for (DeviceModel info : devices) {
                list.add(info.toAddModel());
            }

            // The stored user token, or an empty string when none is stored, goes into the request
            // body with the payload.
            String userToken = (String) SpUtil.getValue(SpUtil.appContext, "data_user_token", "");
            UserApiService api = ApiClient.getInstance().getApi();
            RequestBody requestBody = null;
            try {
                Gson gson = new Gson();
                // Gson output is re-parsed into a JSONArray so it can be nested under the
                // addDeviceDTOList key.
                JSONArray userInfoArray = new JSONArray(gson.toJson(list));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("addDeviceDTOList", userInfoArray);
                requestBody = RequestBodyUtil.buildRequestBody(userToken, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            syncCall = api.addDeviceList(requestBody);
            syncCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, final Response<String> response) {
                    String responseData = response.body();
                    // A null body, which Retrofit gives for non-success HTTP codes, is logged and
                    // not retried.
                    if (responseData == null) {
                        LogUtil.e("LocalDataManager", "onResponse  不成功===" + response.code());
                        return;
                    }
                    try {
                        int code = 0;
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A response without errorCode keeps code 0 and counts as success.
                        if (jsonObject.has("errorCode")) {
                            code = jsonObject.getInt("errorCode");
                        }
                        if (code == 0) { //成功
                            LogUtil.d("LocalDataManager", "onSuccess() called 同步成功 response=" + responseData);
                        } else {
                            LogUtil.e("LocalDataManager", "onResponse  不成功===" + responseData);
                            // A nonzero errorCode, or a body that is not JSON in the catch below,
                            // starts another attempt with the same index, bounded by the counter
                            // check.
                            retrySync(LocalDataManager.this, requestIndex);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        retrySync(LocalDataManager.this, requestIndex);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    // Network failures and cancellation only log; they neither consume nor trigger
                    // retries.
                    LogUtil.e("LocalDataManager", t.getMessage());
                }
            });
        } else {
            LogUtil.d("LocalDataManager", "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= null");
        }
    }


    /**
     * Static bridge the anonymous callback uses to restart an attempt on the given manager.
     */
    public static void retrySync(LocalDataManager instance1, Integer requestIndex) {
        instance1.syncLocalDevice(requestIndex);
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }
}
