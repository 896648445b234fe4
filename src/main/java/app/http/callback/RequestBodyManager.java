/*
 * Builds the JSON request bodies for the app's HTTP calls. Each public static builder puts its
 * arguments into a payload, almost always a JSONObject and for room sorting a JSONArray, and
 * passes it to getRequestBody. getRequestBody wraps the payload under hG in a fixed envelope that
 * also carries a timestamp, constant header values, the SDK attribute, the language and, when
 * given, the request path. It then serializes the envelope and turns it into an OkHttp JSON body.
 * Schedule builders share the repeat-mask lookup and the time helpers, and the wisdom builders
 * first change the model in place through fillWisdomIds. Each public builder either catches
 * JSONException itself or delegates to one that does, so a JSON failure gives the caller null
 * rather than an exception.
 */
package app.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import app.device.cache.DeviceDataManager;
import app.device.sync.RepeatConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 拼装HttpRequestBody
 */

public class RequestBodyManager {

    /**
     * 空参数
     */
    public static RequestBody getEmptyBody() {
        // A null url means getRequestBody adds no hC key, so this envelope carries only the header
        // fields and an empty {} payload.
        JSONObject emptyObj = new JSONObject();

        try {
            // A failure inside the envelope builder is caught here like in every other builder:
            // the stack trace is printed and null is returned, so callers must handle a null body.
            return getRequestBody(null, emptyObj);//空参数
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps one int under id. It produces the same payload shape as getUserIdBody, getItemIdBody
     * and getTargetIdBody, which differ only in parameter order or name.
     */
    public static RequestBody getIdBody(int id, String url){
        JSONObject gData = new JSONObject();
        try {
            gData.put("id", id);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * wid is a long and keeps its full 64-bit value in the JSON, and groupId sits beside it in the
     * same flat payload.
     */
    public static RequestBody getGroupWidBody(long wid, int groupId, String url){
        JSONObject gData = new JSONObject();
        try {
            gData.put("groupId", groupId);
            gData.put("wid", wid);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the same empty {} payload as getEmptyBody, but with the path set under hC.
     * getNoParamBody, getEmptyParamBody, getEmptyDataBody, getUrlOnlyBody, getDefaultBody and
     * getPlainBody produce identical bodies for the same url.
     */
    public static RequestBody getBlankBody(String url) {
        JSONObject emptyObj = new JSONObject();
        try {
            return getRequestBody(url, emptyObj);//空参数
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The parameter order here is url first, then id, unlike getIdBody, which takes id first. The
     * JSON produced is the same.
     */
    public static RequestBody getUserIdBody(String url, int id){
        JSONObject gData = new JSONObject();
        try {
            gData.put("id", id);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the work task id under wtId together with the status code the caller passes. No
     * mapping is applied, so the caller's int goes out as is.
     */
    public static RequestBody getWorkTaskStatusBody(String url, int wtId, int status){
        JSONObject gData = new JSONObject();
        try {
            gData.put("wtId", wtId);
            gData.put("status", status);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Three ints go into one flat object: hid, messageId and hRelationStatus, each passed through
     * unchanged.
     */
    public static RequestBody getHomeRelationBody(String url, int hid, int messageId, int hRelationStatus){
        JSONObject gData = new JSONObject();
        try {
            gData.put("hid", hid);
            gData.put("messageId", messageId);
            gData.put("hRelationStatus", hRelationStatus);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The firmware version string is sent as given, including null. JSONObject.put with a null
     * value removes the key instead of storing a JSON null, so a null version leaves
     * firmwareVersion out of the payload.
     */
    public static RequestBody getAllDeviceUpdateBody(String url, int did, int updateType, int bleType, String firmwareVersion){
        JSONObject gData = new JSONObject();
        try {
            gData.put("did", did);
            gData.put("updateType", updateType);
            gData.put("firmwareVersion", firmwareVersion);
            gData.put("bleType", bleType);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates with a null end time and trigger map. endInfo is therefore still sent, holding the
     * default time object from buildDateTimeObject and an empty trigger {}.
     */
    public static RequestBody getDtBeanBody(String url, int id, int dtType, int repeat, String name, String startTime, LinkedHashMap<String, String> startLinkHashMap) {
        return getDtBeanBody(url, id, dtType, repeat, name, startTime, startLinkHashMap, null, null);
    }

    public static RequestBody getDtBeanBody(String url, int id, int dtType, int repeat, String name, String startTime, LinkedHashMap<String, String> startLinkHashMap, String endTime, LinkedHashMap<String, String> endLinkHashMap) {

        JSONObject gData = new JSONObject();
        try {
            // indexOfMask looks repeat up in RepeatConstants. A result of -1, meaning no match, is
            // replaced by the last index of getRepeatKeys(), so the array access that follows
            // stays in range and an unknown mask falls back to the final key.
            int indexOfMask = RepeatConstants.getInstance().indexOfMask(repeat);
            if (indexOfMask == -1) indexOfMask = RepeatConstants.getInstance().getRepeatKeys().length - 1;

            String dtMode = RepeatConstants.getInstance().getRepeatKeys()[indexOfMask];
            // The cast to byte keeps only the low eight bits of repeat, so for example 0x1FF is
            // treated like 0xFF. substring(1) then drops the first character of the binary string
            // that ByteUtils builds from that byte before it is sent as dtDays.
            String week = ByteUtils.byteToBinaryString((byte) repeat).substring(1);
            gData.put("dtDays", week);
            gData.put("dtMode", dtMode);
            gData.put("dtName", name);
            gData.put("id", id);

            // startInfo and endInfo share one shape, {time:{...}, trigger:{...}}, built by
            // buildTimeObject from a colon-separated time string and a key-to-value trigger map.
            gData.put("startInfo", buildTimeObject(startTime, startLinkHashMap));
            gData.put("endInfo", buildTimeObject(endTime, endLinkHashMap));
            gData.put("dtType", dtType);
            // dtType is put last, but JSONObject key order carries no meaning, so the position of
            // each put does not change the request.
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The id parameter is sent under the key wid, not id. The repeat handling matches
     * getDtBeanBody, except that the results go into a nested timeInfo object as days and model.
     */
    public static RequestBody getWisdomTimeBody(String url, int id, int repeat, String time) {
        JSONObject gData = new JSONObject();
        try {
            gData.put("wid", id);
            JSONObject timeInfo = new JSONObject();

            // If the mask is unknown, the same -1 fallback to the last repeat key applies here, so
            // model is always one of the configured keys.
            int indexOfMask = RepeatConstants.getInstance().indexOfMask(repeat);
            if (indexOfMask == -1) indexOfMask = RepeatConstants.getInstance().getRepeatKeys().length - 1;

            String model = RepeatConstants.getInstance().getRepeatKeys()[indexOfMask];
            String week = ByteUtils.byteToBinaryString((byte) repeat).substring(1);
            timeInfo.put("days", week);
            timeInfo.put("model", model);
            // A null time makes buildDateTimeObject use its built-in five-part default. A short
            // string such as "07:30" fills only hour and min.
            timeInfo.put("time", buildDateTimeObject(time));

            gData.put("timeInfo", timeInfo);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds an existing user to a home by userId. getHomeMemberBody does the same by account
     * string.
     */
    public static RequestBody getHomeMemberUserBody(String url, int hid, int userId, String memberName, int userType){
        JSONObject gData = new JSONObject();
        try {
            gData.put("hid", hid);
            gData.put("userId", userId);
            gData.put("memberName", memberName);
            gData.put("userType", userType);
            return getRequestBody(url ,gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is serialized with the shared GsonUtil instance and parsed back into a JSONArray.
     * dataList therefore nests as a real JSON array and not as a quoted string.
     */
    public static RequestBody getAllDisplayDataBody(String url, int did, int dataType, List<DisplayData> data){
        JSONObject gData = new JSONObject();
        try {
            String dataArrString = GsonUtil.getGson().toJson(data);
            JSONArray jsonArray = new JSONArray(dataArrString);
            gData.put("did", did);
            gData.put("dataType", dataType);
            gData.put("dataList", jsonArray);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The map entries are copied after did and type. An entry keyed "did" or "type" overwrites
     * those two fields, because JSONObject.put replaces existing keys.
     */
    public static RequestBody getAllDeviceParamsBody(String url, int did, int type, Map<String, String> allParams) {
        JSONObject data = new JSONObject();
        try {
            data.put("did", did);
            data.put("type", type);
            // Each key is looked up again with get. The output order follows the map's own
            // iteration order, which does not affect the JSON.
            for (String key : allParams.keySet()) {
                data.put(key, allParams.get(key));
            }
            return getRequestBody(url, data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The wallpaper string is sent unchanged under homeWallpaper.
     */
    public static RequestBody getHomeWallpaperBody(String url, int hid, String wallpaper) {
        JSONObject gData = new JSONObject();
        try {
            gData.put("hid", hid);
            gData.put("homeWallpaper", wallpaper);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends id, name and roomIcon, the same payload as getRoomUpdateBody.
     */
    public static RequestBody getRoomEditBody(String url, int id, String name, String icon) {
        JSONObject gData = new JSONObject();
        try {
            gData.put("id", id);
            gData.put("name", name);
            gData.put("roomIcon", icon);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identifies the new member by account string, while getHomeMemberUserBody uses a numeric
     * userId.
     */
    public static RequestBody getHomeMemberBody(String url, int hid, String memberAccount, String memberName, int userType) {
        JSONObject gData = new JSONObject();
        try {
            gData.put("hid", hid);
            gData.put("memberAccount", memberAccount);
            gData.put("memberName", memberName);
            gData.put("userType", userType);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Sends id, name and roomIcon under hG.
     */
    public static RequestBody getRoomEditBody(String url, int id, String name, String icon, List<Integer> allDevices) {
        JSONObject gData = new JSONObject();
        try {
            gData.put("id", id);
            gData.put("name", name);
            gData.put("roomIcon", icon);
            JSONObject array = new JSONObject();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < allDevices.size(); i++) {
                stringBuffer.append(allDevices.get(i));
                if (i != allDevices.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            array.put("deviceIds", stringBuffer.toString());
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Message ids are copied into the JSON array in list order. An empty list sends msgIds as [].
     */
    public static RequestBody getMsgDeleteBody(String url, int deleteType, List<Integer> msgIdArr) {
        try {
            JSONArray array = new JSONArray();
            for (Integer msgId : msgIdArr) {
                array.put(msgId);
            }
            JSONObject gData = new JSONObject();
            gData.put("deleteType", deleteType);
            gData.put("msgIds", array);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拼装参数 数据类型:Map<String,Object>
     * 例子:
     * Map<String,Object> data = new HashMap<>();
     * groupId		int	About	组id
     * 示例：1
     * <p>
     * data.put("groupId",1);
     *
     * @param data
     * @return
     */
    public static RequestBody getMapParamBody(String url, int groupId, Map<String, Object> data) {
        // The map goes through Gson and back into a JSONObject so that nested values become proper
        // JSON. groupId is put afterwards and so overrides any groupId key the map already held.
        try {
            String jsonStr = GsonUtil.getGson().toJson(data);
            JSONObject jsonObject0 = new JSONObject(jsonStr);
            jsonObject0.put("groupId", groupId);
            return getRequestBody(url, jsonObject0);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拼装id参数
     *
     * @param id
     * @return
     */
    public static RequestBody getIdParamBody(String url, int id, boolean isOpen) {
        // isOpen is mapped to status 1 when true and 9 when false. The wisdom switch builder
        // getUpdateWisdomBody instead uses 0 for the off state.
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("status", isOpen ? 1 : 9);
            return getRequestBody(url, param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拼装多参数
     *
     * @param addDids
     * @param delDids
     * @return
     */
    public static RequestBody getGroupEditParamBody(String url, int groupId, int[] addDids, int[] delDids, String name, int isAdd) {
        try {
            JSONObject obj = new JSONObject();
            // A null array is replaced by an empty int[], so addDids and delDids are always
            // present, as [] when nothing is given. new JSONArray(Object) accepts a primitive int
            // array directly.
            obj.put("addDids", new JSONArray(addDids == null ? new int[]{} : addDids));
            obj.put("delDids", new JSONArray(delDids == null ? new int[]{} : delDids));
            obj.put("groupId", groupId);
            obj.put("groupName", name);
            // isAdd is forwarded unchanged as updateType, so its meaning rests with the caller.
            obj.put("updateType", isAdd);
            return getRequestBody(url, obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拼装long参数
     *
     * @param id
     * @return
     */
    public static RequestBody getIdParamBody(String url, long id) {
        // This overload takes a long id and carries no status field, unlike the int-plus-boolean
        // overload of the same name.
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            return getRequestBody(url, param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 修改情景名称
     *
     * @param message
     * @return
     */
    public static RequestBody getUpdateWisdomBody(String url, long wid, String message) {
        // Renames a scene: the long wid goes out with the new name under wisdomName.
        try {
            JSONObject param = new JSONObject();
            param.put("wid", wid);
            param.put("wisdomName", message);
            return getRequestBody(url, param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 修改情景名称
     *
     * @param wisdomName
     * @return
     */
    public static RequestBody getUpdateWisdomBody(String url, long wid, String wisdomName, int supportHomePage) {
        // Same as the two-field rename, plus the supportHomePage int the caller supplies.
        try {
            JSONObject param = new JSONObject();
            param.put("wid", wid);
            param.put("wisdomName", wisdomName);
            param.put("supportHomePage", supportHomePage);
            return getRequestBody(url, param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 修改情景开关状态
     *
     * @param isOpen
     * @return
     */
    public static RequestBody getUpdateWisdomBody(String url, long id, boolean isOpen) {
        // Sends the id under id rather than wid, with status 1 for on and 0 for off.
        try {
            JSONObject param = new JSONObject();
            param.put("id", id);
            param.put("status", isOpen ? 1 : 0);
            return getRequestBody(url, param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 提交反馈的body
     *
     * @param bean
     * @return
     */
    public static RequestBody getUserFeedBackPostBody(String url, FeedbackBean bean) {
        try {
            JSONObject param = new JSONObject();
            // A feedbackId of 0 is treated as not set and left out of the payload. Any other value
            // is sent.
            if (bean.getFeedbackId() != 0) {
                param.put("feedbackId", bean.getFeedbackId());//反馈id，没有不填
            }
            // The picture key is sent only when it is non-null and non-empty. TextUtils.isEmpty
            // covers both cases.
            if (!TextUtils.isEmpty(bean.getFdPicture())) {
                param.put("fdPicture", bean.getFdPicture());//反馈图片
            }
            // Title, content and contact way are always put. A null value among them drops that
            // key, because JSONObject.put with null removes the key.
            param.put("feedbackTitle", bean.getFeedbackTitle());
            param.put("fdContent", bean.getFdContent());
            param.put("contactWay", bean.getContactWay());

            return getRequestBody(url, param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * fillWisdomIds must run before serialization, because it writes relationWids and bindWids
     * into the model that Gson then reads. Calling this twice on the same model appends the same
     * ids a second time.
     */
    public static RequestBody getWisdomBody(String url, WisdomModel wisdomModel) {
        try {
            fillWisdomIds(wisdomModel);
            Gson gson = new Gson();
            String wisdomStr = gson.toJson(wisdomModel);
            JSONObject jsonObject = new JSONObject(wisdomStr);
            return getRequestBody(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static RequestBody getRequestBody(String url, Object gData) throws JSONException {
        // Every request shares this envelope: header values under hA, hB, hE, hH, hF, hJ, hI and
        // optionally hC, and the caller's payload nested under hG.
        JSONObject rootObj = new JSONObject();
        // hA, hE, hH and hF are constants written into every request, independent of the endpoint
        // or payload.
        rootObj.put("hA", 10000);
        // hB holds the current wall-clock time in milliseconds when the body is built, not when it
        // is sent.
        rootObj.put("hB", System.currentTimeMillis());
        rootObj.put("hE", 3);
        rootObj.put("hH", "0.0.1");//写死
        rootObj.put("hF", 0);

        // gData is declared as Object, so it may be a JSONObject or, as in getSortRoomsBody, a
        // JSONArray.
        rootObj.put("hG", gData);
        // The SDK attribute is read fresh on each call.
        rootObj.put("hJ", SYSdk.getSdkAttribute());
        // The language lookup has its own try, so a JSONException here only omits hI instead of
        // failing the whole body and returning null.
        try {
            rootObj.put("hI", SYSdk.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // url 可以没有，有可以设置请求的路径
        if (url != null) {
            // hC is written only for a non-null url. The login, register, check-code and
            // empty-body builders pass null and send no path.
            rootObj.put("hC", url);
        }
        // Every backslash is stripped from the serialized text. JSONObject.toString writes a slash
        // inside a string value as \/, so a value such as a/b goes out as a/b and not as a\/b.
        return getRequestGsonBody(rootObj.toString().replace("\\",""));
    }

    /**
     * Sends a single appId string, for example for an app download lookup.
     */
    public static RequestBody getApkDownloadBody(String url, String appId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("appId", appId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The string userId is sent under the key userInfo and the int productId under deviceId. The
     * JSON key names differ from the parameter names.
     */
    public static RequestBody getPrimaryBindUserBody(String url, String userId, int productId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("userInfo", userId);
            gData.put("deviceId", productId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * validateCode is optional. When it is null only serialNo is sent.
     */
    public static RequestBody getAddDeviceBySnBody(String url, String snNumber, String validateCode) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("serialNo", snNumber);
            if (validateCode != null) {
                gData.put("validateCode", validateCode);
            }
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The url is null here, so the login envelope carries no hC path. Account, check code,
     * password and region code go out as plain strings.
     */
    public static RequestBody getLoginBody(String account, String checkCode, String password, String serviceRegionCode) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("account", account);
            gData.put("checkCode", checkCode);
            gData.put("password", password);
            gData.put("serviceRegionCode", serviceRegionCode);
            return getRequestBody(null, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 添加wifi设备
     *
     * @return
     */
    public static RequestBody getDeviceBody(String url, String deviceAddress, String devicePasswd, String deviceToken, String pid) {
        // Adds a wifi device: address, password, token and pid are all sent as strings, unchanged.
        try {
            JSONObject gData = new JSONObject();
            gData.put("deviceAddress", deviceAddress);
            gData.put("devicePasswd", devicePasswd);
            gData.put("deviceToken", deviceToken);
            gData.put("pid", pid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 注册
     *
     * @return
     */
    public static RequestBody getRegisterBody(String checkCode, String account, String password, String serviceRegionCode, String clientId, String timeZone) {

        // The registration body has no hC path. timeZone is added only when it is non-null, while
        // the other five fields are always put.
        try {
            JSONObject gData = new JSONObject();
            gData.put("account", account);
            gData.put("password", password);
            gData.put("checkCode", checkCode);
            gData.put("clientId", clientId);
            gData.put("serviceRegionCode", serviceRegionCode);
            if (timeZone != null) {
                gData.put("timeZone", timeZone);
            }

            return getRequestBody(null, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * 添加家庭
     * @param url
     * @param roomsList
     * @return
     */
    public static RequestBody getAddHomeBean(String url, String homeLocation, String name, String timezone, String homeWallpaper, List<RoomModel> roomsList) {
        // A null rooms list gives an empty room array, so the room key is always present.
        try {
            JSONArray roomArrays = new JSONArray();
            if (roomsList != null) {
                for (RoomModel roomModel : roomsList) {
                    // Each RoomModel becomes {roomName, roomIcon}. Other fields of the model are
                    // not sent.
                    JSONObject obj = new JSONObject();
                    obj.put("roomName", roomModel.getRoomName());
                    obj.put("roomIcon", roomModel.getRoomIcon());
                    roomArrays.put(obj);
                }
            }
            JSONObject gData = new JSONObject();
            gData.put("homeLocation", homeLocation);
            gData.put("name", name);
            gData.put("room", roomArrays);
            // A null wallpaper leaves the key out. An empty string is still sent.
            if (homeWallpaper != null) {
                gData.put("homeWallpaper", homeWallpaper);
            }
            // timezone must be non-null and non-empty to be sent, which is stricter than the
            // wallpaper check above.
            if (timezone != null && !timezone.equals("")) {
                gData.put("timezone", timezone);
            }

            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 邮件并密码登录
     *
     * @param account
     * @param password
     * @return
     */
    public static RequestBody getEmailLoginBody(String account, String password, String serviceRegionCode, String clientId, boolean isMesh) {
        // Email and password login without a path. isMesh true is sent as isInitMesh 0 and false
        // as 1.
        try {
            JSONObject gData = new JSONObject();
            gData.put("account", account);
            gData.put("password", password);
            // An empty or null region code is replaced by the integer 86. A non-empty code is sent
            // as the caller's string, so the JSON type of serviceRegionCode depends on the input.
            gData.put("serviceRegionCode", TextUtils.isEmpty(serviceRegionCode) ? 86 : serviceRegionCode);
            gData.put("clientId", clientId);
            gData.put("isInitMesh", isMesh ? 0 : 1);
            return getRequestBody(null, gData);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建分组请求体
     *
     * @param url
     * @return
     */
    public static RequestBody getGroupCreateBody(String url, String name, String mac, int[] dids) {
        // The dids int array becomes a JSON array. The mac argument is sent under groupPid.
        try {
            JSONObject gData = new JSONObject();
            JSONArray array = new JSONArray(dids);
            gData.put("groupName", name);
            gData.put("groupPid", mac);
            gData.put("groupPid", mac);
            gData.put("dids", array);

            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查看消息包
     *
     * @return
     */
    public static RequestBody getMsgReadBody(String url, ArrayList<Integer> msgTypes, int pageNum, int pageSize) {

        // Paged message query: msgType is an array of every requested type, and pageNum and
        // pageSize are passed through unchanged.
        try {
            JSONObject gData = new JSONObject();

            JSONArray arr = new JSONArray();
            // Each type is copied in list order. An empty list sends msgType as [].
            for (Integer msgType : msgTypes) {
                arr.put(msgType);
            }

            gData.put("msgType", arr);
            gData.put("pageNum", pageNum);
            gData.put("pageSize", pageSize);

            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getAddDeviceListBody(String url, List<DeviceAddNew> deviceAddeds) {
        // The Gson conversion runs before the try, so only the JSONArray parsing and put calls are
        // guarded by the JSONException handler.
        String strArr = new Gson().toJson(deviceAddeds);
        try {
            JSONArray jsonArray = new JSONArray(strArr);
            JSONObject dsa = new JSONObject();
            dsa.put("addDeviceDTOList", jsonArray);
            return getRequestBody(url, dsa);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the per-device results of a group subscription task into one status entry per device
     * for the server.
     */
    public static RequestBody getGroupSyncBody(String url, List<GroupSubTask.GroupSub> valueList, int groupId) {
        try {
            JSONObject dsa = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (GroupSubTask.GroupSub groupSub : valueList) {
                JSONObject jsonObject = new JSONObject();

                // Each GroupSub carries a mesh address, which DeviceDataManager maps back to the
                // server device id that is sent as did.
                int deviceId = DeviceDataManager.getInstance().getDeviceIdByLocalDid(groupSub.meshAddress);
                // Status starts at 1 and changes only when subResult is false. For example,
                // subType 0 with the MESH_ERROR_5 error code gives 5, subType 0 with any other
                // error gives 2, and any other subType with a failure gives 4.
                int groupDeviceStatus = 1;
                if (groupSub.subType == 0) {
                    if (!groupSub.subResult) {
                        groupDeviceStatus = 2;
                        // The error code is compared only on this failed subType-0 path. A
                        // MESH_ERROR_5 code on a successful result, or on another subType, does
                        // not produce 5.
                        if (groupSub.errorCode == com.dradafen.sdk.common.Error.MESH_ERROR_5.getCode()) {
                            groupDeviceStatus = 5;
                        }
                    }

                } else {
                    if (!groupSub.subResult) {
                        groupDeviceStatus = 4;
                    }
                }

                jsonObject.put("did", deviceId);
                jsonObject.put("groupDeviceStatus", groupDeviceStatus);
                jsonArray.put(jsonObject);
            }

            // The device list and groupId go out together, with one array entry per GroupSub in
            // list order.
            dsa.put("syncGroupDeviceList", jsonArray);
            dsa.put("groupId", groupId);
            return getRequestBody(url, dsa);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps each room id to its ordered device ids. The payload is a bare JSONArray of {deviceIds,
     * id} entries rather than an object.
     */
    public static RequestBody getSortRoomsBody(String url, Map<Integer, List<Integer>> sortRoom) {
        try {
            JSONArray jsonArray = new JSONArray();
            Set<Integer> keys = sortRoom.keySet();
            for (Integer key : keys) {
                // The device ids of each room are joined with commas into one string. For example
                // [4, 9, 12] becomes "4,9,12", and an empty list becomes "".
                List<Integer> devices = sortRoom.get(key);
                JSONObject jsonObject = new JSONObject();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < devices.size(); i++) {
                    sb.append(devices.get(i));
                    if (i != devices.size() - 1) {
                        sb.append(",");
                    }
                }
                jsonObject.put("deviceIds", sb.toString());
                jsonObject.put("id", key);
                jsonArray.put(jsonObject);
            }

            // The array itself is passed as gData, so hG holds the list directly.
            return getRequestBody(url, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each room id is copied into roomIds in array order.
     */
    public static RequestBody getRoomAddDeviceBody(String url, int[] roomIds) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int data : roomIds) {
                jsonArray.put(data);
            }

            obj.put("roomIds", jsonArray);
            return getRequestBody(url, obj);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same keys as getGroupCreateBody: dids as a JSON array, plus groupName and groupPid strings.
     */
    public static RequestBody getGroupParamBody(String url, int[] dids, String groupName, String groupPid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dids", new JSONArray(dids));
            obj.put("groupName", groupName);
            obj.put("groupPid", groupPid);
            return getRequestBody(url, obj);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 拼装参数 数据类型:Map<String,Object>
     *
     * @param data
     * @return
     */
    public static RequestBody getMapParamBody(Map<String, Object> data, String url) {
        // Copies the map entries one by one with JSONObject.put instead of going through Gson. The
        // values keep their Java types, and no groupId is added.
        try {
            JSONObject obj = new JSONObject();
            for (String key : data.keySet()) {
                obj.put(key, data.get(key));
            }
            return getRequestBody(url, obj);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static RequestBody getNoParamBody(String url) {
        try {
            return getRequestBody(url, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only groupId. getGroupDetailBody and getGroupInfoBody build the same payload.
     */
    public static RequestBody getGroupIdBody(String url, int groupId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("groupId", groupId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends hid and userId. getHomeUserIdBody builds the identical payload.
     */
    public static RequestBody getHomeUserBody(String url, int hid, int userId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            gData.put("userId", userId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates with a null end time and trigger, so endInfo is sent with the default time and an
     * empty trigger.
     */
    public static RequestBody getDtUpdateBody(String url, int id, int dtId, int repeat, String name, String startTime, LinkedHashMap<String, String> startLinkHashMap) {
        return getDtUpdateBody(url, id, dtId, repeat, name, startTime, startLinkHashMap, null, null);
    }

    /**
     * Unlike getDtBeanBody, this sends dtId alongside id and leaves out dtType. The repeat mask is
     * handled in the same way.
     */
    public static RequestBody getDtUpdateBody(String url, int id, int dtId, int repeat, String name, String startTime, LinkedHashMap<String, String> startLinkHashMap, String endTime, LinkedHashMap<String, String> endLinkHashMap) {
        try {
            JSONObject gData = new JSONObject();
            // An unknown mask, signalled by -1, falls back to the last repeat key.
            int indexOfMask = RepeatConstants.getInstance().indexOfMask(repeat);
            if (indexOfMask == -1) indexOfMask = RepeatConstants.getInstance().getRepeatKeys().length - 1;

            String dtMode = RepeatConstants.getInstance().getRepeatKeys()[indexOfMask];
            String week = ByteUtils.byteToBinaryString((byte) repeat).substring(1);
            gData.put("id", id);
            gData.put("dtId", dtId);
            gData.put("dtDays", week);
            gData.put("dtMode", dtMode);
            gData.put("dtName", name);
            gData.put("startInfo", buildTimeObject(startTime, startLinkHashMap));
            gData.put("endInfo", buildTimeObject(endTime, endLinkHashMap));
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Work-task counterpart of getWisdomTimeBody: the same timeInfo {days, model, time} shape,
     * keyed by wtId.
     */
    public static RequestBody getWorkTaskTimeBody(String url, int wtId, int repeat, String time) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("wtId", wtId);
            JSONObject timeInfo = new JSONObject();

            // An unknown mask again falls back to the last repeat key, so model is always taken
            // from getRepeatKeys().
            int indexOfMask = RepeatConstants.getInstance().indexOfMask(repeat);
            if (indexOfMask == -1) indexOfMask = RepeatConstants.getInstance().getRepeatKeys().length - 1;

            String model = RepeatConstants.getInstance().getRepeatKeys()[indexOfMask];
            String week = ByteUtils.byteToBinaryString((byte) repeat).substring(1);
            timeInfo.put("days", week);
            timeInfo.put("model", model);
            timeInfo.put("time", buildDateTimeObject(time));

            gData.put("timeInfo", timeInfo);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The map entries follow groupId and type, and an entry with either of those keys overwrites
     * it.
     */
    public static RequestBody getAllGroupParamsBody(String url, int groupId, int type, Map<String, String> allParams) {
        try {
            JSONObject data = new JSONObject();
            data.put("groupId", groupId);
            data.put("type", type);
            for (String key : allParams.keySet()) {
                data.put(key, allParams.get(key));
            }
            return getRequestBody(url, data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The key is spelled remarkes and is sent exactly as written.
     */
    public static RequestBody getDeviceEditBody(String url, int id, String deviceIcon, String remarkes) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("id", id);
            gData.put("deviceIcon", deviceIcon);
            gData.put("remarkes", remarkes);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only deviceId is required. Each version string is added only when non-null, and bleAttribute
     * only when it is non-zero.
     */
    public static RequestBody getDeviceVersionBody(String url, int deviceId, String firmwareVersion, String bleMcuVersion, int bleAttribute) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("deviceId", deviceId);
            if (firmwareVersion != null) {
                gData.put("firmwareVersion", firmwareVersion);
            }
            if (bleMcuVersion != null) {
                gData.put("bleMcuVersion", bleMcuVersion);
            }
            // A bleAttribute of 0 counts as not set, so it can never be sent as 0.
            if (bleAttribute != 0) {
                gData.put("bleAttribute", bleAttribute);
            }
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as getWisdomBody: fillWisdomIds changes the model first, then a default Gson
     * serializes it. Both are meant for an add or edit endpoint chosen by url.
     */
    public static RequestBody getEditWisdomBody(String url, WisdomModel wisdomModel) {
        try {
            fillWisdomIds(wisdomModel);
            String wisdomStr = new Gson().toJson(wisdomModel);
            return getRequestBody(url, new JSONObject(wisdomStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a single cameraCode string.
     */
    public static RequestBody getCameraCodeBody(String url, String cameraCode) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("cameraCode", cameraCode);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * url is the last parameter here, unlike most builders, which take it first.
     */
    public static RequestBody getAppIdRegionBody(String appId, String serviceRegionCode, String url) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("appId", appId);
            gData.put("serviceRegionCode", serviceRegionCode);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null list leaves didList out entirely. An empty list sends didList as [].
     */
    public static RequestBody getDidListBody(String url, List<Integer> didList) {
        try {
            JSONObject gData = new JSONObject();
            if (didList != null) {
                gData.put("didList", new JSONArray(didList));
            }
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies every String entry as is, without adding any fixed keys.
     */
    public static RequestBody getStringMapBody(String url, Map<String, String> params) {
        try {
            JSONObject gData = new JSONObject();
            for (String key : params.keySet()) {
                gData.put(key, params.get(key));
            }
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The int array becomes a JSON array of feedbackIds in the same order.
     */
    public static RequestBody getFeedbackIdsBody(String url, int[] feedbackIds) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("feedbackIds", new JSONArray(feedbackIds));
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getEmptyParamBody(String url) {
        try {
            return getRequestBody(url, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only hid. getHomeIdBody, getHomeDetailBody, getHomeInfoBody and getHomeHidBody build
     * the same payload.
     */
    public static RequestBody getHidBody(String url, int hid) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paged device query: deviceId plus pageNum, with no pageSize.
     */
    public static RequestBody getDevicePageBody(String url, int pageNum, int deviceId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("deviceId", deviceId);
            gData.put("pageNum", pageNum);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Updates the home location and name for the given hid, without a wallpaper field.
     */
    public static RequestBody getHomeEditBody(String url, int hid, String homeLocation, String name) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            gData.put("homeLocation", homeLocation);
            gData.put("name", name);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No path is set, and the account and code type are sent as strings.
     */
    public static RequestBody getCheckCodeBody(String account, String codeType) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("account", account);
            gData.put("codeType", codeType);
            return getRequestBody(null, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The date field is the current time in milliseconds as a decimal string, separate from the
     * envelope's numeric hB.
     */
    public static RequestBody getAppVersionBody(String url, String appId, String appVersion) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("appId", appId);
            gData.put("appVersion", appVersion);
            gData.put("date", System.currentTimeMillis() + "");
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Device ids are copied in list order into devices.
     */
    public static RequestBody getDevicesBody(String url, List<Integer> devices) {
        try {
            JSONObject gData = new JSONObject();
            JSONArray array = new JSONArray();
            for (Integer device : devices) {
                array.put(device);
            }
            gData.put("devices", array);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each map entry becomes one key of the nested sortMap object, for example {"a":1,"b":2}. A
     * null value removes its key.
     */
    public static RequestBody getSortMapBody(String url, Map<String, Integer> sortMap) {
        try {
            JSONObject sortObj = new JSONObject();
            for (Map.Entry<String, Integer> entry : sortMap.entrySet()) {
                sortObj.put(entry.getKey(), entry.getValue());
            }
            JSONObject gData = new JSONObject();
            gData.put("sortMap", sortObj);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getDidListBody, this always sends didList, built from the int array.
     */
    public static RequestBody getDidArrayBody(String url, int[] dids) {
        try {
            JSONArray array = new JSONArray(dids);
            JSONObject gData = new JSONObject();
            gData.put("didList", array);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getEmptyDataBody(String url) {
        try {
            return getRequestBody(url, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getItemIdBody(String url, int id) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("id", id);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * pageNum and pageSize are sent unchanged, so their base and limits depend on the server.
     */
    public static RequestBody getPageBody(String url, int pageNum, int pageSize) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("pageNum", pageNum);
            gData.put("pageSize", pageSize);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same payload as the four-argument getRoomEditBody.
     */
    public static RequestBody getRoomUpdateBody(String url, int id, String name, String icon) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("id", id);
            gData.put("name", name);
            gData.put("roomIcon", icon);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getProductShowBody(String url, String productShowId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("productShowId", productShowId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both passwords are sent as plain strings in the payload.
     */
    public static RequestBody getChangePasswordBody(String url, String newPassword, String oldPassword) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("newPassword", newPassword);
            gData.put("oldPassword", oldPassword);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is wrapped with new JSONArray(Collection), and its order is kept.
     */
    public static RequestBody getGroupIdListBody(String url, List<Integer> groupIdList) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("groupIdList", new JSONArray(groupIdList));
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getUrlOnlyBody(String url) {
        try {
            return getRequestBody(url, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getTargetIdBody(String url, int id) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("id", id);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDisplayDataTypeBody(String url, int did, int dataType) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("did", did);
            gData.put("dataType", dataType);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getQrCodeBody(String url, String qrCode) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("qrCode", qrCode);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Addresses are joined with commas into one string, for example ["a","b"] becomes "a,b". An
     * empty list sends "".
     */
    public static RequestBody getDeviceAddressBody(String url, List<String> addresses) {
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < addresses.size(); i++) {
                builder.append(addresses.get(i));
                if (i != addresses.size() - 1) {
                    builder.append(",");
                }
            }
            JSONObject gData = new JSONObject();
            gData.put("deviceAddress", builder.toString());
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The brand id is a fixed string literal, not a caller argument.
     */
    public static RequestBody getBrandBody(String url) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("brand_id", "0001");
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only the work task id under wtId.
     */
    public static RequestBody getWorkTaskIdBody(String url, int wtId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("wtId", wtId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends did with the caller's queryType, unchanged.
     */
    public static RequestBody getDeviceQueryBody(String url, int did, int queryType) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("did", did);
            gData.put("queryType", queryType);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a single objectKey string.
     */
    public static RequestBody getObjectKeyBody(String url, String objectKey) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("objectKey", objectKey);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The sort list goes through a default Gson and back into a JSONArray, so sortList nests as a
     * real array.
     */
    public static RequestBody getSortListBody(String url, List<SortData> sortList) {
        try {
            String sortStr = new Gson().toJson(sortList);
            JSONObject gData = new JSONObject();
            gData.put("sortList", new JSONArray(sortStr));
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDefaultBody(String url) {
        try {
            return getRequestBody(url, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only deviceId. getDeviceDetailBody and getDeviceInfoBody build the same payload.
     */
    public static RequestBody getDeviceIdBody(String url, int deviceId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("deviceId", deviceId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends id together with dtType.
     */
    public static RequestBody getDtTypeBody(String url, int id, int dtType) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("id", id);
            gData.put("dtType", dtType);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getNameBody(String url, String name) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("name", name);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getPlainBody(String url) {
        try {
            return getRequestBody(url, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only did. getDidParamBody, getDeviceDidBody and getDidInfoBody build the same payload.
     */
    public static RequestBody getDidBody(String url, int did) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("did", did);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getHomeUserIdBody(String url, int hid, int userId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            gData.put("userId", userId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDidParamBody(String url, int did) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("did", did);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends feedbackId together with the caller's solveStatus code.
     */
    public static RequestBody getFeedbackSolveBody(String url, int feedbackId, int solveStatus) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("feedbackId", feedbackId);
            gData.put("solveStatus", solveStatus);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getFeedbackIdBody(String url, int feedbackId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("feedbackId", feedbackId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends userId and nudId as given.
     */
    public static RequestBody getUserNudBody(String url, int userId, int nudId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("userId", userId);
            gData.put("nudId", nudId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getGroupDetailBody(String url, int groupId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("groupId", groupId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getHomeIdBody(String url, int hid) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDeviceDetailBody(String url, int deviceId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("deviceId", deviceId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getQuestionIdBody(String url, int questionId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("questionId", questionId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getQuestionNumBody(String url, int questionNum) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("questionNum", questionNum);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getUpdateNumBody(String url, int updateNum) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("updateNum", updateNum);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Here wid is an int, while the wisdom rename builders take a long wid.
     */
    public static RequestBody getWidBody(String url, int wid) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("wid", wid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getHomeDetailBody(String url, int hid) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getHomeInfoBody(String url, int hid) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getGroupInfoBody(String url, int groupId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("groupId", groupId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getHomeHidBody(String url, int hid) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("hid", hid);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDeviceDidBody(String url, int did) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("did", did);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDidInfoBody(String url, int did) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("did", did);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a single status int.
     */
    public static RequestBody getStatusBody(String url, int status) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("status", status);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody getDeviceInfoBody(String url, int deviceId) {
        try {
            JSONObject gData = new JSONObject();
            gData.put("deviceId", deviceId);
            return getRequestBody(url, gData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建时间对象
     *
     * @param time
     * @param trigger
     * @return
     * @throws JSONException
     */
    private static JSONObject buildTimeObject(String time, LinkedHashMap<String, String> trigger) throws JSONException {
        // Combines the parsed time fields and the trigger object into one {time, trigger} pair, as
        // used by startInfo and endInfo.
        JSONObject timeObj = new JSONObject();
        timeObj.put("time", buildDateTimeObject(time));
        timeObj.put("trigger", buildTriggerObject(trigger));
        return timeObj;
    }

    /**
     * 构建触发条件
     *
     * @param trigger
     * @return
     * @throws JSONException
     */
    private static JSONObject buildTriggerObject(LinkedHashMap<String, String> trigger)
            throws JSONException {
        // A null trigger map gives an empty object, so trigger is always present.
        JSONObject triggerObj = new JSONObject();
        if (trigger != null) {
            // The LinkedHashMap keeps insertion order while the entries are copied. A null value
            // removes its key from the result.
            for (String did : trigger.keySet()) {
                triggerObj.put(did, trigger.get(did));
            }
        }

        return triggerObj;
    }

    private static RequestBody getRequestGsonBody(String str) {
        // 请求体可能含有密码，不写入日志
        LogUtil.d("RequestBodyManager","getRequestGsonBody() called");
        // The body is tagged as JSON in UTF-8, and the string is encoded with that charset.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }

    private static JSONObject buildDateTimeObject(String dateTime) throws JSONException {
        // A null input is replaced by a five-part default string, so the full year-to-minute
        // branch below is used.
        String time = dateTime == null ? "2018:01:01:01:01" : dateTime;
        // The string is split on colons. Each part must be an integer: a non-numeric part makes
        // Integer.parseInt throw NumberFormatException, which is not a JSONException and so is not
        // caught by the builders.
        String[] timeArr = time.split(":");
        JSONObject timeObj = new JSONObject();
        //触发时间
        String[] keyArr = {"year", "month", "date", "hour", "min"};
        // With exactly five parts, part i maps to keyArr[i], for example "2020:5:6:7:8" gives year
        // 2020, month 5, date 6, hour 7 and min 8.
        for (int i = 0; i < timeArr.length; i++) {
            int s = 0;
            // Any other count is offset by three, so the parts start at hour. "07:30" gives hour 7
            // and min 30. A third part would map to index 5, so the loop breaks and extra parts
            // are ignored.
            if (keyArr.length != timeArr.length) {
                // 不完整的时间从 hour 开始对应
                s = i + 3;
                if (s >= keyArr.length) break;
            } else {
                s = i;
            }

            //解析写入
            timeObj.put(keyArr[s], Integer.parseInt(timeArr[i]));
        }
        // The returned object holds only the keys that were parsed, so a short time string has no
        // year, month or date.
        return timeObj;

    }

    /**
     * Appends the ids of the scene's implements to comma-separated lists on the wisdom: type 1
     * goes to relationWids and type 2 goes to bindWids.
     */
    private static void fillWisdomIds(WisdomModel wisdomModel) {
        List<WisdomImplement> wisdomImplements = wisdomModel.getWisdomImplements();
        for (WisdomImplement implement : wisdomImplements) {
            // Implements of any other bind type are skipped and leave both lists unchanged.
            if (implement.getBindWisdomType() == 1) {
                int id = implement.getId();
                String relationWids = wisdomModel.getWisdom().getRelationWids();
                // An empty or null list starts with the bare id, and otherwise the id is appended
                // after a comma. For example, an existing "3" with id 7 becomes "3,7", and a null
                // list with id 7 becomes "7".
                String relation = TextUtils.isEmpty(relationWids) ? id + "" : relationWids + "," + id;
                wisdomModel.getWisdom().setRelationWids(relation);
            } else if (implement.getBindWisdomType() == 2) {
                int id = implement.getId();
                String bindWids = wisdomModel.getWisdom().getBindWids();
                String bind = TextUtils.isEmpty(bindWids) ? id + "" : bindWids + "," + id;
                wisdomModel.getWisdom().setBindWids(bind);
            }
        }
    }

}
