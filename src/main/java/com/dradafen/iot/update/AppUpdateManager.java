/*
 * Handles app updates through a lazily created singleton. checkUpdate asks the SDK for the version
 * published for this device model and package, compares it with isNewer and wraps the result.
 * showUpdateDialog offers it, and confirming calls download, which enqueues the package with
 * DownloadManager and keeps its id in mDownloadId. A separate completion receiver, registered on
 * the application context, opens the installer for that id, so installation starts only if the
 * listener is registered when the download finishes.
 */
package com.dradafen.iot.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;

/**
 * Updates of the app: asks the server for the latest version, offers it, downloads the package
 * with the system's DownloadManager and opens it for installation when the download completes
 * (while a page has registered the download listener).
 */
public class AppUpdateManager {
    /**
     * Created on the first getInstance call; the method is synchronized, so two first calls still
     * make one instance.
     */
    private static AppUpdateManager instance;
    /**
     * -1 means nothing has been enqueued. It is also the receiver's default when a broadcast
     * carries no id, and such broadcasts are rejected.
     */
    private long mDownloadId = -1;
    private BroadcastReceiver mDownloadReceiver;

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    /**
     * Answers an AppUpdateInfo whose getUpdateInfo() is the newer version, or null when this one
     * is the latest.
     */
    public void checkUpdate(final ResultCallBack<AppUpdateInfo> callBack) {
        Context context = Utils.getApp();
        SYSdk.getCommonInstance().getAppVersion(Build.MODEL, context.getPackageName(), new ResultCallBack<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo info) {
                // A null answer from the server counts as no update.
                boolean newer = info != null && isNewer(info.getVersionNum(), AppUtils.getAppVersionName());
                // The callback always gets a non-null wrapper; a null inner value means the app is
                // up to date.
                callBack.onSuccess(new AppUpdateInfo(newer ? info : null));
            }

            @Override
            public void onError(String code, String msg) {
                callBack.onError(code, msg);
            }
        });
    }

    /**
     * Compares dotted version numbers ("2.1.10" is newer than "2.1.9").
     */
    static boolean isNewer(String remote, String local) {
        // An empty or null remote version is never newer.
        if (TextUtils.isEmpty(remote)) return false;
        // Everything but digits and dots is stripped, so "V2.1.10" becomes "2.1.10". Empty parts,
        // as in "2..1", count as 0.
        String[] r = remote.replaceAll("[^0-9.]", "").split("\\.");
        String[] l = (local == null ? "" : local).replaceAll("[^0-9.]", "").split("\\.");
        // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare equal.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length && !r[i].isEmpty() ? Integer.parseInt(r[i]) : 0;
            int b = i < l.length && !l[i].isEmpty() ? Integer.parseInt(l[i]) : 0;
            // The first part that differs decides. With "2.1.10" against "2.1.9", index 2 gives 10
            // > 9, so the result is true; when all parts are equal, the result is false.
            if (a != b) return a > b;
        }
        return false;
    }

    public void showUpdateDialog(Activity activity, final AppUpdateInfo info, String content) {
        // Shows nothing when there is no update or the activity is finishing.
        if (info == null || info.getUpdateInfo() == null || activity.isFinishing()) return;
        // When forceUpdate is 1, no cancel text is passed and the dialog cannot be cancelled, so
        // confirming is the only way out of it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.global_tip_has_new_version)
                .setMessage(content)
                .setPositiveButton(R.string.common_btn_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info.getUpdateInfo().getDownloadUpdateUrl());
                    }
                })
                .setNegativeButton(info.getUpdateInfo().getForceUpdate() != 1 ? activity.getString(R.string.common_btn_cancel) : null, null)
                .setCancelable(info.getUpdateInfo().getForceUpdate() != 1)
                .show();
    }

    private void download(String url) {
        // An empty URL does nothing and leaves mDownloadId as it was.
        if (TextUtils.isEmpty(url)) return;
        Context context = Utils.getApp();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system notification stays after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The APK MIME type marks the file as an installable package.
        request.setMimeType("application/vnd.android.package-archive");
        // Each new download overwrites the id, so only the latest one opens the installer.
        mDownloadId = manager.enqueue(request);
    }

    public void registerDownloadListener() {
        // Registers at most once; later calls do nothing until unregisterDownloadListener runs.
        if (mDownloadReceiver != null) return;
        mDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts for other downloads are ignored.
                if (id == -1 || id != mDownloadId) return;
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri apk = manager.getUriForDownloadedFile(id);
                // The URI is null when the download failed or its file is not available, and then
                // nothing is opened.
                if (apk == null) return;
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the receiver's context is not an activity, and the
                // read grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        };
        // Registered on the application context, so the listener outlives the page that registered
        // it.
        Utils.getApp().registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregisterDownloadListener() {
        if (mDownloadReceiver == null) return;
        Utils.getApp().unregisterReceiver(mDownloadReceiver);
        // Cleared so that a later registerDownloadListener call can register again.
        mDownloadReceiver = null;
    }

    /**
     * The answer of checkUpdate.
     */
    public static class AppUpdateInfo {
        private final AppVersionInfo updateInfo;

        public AppUpdateInfo(AppVersionInfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        public AppVersionInfo getUpdateInfo() {
            return updateInfo;
        }
    }
}
