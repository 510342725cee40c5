/*
 * Checks a server endpoint for a newer app version and decides whether to open UpdateDialog.
 * checkUpdate sends one OkGo GET. For a manual check, the callback's onStart and onFinish wrap the
 * request in a progress dialog. onSuccess parses the JSON reply and calls executeUpdate depending
 * on whether the check is manual or automatic and on the version's update policy. mContext is the
 * activity that every dialog here is built on.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.LatestVersion;
import com.syvevan.widget.UpdateDialog;

public class UpdateUtil {

    private static UpdateUtil mUpdateUtil;

    private Activity mContext;

    private ProgressDialog mCheckDialog;

    /**
     * Returns mUpdateUtil when it is set, otherwise a new UpdateUtil bound to the given activity.
     */
    public static UpdateUtil getInstance(Activity context) {
        if (mUpdateUtil == null) {
            return new UpdateUtil(context);
        } else {
            return mUpdateUtil;
        }
    }

    public UpdateUtil(Activity context) {
        this.mContext = context;
    }

    /**
     * 检查版本更新
     *
     * @param isAuto 是否是自动检查
     */
    public void checkUpdate(final boolean isAuto) {
        // Only a manual check creates the progress dialog, and onStart and onFinish also test
        // isAuto, so an automatic check never touches one.
        if (!isAuto) {
            mCheckDialog = new ProgressDialog(mContext);
        }

        // Tagging the request with the activity lets OkGo cancel it by that tag.
        OkGo.<String>get(NetworkPort.GET_CHECK_UPDATE)
                .tag(mContext)
                .execute(new MessageCallback(mContext, !isAuto) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (!isAuto && mCheckDialog != null) {
                            mCheckDialog.setMessage("正在检查更新...");
                            mCheckDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is handled; any other code falls through with no message
                        // to the user.
                        if (response.code() == 200) {
                            // The body must be a JSON object with a boolean latest and, when
                            // latest is false, a latest_version object; a JSON null body shows a
                            // toast and stops here.
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject object = element.getAsJsonObject();
                            boolean latest = object.get("latest").getAsBoolean();
                            if (latest) {
                                if (!isAuto) {
                                    new AlertDialog.Builder(mContext)
                                            .setMessage("当前已为最新版本")
                                            .setPositiveButton("确定", null)
                                            .create()
                                            .show();
                                }
                            } else {
                                // latest_version is turned back into a JSON string and mapped onto
                                // LatestVersion with Gson.
                                LatestVersion latestVersion = new Gson()
                                        .fromJson(object.get("latest_version").toString(), LatestVersion.class);
                                // A manual check always shows the update dialog. An automatic one
                                // shows it for policy force, shows it for policy remind only once
                                // the stored time has passed, and shows nothing for any other
                                // policy.
                                if (!isAuto) {
                                    executeUpdate(latestVersion);
                                } else {
                                    if ("force".equals(latestVersion.getUpdatePolicy())) {
                                        executeUpdate(latestVersion);
                                    } else if ("remind".equals(latestVersion.getUpdatePolicy())) {
                                        long remindFrequency = SPUtils.getInstance("common_preferences")
                                                .getLong("remind_frequency", 0L);
                                        // remind_frequency is compared as epoch milliseconds. The
                                        // default 0 means a value that was never stored always
                                        // shows the dialog, while a stored value of now plus
                                        // 86400000 holds it back for one day.
                                        if (remindFrequency < System.currentTimeMillis()) {
                                            executeUpdate(latestVersion);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the progress dialog is
                        // dismissed either way.
                        if (!isAuto && mCheckDialog != null) {
                            mCheckDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 弹出更新界面
     */
    private void executeUpdate(LatestVersion latestVersion) {
        new UpdateDialog(mContext, latestVersion).show();
    }
}
