/*
 * Every route builds an intent and passes it to start, which adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an activity and turns a missing handler into a toast. The two direct routes first
 * check that the target package is installed, then send a plain-text ACTION_SEND to a fixed
 * activity of that package. shareSms uses an smsto: intent with a body extra, and shareMore lets
 * the system chooser list every text receiver.
 */
package com.syvevan.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Shares a text through WeChat, QQ, SMS or any app the user picks.
 */
public class ShareUtils {

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    public static void shareWechat(Context context, String content) {
        shareTo(context, content, WECHAT, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"), "微信");
    }

    public static void shareQQ(Context context, String content) {
        shareTo(context, content, QQ, new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity"), "QQ");
    }

    public static void shareSms(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        start(context, intent);
    }

    public static void shareMore(Context context, String content) {
        start(context, Intent.createChooser(textIntent(content), "分享到"));
    }

    private static void shareTo(Context context, String content, String packageName, ComponentName component, String name) {
        // Checking the package first gives a toast naming the app to install, instead of the
        // generic failure toast from start.
        if (!AppUtils.isAppInstalled(packageName)) {
            ToastUtils.showShort("请先安装" + name);
            return;
        }
        Intent intent = textIntent(content);
        intent.setComponent(component);
        start(context, intent);
    }

    private static Intent textIntent(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以分享的应用");
        }
    }
}
