/*
 * Builds command packets as strings for devices, all through one static helper. Each public method
 * puts together a JSONObject of parameters and passes it, along with a path tag, a target id and
 * an action type, to buildRequest. buildRequest adds a header from the shared transfer type, the
 * REQUEST packet type, the protocol version and the user id stored in shared preferences. When
 * building the parameters fails, the error is printed and the packet is still built from whatever
 * parameters exist.
 */
package app.device.cache;

import app.parse.CmdJsonBuilder;
import app.parse.JsonParser;

import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.cmd.bean.CommandBeanStub;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.cmd.type.PacketType;
import com.dradafen.smart.manager.cmd.type.TransferType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制命令生成
 * 负责生成设备控制、属性查询等命令字符串
 */
public class DeviceRequest {
    /**
     * These static values go into every header; the static block sets the transfer type and
     * protocol version once, when the class loads.
     */
    protected static TransferType transferType;
    protected static PacketType packetType = PacketType.REQUEST;
    protected static String protocolVersion;

    static {
        transferType = TransferType.TRANSFER_TRANSPARENCY;
        protocolVersion = "0.0.1";
    }

    /**
     * Asks for every attribute by passing "all" to the attribute-query builder, sent with the GET
     * action.
     */
    protected static String buildAllQuery(int targetId) {
        JSONObject parameters = CmdJsonBuilder.buildAttrQuery("all", null);
        return buildRequest("d/", targetId, ActionType.GET, parameters);
    }

