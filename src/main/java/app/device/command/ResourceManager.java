/*
 * Holds the list of server region resources and which one is selected. The selection is seeded
 * from SdkCore's country code and the list from a JSON cache in MMKV. parseResourceResponse
 * rebuilds the list from JSON and checks the entry whose srId matches selectedRegionCode, while
 * setCountry re-checks entries by code and points SdkCore's HTTP address at the match.
 * loadResources fetches from the server through ResourceSaveCallback, which caches the reply and
 * parses it back into this instance.
 */
package app.device.command;

import app.sdk.SdkCore;
import app.net.api.HttpManager;
import app.util.MMKVUtils2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.CacheKeys;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResourceManager {
    public String regionCode = "";
    /**
     * 选择的区域码
     */
    public String selectedRegionCode;
    /**
     * The same list object is reused: parseResourceResponse clears and refills it, so holders of
     * this reference see the new entries.
     */
    public List<ResourceInfo> resourceList = new ArrayList<>();
    public static volatile ResourceManager instance;


    public ResourceManager() {
        regionCode = SdkCore.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(regionCode)) {
            selectedRegionCode = regionCode;
            // resourceList is still empty here, so this only logs; the checked flag is applied
            // later by parseResourceResponse.
            String cName = setCountry(selectedRegionCode);
            LogUtil.d("ResourceManager", "TAG:RegionCode initWithCacheResource() called selectRegionCode != null currentRegionCode=[" + selectedRegionCode + "]国家 str=" + cName);
        }

        // 取本地存储的服务器资源数据
        final String dataJson = (String) MMKVUtils2.getValue("server_request_key", CacheKeys.getServerResourceCacheKey(), "");
        if (TextUtils.isEmpty(dataJson))
            LogUtil.d("ResourceManager", "TAG:RegionCode initWithCacheResource() called data=null");
        else {
            parseResourceResponse(dataJson);

            // The server refresh runs only when a cache existed; with an empty cache the
            // constructor makes no network request.
            loadResources(null);
        }
    }


    /**
     * 从服务器加载资源信息
     */
    public void loadResources(ResultCallBack<List<ResourceInfo>> callBack) {
        // callBack may be null; ResourceSaveCallback checks it before forwarding success or error.
        HttpManager.getInstance().getResources(new ResourceSaveCallback(this, callBack));
    }

    /**
     * 解析服务器数据
     */
    public final void parseResourceResponse(String response) {
        LogUtil.d("ResourceManager", "parseResourceResponse() called with: response = [" + response + "]");
        try {
            Gson gson = new Gson();
            Type type = new ResourceResultType(this).getType();
            ResourceResult resourceResult = gson.fromJson(response, type);
            // Clearing comes after fromJson succeeds, so JSON that fails to parse leaves the
            // previous entries in place.
            resourceList.clear();
            resourceList.addAll(resourceResult.getResourcesList());

            //设定选中的资源
            for (int i = 0; i < resourceList.size(); i++) {
                // Matching ignores case and skips entries with a null srId. For example,
                // selectedRegionCode "us" checks an entry whose srId is "US".
                if (resourceList.get(i).getSrId() != null && resourceList.get(i).getSrId().equalsIgnoreCase(selectedRegionCode))
                    resourceList.get(i).setChecked(true);
                else
                    resourceList.get(i).setChecked(false);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the constructor and ResourceSaveCallback
            // carry on with whatever the list then holds.
            e.printStackTrace();
        }
    }

    public String setCountry(String selectCountryCode) {
        LogUtil.d("ResourceManager", "TAG:RegionCode  setCountry() called with: code = [" + selectCountryCode + "]");
        if (TextUtils.isEmpty(selectCountryCode)) {
            LogUtil.e("ResourceManager", "TAG:RegionCode  setCountry() code is Empty");
            return "";
        }
        // If several entries share the code, the last one becomes checkedResource. If none match,
        // every entry is unchecked and selectedRegionCode and the HTTP URL stay as they were.
        ResourceInfo checkedResource = null;
        for (int i = 0; i < resourceList.size(); i++) {
            if (selectCountryCode.equalsIgnoreCase(resourceList.get(i).getSrId())) {
                checkedResource = resourceList.get(i);
                checkedResource.setChecked(true);
            } else
                resourceList.get(i).setChecked(false);
        }

        if (checkedResource != null) {
            selectedRegionCode = checkedResource.getSrId();
            SdkCore.getInstance().setHttpUrl(checkedResource.getHttpAddress());
            // Joins name and code with a plus, e.g. a region named "Europe" with code "2" gives
            // "Europe+2".
            return checkedResource.getServiceRegionName() + "+" + checkedResource.getServiceRegionCode();
        }
        return "";
    }


    public static ResourceManager getInstance() {
        if (instance == null) {
            // The double check on the volatile field lets only the first caller construct, while
            // later calls skip the lock.
            synchronized (ResourceManager.class) {
                if (instance == null)
                    instance = new ResourceManager();
            }
        }
        return instance;
    }


    /**
     * 设置当前使用的本地账户地区
     *
     * @return 使用的地区字符串
     */
    public String setSelectCountry(String selectCountryCode) {
        LogUtil.d("ResourceManager", "TAG:RegionCode  setSelectCountry() called with: selectCountryCode = [" + selectCountryCode + "]");
        // Both codes are stored before matching, so they keep the new value even when no resource
        // matches and setCountry returns an empty string.
        this.regionCode = selectCountryCode;
        selectedRegionCode = selectCountryCode;

        SdkCore.getInstance().setCountryCode(selectCountryCode);
        return setCountry(selectCountryCode);
    }
}
