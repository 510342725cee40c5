/*
 * Turns key, lock and user screen actions into OkGo HTTP requests and hands the parsed JSON back
 * to the screen view this presenter was built with. Each of the six constructors stores just one
 * view, so a request method works only on a presenter made with the view that method reads; the
 * other view fields stay null. Requests run asynchronously: onStart shows a progress dialog or
 * refresh indicator, onSuccess parses the body with Gson and calls the view, and onFinish hides
 * the indicator again. List endpoints are paged by a p query parameter, with first-page and
 * later-page methods feeding separate view callbacks. Freeze and unfreeze also post a RefreshEvent
 * on the default EventBus so other subscribers can reload.
 */
package com.syvevan.mvp.key.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.key.KeyContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeyDetailPresenter implements KeyContract.KeyDetailPresenter {
    /**
     * Only the field matching the constructor used is assigned. Calling a method that reads a
     * different field dereferences null and throws, so each screen needs its own presenter
     * instance.
     */
    private KeyContract.DetailView mDetailView;
    private KeyContract.DetailUserView mUserView;
    private KeyContract.DetailRecordView mRecordView;
    private KeyContract.DetailPasswordView mPasswordView;
    private KeyContract.DetailSettingView mSettingView;
    private KeyContract.UserDetailView mUserDetailView;

    /**
     * Serves getCorpSettings, modKeyName, getLockPassword and remoteUnlock. The constructors are
     * overloaded by interface type, so passing an object that implements two of these view
     * interfaces is ambiguous at compile time unless it is cast.
     */
    public KeyDetailPresenter(KeyContract.DetailView detailView) {
        mDetailView = detailView;
    }

    /**
     * Serves getLockUsers and getMoreLockUsers.
     */
    public KeyDetailPresenter(KeyContract.DetailUserView userView) {
        mUserView = userView;
    }

    /**
     * Serves getUnlockRecord and getMoreUnlockRecord.
     */
    public KeyDetailPresenter(KeyContract.DetailRecordView recordView) {
        mRecordView = recordView;
    }

    /**
     * Serves getLockPasswordRecord only.
     */
    public KeyDetailPresenter(KeyContract.DetailPasswordView passwordView) {
        mPasswordView = passwordView;
    }

    /**
     * Serves deleteKey and updateKeySettings.
     */
    public KeyDetailPresenter(KeyContract.DetailSettingView settingView) {
        mSettingView = settingView;
    }

    /**
     * Serves getKeyUnlockRecord, getMoreKeyUnlockRecord, freezeKey, unfreezeKey and removeUserKey.
     */
    public KeyDetailPresenter(KeyContract.UserDetailView userDetailView) {
        mUserDetailView = userDetailView;
    }


    @Override
    public void getCorpSettings(String corpId) {
        // Tags the request with the view's activity, which lets OkGo cancel it by that tag. Every
        // request in this class is tagged the same way with its own view's activity.
        OkGo.<String>get(NetworkPort.getCorpSettings(corpId))
                .tag(mDetailView.getActivity())
                .execute(new MessageCallback(mDetailView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The whole body is mapped to CorpSettings with no status check, unlike
                        // most handlers below, which act only on code 200.
                        CorpSettings corpSettings = new Gson().fromJson(
                                response.body(),
                                CorpSettings.class
                        );
                        mDetailView.loadCorpSettings(corpSettings);
                    }
                });
    }

    @Override
    public void modKeyName(String keyId, final String newName) {
        JsonObject jsonObject = new JsonObject();
        // The PATCH body holds only the name property, for example {"name":"Front door"}.
        jsonObject.addProperty("name", newName);

        OkGo.<String>patch(NetworkPort.getUpdateKey(keyId, false))
                .tag(mDetailView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mDetailView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shown at start and closed in onFinish. OkGo runs onFinish after either
                        // success or error, so the dialog never stays open.
                        mDetailView.showProgressDialog("正在修改钥匙名称...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Handlers call the MessageCallback super method first, which keeps its
                        // own handling ahead of the view update.
                        if (response.code() == 200) {
                            // Reports newName from the argument rather than anything in the
                            // response. It is declared final so the anonymous callback can capture
                            // it.
                            mDetailView.modKeyNameSuccess(newName);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mDetailView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void getLockPassword(String lockId) {
        // A POST with no body; the lock is named only by the id inside the URL.
        OkGo.<String>post(NetworkPort.getLockPassword(lockId))
                .tag(mDetailView.getActivity())
                .execute(new MessageCallback(mDetailView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDetailView.showProgressDialog("正在获取密码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            // A JSON null body gives an error toast and returns early. The dialog
                            // still closes because onFinish runs anyway.
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            // Gson's getAsJsonObject throws if the body is an array or a primitive
                            // rather than an object.
                            JsonObject jsonObject = jsonElement.getAsJsonObject();

                            // These defaults pass through when fields are missing: no password
                            // gives an empty string, and no quota gives 0 available with an empty
                            // next time.
                            String password = "";
                            String nextAvailable = "";
                            int available = 0;

                            JsonElement passwordElement = jsonObject.get("password");
                            if (passwordElement != null) {
                                password = jsonObject.get("password").getAsString();
                            }

                            // Gson returns null here when the quota key is absent, so that case
                            // keeps the defaults. When quota is present, its remaining field must
                            // be present as well.
                            JsonObject quota = jsonObject.getAsJsonObject("quota");
                            if (quota != null) {
                                available = quota.get("remaining").getAsInt();
                                // next_available is optional. For example,
                                // {"quota":{"remaining":2}} ends in loadLockPassword(2, "", "").
                                JsonElement nextAvailableElement = quota.get("next_available");
                                if (nextAvailableElement != null) {
                                    nextAvailable = nextAvailableElement.getAsString();
                                }
                            }
                            mDetailView.loadLockPassword(available, nextAvailable, password);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Adds nothing to the base handling. The view only sees the dialog close
                        // in onFinish.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mDetailView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void remoteUnlock(String lockId) {
        JsonObject json = new JsonObject();
        // Builds a body of the form {"type":"acv2","lock_id":"<id>","scene":1}. scene is sent as a
        // JSON number, not a string.
        json.addProperty("type", "acv2");
        json.addProperty("lock_id", lockId);
        json.addProperty("scene", 1);

        // Posts to a fixed endpoint, so the lock is identified only by lock_id in the body. The
        // other lock calls put the id into the URL instead.
        OkGo.<String>post(NetworkPort.POST_REMOTE_UNLOCK)
                .tag(mDetailView.getActivity())
                .upJson(json.toString())
                .execute(new MessageCallback(mDetailView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDetailView.showProgressDialog("正在请求远程开锁...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Success is confirmed only by a toast; no view method is called.
                            ToastUtils.showShort("远程开锁请求成功");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mDetailView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void getLockUsers(String lockId) {
        // The first page is always p=1. getMoreLockUsers uses the same URL with the caller's page
        // number.
        OkGo.<String>get(NetworkPort.getLockKeysList(lockId) + "?p=" + 1)
                .tag(mUserView.getActivity())
                .execute(new MessageCallback(mUserView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Only first-page loads drive the refresh indicator. Later pages show
                        // none.
                        mUserView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            // keys is serialised back to a string and then parsed again as
                            // List<Key>. Both keys and has_more must be present, or get returns
                            // null and the next call throws.
                            String keys = dataBody.get("keys").toString();
                            Gson gson = new Gson();
                            List<Key> keyList = gson.fromJson(keys, new TypeToken<List<Key>>() {
                            }.getType());
                            // has_more tells the view whether another page can be requested.
                            boolean has_more = dataBody.get("has_more").getAsBoolean();
                            mUserView.loadLockUsers(keyList, has_more);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mUserView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreLockUsers(String lockId, int page) {
        // The caller supplies the page number, so page 2 requests ...?p=2. There is no onStart or
        // onFinish override, so no indicator is shown.
        OkGo.<String>get(NetworkPort.getLockKeysList(lockId) + "?p=" + page)
                .tag(mUserView.getActivity())
                .execute(new MessageCallback(mUserView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            String keys = dataBody.get("keys").toString();
                            Gson gson = new Gson();
                            List<Key> keyList = gson.fromJson(keys, new TypeToken<List<Key>>() {
                            }.getType());
                            boolean has_more = dataBody.get("has_more").getAsBoolean();
                            mUserView.loadMoreLockUsers(keyList, has_more);
                        } else {
                            // A non-200 reply reports loadMoreFail, the same as a transport error
                            // in onError. Either way the view learns that this page did not
                            // arrive.
                            mUserView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mUserView.loadMoreFail();
                    }
                });
    }

    @Override
    public void getUnlockRecord(String lockId) {
        // Same flow as getLockUsers, except it reads the lock's unlock records from the records
        // array as UnlockRecord items.
        OkGo.<String>get(NetworkPort.getLockRecordUrl(lockId) + "?p=" + 1)
                .tag(mRecordView.getActivity())
                .execute(new MessageCallback(mRecordView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRecordView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            // records and has_more are both required fields. Each one is read
                            // directly off the parsed object.
                            String records = dataBody.get("records").toString();
                            List<UnlockRecord> recordList = new Gson().fromJson(records, new TypeToken<List<UnlockRecord>>() {
                            }.getType());
                            boolean has_more = dataBody.get("has_more").getAsBoolean();
                            mRecordView.loadUnlockRecord(recordList, has_more);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRecordView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreUnlockRecord(String lockId, int page) {
        // Later pages of lock records. Like getMoreLockUsers, it shows no indicator and routes
        // failures to loadMoreFail.
        OkGo.<String>get(NetworkPort.getLockRecordUrl(lockId) + "?p=" + page)
                .tag(mRecordView.getActivity())
                .execute(new MessageCallback(mRecordView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            String records = dataBody.get("records").toString();
                            List<UnlockRecord> recordList = new Gson().fromJson(records, new TypeToken<List<UnlockRecord>>() {
                            }.getType());
                            boolean has_more = dataBody.get("has_more").getAsBoolean();
                            mRecordView.loadMoreUnlockRecord(recordList, has_more);
                        } else {
                            // A non-200 reply fails the page load, the same as onError below.
                            mRecordView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mRecordView.loadMoreFail();

                    }
                });
    }

    @Override
    public void getLockPasswordRecord(String lockId) {
        // Loads the lock's issued passwords and quota. It passes false to MessageCallback, as
        // getCorpSettings and updateKeySettings do, and shows no progress or refresh indicator.
        OkGo.<String>get(NetworkPort.getLockPasswords(lockId))
                .tag(mPasswordView.getActivity())
                .execute(new MessageCallback(mPasswordView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            // got holds the issued passwords. Gson's fromJson returns null for a
                            // null element, so a missing got yields a null list.
                            JsonArray got = dataBody.getAsJsonArray("got");
                            Gson gson = new Gson();
                            List<Password> passwordList = gson.fromJson(got, new TypeToken<List<Password>>() {
                            }.getType());
                            // Unlike getLockPassword, quota and its remaining field are read here
                            // without a null check, so both are required.
                            JsonObject quota = dataBody.getAsJsonObject("quota");
                            int remaining = quota.get("remaining").getAsInt();
                            // Defaults to a fixed display text, not the empty string used in
                            // getLockPassword. For example, {"got":[],"quota":{"remaining":3}}
                            // gives an empty list, 3 and that text.
                            String next_available = "可立即领取";
                            if (quota.get("next_available") != null) {
                                next_available = quota.get("next_available").getAsString();
                            }
                            mPasswordView.loadPasswordRecord(passwordList, remaining, next_available);
                        }
                    }
                });

    }

    @Override
    public void deleteKey(String keyId) {
        // Sends a DELETE to GET_KEYS_INFO with keyId appended directly, with no separator added
        // here.
        OkGo.<String>delete(NetworkPort.GET_KEYS_INFO + keyId)
                .tag(mSettingView.getActivity())
                .execute(new MessageCallback(mSettingView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mSettingView.showProgressDialog("正在删除钥匙...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The view hears of the deletion only on code 200. Other codes just
                            // close the dialog.
                            mSettingView.deleteKeySuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mSettingView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void updateKeySettings(String keyId, String json) {
        // Fire-and-forget: the caller's JSON string is sent unchanged as the PATCH body, to the
        // same URL that modKeyName uses. No view method is called on any outcome.
        OkGo.<String>patch(NetworkPort.getUpdateKey(keyId, false))
                .tag(mSettingView.getActivity())
                .upJson(json)
                .execute(new MessageCallback(mSettingView.getActivity(), false));
    }

    @Override
    public void getKeyUnlockRecord(String keyId) {
        // Unlock records for a single key rather than a whole lock, first page only, with the
        // refresh indicator shown while loading.
        OkGo.<String>get(NetworkPort.getKeyRecordList(keyId) + "?p=" + 1)
                .tag(mUserDetailView.getActivity())
                .execute(new MessageCallback(mUserDetailView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mUserDetailView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            // records and has_more are required here, just as in the lock record
                            // handlers.
                            String records = dataBody.get("records").toString();
                            List<UnlockRecord> recordList = new Gson().fromJson(records, new TypeToken<List<UnlockRecord>>() {
                            }.getType());
                            boolean has_more = dataBody.get("has_more").getAsBoolean();
                            mUserDetailView.loadUserUnlockRecord(recordList, has_more);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mUserDetailView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreKeyUnlockRecord(String keyId, int page) {
        // Later pages of the key's records. There is no indicator, and failures go to
        // loadMoreFail.
        OkGo.<String>get(NetworkPort.getKeyRecordList(keyId) + "?p=" + page)
                .tag(mUserDetailView.getActivity())
                .execute(new MessageCallback(mUserDetailView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject dataBody = jsonElement.getAsJsonObject();
                            String records = dataBody.get("records").toString();
                            List<UnlockRecord> recordList = new Gson().fromJson(records, new TypeToken<List<UnlockRecord>>() {
                            }.getType());
                            boolean has_more = dataBody.get("has_more").getAsBoolean();
                            mUserDetailView.loadMoreUserUnlockRecord(recordList, has_more);
                        } else {
                            // A non-200 reply fails the page load, matching onError below.
                            mUserDetailView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mUserDetailView.loadMoreFail();
                    }
                });
    }

    @Override
    public void freezeKey(String keyId) {
        // A POST with no body. This handler parses whatever reaches onSuccess without a 200 check.
        OkGo.<String>post(NetworkPort.getFreezeKeyUrl(keyId))
                .tag(mUserDetailView.getActivity())
                .execute(new MessageCallback(mUserDetailView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(response.body());
                        if (jsonElement.isJsonNull()) {
                            ToastUtils.showShort("服务器返回数据错误");
                            return;
                        }
                        // key_status is optional. When present, its integer value is passed to the
                        // view as the key's new status.
                        JsonElement key_status = jsonElement.getAsJsonObject().get("key_status");
                        if (key_status != null) {
                            int status = key_status.getAsInt();
                            mUserDetailView.freezeKeySuccess(status);
                        }
                        // Posted whether or not key_status was present, but not after a JSON null
                        // body, because that path returns first.
                        EventBus.getDefault().post(new RefreshEvent());

                    }
                });
    }

    @Override
    public void unfreezeKey(String keyId) {
        // Same flow as freezeKey, against the unfreeze URL, reporting through unfreezeKeySuccess.
        OkGo.<String>post(NetworkPort.getUnFreezeKeyUrl(keyId))
                .tag(mUserDetailView.getActivity())
                .execute(new MessageCallback(mUserDetailView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(response.body());
                        if (jsonElement.isJsonNull()) {
                            ToastUtils.showShort("服务器返回数据错误");
                            return;
                        }
                        JsonElement key_status = jsonElement.getAsJsonObject().get("key_status");
                        if (key_status != null) {
                            int status = key_status.getAsInt();
                            mUserDetailView.unfreezeKeySuccess(status);
                        }
                        // Posted on the same terms as in freezeKey.
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
    }

    @Override
    public void removeUserKey(String keyId) {
        // Unlike freeze and unfreeze, this handler acts only on code 200 and posts no
        // RefreshEvent.
        OkGo.<String>post(NetworkPort.getRemoveKeyUrl(keyId))
                .tag(mUserDetailView.getActivity())
                .execute(new MessageCallback(mUserDetailView.getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonElement key_status = jsonElement.getAsJsonObject().get("key_status");
                            if (key_status != null) {
                                int status = key_status.getAsInt();
                                // Reports the returned key_status. If that field is absent,
                                // nothing is reported to the view.
                                mUserDetailView.removeKeySuccess(status);
                            }
                        }
                    }
                });
    }
}
