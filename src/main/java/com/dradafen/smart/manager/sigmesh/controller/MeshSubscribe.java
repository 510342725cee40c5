/*
 * Runs a list of group-subscription requests for mesh devices one entry at a time on its own
 * handler thread, retrying failures and reporting the whole batch once. startSubscribe stores the
 * list and listener, registers for subscription-confirm events and posts TASK_START. Each
 * TASK_START arms a timeout and calls configNext, which sends the request for the current entry. A
 * confirm event, a send failure or the timeout all end in updateDeviceResult, which records the
 * outcome, chooses between retrying and advancing subIndex, and schedules the next TASK_START
 * after sendSpace. When subIndex passes the end of the list, configNext clears pending messages
 * and calls onConfig on a new thread.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.sdk.impl.SigMeshManager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.List;

public class MeshSubscribe implements EventListener<String> {

    public static final String TAG = "MeshSubscribe";

    public static final String TAG_CMD = "TAG_CMD";

    public Mesh mMesh;

    /**
     * Bound to the dedicated thread's looper, so handleMessage, configNext and the
     * updateDeviceResult calls posted from performed run one at a time there.
     */
    public Handler handler;

    public List<GroupSubTask.GroupSub> subList;

    /**
     * 1-based position in subList; getCurrentIndex converts it to a list index. A value of size +
     * 1 means every entry has been handled.
     */
    public int subIndex;

    public GroupSubTask.OnGroupConfigListener onGroupConfigListener;

    public static final int GROUP_SUB_ADD = 0;
    public static final int GROUP_SUB_DEL = 1;

    /**
     * 发送的间隙时间
     */
    public static final long sendSpace = 500;
    /**
     * ms为单位
     */
    public static final long sendTimeout = 1100 + 400;

    //重试次数
    public static final int retryMax = 2;

    public static final int TASK_START = 1;

    public static final int TASK_TIMEOUT = 2;

    /**
     * Set by startSubscribe and cleared when the batch ends, so the end branch of configNext calls
     * onConfig only while a run is active.
     */
    public boolean isRun;

    /**
     * TASK_START breaks out of the switch and falls through to configNext, while TASK_TIMEOUT and
     * unknown codes return before reaching it.
     */
    public MeshSubscribe(Mesh mesh) {
        HandlerThread handlerThread = new HandlerThread("heartbeat timeout thread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TASK_START:
                        LogUtil.d(TAG, "updateDeviceResult() called with: TASK_START");
                        // Each TASK_START arms a timeout of sendTimeout (1500 ms) before
                        // configNext sends. Any result for the entry cancels it; if no
                        // confirm arrives in time, TASK_TIMEOUT marks the entry failed.
                        handler.sendEmptyMessageDelayed(TASK_TIMEOUT, sendTimeout);
                        break;
                    case TASK_TIMEOUT:
                        LogUtil.d(TAG, "updateDeviceResult() called with: TASK_TIMEOUT");
                        // A timeout counts as a failure with MESH_ERROR_16, which is retryable, so
                        // the same entry is resent until its retries run out.
                        updateDeviceResult(false, Error.MESH_ERROR_16.getCode());
                        return;
                    default:
                        return;
                }
                configNext();
            }
        };
        this.mMesh = mesh;

    }

    /**
     * 开始订阅
     *
     * @param onGroupConfigListener
     */
    public void startSubscribe(List<GroupSubTask.GroupSub> list, GroupSubTask.OnGroupConfigListener onGroupConfigListener) {
        // An empty or null list is reported as success straight away on the caller's thread,
        // without registering the listener or using the handler.
        if (list == null || list.size() == 0) {
            onGroupConfigListener.onConfig(list, true);
            return;
        }
        this.subIndex = 1;
        this.onGroupConfigListener = onGroupConfigListener;
        this.subList = list;
        //注册订阅事件
        registerConfigEvent();

        // Posting instead of calling configNext directly moves all sending onto the handler
        // thread.
        handler.sendEmptyMessageDelayed(TASK_START, 0);
        isRun = true;
    }


    private void configNext() {
        if (subList != null && subList.size() >= subIndex) {
            GroupSubTask.GroupSub groupSub = subList.get(getCurrentIndex());
            int meshAdr = groupSub.meshAddress;
            int eleAdr = -1;
            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAdr);
            // If the device is not cached, deviceInfo is null and the call throws; the catch
            // leaves eleAdr at -1, which the branch below treats as a final error.
            try {
                //从缓存中取eleAdr
                eleAdr = deviceInfo.getTargetEleAdr(SigMeshModel.SIG_MD_G_ONOFF_S.modelId);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // When an earlier entry for the same device already failed, this entry gets no
            // retries, so a failure now advances at once.
            if (checkFailTask(groupSub.meshAddress)) {
                groupSub.retryCount = retryMax;
                LogUtil.d(TAG, "old fail task exist no try again");
            }

            if (eleAdr != -1) {
                // A false return means the request was not sent; a true return leaves the entry
                // waiting for a confirm event or the TASK_TIMEOUT armed just before this call.
                boolean result = MeshService.getInstance().setSubscription(groupSub.subType,
                        meshAdr, eleAdr, groupSub.groupAddress, SigMeshModel.SIG_MD_G_ONOFF_S.modelId, true, TAG_CMD);
                if (!result) {
                    LogUtil.d(TAG, "group sub is fail count " + groupSub.retryCount);
                    //发送失败
                    updateDeviceResult(false, Error.MESH_ERROR_16.getCode());
                }
            } else {
                LogUtil.d(TAG, "eleAdr error");
                // Setting retryCount to retryMax makes updateDeviceResult advance instead of
                // retrying.
                groupSub.retryCount = retryMax;
                //就直接结束任务吧
                updateDeviceResult(false, Error.MESH_ERROR_1.getCode());
            }
        } else if (subList != null && subList.size() < subIndex) {

            // Drops any pending timeout or start message so nothing fires after the batch ends.
            handler.removeCallbacksAndMessages(null);

            // The batch succeeds only if every entry's last recorded result is true.
            boolean isSuc = true;
            for (GroupSubTask.GroupSub sub : subList) {
                if (!sub.subResult) {
                    isSuc = false;
                    break;
                }
            }

            if (isRun) {
                LogUtil.d(TAG, "updateDeviceResult() called with: onConfig" + isSuc);
                boolean finalIsSuc = isSuc;
                // onConfig runs on a fresh thread, so the listener does not block the handler
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onGroupConfigListener.onConfig(subList, finalIsSuc);
                    }
                }).start();
            }

            isRun = false;
        }


    }

    /**
     * Scans only the entries before the current one for the same meshAddress with a false
     * subResult.
     */
    private boolean checkFailTask(int meshAdr) {
        for (int i = 0; i <= getCurrentIndex() - 1; i++) {
            GroupSubTask.GroupSub gs = subList.get(i);
            if (gs.meshAddress == meshAdr && !gs.subResult) {
                return true;
            }
        }
        return false;
    }


    private int getCurrentIndex() {
        return subIndex - 1;
    }


    private void registerConfigEvent() {
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM", this);
    }

    /**
     * 状态改变
     *
     * @param event
     */
    @Override
    public void performed(Event<String> event) {
        // Only confirms carrying more than one parameter byte are used; the first byte is the
        // status, and success means it equals MESH_SUCCESS's code. Shorter confirms are ignored,
        // leaving the armed timeout to decide.
        if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM")) {
            try {
                //订阅结果
                NotificationEvent notificationEvent = (NotificationEvent) event;
                int paramLen = notificationEvent.getNotificationInfo().params.length;
                if (paramLen > 1) {//数据解析
                    final byte resultCode = notificationEvent.getNotificationInfo().params[0];
                    LogUtil.d(TAG, "updateDeviceResult() called with: EVENT_TYPE_SUB_OP_CONFIRM resultCode = " + resultCode);
                    // Posting keeps result handling on the handler thread, in sequence with
                    // timeouts and sends.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceResult(resultCode == Error.MESH_SUCCESS.getCode() ? true : false, resultCode);
                        }
                    });
                }
            } catch (Exception e) {
                // A malformed event, such as one that is not a NotificationEvent, is recorded as a
                // retryable MESH_ERROR_16 failure.
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceResult(false, Error.MESH_ERROR_16.getCode());
                    }
                });
            }

        }
    }


    /**
     * Replaces the mesh used to look up element addresses; entries sent afterwards use the new
     * one.
     */
    public void updateMesh(Mesh remoteMesh) {
        this.mMesh = remoteMesh;
    }

    /**
     * 更新设备信息
     *
     * @param isSuc
     */
    public void updateDeviceResult(boolean isSuc, int errorCode) {
        // Results that arrive after the last entry, or before any run has started, are ignored.
        if (subList == null || subList.size() < subIndex) {
            return;
        }

        GroupSubTask.GroupSub groupSub = subList.get(getCurrentIndex());

        LogUtil.d(TAG, "updateDeviceResult() called with: meshAdr = [" + groupSub.meshAddress + "] groupAdr = " + groupSub.groupAddress + " isSuc = " + isSuc + " errorCode = " + errorCode);
        groupSub.subResult = isSuc;
        groupSub.errorCode = errorCode;
        // 是否重试
        handler.removeMessages(TASK_TIMEOUT);
        // With retryMax 2, failures on one entry raise retryCount from 0 to 1 to 2 with a resend
        // each time, and a failure at 2 advances. MESH_ERROR_5 always advances without a retry.
        if (!isSuc && groupSub.retryCount < retryMax && errorCode != Error.MESH_ERROR_5.getCode()) {
            groupSub.retryCount++;
        } else {
            subIndex++;
            handler.removeMessages(TASK_TIMEOUT);
        }
        // Both retry and advance wait sendSpace (500 ms) before the next TASK_START, which resends
        // the same entry, sends the next one, or ends the batch.
        handler.sendEmptyMessageDelayed(TASK_START, sendSpace);
    }

}
