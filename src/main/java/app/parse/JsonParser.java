/*
 * Static helpers that read org.json objects and turn missing keys or parse errors into defaults:
 * -1 for ints, null for objects, strings and arrays, and 0 for tokenId. The higher-level helpers
 * map the header onto the Header bean with Gson, a body onto DayLight and a flat object onto an
 * ordered string map. They also turn a countdown object into a CountDownModel with an absolute end
 * time, and the bleDids array into a String array.
 */
package app.parse;

import com.google.gson.Gson;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.CountDownModel;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Returns -1 for a null object, a missing key or a non-numeric value, so a stored -1 cannot be
     * told apart from absence.
     */
    public static int optInt(String name, JSONObject jobj) {
        int result = -1;
        try {
            if (jobj != null && jobj.has(name)) {
                result = jobj.getInt(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for null or malformed input.
     */
    public static JSONObject parseObject(String data) {
        JSONObject json = null;
        if (data != null) {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static int getCode(JSONObject json) {
        int code = optInt("code", json);

        return code;
    }

    //解析body
    public static JSONObject getBody(JSONObject json) {
        JSONObject body = getObject("body", json);
        return body;
    }

    //从json字符串中取出指定key的对象
    public static JSONObject getObjectFromString(String key, String json) {
        // Returns null when the key is missing or its value is not an object.
        try {
            //父对象 用于获取子对象
            JSONObject parent = parseObject(json);
            if (parent != null && parent.has(key)) {
                return parent.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when there is no header object.
     */
    public static int parseTokenId(String json) {
        int tokenId = 0;
        JSONObject parent = parseObject(json);
        JSONObject header = getObject("header", parent);
        if (header != null) {
            String headerStr = header.toString();
            Header headerBean = new Gson().fromJson(headerStr, Header.class);
            if (headerBean != null) {
                tokenId = headerBean.tokenId;
            }
        }
        return tokenId;
    }

    public static JSONObject getObject(String key, JSONObject json) {
        JSONObject obj = null;
        try {
            if (json != null) {
                if (json.has(key)) {
                    obj = json.getJSONObject(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String getString(String key, JSONObject json) {
        String value = null;
        try {
            if (json != null && json.has(key)) {
                value = json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static Header parseHeader(JSONObject jobj) {
        Header headerBean = null;
        JSONObject header = getObject("header", jobj);
        if (header != null) {
            String headerStr = header.toString();
            headerBean = new Gson().fromJson(headerStr, Header.class);
        }
        return headerBean;
    }

    /**
     * A null jobj throws NullPointerException.
     */
    public static LinkedHashMap<String, String> parseMap(JSONObject jobj) {
        Type stringStringMap = new HeaderMapTypeToken().getType();

        LinkedHashMap<String, String> stringStringMap1 =
                new Gson().fromJson(jobj.toString(), stringStringMap);

        return stringStringMap1;
    }

    /**
     * The end time is now plus the time fields, for example 1 h 30 min 15 s gives 5415 s, so
     * 5,415,000 ms are added. A missing field counts as -1 and takes one unit off. The trigger
     * comes from obj or else from the outer object; without one, or without a time object, the
     * exception is caught and null is returned.
     */
    public static CountDownModel parseCountDown(JSONObject json) {
        CountDownModel countDownBean = null;
        try {
            //解析倒计时数据
            if (json != null && json.has("obj")) {
                JSONObject obj = getObject("obj", json);
                JSONObject time = obj.getJSONObject("time");

                JSONObject triggerObj = null;
                if (obj.has("trigger")) {
                    triggerObj = obj.getJSONObject("trigger");
                } else if (json.has("trigger")) {
                    triggerObj = json.getJSONObject("trigger");
                }
                int obj_id = JsonParser.optInt("id", obj);

                int hur = JsonParser.optInt("hour", time);
                int min = JsonParser.optInt("min", time);
                int sec = JsonParser.optInt("sec", time);

                int totalSec = hur * 60 * 60 + min * 60 + sec;

                long totalMill = totalSec * 1000;

                long millTime = System.currentTimeMillis() + totalMill;

                countDownBean = new CountDownModel(obj_id, millTime, triggerObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countDownBean;
    }

    /**
     * Returns null when s is not JSON or has no body object, since both cases throw and are
     * caught.
     */
    public static DayLight parseDayLight(String s) {
        DayLight dayLight = null;
        try {
            JSONObject jobj = new JSONObject(s);
            JSONObject body = getBody(jobj);
            String str = body.toString();
            Gson gson = new Gson();
            //防止转换出现异常 需要catch进行捕获
            dayLight = gson.fromJson(str, DayLight.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayLight;
    }

    /**
     * Returns null for a null parent or no bleDids key, and an empty array for an empty list.
     */
    public static String[] parseBleDids(JSONObject parent) {
        String[] bleDids = null;
        try {
            if (parent != null) {
                if (parent.has("bleDids")) {
                    JSONArray bleArray = parent.getJSONArray("bleDids");
                    bleDids = new String[bleArray.length()];
                    for (int i = 0; i < bleArray.length(); i++) {
                        bleDids[i] = bleArray.getString(i);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bleDids;
    }

}
