/*
 * Runs group subscription changes on its own background thread once start() is called.
 * onLooperPrepared walks subList, finds each device in the current mesh info by address, and adds
 * or removes the group on that device's generic on/off server model, blocking during each attempt.
 * The outcome of every attempt is written to meshResultMaps by mesh address and model id, so the
 * last attempt wins. At the end, each GroupSub's subResult is filled from that map, and the
 * listener is called once with the list and an all-success flag.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import sdk.core.app.mesh.STIMeshManager;

import android.os.HandlerThread;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSubTask extends HandlerThread {


  public static final String TAG = "GroupSubTask";

  public static final String TAG_CMD ="TAG_CMD";

  public static final int TASK_TYPE_SUB = 0;

  public static final int TASK_TYPE_UNSUB = 1;

  public OnGroupConfigListener onGroupConfigListener;

  public List<GroupSub> subList;

  public Map<Integer, Map<Integer, Boolean> > meshResultMaps = new HashMap<>();

  /**
   * A shared counter that is reset to 2 before each model, so a model gets at most three attempts.
   */
  public int failRetry = 2;

  public GroupSubTask(List<GroupSub> subList, OnGroupConfigListener onGroupConfigListener) {
    super(TAG);
    this.subList = subList;
    this.onGroupConfigListener = onGroupConfigListener;
    meshResultMaps.clear();
  }

  @Override
  public void onLooperPrepared() {
    boolean isAllSuccess = true;

    SigMeshModel subModels[] = {SigMeshModel.SIG_MD_G_ONOFF_S };

    for (GroupSub groupSub : subList) {
      // A GroupSub whose address matches no device gets no map entry, so its subResult keeps its
      // constructor value and does not affect isAllSuccess.
      for (DeviceInfo device : STIMeshManager.getInstance().meshInfo.devices) {
        Log.d(TAG, "DeviceInfo == " + device.meshAddress);
        if (device.meshAddress == groupSub.meshAddress) {
          subOnceDevice(subModels, device, groupSub.subType == TASK_TYPE_SUB, groupSub.groupAddress);
        }
      }
    }

    if (onGroupConfigListener != null) {
      int modelId = subModels[0].modelId;
      for (GroupSub groupSub : subList) {
        if (groupSub != null && meshResultMaps != null) {
          Map<Integer, Boolean> subResultMap = meshResultMaps.get(groupSub.meshAddress);
          if (subResultMap != null) {
            // The value is present whenever the inner map exists, because subOnceModel always
            // saves a result for this model id; two entries with the same mesh address share one
            // inner map, so both get the later result.
            groupSub.subResult = subResultMap.get(modelId);
            if (!groupSub.subResult){
              isAllSuccess = false;
            }
          }
        }
      }
      onGroupConfigListener.onConfig(subList, isAllSuccess);
    }
  }

  private void saveResult(int meshAddress, int modelId, boolean result) {
    LogUtil.d(TAG, "saveResult() called with: meshAddress = [" + meshAddress + "], modelId = [" + modelId + "], result = [" + result + "]");
    if (meshResultMaps.containsKey(meshAddress)) {
      meshResultMaps.get(meshAddress).put(modelId, result);
    } else {
      Map<Integer, Boolean> modelResultMap = new HashMap<>();
      modelResultMap.put(modelId, result);
      meshResultMaps.put(meshAddress, modelResultMap);
    }
  }


  private void subOnceDevice(SigMeshModel[] subModels, DeviceInfo deviceInfo, boolean isSub,
      int groupAdr) {
    if (deviceInfo != null) {
      for (SigMeshModel model : subModels) {
        failRetry = 2;
        subOnceModel(deviceInfo, model, isSub, groupAdr);
      }
    }
  }

  /**
   * 订阅或取消分组
   *
   * @param deviceInfo
   * @param model
   */
  private void subOnceModel(DeviceInfo deviceInfo, SigMeshModel model, boolean isSub,
      int groupAdr) {
    int eleAdr = deviceInfo.getTargetEleAdr(model.modelId);
    Log.d(TAG, "subOnceModel() called with: eleAdr = [" + eleAdr + "]");
    // A value of -1 is recorded as a failure without sending anything.
    if (eleAdr != -1) {
      Log.d(TAG, "subOnceModel() called with: deviceInfo = [" + deviceInfo.meshAddress + "], groupAdr = [" + groupAdr + "], isSub = [" + isSub + "]");
      boolean result = MeshService.getInstance().setSubscription(isSub ? TASK_TYPE_SUB : TASK_TYPE_UNSUB, deviceInfo.meshAddress, eleAdr, groupAdr, model.modelId, true, TAG_CMD);
      saveResult(deviceInfo.meshAddress, model.modelId, result);
      try {
        // Each attempt blocks this thread for 500 ms, so three failed attempts cost about 1.5 s.
        sleep(500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      if (!result) {
        // Because of the post-decrement, retries happen with the counter at 2 and at 1 and stop at
        // 0; for example, fail, fail, succeed sends three requests and saves true last.
        if (failRetry-- > 0) {
          subOnceModel(deviceInfo, model, isSub, groupAdr);
        }
      }
    } else {
      saveResult(deviceInfo.meshAddress, model.modelId, false);
    }
  }

  public static class GroupSub {
    //分组地址
    public int groupAddress;
    //目标地址
    public int meshAddress;
    //TASK_TYPE_SUB 订阅
    //TASK_TYPE_UNSUB 取消订阅
    public int subType;

    //订阅重试次数
    public int retryCount;

    //订阅结果
    public boolean subResult;

    public int errorCode;

    public GroupSub() {
    }

    public GroupSub(int groupAddress, int meshAddress, int subType) {
      this.groupAddress = groupAddress;
      this.meshAddress = meshAddress;
      this.subType = subType;
    }

    public GroupSub(int meshAddress) {
      this.meshAddress = meshAddress;
      // Starts as success, so an entry with no matching device reports success; groupAddress stays
      // 0.
      this.subType = TASK_TYPE_SUB;
      this.subResult = true;
    }
  }


  public interface OnGroupConfigListener{
    void onConfig(List<GroupSub> subList, boolean isAllSuccess);
  }
}
