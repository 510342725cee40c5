/*
 * Builds org.json objects for schedules and command parameters, and hands out message header
 * sequence numbers that persist across restarts through SpUtil.
 */
package app.device.command2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SpUtil;

/**
 * json构建
 */
public class CommandJson {

    /**
     * Holds the last number nextHeaderSeq returned.
     */
    public static volatile int headerSeq;


    public static JSONObject buildScheduleJson(int scheduleId, String time, Map<String, String> dataMap) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", scheduleId);

        JSONObject timeJson = new JSONObject();
        // time must look like "HH:MM". For example, "07:30" gives hour 7, min 30 and sec 0. Text
        // with no colon throws ArrayIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        String[] split = time.split(":");
        timeJson.put("hour", Integer.valueOf(split[0]));
        timeJson.put("min", Integer.valueOf(split[1]));
        timeJson.put("sec", 0);

        jsonObject.put("time", timeJson);

        jsonObject.put("trigger",mapToJson(dataMap));
        return jsonObject;
    }

    /**
     * 获取下一个消息头序号并保存
     */
    public static int nextHeaderSeq() {
        // Reads the stored value, which defaults to 1, so the first call with nothing stored
        // returns 2.
        int tmp = (int) SpUtil.getValue(SpUtil.appContext, "data_header_seq", 1);
        // Wraps to 1 near Integer.MAX_VALUE so the increment cannot overflow. Otherwise the stored
        // 5 becomes 6, which is saved and returned.
        if (tmp > 2147482647) {
            headerSeq = 1;
        } else {
            headerSeq = tmp + 1;
        }
        SpUtil.putValue(SpUtil.appContext, "data_header_seq", headerSeq);
        return headerSeq;
    }



    /**
     * 将指令转为json
     */
    public static JSONObject mapToJson(final Map<String, String> paramsMap) throws JSONException {
        JSONObject json = new JSONObject();
        // Every value is put as a String, so numbers in the map appear quoted in the JSON.
        for (String key : paramsMap.keySet()) {
            json.put(key, paramsMap.get(key));
        }
        return json;
    }
}
