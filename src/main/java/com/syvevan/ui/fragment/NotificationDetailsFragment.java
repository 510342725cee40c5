/*
 * Shows one share-request notification and lets the user accept or refuse it. The notification and
 * its list position arrive as a sticky NotificationEvent on EventBus; the fragment registers in
 * onStart and unregisters in onDestroy. The handler fills the sender, key and note views and
 * enables the two buttons only while the request status is 0. Each button posts {"accept": "yes"}
 * or {"accept": "no"} for the notification's request id. On success the host NotificationActivity
 * switches to tab 0, and a StatusEvent with the position and the returned request_status is
 * posted.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Notification;
import com.syvevan.event.NotificationEvent;
import com.syvevan.event.StatusEvent;
import com.syvevan.ui.activity.NotificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationDetailsFragment extends BaseFragment {
    /**
     * Takes no arguments, because the data comes only from the sticky event; the views stay empty
     * until one is delivered.
     */
    public static NotificationDetailsFragment newInstance() {
        Bundle args = new Bundle();
        NotificationDetailsFragment fragment = new NotificationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ImageView mAvatar;
    TextView mUserName;
    TextView mUserPhone;
    TextView mKeyName;
    TextView mKeyValid;
    TextView mNote;

    Button mAgree;
    Button mRefuse;

    /**
     * Set only by notificationEvent; acceptRequest needs mNotification to be non-null, which holds
     * once an event has been delivered.
     */
    private Notification mNotification;
    private int mPosition;

    @Override
    protected int getContentView() {
        return R.layout.fragment_notification_details;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    public void agreeRequest() {
        acceptRequest("yes");
    }

    public void refuseRequest() {
        acceptRequest("no");
    }

    /**
     * accept is sent as given: "yes" from agreeRequest and "no" from refuseRequest. The request id
     * is appended directly to POST_SHARE_REQUESTS to build the URL.
     */
    private void acceptRequest(String accept) {
        String requestId = mNotification.getRich().getV1().getRequestId();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accept", accept);
        OkGo.<String>post(NetworkPort.POST_SHARE_REQUESTS + requestId)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("操作请求发送中...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // JsonParser yields JsonNull for an empty body, so an empty 200 reply
                            // shows an error toast and stops before request_status is read.
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            // The body must be an object with an integer request_status. That
                            // value travels with mPosition so subscribers know which item changed
                            // and to what status.
                            int status = jsonElement.getAsJsonObject().get("request_status").getAsInt();
                            ((NotificationActivity) mContext).setTabSelection(0);
                            EventBus.getDefault().post(new StatusEvent(mPosition, status));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses on success and failure alike, matching the unconditional show
                        // in onStart.
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Because the subscription is sticky, the latest NotificationEvent posted before registration
     * is delivered as soon as onStart registers. It runs on the main thread because it touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void notificationEvent(NotificationEvent event) {
        mPosition = event.getPosition();
        mNotification = event.getNotification();

        Glide.with(this)
                .load(mNotification.getRich().getV1().getSender().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
        mUserName.setText(mNotification.getRich().getV1().getSender().getScreenName());
        mUserPhone.setText(mNotification.getRich().getV1().getSender().getPhone());

        mKeyName.setText(mNotification.getRich().getV1().getKey().getName());
        String validBegin = mNotification.getRich().getV1().getKey().getValidBegin();
        String validEnd = mNotification.getRich().getV1().getKey().getValidEnd();
        // Validity text: with no end it shows the permanent label; with end E and no begin it
        // shows "至 E"; with begin B and end E it shows "B 至 E".
        if (TextUtils.isEmpty(validEnd)) {
            mKeyValid.setText("永久");
        } else {
            if (TextUtils.isEmpty(validBegin)) {
                mKeyValid.setText("至 " + validEnd);
            } else {
                mKeyValid.setText(validBegin + " 至 " + validEnd);
            }
        }
        mNote.setText(mNotification.getRich().getV1().getNote());

        // Only status 0 leaves the buttons usable; any other value disables both.
        if (mNotification.getRich().getV1().getStatus() == 0) {
            mAgree.setEnabled(true);
            mRefuse.setEnabled(true);
        } else {
            mAgree.setEnabled(false);
            mRefuse.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment returns to the foreground, and EventBus throws if
        // the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration therefore lasts from the first onStart to onDestroy, so events posted while
        // the fragment is stopped are still delivered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
