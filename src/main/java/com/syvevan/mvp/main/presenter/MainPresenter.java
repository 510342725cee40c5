/*
 * Runs the main screen's server calls through OkGo and sends each result back to the screen's
 * view: lock passwords, remote unlock, key synchronisation, notification counts and unlock
 * records. Key synchronisation is a chain: getKeysSummary compares a saved key version with the
 * server's, then calls getKeyList for all keys or only the changed ones. getKeyList then stores
 * the keys in the local database, writes each active key's settings by lock MAC, and hands a
 * converted key list to the view. Every request is tagged with the view's activity and reports
 * through a MessageCallback, whose second argument sets whether errors are shown.
 */
package com.syvevan.mvp.main.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Key;
import com.syvevan.entity.KeySummary;
import com.syvevan.event.GetNotificationEvent;
import com.syvevan.listener.ActivityLifecycleListener;
import com.syvevan.mvp.main.MainContract;
import com.syvevan.utils.LockExtraUtils;
import com.syvevan.utils.StringUtils;
import com.syvevan.utils.ToolsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainPresenter implements MainContract.MainPresenter {

    /**
     * Set once in the constructor and used by every request and callback to get the activity for
     * tagging and to drive dialogs, refresh state and key updates.
     */
    private MainContract.MainView mMainView;

    public MainPresenter(MainContract.MainView mainView) {
        mMainView = mainView;
    }


    @Override
    public void makePassword(Key key) {
        // The lock id comes from key.getLock(), so the key must carry a lock. Tagging with the
        // activity groups this request with the screen's other requests in OkGo.
        OkGo.<String>post(NetworkPort.getLockPassword(key.getLock().getId())).tag(mMainView.getActivity())
                .execute(new MessageCallback(mMainView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog stays up until onFinish dismisses it, whether the request
                        // succeeds or fails.
                        mMainView.showProgressDialog("正在获取密码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only status 200 is handled; any other status does nothing here beyond
                        // what MessageCallback does, and the dialog still closes in onFinish.
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject data = jsonElement.getAsJsonObject();
                            // Defaults stand when a field is missing: no password leaves an empty
                            // string, and no quota leaves zero remaining uses and an empty
                            // next-available value.
                            String pwd = "";
                            if (data.get("password") != null) {
                                pwd = data.get("password").getAsString();
                            }
                            int times = 0;
                            String nextAvailable = "";
                            JsonObject quota = data.getAsJsonObject("quota");
                            if (quota != null) {
                                // When a quota object is present its remaining field is read as
                                // the use count, and next_available is optional within it.
                                times = quota.get("remaining").getAsInt();
                                JsonElement next_available = quota.get("next_available");
                                if (next_available != null) {
                                    nextAvailable = next_available.getAsString();
                                }
                            }
                            // The last argument is true only for locks whose type is 0, so the
                            // view can treat that lock type differently.
                            mMainView.showPwdDialog(times, nextAvailable, pwd, key.getLock().getType() == 0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMainView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void remoteUnlock(Key key) {
        JsonObject js = new JsonObject();
        // The body names the unlock type, the lock and a scene number; the request needs the key's
        // lock id just as makePassword does.
        js.addProperty("type", "acv2");
        js.addProperty("lock_id", key.getLock().getId());
        js.addProperty("scene", 1);
        OkGo.<String>post(NetworkPort.POST_REMOTE_UNLOCK).tag(mMainView.getActivity())
                .upJson(js.toString())
                .execute(new MessageCallback(mMainView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mMainView.showProgressDialog("正在请求远程开锁...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Success only shows a toast; nothing on the view changes apart from the
                        // dialog closing in onFinish.
                        if (response.code() == 200) {
                            ToastUtils.showShort("远程开锁请求成功");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMainView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void getKeysSummary() {
        // The last synced key version lives in the common_preferences store; a missing value reads
        // as 0, so the first sync always asks for the full state.
        final long localKeyVersion = SPUtils.getInstance("common_preferences").getLong("key_version", 0);
        OkGo.<String>get(NetworkPort.getKeysSummary(localKeyVersion))
                .tag(mMainView.getActivity())
                .execute(new MessageCallback(mMainView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject js = jsonElement.getAsJsonObject();
                            // Update Local key version
                            long remoteKeyVersion = js.get("key_version").getAsLong();
                            // The view gets the server version before the comparison, so it is
                            // passed on whether or not the keys differ.
                            mMainView.updateKeyVersion(remoteKeyVersion);
                            // Example: local keys A v1, B v2, C v3 and server keys A v1, B v4, D
                            // v1 give a map {A:1, B:4, D:1}. C is missing from the map, so it is
                            // deleted locally. A's version matches, so A leaves the map. B and D
                            // are left and are fetched with getKeyList(false, B, D).
                            if (localKeyVersion != remoteKeyVersion) {
                                // 服务器判定版本不一致,客户端处理钥匙版本更新
                                // 先获取本地所有钥匙
                                List<Key> localKeys = ZkApp.getDaoInstant().getKeyDao().loadAll();
                                // 若本地钥匙数量大于0 则执行更新逻辑
                                if (localKeys.size() > 0) {
                                    // The server's keys array is parsed into id and version pairs
                                    // only when local keys exist; an empty database goes to the
                                    // full fetch instead.
                                    List<KeySummary> remoteKeys = new Gson().fromJson(js.get("keys").toString(), new TypeToken<List<KeySummary>>() {
                                    }.getType());
                                    Map<String, Integer> updatedKeys = new HashMap<>();
                                    for (KeySummary remoteKey : remoteKeys) {
                                        updatedKeys.put(remoteKey.getId(), remoteKey.getVersion());
                                    }
                                    for (Key localKey : localKeys) {
                                        if (!updatedKeys.containsKey(localKey.getId())) {
                                            // 若远程的键不包含本地的键判定为删除状态
                                            mMainView.deleteLocalKey(localKey);
                                        } else {
                                            // 若版本相同则从列表中移除
                                            if (updatedKeys.get(localKey.getId()) == localKey.getVersion()) {
                                                // Removing matching entries leaves the map holding
                                                // only keys that are new on the server or whose
                                                // version changed.
                                                updatedKeys.remove(localKey.getId());
                                            }
                                        }
                                    }
                                    // If every key matched, the array is empty, so getKeyList runs
                                    // with no ids and its partial-update flag is false.
                                    String[] keyIds = updatedKeys.keySet().toArray(new String[]{});
                                    getKeyList(false, keyIds);
                                } else {
                                    // 为空则表明为第一次获取钥匙
                                    getKeyList(false);
                                }
                            } else {
                                // When versions match no key request follows, so refreshing must
                                // stop here; otherwise getKeyList's onFinish stops it.
                                mMainView.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Stops the refresh indicator that a pull-to-refresh may have started,
                        // since no key request will follow.
                        mMainView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getKeyList(final boolean showError, final String... keyIds) {
        // The ids, if any, are passed to the URL builder; with none the request is for the full
        // key list.
        OkGo.<String>get(NetworkPort.getKeysList(keyIds)).tag(mMainView.getActivity())
                .execute(new MessageCallback(mMainView.getActivity(), showError) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mMainView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject js = jsonElement.getAsJsonObject();
                            String keys = js.get("keys").toString();
                            ArrayList<Key> keyArrayList = new Gson().fromJson(keys, new TypeToken<List<Key>>() {
                            }.getType());
                            // The boolean tells the view whether this is a partial update (ids
                            // were given) or a whole list, so it can merge rather than replace.
                            mMainView.updateKeyList(keyArrayList, keyIds.length > 0);

                            // 异步存储Key键
                            Observable.just(keyArrayList).subscribeOn(Schedulers.io())
                                    .flatMap(new Func1<ArrayList<Key>, Observable<Key>>() {
                                        @Override
                                        public Observable<Key> call(ArrayList<Key> keys) {
                                            return Observable.from(keys);
                                        }
                                    }).observeOn(Schedulers.io())
                                    .subscribe(new Action1<Key>() {
                                        @Override
                                        public void call(Key key) {
                                            // insertOrReplace overwrites any stored key with the
                                            // same id, so keys fetched again replace their old
                                            // rows.
                                            ZkApp.getDaoInstant().getKeyDao().insertOrReplace(key);
                                        }
                                    });
                            // 异步将每把钥匙的设置保存到对应的锁
                            Observable.just(keyArrayList).subscribeOn(Schedulers.io())
                                    .flatMap(new Func1<ArrayList<Key>, Observable<Key>>() {
                                        @Override
                                        public Observable<Key> call(ArrayList<Key> keys) {
                                            return Observable.from(keys);
                                        }
                                    }).filter(new Func1<Key, Boolean>() {
                                        @Override
                                        public Boolean call(Key key) {
                                            // 只更新正常状态的钥匙
                                            return key.getStatus() == 0 && key.getLock() != null;
                                        }
                                    }).observeOn(Schedulers.io())
                                    .subscribe(new Action1<Key>() {
                                        @Override
                                        public void call(Key key) {
                                            // The settings helper is obtained with the view's
                                            // activity and runs on an io worker thread.
                                            LockExtraUtils lockExtraUtils = LockExtraUtils.getInstance(mMainView.getActivity());
                                            lockExtraUtils.setKeySettingsByMac(key.getLock().getMacAddress(), key.getSettings());
                                        }
                                    });
                            // 将keys列表转为localKeys并更新至SDK
                            Observable.just(keyArrayList).subscribeOn(Schedulers.io())
                                    .map(new Func1<ArrayList<Key>, ArrayList<LocalKey>>() {
                                        @Override
                                        public ArrayList<LocalKey> call(ArrayList<Key> keys) {
                                            // Converts the entire list at once, so the view gets
                                            // one LocalKey list rather than one update per key.
                                            return switchLocalKeys(keys);
                                        }
                                    }).observeOn(Schedulers.io())
                                    .subscribe(new Action1<ArrayList<LocalKey>>() {
                                        @Override
                                        public void call(ArrayList<LocalKey> localKeys) {
                                            // An empty server list sends nothing, which leaves the
                                            // existing local keys in the SDK unchanged; the call
                                            // happens on an io worker thread.
                                            if (!localKeys.isEmpty())
                                                mMainView.updateLocalKey(localKeys);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs on success and failure alike, so the indicator started in onStart
                        // always stops.
                        mMainView.setRefreshing(false);
                    }
                });
    }

    private ArrayList<LocalKey> switchLocalKeys(List<Key> keys) {
        // Validity strings are parsed in the device's default locale and time zone, and the format
        // has to match the server's text exactly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ArrayList<LocalKey> localKeys = new ArrayList<>();
        for (Key key : keys) {
            LocalKey localKey = new LocalKey();
            localKey.setKeyId(key.getId());
            // Every converted key gets key type 0.
            localKey.setKeyType(0);
            // Lock fields are copied only when a lock is attached; otherwise the LocalKey keeps
            // its defaults for device type, room, name, MAC, protocol and cipher.
            if (key.getLock() != null) {
                localKey.setDeviceType(key.getLock().getType());
                localKey.setRoomId(String.valueOf(key.getLock().getRoomId()));
                localKey.setLockName(key.getLock().getModel());
                localKey.setLockMac(StringUtils.formatMacAddress(key.getLock().getMacAddress()));
                localKey.setProtocolVersion(key.getLock().getProtocolVersion());
                localKey.setCipherID(key.getLock().getCipherId());
            }

            // getCore() is used with no null check, so every key is expected to carry core data
            // with a password, AES key and authority.
            localKey.setUserPWD(key.getCore().getUserPwd());
            localKey.setState(key.getStatus());
            try {
                // A null begin or end becomes 0, so a key with no bounds gets zero for both dates.
                if (key.getValidBegin() == null) {
                    localKey.setStartDate(0);
                } else {
                    localKey.setStartDate(sdf.parse(key.getValidBegin()).getTime());
                }
                if (key.getValidEnd() == null) {
                    localKey.setEndDate(0);
                } else {
                    localKey.setEndDate(sdf.parse(key.getValidEnd()).getTime());
                }
            } catch (ParseException e) {
                localKey.setStartDate(0);
                localKey.setEndDate(0);
            }
            // The core AES key arrives as a hex string and is converted to raw bytes for the SDK.
            localKey.setAesKey(ToolsUtils.hex2Bytes(key.getCore().getAesKey()));
            localKey.setAuthority(key.getCore().getAuthority());
            localKeys.add(localKey);
        }
        return localKeys;
    }

    @Override
    public void getNotificationCounts() {
        OkGo.<String>get(NetworkPort.GET_NOTIFICATIONS_COUNTS).tag(mMainView.getActivity())
                .execute(new MessageCallback(mMainView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject js = jsonElement.getAsJsonObject();
                            int unreadCounts = js.get("count").getAsInt();
                            // The unread count reaches the UI through the default EventBus, so
                            // subscribers to that event, not this view, update badges.
                            EventBus.getDefault().post(new GetNotificationEvent(unreadCounts));
                        }
                    }
                });
    }

    @Override
    public void unlockRecord(String keyId, String lockMac, int battery, String command) {
        // The record time is the device's current clock in its default time zone, formatted like
        // the server's validity strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        JsonObject js = new JsonObject();
        js.addProperty("key_id", keyId);
        js.addProperty("lock_battery", battery);
        js.addProperty("action", command);
        // The lock MAC is used only to look up the unlock mode saved for that lock.
        js.addProperty("unlock_mode", LockExtraUtils.getInstance(mMainView.getActivity())
                .getUnlockMode(lockMac));
        // Records whether the unlock happened while the app was in the background, the inverse of
        // the foreground flag.
        js.addProperty("is_background", !ActivityLifecycleListener.isAppForeground());
        js.addProperty("time", sdf.format(new Date()));

        // The record is sent and not checked: the callback shows no errors and nothing runs on
        // success.
        OkGo.<String>post(NetworkPort.POST_UNLOCK_RECORD).tag(mMainView.getActivity())
                .upJson(js.toString())
                .execute(new MessageCallback(mMainView.getActivity(), false));
    }

    @Override
    public void qrCodeRecords(String openCode, String keyId, String time) {
        // Every value is sent as a string, the open code goes under the brand field, and the time
        // is sent as given with no formatting.
        Map<String, String> params = new HashMap<>();
        params.put("brand", openCode);
        params.put("key_id", keyId);
        params.put("time", time);
        JSONObject js = new JSONObject(params);
        // The org.json object goes through the upJson overload that takes a JSONObject, unlike the
        // Gson JsonObject string used by unlockRecord.
        OkGo.<String>post(NetworkPort.POST_QRCODE_UNLOCK_RECORD).tag(mMainView.getActivity())
                .upJson(js)
                .execute(new MessageCallback(mMainView.getActivity(), false));

    }
}
