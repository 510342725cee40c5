/*
 * Answers resource, product, country and connection queries by delegating to shared singletons
 * such as ResourceManager, DeviceIdParser, ProductDataManager, HttpManager and SdkCore. Its one
 * stateful operation is checkDeviceMatch. That check records the callback, the target brand codes
 * and a filter built from the QR code, registers this object as a UDP observer, starts a
 * UdpCheckTask and arms a 5000 ms timeout. onResult then inspects each scan broadcast. The first
 * one whose brand code is a target stops the task, cancels the timeout, reports success and
 * unregisters the observer.
 */
package app.sdk.impl;

import app.util.StringUtil;
import app.sdk.SdkCore;
import app.activate.UdpCheckTask;
import app.device.command.ListenerRegistry;
import app.device.command.ResourceManager;
import app.cmd.product.DeviceIdParser;
import app.cmd.product.ProductDataManager;
import app.mqtt.MqttManager2;
import app.net.api.HttpManager;
import app.oss.OssManager;
import app.udp.UdpManager;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ProductResultBean;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourceImpl implements IResource, UdpManager.UdpObserver {

    /**
     * Replaced on each checkDeviceMatch call and stopped by onResult on the first match.
     */
    public UdpCheckTask udpCheckTask;

    /**
     * The brand codes onResult accepts. It stays null until checkDeviceMatch runs, and until then
     * onResult answers every broadcast with ERROR_101.
     */
    public List<String> targetTypes;


    public ResultCallBack callback;

    /**
     * Holds the TimeoutHandler of the latest check; later checks reuse its looper.
     */
    public Handler timeoutHandler;

    //保存要配置的设备
    public List<String> filterList = new ArrayList<>();
    /**
     * Set by the first matching broadcast so that success is reported only once per check, even if
     * more broadcasts arrive before the observer is removed. checkDeviceMatch clears it.
     */
    public AtomicBoolean matched = new AtomicBoolean(false);

    public ResourceImpl() {
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public List<Integer> getCmdTypes() {
        // A fresh list is built on every call.
        List<Integer> types = new ArrayList<>();
        types.add(4097);
        types.add(4098);
        return types;
    }

    @Override
    public String getName() {
        return "checkWifiMatch#ScanInfoUDPReceiverObserver";
    }

    @Override
    public void onResult(Object object, String fromAddress) {
        // Without targets from checkDeviceMatch no broadcast can be judged, so the callback
        // receives ERROR_101 for each broadcast that arrives.
        if (targetTypes == null) {
            callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        String tipLog = "";
        if (object == null) {
            tipLog = "广播deviceScanInfo数据为空";
        } else {
            DeviceScanInfo deviceScanInfo = (DeviceScanInfo) object;
            // The filter applies only when the broadcast names a product and filterList is
            // non-empty. In that case the device's subcode must equal one of the TYPE+SUBTYPE
            // strings built from the QR code.
            if (deviceScanInfo.getDeviceProduct() != null && filterList.size() != 0
                    && !filterList.contains(DeviceIdParser.getInstance().getSubcode(deviceScanInfo.getDeviceProduct()))) {
                tipLog = StringUtil.builder("当前收到的设备不是要配置的设备类型 DeviceProduct=[")
                        .append(DeviceIdParser.getInstance().getSubcode(deviceScanInfo.getDeviceProduct())).append("]   filterFlag=[")
                        .append(filterList).append("]").toString();
            } else if (deviceScanInfo.isConfigDevice()) {
                // The checks run in order: product filter, then already bound, then version
                // present. Only a broadcast that passes all three reaches the brand-code check.
                tipLog = "设备已绑定";
            } else if (deviceScanInfo.getDeviceVersion() != null) {
                String brandCode = DeviceIdParser.getInstance().parseBrandCode(deviceScanInfo.getDeviceProduct());
                //判断匹配
                if (targetTypes.contains(brandCode)) {
                    if (!matched.get()) {
                        matched.set(true);
                        // The task is stopped through its running flag, interrupt and quit
                        // together. removeCallbacksAndMessages(null) then drops every pending
                        // message on the timeout handler, including the delayed timeout.
                        udpCheckTask.running.set(false);
                        udpCheckTask.interrupt();
                        udpCheckTask.quit();
                        timeoutHandler.removeCallbacksAndMessages(null);
                        callback.onSuccess(null);
                        //停止UDP监听
                        UdpManager.getInstance().removeObserver(this);
                    }
                }
                // A match and a non-target brand code both return without logging; only the
                // rejected cases above reach the warning.
                return;
            } else {
                tipLog = "当前的deviceScanInfo.getDeviceVersion()==null";
            }
        }
        LogUtil.w("checkWifiMatch", tipLog);
    }

    @Override
    public BrandType getBrandType(String deviceModelId) {
        return DeviceIdParser.getInstance().parseBrand(deviceModelId);
    }

    @Override
    public WirelessType getWirelessType(String deviceModelId) {
        return DeviceIdParser.getInstance().parseWirelessType(deviceModelId);
    }

    @Override
    public ProductType getProductType(String deviceModelId) {
        return DeviceIdParser.getInstance().parseProductType(deviceModelId);
    }

    @Override
    public String getProductTypeStringNo0x(String productTypeString) {
        return DeviceIdParser.getInstance().getProductCode(productTypeString);
    }

    @Override
    public String getSubTypeStringNo0x(String subTypeString) {
        return DeviceIdParser.getInstance().getVersionCode(subTypeString);
    }

    @Override
    public void getCountryResourceList(ResultCallBack<List<ResourceInfo>> callBack) {
        ResourceManager.getInstance().loadResources(callBack);
    }

    @Override
    public void initOssToken() {
        // The token result goes to an OssTokenCallback that holds this instance.
        OssManager.getInstance().requestToken(new OssTokenCallback(this));
    }

    @Override
    public List<ResourceInfo> getCacheCountryResourceList() {
        return ResourceManager.getInstance().resourceList;
    }

    @Override
    public void getProductDetail(String showId, ResultCallBack<ProductItemBean> callBack) {
        HttpManager.getInstance().getProductByShowId(showId,callBack);
    }

    @Override
    public void getProductList(ResultCallBack<List<ProductItemBean>> callBack) {
        ProductDataManager.getInstance().requestProductList(callBack);
    }

    @Override
    public List<ProductItemBean> getCachedProductList() {
        // Before the product list has loaded, an empty list is returned instead of null.
        ProductResultBean productResult = ProductDataManager.getInstance().productResult;
        if (productResult == null) {
            return new ArrayList<>();
        }
        return productResult.getDataList();
    }

    @Override
    public void getSimpleProductList(int countryId, ResultCallBack<ProductData> callBack) {
        HttpManager.getInstance().getProductUpdate(countryId, callBack);
    }

    @Override
    public ProductItemBean getProductModel(String pid) {
        return ProductDataManager.getInstance().findProductByPid(pid);
    }

    @Override
    public ProductItemBean getProductModelByAliPid(int pid) {
        ProductDataManager productDataManager = ProductDataManager.getInstance();
        ProductResultBean productResult = productDataManager.productResult;
        // Walks the three-level product tree of groups, categories and products. It returns the
        // first product whose comma-separated id list contains pid as text; for example, a list
        // "12,34" matches pid 34. It returns null when nothing is loaded or nothing matches.
        if (productResult != null && productResult.getDataList() != null && !productDataManager.productResult.getDataList().isEmpty()) {
            //遍历三级产品列表,查找天猫精灵产品ID匹配的产品
            for (ProductItemBean group : productDataManager.productResult.getDataList()) {
                for (ProductItemBean category : group.getSubList()) {
                    for (ProductItemBean product : category.getSubList()) {
                        String aligenieProductIdList = product.getAligenieProductIdList();
                        if (!TextUtils.isEmpty(aligenieProductIdList)) {
                            String[] aliPids = aligenieProductIdList.split(",");
                            LogUtil.d("ProductDataManager",
                                    StringUtil.builder("getProductModel() called with: aliPid = ")
                                            .append(Arrays.toString(aliPids)).append("  aliPid=").append(pid).toString());
                            if (Arrays.asList(aliPids).contains(String.valueOf(pid))) {
                                return product;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String setCurrentCountry(String countryCode) {
        return ResourceManager.getInstance().setCountry(countryCode);
    }

    @Override
    public String getCurrentServerUrl() {
        return SdkCore.getInstance().getServerUrl();
    }

    @Override
    public String getCurrentMqttUrl() {
        return SdkCore.getInstance().getMqttUrl();
    }

    @Override
    public String getCurrentCountryCode() {
        return ResourceManager.getInstance().regionCode;
    }

    @Override
    public String setSelectCountry(String code) {
        return ResourceManager.getInstance().setSelectCountry(code);
    }

    @Override
    public String getSelectCountryCode() {
        return ResourceManager.getInstance().selectedRegionCode;
    }

    @Override
    public void checkDeviceMatch(String qrcode, List<String> productTypes, ResultCallBack callBack) {
        // With Wi-Fi off, the check fails at once with ERROR_101 and no state from an earlier
        // check is changed.
        if (!WiFiUtil.getInstance(SdkCore.getApplication()).isWifiEnabled()) {
            callBack.onError(Error.ERROR_101.getCodeStr(), "wifi未开启");
            return;
        }
        //广播,校验SN是否与二维码匹配
        this.callback = callBack;
        this.targetTypes = productTypes;

        // The filter and match flag from the previous check are reset before the observer is
        // added, so old QR types or an old match cannot affect this check.
        filterList.clear();
        matched.set(false);


        // Each comma-separated QR entry adds one filter string, so a code with two entries yields
        // two TYPE+SUBTYPE strings.
        String[] qrCodeArray = qrcode.split(",");
        for (int i = 0; i < qrCodeArray.length; i++) {
            QRInfo qrInfo = QRInfo.toQRInfo(qrCodeArray[i]);
            filterList.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
        }
        //监听设备sn/pid的广播
        UdpManager.getInstance().addObserver(this);
        // The whole QR string, not the split entries, is handed to the check task.
        udpCheckTask = new UdpCheckTask(qrcode);
        udpCheckTask.start();
        // All checks share one HandlerThread for the 5000 ms timeout. The handler is kept in
        // timeoutHandler so that a match can cancel it.
        if (timeoutHandler == null) {
            HandlerThread thread = new HandlerThread("checkTimeOut");
            thread.start();
            timeoutHandler = new Handler(thread.getLooper());
        }
        // The handler is rebuilt as a TimeoutHandler on the same looper so that it carries this
        // check's callback. The field then points at it, and that is the handler onResult cancels.
        timeoutHandler = new TimeoutHandler(this, timeoutHandler.getLooper(),callBack);

        // Message 0 fires after 5000 ms unless onResult removes it first.
        timeoutHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void registerResourceStatusListener(OnResourceStatusListener listener) {
        // Listeners are kept in ListenerRegistry under the OnResourceStatusListener class key, and
        // unRegisterResourceStatusListener removes them under the same key.
        ListenerRegistry.getInstance().register(OnResourceStatusListener.class, listener);
    }


    @Override
    public BaseDeviceManifest getDeviceManifest(String pid) {
        return DeviceIdParser.getInstance().getManifest(pid);
    }

    @Override
    public void initDeviceManifest(Map<String, BaseDeviceManifest> map) {
        DeviceIdParser.getInstance().setManifests(map);
    }

    @Override
    public void resetMQTT() {
        // The reset runs as a DelayRunnable on SdkCore's thread pool instead of inside this call.
        SdkCore.getInstance().threadPool.execute(new DelayRunnable(this));
    }

    @Override
    public boolean getMqttIsConnect() {
        return MqttManager2.getInstance().isRealConnect();
    }

    @Override
    public void unRegisterResourceStatusListener(OnResourceStatusListener listener) {
        ListenerRegistry.getInstance().unregister(OnResourceStatusListener.class, listener);
    }

}
