/*
 * Product and region resources. It maps a device model id to its brand, radio and product type,
 * and it fetches the country and product lists and keeps copies for cached reads. It holds the
 * current and selected country along with the server and MQTT URLs, and it stores device manifests
 * that are looked up by pid. It also reports MQTT connection state to any registered
 * OnResourceStatusListener.
 */
package com.dradafen.sdk.resource;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.ProductType;
import java.util.List;
import java.util.Map;

public interface IResource {

    BrandType getBrandType(String deviceModelId);

    WirelessType getWirelessType(String deviceModelId);

    ProductType getProductType(String deviceModelId);

    /**
     * Each of these two calls takes a type string and returns the form without a 0x prefix, as its
     * name states.
     */
    String getProductTypeStringNo0x(String productTypeString);

    String getSubTypeStringNo0x(String subTypeString);

    void getCountryResourceList(ResultCallBack<List<ResourceInfo>> callBack);

    void initOssToken();

    /**
     * Returns the list held from an earlier fetch and makes no request. getCachedProductList does
     * the same for products.
     */
    List<ResourceInfo> getCacheCountryResourceList();

    void getProductDetail(String showId, ResultCallBack<ProductItemBean> callBack);

    void getProductList(ResultCallBack<List<ProductItemBean>> callBack);

    List<ProductItemBean> getCachedProductList();

    void getSimpleProductList(int countryId, ResultCallBack<ProductData> callBack);

    ProductItemBean getProductModel(String pid);

    /**
     * Looks up a product by an int pid, while getProductModel takes a String pid.
     */
    ProductItemBean getProductModelByAliPid(int pid);

    /**
     * setCurrentCountry and setSelectCountry each take a code and return a String.
     */
    String setCurrentCountry(String countryCode);

    String getCurrentServerUrl();

    String getCurrentMqttUrl();

    String getCurrentCountryCode();

    String setSelectCountry(String code);

    String getSelectCountryCode();

    void checkDeviceMatch(String qrcode, List<String> productTypes, ResultCallBack callBack);

    void registerResourceStatusListener(OnResourceStatusListener listener);

    BaseDeviceManifest getDeviceManifest(String pid);

    /**
     * Takes the map of manifests from the app; getDeviceManifest later answers from it by pid.
     */
    void initDeviceManifest(Map<String, BaseDeviceManifest> map);

    void resetMQTT();

    boolean getMqttIsConnect();

    void unRegisterResourceStatusListener(OnResourceStatusListener listener);
}
