/*
 * Handles the device's reply to the router-info command, the first step of AP configuration.
 * Success moves the activator to step 1, reports it, starts watching Wi-Fi changes and schedules
 * SwitchWifiTimeoutTask. A failure reports the device's code and stops the activator. Null replies
 * and replies after the activator has stopped are ignored.
 */
package app.activate.ap;

import app.cmd.packet.UdpConstants;
import app.udp.UdpManager;
import app.util.ExecutorProvider;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SetRouterInfoResultObserver implements UdpManager.UdpObserver {
    public final ApActivator owner;

    public SetRouterInfoResultObserver(ApActivator activator) {
        owner = activator;
    }

    @Override
    public int getUdpType() {
        return 2;
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> cmdTypeLists = new ArrayList<>();
        cmdTypeLists.add(UdpConstants.TYPE_ROUTER_INFO);
        return cmdTypeLists;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#SetRouterInfoResultUDPReceiverObserver";
    }

    @Override
    public void onResult(Object data, String from) {
        SetRouterInfoResult setRouterInfoResult = (SetRouterInfoResult) data;
        LogUtil.i("SYApConfigTask", "收到 SetRouterInfoResult = [" + setRouterInfoResult + "]");
        if (setRouterInfoResult != null) {
            if (setRouterInfoResult.getErrorCode() == DeviceConfigError.ERROR_CODE_SUCCESS.getErrorCode()) {
                // The currentStep < 1 check lets only the first success through, so a repeated
                // success packet does not register the Wi-Fi receiver or schedule the timeout
                // twice.
                if (!owner.stopped.get() && owner.currentStep < 1) {
                    LogUtil.d("SYApConfigTask", "SYApConfigTask onSuccess step 1");
                    ExecutorProvider.INSTANCE.getExecutor().execute(new SetRouterSuccessRunnable(SetRouterInfoResultObserver.this));
                    owner.currentStep = 1;
                    owner.registerWifiReceiver();
                    // The task fires once after switchWifiTimeout ms on the activator's Timer, and
                    // it fails the run only if step 2 has not started by then.
                    owner.timer.schedule(new SwitchWifiTimeoutTask(SetRouterInfoResultObserver.this), owner.switchWifiTimeout);
                    return;
                }
                LogUtil.e("SYApConfigTask", StringUtil.createBuilder("收到设置路由信息成功结果,已处理过或已结束,不处理 isFinish.get()=[").append(owner.stopped.get()).append("] mCurrentStep=[").append(owner.currentStep).append("]").toString());
                return;
            } else if (!owner.stopped.get()) {
                LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed set router info result code is error");
                ExecutorProvider.INSTANCE.getExecutor().execute(new SetRouterFailureRunnable(SetRouterInfoResultObserver.this, setRouterInfoResult));
                owner.stop();
                owner.stopped.set(true);
                return;
            } else {
                return;
            }
        }
    }
}
