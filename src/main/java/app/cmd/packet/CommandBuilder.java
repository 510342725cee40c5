/*
 * Builds device command packets as JSON strings. Each build method assembles a body JSONObject for
 * one action and passes it to buildCommand. buildCommand wraps the body with a header and an
 * append object, then serializes the whole packet. The header carries the sender, destination, a
 * random token, a sequence number, a timestamp, the version and the action name. The static
 * transferType, packetType and protocolVersion fields are shared by all callers and read at build
 * time. JSONException failures are printed rather than thrown, and the packet is built from
 * whatever body exists at that point.
 */
package app.cmd.packet;

import app.device.command.model.CommandPlaceholder;
import app.device.command2.CommandJson;
import app.net.body.RequestBodyUtil;
import app.util.GsonHolder;
import app.util.SpUtil;
import app.util.StringUtil;

import com.google.gson.Gson;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.cmd.type.PacketType;
import com.dradafen.smart.manager.cmd.type.TransferType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandBuilder {

    /**
     * Read by buildCommand on every call, so reassigning it changes the header transferType of all
     * packets built afterwards, from any caller.
     */
    public static TransferType transferType = TransferType.TRANSFER_TRANSPARENCY;

    /**
     * Like transferType, its index is written into the packetType field of each header.
     */
    public static PacketType packetType = PacketType.REQUEST;

    /**
     * Copied into header.version of each packet.
     */
    public static String protocolVersion = "0.0.1";

    /**
     * The map goes through a Gson JSON string into an org.json object, which is nested under
     * parmMaps and sent to a "d/" destination with SET. If that parse fails, jsonObject stays
     * null. org.json's put removes a key given a null value, so the body then goes out as {}.
     */
    public static String buildSetCommand(int module, Map<String, Object> parmMaps) {
        String json = GsonHolder.gson.toJson(parmMaps);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("parmMaps", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", module, ActionType.SET, body);
    }

    /**
     * Unlike the other builders, the caller chooses the destination prefix here.
     * CommandJson.mapToJson turns the string map into the parmMaps object.
     */
    public static String buildControlCommand(int module, String destType, Map<String, String> parmMaps) {
        JSONObject body = new JSONObject();
        try {
            body.put("parmMaps", CommandJson.mapToJson(parmMaps));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand(destType, module, ActionType.CONTROL, body);
    }

    /**
     * The body is {name, functionMaps}, and it differs from buildSetFunctionCommand only in the
     * GET_FUNCTION action. Catching Exception covers any failure from mapToJson as well as from
     * put.
     */
    public static String buildGetFunctionCommand(int module, String type, Map<String, String> functionMaps) {
        JSONObject body = new JSONObject();
        try {
            body.put("name", type);
            JSONObject functionMapsJson = CommandJson.mapToJson(functionMaps);
            body.put("functionMaps", functionMapsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildCommand("d/", module, ActionType.GET_FUNCTION, body);
    }

    /**
     * Same body layout as buildGetFunctionCommand, sent with SET_FUNCTION.
     */
    public static String buildSetFunctionCommand(int module, String type, Map<String, String> functionMaps) {
        JSONObject body = new JSONObject();
        try {
            body.put("name", type);
            JSONObject functionMapsJson = CommandJson.mapToJson(functionMaps);
            body.put("functionMaps", functionMapsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildCommand("d/", module, ActionType.SET_FUNCTION, body);
    }

    /**
     * Every builder ends here. The destination is destType plus destId, the source is "u/" plus
     * the stored user id, and payload is placed unchanged under body next to header and append.
     */
    public static String buildCommand(String destType, int destId, ActionType type, JSONObject payload) {
        // When no user id has been saved, the source id is built from -1.
        int sourceId = (int) SpUtil.getValue(SpUtil.appContext, "data_user_uid", -1);

        Header header = new Header();
        header.transferType = transferType.getIndex();
        header.packetType = packetType.getIndex();
        // Random token from 0 to Integer.MAX_VALUE - 1; for example, Math.random() returning 0.5
        // truncates to 1073741823. The sequence number comes separately from
        // CommandJson.nextHeaderSeq.
        header.tokenId = (int) (Math.random() * Integer.MAX_VALUE);
        header.sourceId = StringUtil.buildId("u/", sourceId);
        header.destId = StringUtil.buildId(destType, destId);

        header.encryptType = 0;
        header.msgSeqId = CommandJson.nextHeaderSeq();

        long timeStamp = System.currentTimeMillis();
        // Epoch milliseconds sent as a decimal string, not as a number.
        header.timestamp = String.valueOf(timeStamp);

        header.version = protocolVersion;

        header.actionType = type.getName();
        CommandPlaceholder append = new CommandPlaceholder();

        JSONObject json = new JSONObject();
        JSONObject headerJson = null;
        JSONObject appendJson = null;

        // Header and placeholder are serialized by Gson and then reparsed as JSONObject. That way
        // they nest as objects in the packet instead of as quoted strings.
        try {
            Gson gson = new Gson();
            String headerJsonStr = gson.toJson(header);
            String appendJsonStr = gson.toJson(append);

            headerJson = new JSONObject(headerJsonStr);
            appendJson = new JSONObject(appendJsonStr);

            json.put("header", headerJson);
            json.put("body", payload);
            json.put("append", appendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JSONObject escapes "/" (as in "u/100"); the packet carries it plain
        return json.toString().replace("\\/", "/");
    }

    /**
     * Empty body; the GET_DAYLIGHT action alone forms the request.
     */
    public static String buildGetDaylightCommand(int mcuDestId) {
        JSONObject body = new JSONObject();
        return buildCommand("d/", mcuDestId, ActionType.GET_DAYLIGHT, body);
    }

    /**
     * A null dayLight still produces a SET_DAYLIGHT packet, with an empty body.
     */
    public static String buildSetDaylightCommand(int mcuDestId, DayLight dayLight) {
        JSONObject body = new JSONObject();
        if(dayLight != null) {
            try {
                body.put("enable", dayLight.getEnable());
                body.put("mode", dayLight.getMode());
                // timezone is sent as a string, while the other fields keep their getter types.
                body.put("timezone", String.valueOf(dayLight.getTimezone()));
                body.put("offsetTime", dayLight.getOffsetTime());

                // If getStartDate or getEndDate returns null, the NullPointerException lands in
                // the Exception catch. The body then keeps only the keys already put, for example
                // enable, mode, timezone and offsetTime without either date.
                JSONObject startDateObj = new JSONObject();
                startDateObj.put("month", dayLight.getStartDate().getMonth());
                startDateObj.put("date", dayLight.getStartDate().getDate());
                startDateObj.put("hour", dayLight.getStartDate().getHour());
                startDateObj.put("min", dayLight.getStartDate().getMin());
                startDateObj.put("weekcount", dayLight.getStartDate().getWeekCount());
                startDateObj.put("weekday", dayLight.getStartDate().getWeekday());

                JSONObject endDateObj = new JSONObject();
                endDateObj.put("month", dayLight.getEndDate().getMonth());
                endDateObj.put("date", dayLight.getEndDate().getDate());
                endDateObj.put("hour", dayLight.getEndDate().getHour());
                endDateObj.put("min", dayLight.getEndDate().getMin());
                endDateObj.put("weekcount", dayLight.getEndDate().getWeekCount());
                endDateObj.put("weekday", dayLight.getEndDate().getWeekday());

                body.put("startDate", startDateObj);
                body.put("endDate", endDateObj);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buildCommand("d/", mcuDestId, ActionType.SET_DAYLIGHT, body);
    }

    /**
     * Nests the object from CommandJson.buildScheduleJson under obj, with fixed role and updateNum
     * values. devId is passed into that object builder and also serves as the "d/" destination
     * number.
     */
    public static String buildAddObjectCommand(int devId, String destId, Map<String, String> parmMaps) {
        JSONObject body = new JSONObject();
        try {
            JSONObject exObj = CommandJson.buildScheduleJson(devId, destId, parmMaps);
            body.put("role", "cd");
            body.put("updateNum", 2);
            body.put("obj", exObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", devId, ActionType.ADD_OBJECT, body);
    }

    /**
     * The same id is both the object id inside the body and the destination number.
     */
    public static String buildDeleteObjectCommand(int id) {
        JSONObject body = new JSONObject();
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", id);
            body.put("role", "cd");
            body.put("obj", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", id, ActionType.DELETE_OBJECT, body);
    }

    /**
     * The body carries only the role; the request is a QUERY_OBJECT with no object id.
     */
    public static String buildQueryRoleCommand(int id) {
        JSONObject body = new JSONObject();
        try {
            body.put("role", "cd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", id, ActionType.QUERY_OBJECT, body);
    }

    public static String buildHeartbeatCommand(int destId) {
        JSONObject body = new JSONObject();
        return buildCommand("d/", destId, ActionType.HEARTBEAT, body);
    }

    /**
     * The parsed filter string becomes the whole body, not a nested field.
     */
    public static String buildPollingBleCommand(int module, String eventFilter) {
        JSONObject body = RequestBodyUtil.parseJsonObject(eventFilter);
        return buildCommand("d/", module, ActionType.POLLING_BLE, body);
    }

    public static String buildQueryBleOnlineCommand(int destId) {
        JSONObject body = new JSONObject();
        return buildCommand("d/", destId, ActionType.QUERY_BLE_ONLINE, body);
    }

    /**
     * As with polling, the parsed reqInfo is the entire body.
     */
    public static String buildScanBleCommand(int moduleId, String reqInfo) {
        JSONObject body = RequestBodyUtil.parseJsonObject(reqInfo);
        return buildCommand("d/", moduleId, ActionType.SCAN_BLE, body);
    }

    public static String buildSetBlePasswordCommand(int moduleId, String eventFilter) {
        JSONObject body = RequestBodyUtil.parseJsonObject(eventFilter);
        return buildCommand("d/", moduleId, ActionType.SET_BLE_PASSWORD, body);
    }

    /**
     * Unlike buildScanBleCommand, the parsed reqInfo is nested under a reqInfo key rather than
     * used as the body itself.
     */
    public static String buildStartBleConfigCommand(int moduleId, String reqInfo) {
        JSONObject body = new JSONObject();
        try {
            body.put("reqInfo", RequestBodyUtil.parseJsonObject(reqInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", moduleId, ActionType.START_BLE_CONFIG, body);
    }

    /**
     * For sceneNum 3 this produces body {"parmNames":{"customScene":{"scene":3}}}, sent with the
     * generic GET action.
     */
    public static String buildGetSceneCommand(int module, int sceneNum) {
        JSONObject parmNames = new JSONObject();
        try {
            JSONObject customScene = new JSONObject();
            customScene.put("scene", (sceneNum));
            String item = "customScene";
            parmNames.put(item, customScene);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject body = new JSONObject();
        try {
            body.put("parmNames", parmNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", module, ActionType.GET, body);
    }

    /**
     * Also GET; it differs from the scene query only by its body {"attrTarget":"all"}.
     */
    public static String buildGetAttrCommand(int destId) {
        JSONObject body = new JSONObject();
        try {
            body.put("attrTarget", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", destId, ActionType.GET, body);
    }

    public static String buildGetBleMeshInfoCommand(int destId) {
        JSONObject body = new JSONObject();
        try {
            body.put("getUnicast", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("d/", destId, ActionType.GET_BLE_MESH_INFO, body);
    }

    /**
     * eventCode joins the user prefix, destId and time; destId 7 and time 1000 give "u/7,1000".
     * The destination uses the "w/" prefix, with time cast to int as its number.
     */
    public static String buildArriveEventCommand(long time, int destId) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventCode", ("u/" + destId) + "," + time);
            body.put("status", "arrive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCommand("w/", (int) time, ActionType.EVENT, body);
    }

    public static String buildMcuInfoCommand(int module) {
        JSONObject body = new JSONObject();
        return buildCommand("d/", module, ActionType.MCU_INFO, body);
    }

}
