/*
 * Receives JPush notification events and acts on the JSON "extras" carried by each notification,
 * dispatching on its "type" field. When a notification arrives, "ad" re-delivers it to the
 * foreground activity and "acv2_call" opens the remote-unlock screen. Also on arrival,
 * "acv2_unlocked" shows a toast, and the two gateway types post EventBus events keyed by
 * request_id. When a notification is opened, "community" and "acv2_call" open their own screens.
 * Every other tap opens MainActivity if MyActivityManager tracks any activity, and otherwise opens
 * SplashActivity, passing the alert text, type and url along.
 */
package com.syvevan.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.entity.RemoteUnlock;
import com.syvevan.event.GatewayBindEvent;
import com.syvevan.event.GatewayBindFailEvent;
import com.syvevan.event.GatewayOnlineEvent;
import com.syvevan.listener.ActivityLifecycleListener;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.RemoteUnlockActivity;
import com.syvevan.ui.activity.SplashActivity;
import com.syvevan.utils.MyActivityManager;

import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        receivedNotification(context, message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        openedNotification(context, message);
    }

    private void receivedNotification(Context context, NotificationMessage message) {
        int notificationId = message.notificationId;
        String notificationContent = message.notificationContent;
        String notificationExtras = message.notificationExtras;

        // Notifications without extras are ignored. Non-empty extras must parse to a JSON object,
        // or getAsJsonObject throws.
        if (TextUtils.isEmpty(notificationExtras)) return;
        JsonObject jsonObject = new JsonParser().parse(notificationExtras).getAsJsonObject();
        String type = null;
        if (jsonObject.get("type") != null) {
            type = jsonObject.get("type").getAsString();
        }
        // Extras without a "type" field produce no action on arrival.
        if (type == null) return;
        switch (type) {
            case "ad": {
                // "ad" is handled only while the app is in the foreground and a current activity
                // is known. Otherwise the notification is left to the system tray.
                if (ActivityLifecycleListener.isAppForeground()) {
                    Activity currentActivity = MyActivityManager.getCurrentActivity();
                    if (currentActivity != null) {
                        // The intent targets the current activity's own class with
                        // FLAG_ACTIVITY_SINGLE_TOP. If that activity is on top, Android delivers
                        // the intent to its onNewIntent instead of creating a new instance.
                        Intent intent = new Intent(currentActivity, currentActivity.getClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("notification_id", notificationId);
                        if (!TextUtils.isEmpty(notificationContent)) {
                            intent.putExtra("alert", notificationContent);
                        }
                        if (!TextUtils.isEmpty(type)) {
                            intent.putExtra("type", type);
                        }
                        String url = null;
                        if (jsonObject.get("url") != null) {
                            url = jsonObject.get("url").getAsString();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            intent.putExtra("url", url);
                        }
                        currentActivity.startActivity(intent);
                    }
                }
                break;
            }
            case "acv2_call": {
                // The whole extras JSON is mapped into RemoteUnlock. FLAG_ACTIVITY_NEW_TASK is
                // needed because the receiver's context is not an Activity. SINGLE_TOP reuses an
                // unlock screen that is already on top.
                RemoteUnlock remoteUnlock = new Gson().fromJson(notificationExtras, RemoteUnlock.class);
                if (remoteUnlock != null) {
                    Intent intent = new Intent(context, RemoteUnlockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("notification_id", notificationId);
                    intent.putExtra("remote_unlock", remoteUnlock);
                    context.startActivity(intent);
                }
                break;
            }
            case "acv2_unlocked": {
                // The unlock result is shown only as a foreground toast. In the background nothing
                // extra happens.
                if (ActivityLifecycleListener.isAppForeground()) {
                    if (!TextUtils.isEmpty(notificationContent)) {
                        ToastUtils.showShort(notificationContent);
                    }
                }
                break;
            }
            case "gateway_online": {
                // Gateway payloads must carry "request_id" and "success". jsonObject.get returns
                // null for a missing key, and the following call would then throw.
                long requestId = jsonObject.get("request_id").getAsLong();
                boolean success = jsonObject.get("success").getAsBoolean();
                // Only a failed online report posts an event. A successful one posts nothing.
                if (!success) {
                    EventBus.getDefault().post(new GatewayOnlineEvent(requestId));
                }
                break;
            }
            case "gateway_bind_device": {
                long requestId = jsonObject.get("request_id").getAsLong();
                boolean success = jsonObject.get("success").getAsBoolean();
                // A bind report always posts one event: GatewayBindEvent on success,
                // GatewayBindFailEvent on failure, both with the request id.
                if (success) {
                    EventBus.getDefault().post(new GatewayBindEvent(requestId));
                } else {
                    EventBus.getDefault().post(new GatewayBindFailEvent(requestId));
                }
                break;
            }
        }
    }

    private void openedNotification(Context context, NotificationMessage message) {
        String notificationContent = message.notificationContent;
        String notificationExtras = message.notificationExtras;
        String type = null;
        String url = null;
        String corpId = null;
        String postId = null;
        if (!TextUtils.isEmpty(notificationExtras)) {
            JsonElement jsonElement = new JsonParser().parse(notificationExtras);
            // Guards against extras that are the literal JSON null. Any other non-object value
            // would still throw in getAsJsonObject.
            if (!jsonElement.isJsonNull()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.get("type") != null) {
                    type = jsonObject.get("type").getAsString();
                }
                if (jsonObject.get("url") != null) {
                    url = jsonObject.get("url").getAsString();
                }
                if (jsonObject.get("corp_id") != null) {
                    corpId = jsonObject.get("corp_id").getAsString();
                }
                if (jsonObject.get("post_id") != null) {
                    postId = jsonObject.get("post_id").getAsString();
                }
            }
        }
        // "community" and "acv2_call" taps open their screens and return. All other types, and
        // taps with no type, fall through to the launch below.
        if (!TextUtils.isEmpty(type)) {
            if ("community".equals(type)) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("corp_id", corpId);
                intent.putExtra("post_id", postId);
                context.startActivity(intent);
                return;
            }
            if ("acv2_call".equals(type)) {
                // Unlike the arrival path, this intent carries no notification id and does not
                // check the RemoteUnlock for null.
                RemoteUnlock remoteUnlock = new Gson().fromJson(notificationExtras, RemoteUnlock.class);
                Intent intent = new Intent(context, RemoteUnlockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("remote_unlock", remoteUnlock);
                context.startActivity(intent);
                return;
            }
        }
        // The tracked activity count decides where to land. With one or more activities open,
        // MainActivity is started. With zero, SplashActivity is started. Both get the same alert,
        // type and url extras.
        int activitySize = MyActivityManager.getActivitySize();
        if (activitySize > 0) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(notificationContent)) {
                intent.putExtra("alert", notificationContent);
            }
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(notificationContent)) {
                intent.putExtra("alert", notificationContent);
            }
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            context.startActivity(intent);
        }
    }

}