    /**
     * Produces {"customScene":{"scene":sceneId}}, wrapped by wrapParmNames and sent with the GET
     * action type.
     */
    public static String setCustomScene(int targetId, int sceneId) {
        JSONObject data = new JSONObject();
        JSONObject config = new JSONObject();
        try {
            config.put("scene", sceneId);
            data.put("customScene", config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequest("d/", targetId, ActionType.GET, CmdJsonBuilder.wrapParmNames(data));
    }

    /**
     * A null daylight still sends SET_DAYLIGHT, with empty parameters. The timezone is sent as a
     * string. If either date is null, the exception is caught and the packet goes out with only
     * the fields filled before that point.
     */
    public static String setDaylight(int targetId, DayLight daylight) {
        JSONObject params = new JSONObject();
        if (daylight != null) {
            try {
                params.put("enable", daylight.getEnable());
                params.put("mode", daylight.getMode());
                params.put("timezone", String.valueOf(daylight.getTimezone()));
                params.put("offsetTime", daylight.getOffsetTime());
                JSONObject startDate = new JSONObject();
                startDate.put("month", daylight.getStartDate().getMonth());
                startDate.put("date", daylight.getStartDate().getDate());
                startDate.put("hour", daylight.getStartDate().getHour());
                startDate.put("min", daylight.getStartDate().getMin());
                startDate.put("weekcount", daylight.getStartDate().getWeekCount());
                startDate.put("weekday", daylight.getStartDate().getWeekday());
                JSONObject endDate = new JSONObject();
                endDate.put("month", daylight.getEndDate().getMonth());
                endDate.put("date", daylight.getEndDate().getDate());
                endDate.put("hour", daylight.getEndDate().getHour());
                endDate.put("min", daylight.getEndDate().getMin());
                endDate.put("weekcount", daylight.getEndDate().getWeekCount());
                endDate.put("weekday", daylight.getEndDate().getWeekday());
                params.put("startDate", startDate);
                params.put("endDate", endDate);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buildRequest("d/", targetId, ActionType.SET_DAYLIGHT, params);
    }

    /**
     * The caller's JSON text is parsed and sent as the parameter object without changes.
     */
    public static String pollBle(int targetId, String param) {
        JSONObject parameters = JsonParser.parseObject(param);
        return buildRequest("d/", targetId, ActionType.POLLING_BLE, parameters);
    }

    /**
     * Unlike most builders, this one uses the caller's tag instead of "d/".
     */
    public static String controlDevice(int targetId, String tag, Map<String, String> state) {
        JSONObject parameters = CmdJsonBuilder.wrapParmMapsFromMap(state);
        return buildRequest(tag, targetId, ActionType.CONTROL, parameters);
    }

    /**
     * The map is serialized with Gson and parsed again into org.json. If that parse fails, null
     * parameters go on to setObject.
     */
    public static String setAttributes(int targetId, Map<String, Object> attributes) {
        String jsonString = GsonUtil.getGson().toJson(attributes);
        JSONObject parameters = null;
        try {
            parameters = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return setObject(targetId, parameters);
    }

    protected static String addObject(int targetId, JSONObject parameters) {
        return buildRequest("d/", targetId, ActionType.ADD_OBJECT, parameters);
    }

    /**
     * The timestamp, narrowed to int, becomes the target id, keeping only its low 32 bits. Event
     * packets use the "w/" tag.
     */
    public static String reportEvent(long timestamp, int eventType) {
        JSONObject parameters = CmdJsonBuilder.buildArriveEvent(timestamp, eventType);
        return buildRequest("w/", (int) timestamp, ActionType.EVENT, parameters);
    }

    /**
     * The user id is read from preferences on every call, with -1 if it was never stored, and each
     * packet gets a fresh append section.
     */
    private static String buildRequest(String tag, int targetId, ActionType actionType, JSONObject parameters) {
        int userId = (Integer) SharedStorage.getPreference("data_user_uid", Integer.valueOf(-1));
        Header header = CmdJsonBuilder.buildHeader(transferType, packetType, actionType, userId, tag, targetId, protocolVersion);
        CommandBeanStub append = CmdJsonBuilder.newAppend();
        return CmdJsonBuilder.buildPacket(header, parameters, append);
    }

    public static String getBleAttr(int targetId) {
        JSONObject params = new JSONObject();
        return buildRequest("d/", targetId, ActionType.GET_BLE_ATTR, params);
    }

    public static String scanBle(int targetId, String param) {
        JSONObject parameters = JsonParser.parseObject(param);
        return buildRequest("d/", targetId, ActionType.SCAN_BLE, parameters);
    }

    /**
     * Same parameter shape as setFunction, {"name", "functionMaps"}; only the action type is
     * different.
     */
    public static String getFunction(int targetId, String funcName, Map<String, String> argsMap) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", funcName);
            params.put("functionMaps", CmdJsonBuilder.mapToJson(argsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequest("d/", targetId, ActionType.GET_FUNCTION, params);
    }

    protected static String deleteObject(int targetId, JSONObject parameters) {
        return buildRequest("d/", targetId, ActionType.DELETE_OBJECT, parameters);
    }

    public static String getBleVersion(int targetId) {
        JSONObject parameters = new JSONObject();
        return buildRequest("d/", targetId, ActionType.GET_BLE_VER, parameters);
    }

    public static String setBlePassword(int targetId, String password) {
        JSONObject parameters = JsonParser.parseObject(password);
        return buildRequest("d/", targetId, ActionType.SET_BLE_PASSWORD, parameters);
    }

    public static String setFunction(int targetId, String funcName, Map<String, String> argsMap) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", funcName);
            params.put("functionMaps", CmdJsonBuilder.mapToJson(argsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequest("d/", targetId, ActionType.SET_FUNCTION, params);
    }

    protected static String queryObject(int targetId, JSONObject parameters) {
        return buildRequest("d/", targetId, ActionType.QUERY_OBJECT, parameters);
    }

    public static String getDaylight(int targetId) {
        return buildRequest("d/", targetId, ActionType.GET_DAYLIGHT, new JSONObject());
    }

    /**
     * The parsed caller JSON is nested under "reqInfo". If parsing throws a JSONException, data
     * stays empty and the packet is still sent.
     */
    public static String startBleConfig(int targetId, String json) {
        JSONObject data = new JSONObject();
        try {
            JSONObject reqInfo = JsonParser.parseObject(json);
            data.put("reqInfo", reqInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest("d/", targetId, ActionType.START_BLE_CONFIG, data);
    }

    /**
     * The timer body built from the name and its attributes is sent with the ADD_OBJECT action.
     */
    public static String addNamedObject(int targetId, String name, Map<String, String> nameAttrs) {
        JSONObject parameters = CmdJsonBuilder.buildTimerBody(targetId, name, nameAttrs);
        return addObject(targetId, parameters);
    }

    /**
     * Parameters are wrapped by wrapParmMaps before being sent with the SET action; setAttributes
     * relies on this wrapping.
     */
    protected static String setObject(int targetId, JSONObject parameters) {
        JSONObject request = CmdJsonBuilder.wrapParmMaps(parameters);
        return buildRequest("d/", targetId, ActionType.SET, request);
    }

    /**
     * Sends getUnicast 1 as the only parameter.
     */
    public static String getBleMeshInfo(int targetId) {
        JSONObject params = new JSONObject();
        try {
            params.put("getUnicast", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest("d/", targetId, ActionType.GET_BLE_MESH_INFO, params);
    }

    public static String getMcuInfo(int targetId) {
        return buildRequest("d/", targetId, ActionType.MCU_INFO, new JSONObject());
    }

    public static String getAllAttributes(int targetId) {
        return DeviceRequest.buildAllQuery(targetId);
    }

    public static String heartbeat(int targetId) {
        JSONObject params = new JSONObject();
        return buildRequest("d/", targetId, ActionType.HEARTBEAT, params);
    }

    public static String queryBleOnline(int targetId) {
        return buildRequest("d/", targetId, ActionType.QUERY_BLE_ONLINE, new JSONObject());
    }

    /**
     * The role request body is sent through QUERY_OBJECT to the "d/" path.
     */
    public static String queryDailyDevices(int targetId) {
        JSONObject reqParams = CmdJsonBuilder.buildRoleRequest();
        return queryObject(targetId, reqParams);
    }

    /**
     * The target id is used twice, as the packet target and inside the id body of DELETE_OBJECT.
     */
    public static String deleteDevice(int targetId) {
        JSONObject reqParams = CmdJsonBuilder.buildIdRequest(targetId);
        return deleteObject(targetId, reqParams);
    }
}
