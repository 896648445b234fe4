/*
 * Builds the JSON command packets and body fragments. buildHeader fills a Header bean with a
 * random tokenId, a persisted increasing msgSeqId and a millisecond timestamp. buildPacket
 * serializes the header and the append part with Gson and nests them with a body under "header",
 * "body" and "append". withMsgSeqId gives an already built packet a new msgSeqId, so a resent
 * command carries a fresh sequence. The remaining methods build body pieces: role requests, timer
 * triggers, attribute queries and parmMaps/parmNames wrappers, and most of them catch
 * JSONException and return whatever was built so far.
 */
package app.parse;

import com.google.gson.Gson;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.cmd.bean.CommandBeanStub;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.cmd.type.PacketType;
import com.dradafen.smart.manager.cmd.type.TransferType;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//构建json的方法
public class CmdJsonBuilder {

    /**
     * Holds the last number issued by nextMsgSeq; each call reads the stored preference, not this
     * field.
     */
    private volatile static int msgSeq;

    /**
     * 构建header
     *
     * @param transferType 传输类型
     * @param packetType   报文类型
     * @param actionType   action
     * @param sourceId     当前的cid
     * @param prefix       目标id的前缀
     * @param destId       目标id
     * @param version      版本
     * @return Header
     */
    public static Header buildHeader(TransferType transferType, PacketType packetType,
                                     ActionType actionType, int sourceId, String prefix,
                                     int destId, String version) {
        // sourceId gets "u/" in front, but destId is appended straight to prefix, so prefix must
        // carry any separator it needs.
        Header header = new Header();
        header.transferType = transferType.getIndex();//传输类型
        header.packetType = packetType.getIndex();//报文类型
        header.tokenId = randomTokenId();
        header.sourceId = "u/" + sourceId;//u/sourceId
        header.destId = prefix + destId;//目标 ID
        header.encryptType = 0;//加密类型
        header.msgSeqId = nextMsgSeq();//消息序列 ID
        header.timestamp = String.valueOf(System.currentTimeMillis());//时间戳 毫秒
        header.version = version;//版本
        header.actionType = actionType.getName();//服务类型字符串
        return header;
    }

    /**
     * 构建追加的参数
     */
    public static CommandBeanStub newAppend() {
        return new CommandBeanStub();
    }

    /**
     * 构建消息包
     */
    public static String buildPacket(Header header, JSONObject body, CommandBeanStub append) {
        // If a JSONException occurs, the object is returned with only the parts put before the
        // failure.
        JSONObject jobj = new JSONObject();
        try {
            Gson gson = new Gson();
            String headerStr = gson.toJson(header);
            String appendStr = gson.toJson(append);

            jobj.put("header", new JSONObject(headerStr));
            jobj.put("body", body);
            jobj.put("append", new JSONObject(appendStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Turns the escaped slashes ("\/") back into "/"; escapes inside string values, such as
        // quotes within a body string, stay.
        return jobj.toString().replace("\\/", "/");
    }

    /**
     * 对已有的header重新添加sequence
     */
    public static String withMsgSeqId(String cmd) {
        if (cmd != null) {
            // cmd must be JSON with a "header" object, because header is used without a null
            // check.
            JSONObject obj = JsonParser.parseObject(cmd);
            JSONObject header = JsonParser.getObject("header", obj);
            try {
                header.put("msgSeqId", nextMsgSeq());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString().replace("\\/", "/");
        }
        // A null cmd yields an empty string.
        return "";
    }

    /**
     * 查询单个的计时器的obj对象
     */
    public static JSONObject buildIdRequest(int id) {
        // Produces {"role":"cd","obj":{"id":id}}.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject idObj = new JSONObject();
            idObj.put("id", id);

            jsonObject.put("role", "cd");
            jsonObject.put("obj", idObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 时间 触发器
     */
    public static JSONObject buildTimerBody(int id, String timeStr, Map<String, String> map) {
        // For example, id 3, "07:30" and {"a":"b"} give
        // {"role":"cd","updateNum":2,"obj":{"id":3,"time":{"hour":7,"min":30,"sec":0},"trigger":{"a":"b"}}}.
        JSONObject job = new JSONObject();
        try {
            JSONObject result = buildTimerObj(id, timeStr, map);
            job.put("role", "cd");
            job.put("updateNum", 2);
            job.put("obj", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * 自定义字段
     */
    public static JSONObject buildArriveEvent(long timeStamps, int destId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, destId 12 and timeStamps 1000 give the eventCode "u/12,1000".
            jsonObject.put("eventCode", "u/" + destId + "," + timeStamps);
            jsonObject.put("status", "arrive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查询属性
     */
    public static JSONObject buildAttrQuery(String attrTarget, String[] parmNames) {
        JSONObject job = new JSONObject();
        try {
            job.put("attrTarget", attrTarget);
            // attrNames is added only for the target "specific" with a non-null array; a null
            // attrTarget throws NullPointerException here.
            if (attrTarget.equals("specific") && parmNames != null) {
                JSONArray parmArray = new JSONArray();
                for (String parm : parmNames) {
                    parmArray.put(parm);
                }
                job.put("attrNames", parmArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    /**
     * Copies each string pair as given; a null map throws NullPointerException.
     */
    public static JSONObject mapToJson(Map<String, String> map) throws JSONException {
        JSONObject job = new JSONObject();
        for (String key : map.keySet()) {
            String value = map.get(key);
            job.put(key, value);
        }
        return job;
    }

    public static JSONObject wrapParmMaps(JSONObject job) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parmMaps", job);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildRoleRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", "cd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static JSONObject buildTimerObj(int duriation, String timeStr, Map<String, String> map) throws JSONException {
        JSONObject timer = new JSONObject();
        timer.put("id", duriation);

        JSONObject time = parseTimeJson(timeStr);
        timer.put("time", time);

        JSONObject trigger = mapToJson(map);
        timer.put("trigger", trigger);
        return timer;
    }

    /**
     * timeStr must be "hour:minute", and seconds are always 0. Fewer than two parts or a
     * non-number throws an exception that is not a JSONException, so buildTimerBody does not catch
     * it.
     */
    private static JSONObject parseTimeJson(String timeStr) throws JSONException {
        JSONObject job = new JSONObject();
        String[] items = timeStr.split(":");
        int hur = Integer.valueOf(items[0]);
        int min = Integer.valueOf(items[1]);
        job.put("hour", hur);
        job.put("min", min);
        job.put("sec", 0);
        return job;
    }

    public static JSONObject wrapParmMapsFromMap(Map<String, String> attrMap) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parmMaps", mapToJson(attrMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject wrapParmNames(JSONObject job) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parmNames", job);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns a value from 0 up to, but not including, Integer.MAX_VALUE.
     */
    private static int randomTokenId() {
        return (int) (Math.random() * Integer.MAX_VALUE);
    }

    /**
     * Reads the stored value (default 1), adds one, stores the result and returns it, so stored 41
     * yields 42. Above Integer.MAX_VALUE - 1000 it restarts at 1, and the first call ever returns
     * 2.
     */
    private static int nextMsgSeq() {
        int seq = (Integer) SharedStorage.getPreference("data_header_seq", 1);
        if (seq > (Integer.MAX_VALUE - 1000)) {
            msgSeq = 1;
        } else {
            msgSeq = seq + 1;
        }
        SharedStorage.putPreference("data_header_seq", msgSeq);
        return msgSeq;
    }

}
