/*
 * Static helpers for an Android client. They build okhttp JSON request bodies, read fields out of
 * org.json objects, and carry Netty-style pipeline and log-message formatting utilities plus small
 * bit and byte converters. Each body builder other than buildRequestBody assembles its payload as
 * a JSONObject and hands it to buildSdkRequestBody, which nests it under "hG" beside fixed header
 * keys and a send-time timestamp. The timing builders also go through buildTimeTrigger and
 * parseDateTime to fill their start and end info. Most read helpers print the stack trace and
 * return null (or -1 for ints) on missing keys, null input or JSON errors instead of throwing.
 */
package app.net.body;

import app.device.command.RepeatConfig;
import app.device.command2.StringMapType;
import app.util.GsonHolder;
import app.util.Md5Util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.CountDownModel;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.DefaultChannelPromise;
import io.netty.channel.VoidChannelPromise;
import io.netty.util.internal.StringUtil;
import io.netty.util.internal.logging.FormattingTuple;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyUtil {
    /**
     * Netty logger shared by handleExceptionCaught, logPromiseFailure and invokeExceptionCaught;
     * each of them checks isWarnEnabled before logging.
     */
    private static final InternalLogger logger = InternalLoggerFactory.getInstance(RequestBodyUtil.class);

    public static RequestBody buildTimingBody(
            String sdkId,
            int id,
            int dtType,
            int dtDays,
            String dtName,
            String startTime,
            LinkedHashMap<String, String> trigger) {

        // Stays null if any JSONException is raised while building, so callers must handle a null
        // body.
        RequestBody requestBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // An indexOfMask result of -1 means the day mask matched no entry, so the last
            // repeat-type name is used instead.
            int indexMask = RepeatConfig.getInstance().indexOfMask(dtDays);
            if(indexMask == -1) indexMask = RepeatConfig.getInstance().getRepeatTypeNames().length -1;
            String dtMode = RepeatConfig.getInstance().getRepeatTypeNames()[indexMask];
            // The mask keeps only its low 8 bits after the byte cast and becomes 8 binary digits,
            // most significant first; dropping the first digit leaves seven day flags. For
            // example, dtDays 5 gives "00000101" and then "0000101".
            String dayStr = byteToBinary((byte)dtDays).substring(1);
            jsonObject.put("dtDays", dayStr);
            jsonObject.put("dtMode", dtMode);
            jsonObject.put("dtName", dtName);
            jsonObject.put("id", id);


            JSONObject tiJsonObject = buildTimeTrigger(startTime, trigger);
            jsonObject.put("startInfo", tiJsonObject);

            // Built with null arguments, so endInfo always holds the default time from
            // parseDateTime and an empty trigger object.
            JSONObject tiJsonObject1 = buildTimeTrigger(null, null);
            jsonObject.put("endInfo", tiJsonObject1);
            // Only this variant sends dtType; buildTimingBodyWithId sends dtId instead.
            jsonObject.put("dtType", dtType);

            requestBody = buildSdkRequestBody(sdkId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestBody;
    }

    /**
     * Returns {"time": {...}, "trigger": {...}}. A null trigger map still produces an empty
     * trigger object, and the map's insertion order is copied entry by entry. A non-numeric part
     * in dateTime makes parseDateTime throw NumberFormatException, which is not a JSONException
     * and so is not caught by the timing builders.
     */
    public static JSONObject buildTimeTrigger(String dateTime, LinkedHashMap<String, String> trigger) throws JSONException {
        JSONObject triggerObject = new JSONObject();
        JSONObject rObject = parseDateTime(dateTime);
        triggerObject.put("time", rObject);
        JSONObject triggerInfoJson = new JSONObject();
        if (trigger != null) {
            for (String k : trigger.keySet()) {
                triggerInfoJson.put(k, trigger.get(k));
            }
        }

        triggerObject.put("trigger", triggerInfoJson);
        return triggerObject;
    }


    public static RequestBody buildTimingBodyWithId(
            String sdkId,
            int id,
            int dids,
            int dtDays,
            String dtName,
            String startTime,
            LinkedHashMap<String, String> trigger) {

        // Same layout as buildTimingBody, except that dids is sent as "dtId" and no "dtType" key
        // is written.
        RequestBody requestBody = null;
        try {
            JSONObject jsonObject = new JSONObject();
            int indexMask = RepeatConfig.getInstance().indexOfMask(dtDays);
            if(indexMask == -1) indexMask = RepeatConfig.getInstance().getRepeatTypeNames().length -1;
            String dtMode = RepeatConfig.getInstance().getRepeatTypeNames()[indexMask];
            String dayStr = byteToBinary((byte)dtDays).substring(1);
            jsonObject.put("id", id);
            jsonObject.put("dtId", dids);
            jsonObject.put("dtDays",dayStr);
            jsonObject.put("dtMode", dtMode);
            jsonObject.put("dtName", dtName);

            JSONObject triggerObject = buildTimeTrigger(startTime, trigger);
            jsonObject.put("startInfo", triggerObject);

            JSONObject tiJsonObject1 = buildTimeTrigger(null, null);
            jsonObject.put("endInfo", tiJsonObject1);

            requestBody = buildSdkRequestBody(sdkId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestBody;
    }





    /**
     * Reads the bits from lowest to highest into slots 7 down to 0, so the string is most
     * significant bit first. The >>= works on the sign-extended value, but only the low bit is
     * read on each of the 8 passes, so negative bytes come out as their two's-complement bits: -1
     * gives "11111111".
     */
    public static String byteToBinary(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte)(b & 1);
            b >>= 1;
        }
        StringBuilder sb = new StringBuilder();
        for (byte tem : array) {
            sb.append(tem);
        }
        return sb.toString();
    }


    /**
     * Walks the cause chain and scans each throwable's stack frames for a method named
     * exceptionCaught. A match means the failure arose while an exceptionCaught event was already
     * being handled, so it is only logged and not passed to the handler again. With no match, the
     * handler's exceptionCaught is invoked through invokeExceptionCaught.
     */
    public static void handleExceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Throwable cursor = cause;
        boolean inExceptionCaught = false;
        search:
        do {
            StackTraceElement[] stackTraceElementArr = cursor.getStackTrace();
            if (stackTraceElementArr != null) {

                for (StackTraceElement stackTraceElement : stackTraceElementArr) {
                    if (stackTraceElement == null) {
                        // A null frame ends the scan of this throwable only; the walk still moves
                        // on to its cause.
                        break;
                    }
                    if ("exceptionCaught".equals(stackTraceElement.getMethodName())) {
                        inExceptionCaught = true;
                        break search;
                    }
                }

            }
            cursor = cursor.getCause();
        } while (cursor != null);
        if (inExceptionCaught) {
            if (logger.isWarnEnabled()) {
                logger.warn("An exception was thrown by a user handler while handling an exceptionCaught event", cause);
                return;
            }
            // Both branches return here, so a nested exceptionCaught failure is dropped silently
            // when warn logging is off.
            return;
        }
        invokeExceptionCaught(ctx, cause);
    }

    /**
     * Same envelope as buildSdkRequestBody, but without "hJ" and without backslash stripping. It
     * also logs the whole body at error level.
     */
    public static RequestBody buildRequestBody(String sdkId, Object gsonObject) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hA", 10000);
        // "hB" is the send-time timestamp in epoch milliseconds, taken when the body is built.
        jsonObject.put("hB", System.currentTimeMillis());
        jsonObject.put("hE", 3);
        jsonObject.put("hH", "0.0.1");
        jsonObject.put("hF", 0);
        jsonObject.put("hG", gsonObject);
        jsonObject.put("hI", SYSdk.LANGUAGE);
        // With a null sdkId the "hC" key is left out entirely, as buildLoginBody relies on.
        if (sdkId != null) {
            jsonObject.put("hC", sdkId);
        }
        String str = jsonObject.toString();
        LogUtil.e("RequestBodyManager", "getRequestGsonBody() called with: str = [" + str + "]");
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }

    /**
     * Central wrapper used by every builder below. The payload object goes under "hG", and the
     * remaining keys are fixed values or static fields read at call time.
     */
    public static RequestBody buildSdkRequestBody(String sdkId, Object gsonObject) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hA", 10000);
        jsonObject.put("hB", System.currentTimeMillis());
        jsonObject.put("hE", 3);
        jsonObject.put("hH", "0.0.1");
        jsonObject.put("hF", 0);
        jsonObject.put("hG", gsonObject);
        jsonObject.put("hJ", SYSdk.sdkAttribute);
        // A failure to add the language key is printed and skipped, so the body is still sent
        // without "hI".
        try {
            jsonObject.put("hI", SYSdk.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sdkId != null) {
            jsonObject.put("hC", sdkId);
        }
        // Every backslash in the serialized text is removed before sending, and the stripped text
        // is what goes on the wire.
        String str = jsonObject.toString().replace("\\", "");
        // the body may carry credentials, so only its size is logged
        LogUtil.d("RequestBodyManager", "getRequestGsonBody() called with: length = [" + str.length() + "]");
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }





    /**
     * Returns null both for null input and for text that is not a JSON object.
     */
    public static JSONObject parseJsonObject(String src) {
        if (src != null) {
            try {
                return new JSONObject(src);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null when "header" is missing or is not an object. Otherwise the sub-object is
     * re-serialized and mapped onto Header by a fresh Gson.
     */
    public static Header parseHeader(JSONObject jsonObject) {
        JSONObject headerObject = getJsonObject("header", jsonObject);
        if (headerObject != null) {
            String s = headerObject.toString();
            Gson gson = new Gson();
            return gson.fromJson(s, Header.class);
        }
        return null;
    }


    /**
     * Returns null when the object is null or the key is missing. A value that getString rejects
     * is printed and also yields null.
     */
    public static String getStringOrNull(String key, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Derives an hours offset from the short daylight-time display name of the default zone. For
     * example, "GMT+05:30" becomes "05:30", giving h=5 and m=30, which returns "5.5". "GMT-08:00"
     * sets isMinusTz, and its "-08" part is taken as an absolute value, which returns "-8.0". A
     * name with no "hh:mm" part makes parsing throw, so the fallback "08.00" is returned; that
     * fallback is formatted differently from computed values.
     */
    public static String getTimeZoneOffset() {
        String tzs = "08.00";
        try {
            String strTz = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
            LogUtil.d("LanguageUtils", "getTimeZone() called 系统的 strTz=" + strTz);

            boolean isMinusTz = strTz.contains("-");
            strTz = strTz.replace("+", "").replaceAll("[a-zA-Z]", "");
            LogUtil.d("LanguageUtils", "getTimeZone() called 替换后的strTz=" + strTz);
            String affirmativeSign = "-";
            String[] hMArry = strTz.split(":");
            int h = Math.abs(Integer.parseInt(hMArry[0]));
            int m = Math.abs(Integer.parseInt(hMArry[1]));

            tzs = ((isMinusTz) ? affirmativeSign : "") + (h + (m / 60f)) + "";
            LogUtil.d("LanguageUtils", "getTimeZone() called tzs=" + tzs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tzs;
    }

    public static void deleteAvatarFile(Context context,String objectKey){
        if(null == context || TextUtils.isEmpty(objectKey)){
            LogUtil.e("FileUtil","deleteAvatarImageFile context 或 objectKey 为空 objectKey=["+objectKey+"]");
            return;
        }

        try {
            // The file name is the MD5 of objectKey under the app's files directory, so the same
            // key always maps to the same file.
            String path=context.getFilesDir().getCanonicalPath()+"/"+Md5Util.md5(objectKey);
            File toBeDeleteFile=new File(path);
            // A missing file is not an error; nothing is deleted and nothing is logged.
            if(toBeDeleteFile.exists()) {
                boolean result=toBeDeleteFile.delete();
                LogUtil.i("FileUtil","deleteAvatarImageFile result="+result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Base64-encodes md5Key and appId with the platform default charset, removes the newlines that
     * Base64.DEFAULT inserts, appends keyMd5 unchanged, and hashes the concatenation with
     * Md5Util.md5Sixteen. Any exception, such as a null argument, gives null.
     */
    public static String buildSignature(String md5Key,String appId,String keyMd5) {
        try {
            String md5Key1 = Base64.encodeToString(md5Key.getBytes(),Base64.DEFAULT).replace("\n", "");
            String appId1 = Base64.encodeToString(appId.getBytes(),Base64.DEFAULT).replace("\n", "");
            String keyMd5s = md5Key1 + appId1 + keyMd5;
            String md5 = Md5Util.md5Sixteen(keyMd5s);
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public static JSONObject getJsonObject(String key, JSONObject jsonObject) {

        try {
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Invalid or null text already yields null from parseJsonObject, so only a key whose value is
     * not an object reaches the JSONException branch.
     */
    public static JSONObject getJsonObjectFromString(String key, String src) {
        try {
            JSONObject jsonObject = parseJsonObject(src);
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * -1 stands for missing, null object or a non-int value, so a stored -1 cannot be told apart
     * from absence.
     */
    public static int getIntOrDefault(String key, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * With five colon-separated parts, the parts map in order to year, month, date, hour and min.
     * With any other count, mapping starts at "hour", so "08:30" gives hour 8 and min 30. Parts
     * beyond "min" are dropped, so "08:30:15" ignores 15. Null input uses a fixed five-part
     * default.
     */
    public static JSONObject parseDateTime(String dateTime) throws JSONException {
        String dt = dateTime;
        if (dt == null) {
            dt = "2018:01:01:01:01";
        }
        JSONObject dataTimeJson = new JSONObject();
        String[] dts = dt.split(":");

        String[] params = new String[]{"year", "month", "date", "hour", "min"};
        for (int i = 0; i < dts.length; i++) {
            int which = i;
            if (params.length != dts.length) {
                which = i + 3;
                if (which >= params.length) break;
            }
            dataTimeJson.put(params[which], Integer.valueOf(dts[i]));
        }


        return dataTimeJson;
    }


    /**
     * Sends the standard envelope with an empty "hG" object.
     */
    public static RequestBody buildEmptyBody(String sdkId) {

        JSONObject jsonObjectA = new JSONObject();

        RequestBody requestBody = null;
        try {
            requestBody = buildSdkRequestBody(sdkId, jsonObjectA);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return requestBody;
    }

    /**
     * parse did list
     */
    public static String[] parseBleDids(JSONObject result) {

        // Stays null when the result is null or has no "bleDids", and also when reading any
        // element fails, since the whole try block is abandoned.
        String[] pkgDids = null;

        try {
            if (result != null && result.has("bleDids")) {
                JSONArray array = result.getJSONArray("bleDids");
                pkgDids = new String[array.length()];
                for (int j = 0; j < array.length(); j++) {
                    pkgDids[j] = array.getString(j);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pkgDids;
    }

    public static LinkedHashMap<String, String> parseLinkedHashMap(JSONObject jsonObject) {
        // The map's generic type comes from StringMapType, so Gson builds a LinkedHashMap that
        // keeps the JSON key order.
        Type type = new StringMapType().getType();
        return new Gson().fromJson(jsonObject.toString(), type);
    }


    public static void logPromiseFailure(Throwable cause, ChannelPromise promise){
        // If promise.tryFailure(cause) returns true, nothing is logged. VoidChannelPromise instances
        // are also passed over silently.
        if (promise.tryFailure(cause)) {
            return;
        }

        if (promise instanceof VoidChannelPromise) {
            return;
        }

        if (logger.isWarnEnabled()) {
            // The trailing cause is logged as the exception for the "{}" message, which shows the
            // promise.
            logger.warn("Failed to fail the promise because it's done already: {}", promise, cause);
        }
    }






    /**
     * Copies, by reflection, each non-null field value of "from" into the field of the same name
     * on "to", skipping names listed in ignoreFields. Names that do not exist on "to" are skipped.
     * An IllegalAccessException is printed and the loop continues. Static fields take part too,
     * since getDeclaredFields returns them.
     */
    public static void copyFields(Object from, Object to, String[] ignoreFields) {
        Set<String> ignoreSet = new HashSet<>();
        if (ignoreFields != null) {
            ignoreSet.addAll(Arrays.asList(ignoreFields));
        }

        HashMap<String, Field> fromMap = getAllFields(from);
        HashMap<String, Field> toMap = getAllFields(to);
        for (Map.Entry<String, Field> entry : fromMap.entrySet()) {
            String key = entry.getKey();
            Field field = entry.getValue();
            field.setAccessible(true);
            try {
                // Null source values are never copied, so a null cannot overwrite an existing
                // target value.
                if (field.get(from) == null || ignoreSet.contains(key)) {
                    continue;
                }

                if (toMap.containsKey(key)) {
                    toMap.get(key).setAccessible(true);
                    toMap.get(key).set(to, field.get(from));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Collects declared fields from the runtime class up through every superclass. Subclass fields
     * are added first, so when a name is shadowed, the superclass field is put later and wins in
     * the map.
     */
    public static HashMap<String, Field> getAllFields(Object object) {
        Class clazz = object.getClass();
        List<Field> fields = new ArrayList<Field>();
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        }
        HashMap<String, Field> fieldMap = new HashMap<>(16);
        for (Field field : fields) {
            fieldMap.put(field.getName(), field);
        }
        return fieldMap;
    }


    public static RequestBody buildLoginBody(String account, String password, String serviceRegionCode,String clientId, boolean isInitMesh) {

        try {
            JSONObject jsonObjectA = new JSONObject();
            jsonObjectA.put("account", account);
            jsonObjectA.put("password", password);
            //"serviceRegionCode"  国家地区码
            Object regionCode = serviceRegionCode;
            if(TextUtils.isEmpty(serviceRegionCode))
            {
                regionCode=86;
            }
            jsonObjectA.put("serviceRegionCode", regionCode);
            jsonObjectA.put("clientId",clientId);
            // true is sent as 0 and false as 1.
            jsonObjectA.put("isInitMesh", isInitMesh?0:1);
            // A null sdkId leaves "hC" out of the login envelope.
            return buildSdkRequestBody(null, jsonObjectA);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

    public static RequestBody buildDeviceListBody(String sdkId, int[] dids) {
        try {
            // JSONArray copies the primitive int array element by element into a JSON array.
            JSONArray array=new JSONArray(dids);
            JSONObject jsonObjectA =new JSONObject();
            jsonObjectA.put("didList",array);
            return buildSdkRequestBody(sdkId,jsonObjectA);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Reads "obj" and its required "time" object. The trigger comes from obj, or else from the top
     * level of the result. The expiry time is the current time plus the duration. Any failure,
     * including a missing "time" or no trigger in either place, is caught and gives null.
     */
    public static CountDownModel parseCountDownModel(JSONObject result) {
        CountDownModel countDownModel=null;
        try {
            if(result!=null&&result.has("obj"))
            {
                JSONObject jsonObject=result.getJSONObject("obj");
                JSONObject timeObj=jsonObject.getJSONObject("time");
                JSONObject triggerObj=null;
                if(jsonObject.has("trigger"))
                {
                    triggerObj=jsonObject.getJSONObject("trigger");
                }else if(result.has("trigger")){
                    triggerObj=result.getJSONObject("trigger");
                }
                int id=getIntOrDefault("id",jsonObject);
                // Each missing field counts as -1 through getIntOrDefault. For example,
                // {"hour":1,"min":30} without "sec" gives 3600000 + 1800000 - 1000 = 5399000 ms.
                int t=   (getIntOrDefault("hour", timeObj)) * 60 * 60 * 1000 +
                        getIntOrDefault("min", timeObj) * 60 * 1000 + getIntOrDefault("sec", timeObj) * 1000;
                countDownModel=new CountDownModel(id,System.currentTimeMillis()+t,triggerObj.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return countDownModel;
    }



    public static boolean isServiceRunning(Context context,String ServiceName) {
        ActivityManager myManager = null;
        List<ActivityManager.RunningServiceInfo> runningService = null;
            myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running services as the system will report, and
            // the class names are then compared exactly with ServiceName.
            runningService = myManager.getRunningServices(Integer.MAX_VALUE);
            if(runningService.size()<=0)
            {
                return false;
            }
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                    return true;
                }
            }
        return false;
    }

    /**
     * A result is built only when "errorCode" is present. The code is parsed from its string form,
     * and "token" must then exist or the JSONException gives null. A non-numeric code throws
     * NumberFormatException, which is not caught here.
     */
    public static SetPwdResult parseSetPwdResult(String result) {

        SetPwdResult setPwdResult=null;
        try {
            JSONObject jsonObject=new JSONObject(result);
            if(jsonObject.has("errorCode"))
            {
                String errorCodeStr=jsonObject.getString("errorCode");
                int errorCode=Integer.parseInt(errorCodeStr);
                String token=jsonObject.getString("token");
                setPwdResult=new SetPwdResult(errorCode,token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return setPwdResult;
    }

    public static RequestBody buildGroupBody(String sdkId, int groupId, Map<String,Object> map) {
        // A null map serializes to "null", which the JSONObject constructor rejects, so the method
        // returns null.
        String requestJson = GsonHolder.gson.toJson(map);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestJson);
            // Put after the map is copied, so groupId overrides any "groupId" entry in the map.
            jsonObject.put("groupId",groupId);
            return buildSdkRequestBody(sdkId, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static RequestBody buildGroupUpdateBody(String sdkid, int groupId, int[] addDids,
                                                   int[] delDids,String groupName,int updateType) {
        // Null id arrays become empty ones, so "addDids" and "delDids" are always sent, at least
        // as [].
        if(addDids==null)
        {
            addDids=new int[0];
        }
        if(delDids==null)
        {
            delDids=new int[0];
        }
        try {
            JSONObject jsonObject=new JSONObject();
            JSONArray jsonArray=new JSONArray(addDids);
            jsonObject.put("addDids",jsonArray);

            JSONArray jsonArray1=new JSONArray(delDids);
            jsonObject.put("delDids",jsonArray1);

            jsonObject.put("groupId",groupId);
            jsonObject.put("groupName",groupName);
            jsonObject.put("updateType",updateType);
            return buildSdkRequestBody(sdkid,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Appends each implement's id, comma-separated, to the wisdom's relationWids for bind type 1
     * or its bindWids for bind type 2; other types are ignored. Starting empty, ids 3 and then 7
     * give "3,7". Ids are appended without checking, so a second call repeats them.
     */
    public static void appendWisdomIds(WisdomModel wisdomModel) {
        List<WisdomImplement> wisdomImplementList = wisdomModel.getWisdomImplements();
        for (int i = 0; i < wisdomImplementList.size(); i++) {
            WisdomImplement implement = wisdomImplementList.get(i);
            if(implement.getBindWisdomType()==1)
            {
                //条件
                int id = implement.getId();
                String relationWids=wisdomModel.getWisdom().getRelationWids();
                if(TextUtils.isEmpty(relationWids))
                {
                    relationWids= "" + id;
                }else {
                    relationWids += "," + id;
                }
                wisdomModel.getWisdom().setRelationWids(relationWids);
            }else if(implement.getBindWisdomType()==2)
            {
                //执行
                int id = implement.getId();
                String bindWids=wisdomModel.getWisdom().getBindWids();
                if(TextUtils.isEmpty(bindWids))
                {
                    bindWids= "" + id;
                }else {
                    bindWids += "," + id;
                }
                wisdomModel.getWisdom().setBindWids(bindWids);
            }
        }
    }



    /**
     * One-argument form; it wraps the argument in an array for the general overload.
     */
    public static FormattingTuple formatMessage(String messagePattern, Object arg) {
        return formatMessage(messagePattern, new Object[] {arg});
    }

    public static FormattingTuple formatMessage(String messagePattern, Object arg1, Object arg2) {
        return formatMessage(messagePattern, new Object[] {arg1, arg2});
    }
    /**
     * SLF4J-style substitution: each "{}" takes the next argument in turn. For example, "a={},
     * b={}" with [1, 2] gives "a=1, b=2". A trailing Throwable is reported separately only when it
     * was not used to fill a placeholder.
     */
    public static FormattingTuple formatMessage(final String messagePattern, Object[] argArray) {
        Throwable throwableCandidate = null;

        if (argArray != null && argArray.length != 0) {
            Object lastEntry = argArray[argArray.length - 1];

            if (lastEntry instanceof Throwable) {
                throwableCandidate = (Throwable)lastEntry;
            }
        }

        // A null pattern still keeps the throwable candidate.
        if (messagePattern == null) {
            return new FormattingTuple(null, throwableCandidate);
        }

        // A non-null pattern with a null argument array is returned unchanged and without a
        // throwable.
        if (argArray == null) {
            return new FormattingTuple(messagePattern, null);
        }

        int i = 0;
        int j = 0;
        // The 50 extra characters of capacity leave room for the substituted values before the
        // buffer has to grow.
        StringBuffer sbuf = new StringBuffer(messagePattern.length() + 50);

        int L;
        for (L = 0; L < argArray.length; L++) {
            j = messagePattern.indexOf("{}", i);
            if (j == -1) {
                // no more variables
                if (i == 0) { // this is a simple string
                    // No placeholder at all means the pattern is returned as is, with the last
                    // argument kept as the throwable when it is one.
                    return new FormattingTuple(messagePattern, throwableCandidate);
                } else { // add the tail string which contains no variables and return
                    // the result.
                    sbuf.append(messagePattern.substring(i, messagePattern.length()));
                    // Reached when arguments outnumber placeholders; the unused last argument may
                    // still be the throwable.
                    return new FormattingTuple(sbuf.toString(), throwableCandidate);
                }
            } else {
                // is the delimiter preceded by an escape character?
                if (j != 0 && messagePattern.charAt(j - 1) == '\\') {
                    // is the escape character itself escaped?
                    if (!(j >= 2 && messagePattern.charAt(j - 2) == '\\')) {
                        // The backslash is dropped and a literal "{" is written; i then points at
                        // "}", which is copied with the next segment. So a pattern holding \{}
                        // prints {} and the argument stays for the next placeholder.
                        L--; // the delimiter was escaped, so this argument is not consumed
                        sbuf.append(messagePattern.substring(i, j - 1));
                        sbuf.append('{');
                        i = j + 1;
                    } else {
                        // The escape character preceding the delimiter start is
                        // itself escaped: "abc x:\\{}"
                        // we have to consume one backward slash
                        sbuf.append(messagePattern.substring(i, j - 1));
                        // With two backslashes before "{}", one backslash is kept and the argument
                        // is substituted: a pattern holding C:\\{} with "x" gives C:\x.
                        appendValue(sbuf, argArray[L], new HashMap<Object[], Void>());
                        i = j + 2;
                    }
                } else {
                    // normal case
                    sbuf.append(messagePattern.substring(i, j));
                    appendValue(sbuf, argArray[L], new HashMap<Object[], Void>());
                    i = j + 2;
                }
            }
        }
        // append the characters following the last {} pair.
        sbuf.append(messagePattern.substring(i, messagePattern.length()));
        if (L < argArray.length - 1) {
            return new FormattingTuple(sbuf.toString(), throwableCandidate);
        } else {
            // After the loop finishes, every argument filled a placeholder, so the throwable was
            // already printed through its toString and is not returned separately.
            return new FormattingTuple(sbuf.toString(), null);
        }
    }





    /**
     * Renders null as "null", objects by toString, and arrays as "[a, b]" lists. seenMap holds the
     * Object[] arrays on the current recursion path, and arrays do not override equals, so this
     * amounts to identity tracking. An array that contains itself prints "...": Object[] a = {1,
     * a} gives "[1, [...]]".
     */
    public static void appendValue(StringBuffer sbuf, Object o, Map<Object[], Void> seenMap) {
        if (o == null) {
            sbuf.append("null");
            return;
        }
        if (!o.getClass().isArray()) {
            try {
                // A throwing toString is reported on stderr and replaced by a placeholder text, so
                // one faulty argument does not abort the whole message.
                sbuf.append(o.toString());
            } catch (Throwable t) {
                System.err.println("SLF4J: Failed toString() invocation on an object of type ["
                        + o.getClass().getName() + ']');
                t.printStackTrace();
                sbuf.append("[FAILED toString()]");
            }
        } else if (o instanceof boolean[]) {
            boolean[] array = (boolean[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof byte[]) {
            byte[] array = (byte[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof char[]) {
            char[] array = (char[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof short[]) {
            short[] array = (short[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof int[]) {
            int[] array = (int[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof long[]) {
            long[] array = (long[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof float[]) {
            float[] array = (float[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else if (o instanceof double[]) {
            double[] array = (double[]) o;
            sbuf.append('[');
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                sbuf.append(array[i]);
                if (i != len - 1)
                    sbuf.append(", ");
            }
            sbuf.append(']');
        } else {
            Object[] array = (Object[]) o;
            sbuf.append('[');
            if (!seenMap.containsKey(array)) {
                seenMap.put(array, null);
                final int len = array.length;
                for (int i = 0; i < len; i++) {
                    appendValue(sbuf, array[i], seenMap);
                    if (i != len - 1) {
                        sbuf.append(", ");
                    }
                }
                // allow repeats in siblings
                seenMap.remove(array);
            } else {
                sbuf.append("...");
            }
            sbuf.append(']');
        }
    }

    /**
     * Draws each character uniformly from the 62-character pool of letters and digits. A length of
     * 0 or less returns "".
     */
    public static String randomString(int length) {
        String chars = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(chars.charAt(number));
        }
        return sb.toString();
    }

    public static void invokeExceptionCaught(final ChannelHandlerContext ctx, final Throwable cause) {
        try {
            // Calls exceptionCaught directly on this context's handler. Whatever it throws is
            // logged together with the original cause when warn is enabled, and is otherwise
            // swallowed.
            ctx.handler().exceptionCaught(ctx, cause);
        } catch (Throwable error) {
            if (logger.isWarnEnabled()) {
                logger.warn(
                        "An exception was thrown by a user handler's " +
                                "exceptionCaught() method:", error);
                logger.warn(".. and the cause of the exceptionCaught() was:", cause);
            }
        }
    }

    /**
     * Returns false only for a promise that is already cancelled, telling the caller to skip the
     * operation. Null arguments, a promise done in any other way, a promise from another channel,
     * a disallowed void promise, and the channel's close future all throw. Otherwise it returns
     * true.
     */
    public static boolean validatePromise(ChannelHandlerContext ctx, ChannelPromise promise, boolean allowVoidPromise) {
        if (ctx == null) {
            throw new NullPointerException("ctx");
        }

        if (promise == null) {
            throw new NullPointerException("promise");
        }
        if (promise.isDone()) {
            // Check if the promise was cancelled and if so signal that the processing of the operation
            // should not be performed.
            if (promise.isCancelled()) {
                return false;
            }
            throw new IllegalArgumentException("promise already done: " + promise);
        }

        // Compared by reference with the context's channel.
        if (promise.channel() != ctx.channel()) {
            throw new IllegalArgumentException(String.format(
                    "promise.channel does not match: %s (expected: %s)", promise.channel(), ctx.channel()));
        }

        // An exact DefaultChannelPromise returns true here, before the VoidChannelPromise and close
        // future checks, so those rejections never apply to it.
        if (promise.getClass() == DefaultChannelPromise.class) {
            return true;
        }

        if (!allowVoidPromise && promise instanceof VoidChannelPromise) {
            throw new IllegalArgumentException(
                    StringUtil.simpleClassName(VoidChannelPromise.class) + " not allowed for this operation");
        }

        // The close future is compared by reference.
        if (promise == ctx.channel().closeFuture()) {
            throw new IllegalArgumentException(
                    StringUtil.simpleClassName(promise) + " not allowed in a pipeline");
        }
        return true;
    }

    /**
     * Returns the same object so the check can be used inline in an assignment.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

    /**
     * Both values must be between 0 and 15. For example, high 3 and low 10 give 0x3A (58); high 15
     * sets the top bit, so 15 and 15 give -1 as a byte.
     */
    public static byte packNibbles(byte high, byte low) {
        if(high < 0 || high > 15 || low < 0 || low > 15)
            throw new RuntimeException("Out of Boundary");
        return (byte) ((high << 4) | low);
    }

    /**
     * The char is used as an unsigned length: (char) 3 gives three bytes, each 49, the ASCII code
     * of '1'.
     */
    public static byte[] createOnesBytes(char onesLen) {
        byte[] ans = new byte[onesLen];
        for(int i=0; i < onesLen; i++) {
            ans[i] = (byte)49;
        }
        return ans;
    }

    public static char byteToChar(byte data)
    {
        // Masking with 0xff turns negative bytes into 128..255: (byte) -1 gives the char with
        // value 255.
        return (char) (data & 0x000000ff);
    }

    /**
     * Little-endian: bytes[0] is the lowest byte. For example, {0x34, 0x12} gives 0x1234 (4660).
     * Any length other than 1 or 2 reads exactly four bytes, so extra bytes are ignored and a
     * length of 0 or 3 throws ArrayIndexOutOfBoundsException. A top byte of 0x80 or more gives a
     * negative int.
     */
    public static int bytesToInt(byte[] bytes)
    {
        int data;
        if(bytes.length == 1)
        {
            data=bytes[0] & 0x000000ff;
        }else if(bytes.length == 2)
        {
            data= (bytes[0] & 0x000000ff) | (( bytes[1] << 8 ) & 0x0000ff00);
        }else
        {
            data= (bytes[0] & 0x000000ff) | (( bytes[1] << 8 ) & 0x0000ff00) | (( bytes[2] << 16 ) & 0x00ff0000) | (( bytes[3] << 24 ) & 0xff000000);
        }
        return data;
    }


    /**
     * Returns 0 or 1 for index 0 to 30. At index 31, a set bit gives -1 because >> sign-extends.
     * Java masks shift counts to five bits, so index 32 acts like index 0.
     */
    public static int getBit(int x, int index) {
        /*
         * >> 相当于除以 2^n1:
            5 >> 1 == 5/2 == 2 ;
         * */
        return (x & (1 << index)) >> index;
    }

    /**
     * Splits a value from 0 to 255 into its two hex digits, high first. For example, 171 ("ab")
     * gives {10, 11}, and 5 ("5") gives {0, 5}.
     */
    public static byte[] charToBytes(char data) {
        if(data < 0x00 || data > 0xff)
            throw new RuntimeException("Out of Boundary");
        byte[] ans = {0, 0};
        String high = null;
        String low = null;
        String hex = Integer.toHexString(data);
        if (hex.length() > 1) {
            high = hex.substring(0, 1);
            low = hex.substring(1, 2);
            ans[0] = (byte)Integer.parseInt(high, 16);
            ans[1] = (byte)Integer.parseInt(low, 16);
        }else{
            low = hex.substring(0, 1);
            ans[0] = (byte)0;
            ans[1] = (byte)Integer.parseInt(low, 16);
        }
        return ans;
    }




    public static String formatTwoDigits(int number) {
        // Pads only values below 10: 7 gives "07", while 12 and 123 are returned unchanged.
        return number < 10 ? "0" + number : number+"";

    }



}
