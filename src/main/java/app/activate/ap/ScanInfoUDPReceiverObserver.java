/*
 * Listens for discovery and notify UDP packets during AP configuration and picks the device to
 * configure. A packet counts only if the activator is still running, the packet comes from a
 * non-config device and not from the AP address, and no device has matched yet; it must then pass
 * isDeviceMatched, a version check and a brand check. A match stores the scan info on the
 * activator, calls onDeviceFound and sets matchFlag, so later packets are only logged. A mismatch
 * is either skipped or ends the task with ERROR_200.
 */
package app.activate.ap;

import app.cmd.packet.UdpConstants;
import app.cmd.product.DeviceIdParser;
import app.udp.UdpManager;
import app.util.ExecutorProvider;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.pid.BrandType;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanInfoUDPReceiverObserver implements UdpManager.UdpObserver {

    public final ApActivator owner;

    public ScanInfoUDPReceiverObserver(ApActivator activator) {
        owner = activator;
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> cmdTypeLists = new ArrayList<>();
        cmdTypeLists.add(UdpConstants.TYPE_DISCOVER);
        cmdTypeLists.add(UdpConstants.TYPE_NOTIFY);
        return cmdTypeLists;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#ScanInfoUDPReceiverObserver";
    }

    @Override
    public void onResult(Object data, String from) {
        DeviceScanInfo deviceScanInfo = (DeviceScanInfo) data;
        LogUtil.d("SYApConfigTask", "收到 deviceScanInfo = [" + deviceScanInfo + "]");
        if (deviceScanInfo != null) {
            if (owner.stopped.get()) {
                LogUtil.e("SYApConfigTask", "receiver deviceScanInfo 当前任务已经结束,不处理");
            } else if (!deviceScanInfo.isConfigDevice()) {
                // Packets from UdpConstants.AP_ADDRESS skip matching and reach only the final log.
                if (!from.equals(app.cmd.packet.UdpConstants.AP_ADDRESS)) {
                    // A step other than 2 is only logged; matching still goes on.
                    if (owner.currentStep != 2) {
                        LogUtil.e("SYApConfigTask", StringUtil.createBuilder("receiver deviceScanInfo 当前步骤 mCurrentStep=").append(owner.currentStep).toString());
                    }
                    // Once matchFlag is set, later packets only log and return, so a single device
                    // is picked per run.
                    if (!owner.matchFlag.get()) {
                        if (!owner.isDeviceMatched(deviceScanInfo)) {
                            return;
                        }
                        // versionMatched leaves isDeviceMatched2 alone, so a version with "_p"
                        // always passes: with versionMatched 1, "a_t_p" gives false for "_t" and
                        // true for "_p", and it still passes.
                        boolean isDeviceMatched = deviceScanInfo.getDeviceVersion().contains("_t");
                        boolean isDeviceMatched2 = deviceScanInfo.getDeviceVersion().contains("_p");
                        // version type 1 inverts the "_t" check, types other than 1 and 2 accept any version
                        if (owner.versionMatched == 1) {
                            isDeviceMatched = !isDeviceMatched;
                        } else if (owner.versionMatched != 2) {
                            isDeviceMatched = true;
                        }
                        boolean isBrandMatched = false;
                        List<String> brandList = owner.brandList;
                        // With a brand list, the product's brand code must equal one entry; an
                        // empty list matches nothing.
                        if (brandList != null) {
                            String brandCode = DeviceIdParser.getInstance().parseBrandCode(deviceScanInfo.getDeviceProduct());
                            for (String brand : owner.brandList) {
                                if (brand.equals(brandCode)) {
                                    isBrandMatched = true;
                                    break;
                                }
                            }
                        } else {
                            // Without a list, an unknown brand ends handling with only a log.
                            // brandMatched 0 accepts any known brand, and any other value must
                            // equal the brand's index.
                            BrandType brandType = DeviceIdParser.getInstance().parseBrand(deviceScanInfo.getDeviceProduct());
                            if (brandType == null) {
                                LogUtil.e("SYApConfigTask", "当前品牌的设备暂不支持 PID=" + deviceScanInfo.getDeviceProduct());
                                return;
                            }
                            if (owner.brandMatched == 0 || brandType.getIndex() == owner.brandMatched) {
                                isBrandMatched = true;
                            }
                        }
                        LogUtil.d("SYApConfigTask", "条件 isDeviceMatched = [" + isDeviceMatched + "] isBrandMatched = [" + isBrandMatched + "] ");
                        if ((!isDeviceMatched && !isDeviceMatched2) || !isBrandMatched) {
                            // With skipEnable the device is ignored and the scan keeps waiting for
                            // another one; otherwise the task ends.
                            if (owner.skipEnable) {
                                LogUtil.d("SYApConfigTask", "跳过该设备 版本不匹配 deviceScanInfo=[" + deviceScanInfo + "]");
                                return;
                            }
                            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed config device info not match");
                            ExecutorProvider.INSTANCE.getExecutor().execute(new Error200Runnable(ScanInfoUDPReceiverObserver.this));
                            owner.stop();
                            return;
                        }
                        // scanInfo has to be set here, because SetPwdResultObserver later builds
                        // the device model from it.
                        owner.scanInfo = deviceScanInfo;
                        owner.onDeviceFound(deviceScanInfo, from);
                        owner.matchFlag.set(true);
                        return;
                    }
                    LogUtil.e("SYApConfigTask", StringUtil.createBuilder("receiver deviceScanInfo 当前在设置密码,isSetPasswording.get()").append(owner.matchFlag.get()).toString());
                    return;
                }
                LogUtil.e("SYApConfigTask", "receiver deviceScanInfo 未断开路由器");
            }
        }
    }
}
