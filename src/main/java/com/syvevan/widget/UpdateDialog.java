/*
 * Update prompt that shows a new version number and release notes, then either downloads and
 * installs an APK with a progress bar or opens a page in a viewer. The update policy decides
 * whether a cancel button appears; cancelling stores the next reminder time in shared preferences,
 * based on the reminder frequency. The download runs through OkGo, updates the progress views from
 * its callbacks, and dismisses the dialog when finished.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.entity.LatestVersion;

import java.io.File;

/**
 * 类描述：版本更新对话框
 */
public class UpdateDialog extends Dialog {

    private LatestVersion mLatestVersion;

    TextView mNewVersion;

    LinearLayout mUpdateContentLayout;

    TextView mUpdateContent;

    LinearLayout mProgressLayout;

    ProgressBar mProgressBar;

    TextView mProgress;

    TextView mCancelButton;

    TextView mUpdateButton;

    public UpdateDialog(Context context, LatestVersion latestVersion) {
        super(context, R.style.dialog_theme);
        this.mLatestVersion = latestVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        // Back and outside taps do not close the dialog; it closes only from its buttons or from
        // finishing the download.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        ButterKnife.bind(this);

        mNewVersion.setText("v" + mLatestVersion.getVersion());
        mUpdateContent.setText(mLatestVersion.getContent());

        // Any policy other than "force" shows the cancel button, which the layout presumably hides
        // by default.
        if (!"force".equals(mLatestVersion.getUpdatePolicy())) {
            mCancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void update() {

        // Only "download" and "visit" act; any other action leaves the dialog open unchanged.
        switch (mLatestVersion.getUpdateAction()) {

            case "download":

                // Hides notes and cancel, shows progress, and greys out and disables the update
                // button so the download cannot be started twice.
                setCancelable(false);
                mUpdateContentLayout.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.VISIBLE);
                mUpdateButton.setText("下载中...");
                mUpdateButton.setEnabled(false);
                mUpdateButton.setTextColor(Color.parseColor("#666666"));
                mUpdateButton.setBackgroundResource(R.drawable.bg_update_btn_grey);


                downloadFile(mLatestVersion.getUrl());

                break;

            case "visit":

                // Opens the URL with an ACTION_VIEW intent, then closes the dialog.
                Uri uri = Uri.parse(mLatestVersion.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                dismiss();

                break;
        }

    }

    public void cancelUpdate() {

        // Stores a time in milliseconds: now for every app open, plus 86400000 (24 h) for daily,
        // 604800000 (7 days) for weekly, and 2592000000 (30 days) for monthly. Unknown values
        // store nothing.
        switch (mLatestVersion.getRemindFrequency()) {
            case "app_open":// 每次打开
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis());
                break;

            case "daily":// 每日
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis() + 86400000L);
                break;

            case "weekly":// 每周
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis() + 604800000L);
                break;

            case "monthly":// 每月
                SPUtils.getInstance("common_preferences").put("remind_frequency", System.currentTimeMillis() + 2592000000L);
                break;

            default:
                break;
        }

        dismiss();
    }

    private void downloadFile(String url) {

        // Tagged with this dialog, so requests can be looked up or cancelled by that tag.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(PathUtils.getExternalAppDownloadPath(), "JingZao.apk") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Hands the downloaded file to the system installer.
                        AppUtils.installApp(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs 0 to 1; 0.456 becomes 45 on both the bar and the label.
                        mProgressBar.setProgress((int) (progress.fraction * 100));
                        mProgress.setText((int) (progress.fraction * 100) + "%");
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the dialog closes in either case.
                        dismiss();
                    }
                });
    }
}
