package com.dradafen.iot.manager.auto;

import com.dradafen.iot.common.GsonUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.manridy.applib.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The automations the app holds between pages: those shown on the home page (and the order the
 * user gave them, kept per home), those bound to each device, and the conditions of the
 * automation being created.
 */
public class AutoManager {
    /** The condition of an automation run by a tap. */
    public static final int CONDITION_TYPE_CLICK = 1;
    private static final String SORT_MAP = "auto_sort_mmkv_key";
    private static AutoManager instance;
    private final Map<Long, WisdomModel> homePageAutos = new HashMap<>();
    private final Map<Integer, Map<Long, WisdomModel>> deviceWisdoms = new HashMap<>();
    private final List<WisdomCondition> conditions = new ArrayList<>();

    public static synchronized AutoManager getInstance() {
        if (instance == null) {
            instance = new AutoManager();
        }
        return instance;
    }

    public synchronized void initDataHomePage(List<WisdomModel> autos) {
        homePageAutos.clear();
        if (autos == null) return;
        for (WisdomModel auto : autos) {
            if (auto != null && auto.getWisdom() != null) homePageAutos.put(auto.getWisdom().getWid(), auto);
        }
    }

    public synchronized WisdomModel getAutoHomePage(long wid) {
        return homePageAutos.get(wid);
    }

    /**
     * Puts the list in the order last saved for the current home; automations not in that order
     * keep their place after the ordered ones.
     */
    public void sortHomePageAuto(List<WisdomModel> autos) {
        if (autos == null) return;
        final List<Long> order = getSavedOrder();
        Collections.sort(autos, new Comparator<WisdomModel>() {
            @Override
            public int compare(WisdomModel a, WisdomModel b) {
                return Integer.compare(rank(order, a), rank(order, b));
            }
        });
    }

    private static int rank(List<Long> order, WisdomModel auto) {
        int index = auto == null || auto.getWisdom() == null ? -1 : order.indexOf(auto.getWisdom().getWid());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    public void saveSortOfHomeAuto(List<WisdomModel> autos) {
        List<Long> order = new ArrayList<>();
        if (autos != null) {
            for (WisdomModel auto : autos) {
                if (auto != null && auto.getWisdom() != null) order.add(auto.getWisdom().getWid());
            }
        }
        MMKVUtils.putWithKeyValue(SORT_MAP, sortKey(), GsonUtils.toJson(order));
    }

    private List<Long> getSavedOrder() {
        List<Long> order = new ArrayList<>();
        String json = (String) MMKVUtils.getValue(SORT_MAP, sortKey(), "");
        if (json == null || json.isEmpty()) return order;
        try {
            for (Number wid : GsonUtils.fromJson(json, Number[].class)) {
                order.add(wid.longValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    private static String sortKey() {
        return SYSdk.getCacheInstance().getUserId() + "_" + SYSdk.getCacheInstance().getCurrentHomeId();
    }

    public synchronized void putDeviceWisdoms(int deviceId, List<WisdomModel> wisdoms) {
        Map<Long, WisdomModel> map = new HashMap<>();
        if (wisdoms != null) {
            for (WisdomModel wisdom : wisdoms) {
                if (wisdom != null && wisdom.getWisdom() != null) map.put(wisdom.getWisdom().getWid(), wisdom);
            }
        }
        deviceWisdoms.put(deviceId, map);
    }

    public synchronized WisdomModel getDeviceWisdom(int deviceId, long wid) {
        Map<Long, WisdomModel> map = deviceWisdoms.get(deviceId);
        return map == null ? null : map.get(wid);
    }

    /**
     * Starts a new automation with no conditions.
     */
    public synchronized void clearData() {
        conditions.clear();
    }

    /**
     * Makes the automation being created one that runs on a tap.
     */
    public synchronized void putConditionClick() {
        conditions.add(new WisdomCondition(CONDITION_TYPE_CLICK, 0, new TimeInfo()));
    }

    public synchronized List<WisdomCondition> getConditions() {
        return conditions;
    }

    /**
     * The time of a schedule as "HH:mm".
     */
    public String getTime(WisdomTimeInfo timeInfo) {
        if (timeInfo == null || timeInfo.getTimeInfo() == null || timeInfo.getTimeInfo().getTime() == null) return "";
        TimeInfo.TimeBean time = timeInfo.getTimeInfo().getTime();
        return String.format(Locale.ENGLISH, "%02d:%02d", time.getHour(), time.getMin());
    }

    /**
     * Forgets everything held (on logout or when the session ends).
     */
    public synchronized void onDestroy() {
        homePageAutos.clear();
        deviceWisdoms.clear();
        conditions.clear();
    }
}
