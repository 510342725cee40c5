/*
 * Loads the mall home page sections and falls back to cached data when the server sends none. The
 * request carries the last stored version only when both that version and cached home data exist,
 * so the server can reply with an empty "sections" array when nothing changed. Every 200 reply
 * stores its "latest_version" in the "mall_preferences" preferences, then loads the new sections,
 * the cache, or the empty view in that order of preference. onFinish ends the refresh indicator
 * after success or failure.
 */
package com.syvevan.mvp.mall.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.mall.MallContract;

public class MallHomePresenter implements MallContract.MallHomePresenter {

    MallContract.MallHomeView mHomeView;

    public MallHomePresenter(MallContract.MallHomeView mHomeView) {
        this.mHomeView = mHomeView;
    }

    @Override
    public void getMallHomeIndex() {
        // Read once before the request and kept final, so the callback compares against the cache
        // as it was when this call began.
        final String cacheData = CacheDiskUtils.getInstance().getString("MallHomeData");
        long latestVersion = SPUtils.getInstance("mall_preferences").getLong("latest_version");

        StringBuilder url = new StringBuilder(NetworkPort.GET_MALL_INDEX);
        // Both a positive stored version and non-empty cache are required; without the cache there
        // would be nothing to show for an empty reply, so the full sections are asked for instead.
        if (latestVersion > 0 && !TextUtils.isEmpty(cacheData)) {
            url.append("?latest_version=").append(latestVersion);
        }
        OkGo.<String>get(url.toString())
                .tag(mHomeView.getActivity())
                .execute(new MessageCallback(mHomeView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            long latestVersion = json.get("latest_version").getAsLong();
                            // The version is saved even when the sections are empty, so the next
                            // call sends this newer value.
                            SPUtils.getInstance("mall_preferences").put("latest_version", latestVersion);
                            JsonArray data = json.get("sections").getAsJsonArray();
                            // An empty sections array loads the cached home data if there is
                            // any, otherwise it shows the empty view.
                            if (data.size() > 0) {
                                // New sections are handed to the view as raw JSON text, the same
                                // form as the cached string.
                                mHomeView.loadHomeIndex(data.toString());
                                mHomeView.dismissEmptyView();
                            } else if (!TextUtils.isEmpty(cacheData)) {
                                mHomeView.loadHomeIndex(cacheData);
                                mHomeView.dismissEmptyView();
                            } else {
                                mHomeView.showEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the refresh state is always cleared.
                        mHomeView.refreshFinish();
                    }
                });
    }

}
