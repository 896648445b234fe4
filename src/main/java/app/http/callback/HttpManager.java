/*
 * Turns app operations on accounts, homes, rooms, devices, groups, wisdoms, timings, messages and
 * feedback into server requests through one lazily created shared instance. Most methods follow
 * one path: read the stored user token, build a body with RequestBodyManager, get a Call from
 * RetrofitManager's api, and enqueue it with a callback object. That callback receives this
 * manager, the caller's listener and sometimes the request's own arguments for use when the reply
 * arrives. Uploads start from an OssManager token request, the mesh-storage call is handed to
 * RequestQueue, and the reachability check runs synchronously. State lives outside the class: the
 * token in SharedStorage and cached devices in DeviceDataManager, both read at call time.
 */
package app.http.callback;

import android.net.Uri;
import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.UpgradeInfo;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AppContext;
import app.device.sync.RequestQueue;
import app.device.cache.DeviceDataManager;
import app.net.http.ResultListener2;
import app.net.http.RetrofitManager;
import app.room.cache.oss.OssManager;
import retrofit2.Call;

/**
 * Holds no state of its own beyond the singleton reference. Each callback it creates is given this
 * instance as its first constructor argument, alongside the caller's listener.
 */
public class HttpManager {


    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private HttpManager() {
    }

    /**
     * Stays null until the first getInstance call. Within this class it is assigned only inside
     * getInstance while still null, so once set the same instance is returned from then on.
     */
    private static volatile HttpManager INSTANCE = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both passed the
     * first check from each creating one.
     */
    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps only ids whose cached device exists and is a mesh device, and collects each one's
     * local id rather than the id it was looked up by. Ids with no cached device are dropped
     * without notice; an empty input gives an empty list.
     */
    private List<Integer> getMeshDeviceIds(List<Integer> list){
        // A new list is built on each call, so the caller gets its own list. The order follows the
        // input ids, minus the ones that were filtered out.
        List<Integer> meshDeviceIdList = new ArrayList<>();
        for (Integer did:
                list) {
            // Each id is looked up in the shared device cache, so the result reflects what the
            // cache holds at the moment of the call, not when the ids were collected.
            DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
            if (device != null && device.isMeshDevice()) {
                meshDeviceIdList.add(device.getLocaDid());
            }
        }

        // Logs the filtered result on every call, including when it is empty.
        LogUtil.d("HttpManager", "deleteDeviceList() called with: meshDevices = [" + meshDeviceIdList + "]");

        return meshDeviceIdList;
    }

    /**
     * Returns an empty string when no token has been stored, so every request built with it still
     * gets a token value, just an empty one.
     */
    private String getUserToken() {
        // The token is read again for each request rather than kept in a field, so a token saved
        // after login is used by the next call. The cast expects the stored value to be a String.
        return (String) SharedStorage.getPreference("data_user_token", "");
    }

    /**
     * Sends the user token and the mobile number in an object-key body. No file is sent and no OSS
     * token is requested first, unlike uploadUserIcon.
     */
    public void uploadHeadImage(String mobile, final ResultListener2<Boolean> listener){
        Call<String> call = RetrofitManager.getInstance().getApi().uploadHeadImage(
                RequestBodyManager.getObjectKeyBody(getUserToken(),mobile));
        // The result is reported as a Boolean through the given listener.
        call.enqueue(new UserIconCallback(this, listener));
    }

    /**
     * 注销
     */
    public Call<String> getAliOssToken(final ResultListener2<Boolean> smartListener) {
        // The body carries nothing but the user token. The listener gets a Boolean outcome from
        // OssTokenCallback.
        Call<String> call = RetrofitManager.getInstance().getApi().getAliOssToken(
                RequestBodyManager.getUrlOnlyBody(getUserToken()));
        call.enqueue(new OssTokenCallback(this, smartListener));
        // The call is returned so the caller can cancel it while it is in flight.
        return call;
    }

    /**
     * 用户设备命令发送接口
     */
    public void acceptInvitations(int nudId, int stat, int value, final ResultCallBack smartListener) {
        // The try only covers building and enqueuing the request; an exception there is printed
        // and the listener is not called.
        try {
            // nudId goes into the body together with stat and value, and is also handed to
            // MqttTopicCallback after the listener, so the callback holds the id without reading
            // the request.
            Call<String> call = RetrofitManager.getInstance().getApi().acceptHomeShareInvitations(
                    RequestBodyManager.getHomeRelationBody(getUserToken(), nudId, stat, value));
            call.enqueue(new MqttTopicCallback(this, smartListener, nudId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改设备名称接口
     */
    public void upgradeBleDevice(int nudId, int did, int value, String newName, final ResultCallBack smartListener) {
        //修改设备名称
        Call<String> call = RetrofitManager.getInstance().getApi().upgradeBleDevice(
                RequestBodyManager.getAllDeviceUpdateBody(getUserToken(), nudId, did, value, newName));
        // deleteRoom(nudId, did, oldnick, listener) also ends here, with value 0 and the old nick
        // as the name, so both share this endpoint and GuardedCallbackHandler.
        call.enqueue(new GuardedCallbackHandler(this, smartListener));

    }

    /**
     * 追加修改设备常用状态
     */
    public void changeWisdomTimingStatus(int nudId, int commonly, final ResultCallBack<Boolean> smartListener) {
        // commonly is sent as an int. The listener is typed for Boolean, and BooleanResultHandler
        // produces that value from the reply.
        Call<String> call = RetrofitManager.getInstance().getApi().changeWisdomTimingStatus(
                RequestBodyManager.getWorkTaskStatusBody(getUserToken(), nudId, commonly));
        call.enqueue(new BooleanResultHandler(this, smartListener));
    }

    /**
     * 修改设备状态
     *
     * @param nudId         设备ID
     * @param val           设置值
     * @param smartListener 返回回调
     */
    public void updateHomeMember(int nudId, int did, String ns, int val, final ResultCallBack smartListener) {
        try {
            // The body is built from nudId, did, ns and val in parameter order. No argument is
            // checked first, so a null ns reaches the body builder as it is.
            Call<String> call = RetrofitManager.getInstance().getApi().updateHomeMember(
                    RequestBodyManager.getHomeMemberUserBody(getUserToken(), nudId, did, ns, val));
            call.enqueue(new NullableVoidCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新指定设备信息
     */
    public void addWisdomTiming(int nudId, int did, String attr, final ResultCallBack<String> smartListener){
        // attr is sent as given, with no empty check. The listener receives a String through
        // StringResultCallback3.
        Call<String> call = RetrofitManager.getInstance().getApi().addWisdomTiming(
                RequestBodyManager.getWisdomTimeBody(getUserToken(), nudId, did, attr));
        call.enqueue(new StringResultCallback3(this, smartListener));
    }

    /**
     * 保存设备实时状态
     *
     * @param footPrintBin 二进制字符串
     */
    public void addTiming(int nudId, int did, String timeStart, String footPrintBin, String timeStop, LinkedHashMap<String, String> detailState, final ResultCallBack smartListener) {
        try {
            // The footprint arrives as a string of binary digits and is sent as its integer value,
            // for example "1011" becomes 11. A string with any character other than 0 or 1, or one
            // too long for an int, throws NumberFormatException; the catch below absorbs it, so
            // nothing is enqueued for that input.
            Call<String> call = RetrofitManager.getInstance().getApi().addTiming(
                    RequestBodyManager.getDtBeanBody(getUserToken(), nudId, did, Integer.parseInt(footPrintBin, 2), timeStart, timeStop, detailState));
            // Reached only when the base-2 parse has succeeded. NullSafeCallback is given just the
            // listener, none of the timing fields.
            call.enqueue(new NullSafeCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * followPrintInt and the whole display list go out in one body. getDisplayData reads the same
     * kind of list back through listSmartScreens, given a nudId and followPrint value.
     */
    public void saveDisplayData(int nudId, int followPrintInt, List<DisplayData> displayData, final ResultCallBack smartListener) {
        Call<String> saveDisplayData = RetrofitManager.getInstance().getApi().operateSmartScreenDevice(
                RequestBodyManager.getAllDisplayDataBody(getUserToken(), nudId, followPrintInt, displayData));
        saveDisplayData.enqueue(new EmptyResultCallback2(this, smartListener));
    }

    /**
     * 修改设备坐标抽象方法
     */
    public void updateDeviceExtra(int nudId, int did, Map<String, String> localDataMap, final ResultCallBack smartListener) {
        Call<String> updateDeviceExtra = RetrofitManager.getInstance().getApi().updateDeviceAttributes(
                RequestBodyManager.getAllDeviceParamsBody(getUserToken(), nudId, did, localDataMap));
        // nudId is handed to LocalDataMapCallback together with the listener; the attribute map
        // itself travels only in the request body.
        updateDeviceExtra.enqueue(new LocalDataMapCallback(this, nudId, smartListener));
    }

    /**
     * 用户删除家庭
     */
    public void deleteDevice(final int nudId, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().deleteDevice(
                RequestBodyManager.getItemIdBody(getUserToken(), nudId));
        // Only the id is sent, and DeviceIdsCallback is given the same id, so the reply can be
        // handled without the request body.
        call.enqueue(new DeviceIdsCallback(this, nudId, smartListener));
    }

    /**
     * The new wallpaper value is kept by HomeWallpaperCallback together with nudId, so both are
     * available once the server answers.
     */
    public void setHomeWallPaper(final int nudId, final String newName, final ResultCallBack smartListener) {
        //用户重命名家庭
        Call<String> call = RetrofitManager.getInstance().getApi().updateHomeWallpaper(
                RequestBodyManager.getHomeWallpaperBody(getUserToken(), nudId, newName));
        call.enqueue(new HomeWallpaperCallback(this, nudId, newName, smartListener));
    }

    /**
     * 添加设备操作记录
     */
    public void addHomeShareMember(int nudId, String data, String name, int state, final ResultCallBack smartListener) {
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().addHomeShareMember(
                    RequestBodyManager.getHomeMemberBody(getUserToken(), nudId, data, name, state));
            // data, name and state are passed to the body in parameter order. NoDataResultHandler
            // gets only the listener.
            call.enqueue(new NoDataResultHandler(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取房间信息
     */
    public void addRoom(int nudId, String nick, String icon, final ResultCallBack<RoomModel> smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().addRoom(
                RequestBodyManager.getRoomEditBody(getUserToken(), nudId, nick, icon));
        // nick and icon are handed to RoomAddCallback as well as sent. The listener is typed for a
        // RoomModel, which the callback supplies from the reply.
        call.enqueue(new RoomAddCallback(this, nudId, nick, icon, smartListener));
    }

    /**
     * 保存房间下的设备列表
     */
    public void addRoomAndDevice(int nudId, final String nick, final String icon, List<Integer> nudIds, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().addRoomAndDevice(
                RequestBodyManager.getRoomEditBody(getUserToken(), nudId, nick, icon, nudIds));
        // Uses the getRoomEditBody overload that also takes a device id list, while addRoom uses
        // the one without it. The list and the other fields are all kept by AddRoomHandler.
        call.enqueue(new AddRoomHandler(this, nudId, nick, icon, nudIds, smartListener));
    }

    public void batchDeleteMessages(int nudId, List<Integer> nudIdList, final ResultCallBack smartListener) {
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().batchDeleteMessages(
                    RequestBodyManager.getMsgDeleteBody(getUserToken(), nudId, nudIdList));
            // The list of ids to delete goes into the body with nudId. An exception while building
            // it is printed and the listener is not called.
            call.enqueue(new NullableEmptyCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存场景下的设备列表
     */
    public void updateRoomDevice(int sceneId, Map<Integer, List<Integer>> sceneData, final ResultCallBack smartListener) {
        //保存场景下的设备列表
        Call<String> call = RetrofitManager.getInstance().getApi().addDeviceToRoom(
                RequestBodyManager.getSortRoomsBody(getUserToken(), sceneData));
        // The whole sceneData map is sent and also passed to SceneMapSaveCallback, so the same
        // mapping of ids to id lists is on hand when the reply comes back.
        call.enqueue(new SceneMapSaveCallback(this, sceneData, smartListener));

    }

    /**
     * 设置分组成员
     */
    public void addCommonlyUsedDevice(int groupId, boolean isAdd, final ResultCallBack smartListener) {
        // The request carries the whole member list, not just the change, so it is rebuilt from
        // the cached daily devices with one id added or one taken out.
        List<DeviceModel> deviceModelList = DeviceDataManager.getInstance().getDailyDevices();
        // The array length is set before filling: one more than the cache when adding, one fewer
        // when removing a listed id. For 4 cached devices that is 5 slots on add and 3 on remove.
        int listSize = deviceModelList.size();
        if (isAdd) {
            listSize += 1;
        } else {
            listSize -= 1;
        }
        // Math.max keeps the size at zero when removing from an empty cache, where listSize would
        // be -1. Without it the allocation would throw NegativeArraySizeException.
        int[] deviceIds = new int[Math.max(listSize, 0)];

        if (isAdd) {
            // On add, the cached ids fill the leading slots in list order and groupId takes the
            // last slot.
            for (int i = 0; i < deviceIds.length; i++) {
                // With cached ids [7, 9] and groupId 12, slots 0 and 1 get 7 and 9 and slot 2 gets
                // 12. No duplicate check is made, so an id already in the list is added a second
                // time.
                if (i == deviceIds.length - 1) {
                    deviceIds[i] = groupId;
                } else {
                    DeviceModel device = deviceModelList.get(i);
                    int deviceId = device.getDeviceId();
                    deviceIds[i] = deviceId;
                }
            }
        } else {
            // The scan runs over the whole list, so if the id occurs more than once the last match
            // is the one removed.
            int localIndex = -1;
            for (int i = 0; i < deviceModelList.size(); i++) {
                DeviceModel model = deviceModelList.get(i);
                // With cached ids [7, 9, 7] and groupId 7, localIndex ends at 2, not 0.
                if (model.getDeviceId() == groupId) {
                    localIndex = i;
                }
            }
            // This removes the entry from the list returned by the cache, then copies the
            // remaining ids in order; an id that is not in the list leaves every id in place.
            if (localIndex != -1) {
                deviceModelList.remove(localIndex);
            } else {
                // When groupId is absent, the array sized one short is replaced by a full-size
                // one. For cached [7, 9], removing 12 sends [7, 9].
                deviceIds = new int[deviceModelList.size()];
            }
            // After a successful remove the list length equals the array length. For cached [7, 9,
            // 12], removing 9 leaves [7, 12] and that is what is sent.
            for (int i = 0; i < deviceIds.length; i++) {
                DeviceModel model = deviceModelList.get(i);
                deviceIds[i] = model.getDeviceId();
            }
        }

        Call<String> call = RetrofitManager.getInstance().getApi().addCommonlyUsedDevice(
                RequestBodyManager.getDidArrayBody(getUserToken(), deviceIds));
        // The callback receives groupId and isAdd as well as the result, so it can apply the same
        // change once the server confirms it.
        call.enqueue(new DeviceSwitchCallback(this, groupId, isAdd, smartListener));
    }

    /**
     * 批量删除设备
     */
    public void deleteRoomList(int nudId, int[] deviceLocalIds, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().batchDeleteRooms(
                RequestBodyManager.getRoomAddDeviceBody(getUserToken(), deviceLocalIds));
        // Only the id array goes into the body; nudId reaches BatchRemoveCallback alone, together
        // with the same array.
        call.enqueue(new BatchRemoveCallback(this, nudId, deviceLocalIds, smartListener));
    }

    /**
     * 批量更新设备
     */
    public void upgradeDevices(int nudId, int[] deviceLocalIds, int[] fileId, String newName, UpdateType updateType, final ResultCallBack smartListener) {

        Call<String> upgradeDevices = RetrofitManager.getInstance().getApi().updateGroupInfo(
                RequestBodyManager.getGroupEditParamBody(getUserToken(), nudId, deviceLocalIds, fileId, newName,updateType.getCodeType()));
        // updateType is read through getCodeType before the call is built, so a null updateType
        // throws NullPointerException here and no request is made.
        upgradeDevices.enqueue(new VoidAckCallback(this, smartListener));
    }

    /**
     * 获取智慧信息状态
     */
    public void getWisdomImplements(long nudId, int type, ResultCallBack<List<WisdomImplement>> smartListener) {
        //获取智慧信息状态
        Call<String> getWisdomImplements = RetrofitManager.getInstance().getApi().listWisdomGroups(
                RequestBodyManager.getGroupWidBody(nudId, type, getUserToken()));
        // This body builder takes the id and type before the token, and the id is a long. The
        // parsed list comes back through WisdomImplementListCallback.
        getWisdomImplements.enqueue(new WisdomImplementListCallback(this, smartListener));
    }

    /**
     * 删除单个智慧
     */
    public void deleteWisdom(long wesId, final ResultCallBack smartListener) {
        Call<String> deleteWisdom = RetrofitManager.getInstance().getApi().deleteWisdom(
                RequestBodyManager.getIdParamBody(getUserToken(), wesId));
        // Only the long id is sent. NoDataCallback is given the listener alone.
        deleteWisdom.enqueue(new NoDataCallback(this, smartListener));
    }

    /**
     * 隐藏或显示单个智慧
     */
    public void updateWisdomSupportHomePage(long wesId, String mac_address, int state, final ResultCallBack smartListener) {
        Call<String> updateWisdomStatus = RetrofitManager.getInstance().getApi().updateWisdomInfo(
                RequestBodyManager.getUpdateWisdomBody(getUserToken(), wesId, mac_address, state));
        // Shares the updateWisdomInfo endpoint with updateWisdom, which sends a whole WisdomModel
        // instead of these three fields.
        updateWisdomStatus.enqueue(new SimpleResultCallbackC(this, smartListener));
    }

    /**
     * 更新单个智慧的描述
     */
    public void updateWisdomName(long nudId, String desc, final ResultCallBack smartListener) {
        // Uses the getUpdateWisdomBody overload of updateWisdomSupportHomePage, with a body that
        // carries the description in place of a mac address and state.
        Call<String> updateWisdomDesc = RetrofitManager.getInstance().getApi().updateWisdomName(
                RequestBodyManager.getUpdateWisdomBody(getUserToken(), nudId, desc));
        // The listener is untyped here, and SimpleResultCallbackB reports the outcome.
        updateWisdomDesc.enqueue(new SimpleResultCallbackB(this, smartListener));
    }

    /**
     * 启用或禁用单个智慧
     */
    public void setWisdomEnabled(long nudId, boolean enable, final ResultCallBack smartListener) {
        //启用或禁用单个智慧
        Call<String> setWisdomEnabled = RetrofitManager.getInstance().getApi().switchWisdom(
                RequestBodyManager.getUpdateWisdomBody(getUserToken(), nudId, enable));
        // The boolean overload of getUpdateWisdomBody carries the enable state, and the request
        // goes to switchWisdom rather than updateWisdomInfo.
        setWisdomEnabled.enqueue(new NoDataCallbackC(this, smartListener));
    }

    /**
     * 获取共享信息
     */
    public void getTouch(final ResultCallBack<String> smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().getTouch(
                RequestBodyManager.getPlainBody(getUserToken()));
        // Sends only the token, and the reply reaches the listener as a String. setTouch is the
        // method that writes a settings map.
        call.enqueue(new PlainStringCallback(this, smartListener));
    }

    /**
     * 查询智慧信息列表
     */
    public void queryWisdomList(QueryWisdomParameter params, final ResultCallBack<List<WisdomModel>> smartListener) {
        // The request is built from params.getParams(). A null params throws NullPointerException
        // here, outside any try, so the caller sees the exception.
        Call<String> queryWisdomList = RetrofitManager.getInstance().getApi().listWisdoms(
                RequestBodyManager.getMapParamBody(params.getParams(), getUserToken()));
        queryWisdomList.enqueue(new WisdomModelListCallback(this, smartListener));
    }

    /**
     * 共享设备绑定至用户
     */
    public void deleteDeviceShare(ShareItemBean bean, final ResultCallBack smartListener) {
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().deleteDeviceShare(
                    RequestBodyManager.getUserNudBody(getUserToken(), bean.getUserId(), bean.getNudId()));
            // The body is built from the bean's user id and nudId. A null bean throws inside the
            // try and is only printed, so the listener is never told.
            call.enqueue(new NullResultHandler(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(FeedbackBean feedbackBean, final ResultCallBack smartListener) {
        Call<String> submitFeedback = RetrofitManager.getInstance().getApi().updateFeedbackInfo(
                RequestBodyManager.getUserFeedBackPostBody(getUserToken(), feedbackBean));
        // The whole FeedbackBean is handed to the body builder. EmptyResultHandler gets only the
        // listener.
        submitFeedback.enqueue(new EmptyResultHandler(this, smartListener));
    }

    /**
     * 保存智慧
     */
    public void saveWisdom(WisdomModel wisdomModel, final ResultCallBack<WisdomModel> smartListener) {
        Call<String> saveWisdom = RetrofitManager.getInstance().getApi().addWisdom(
                RequestBodyManager.getWisdomBody(getUserToken(), wisdomModel));
        // The listener receives a WisdomModel from WisdomModelCallback, while updateWisdom reports
        // through SimpleResultCallback instead.
        saveWisdom.enqueue(new WisdomModelCallback(this, smartListener));
    }

    /**
     * 添加设备
     */
    public void addDevice(DeviceModel deviceModel, ResultCallBack listener) {
        // Delegates with null uuid, name and model id, so the add model is built from the
        // DeviceModel alone.
        addDeviceWithInfo(deviceModel, null, null, null, listener);
    }

    /**
     * 添加设备
     */
    public void addDeviceWithInfo(DeviceModel deviceModel, String uuid, String deviceName, String deviceLocaModelId, ResultCallBack smartListener) {
        // The endpoint takes a list even though exactly one device is added here.
        List<DeviceAddNew> deviceAddList = new ArrayList<>();
        // toAddModel combines the model with the optional uuid, name and model id. addDevice
        // passes null for all three.
        DeviceAddNew deviceAdd = deviceModel.toAddModel(uuid, deviceName, deviceLocaModelId);
        deviceAddList.add(deviceAdd);

        Call<String> addDeviceWithInfo = RetrofitManager.getInstance().getApi().addDeviceList(
                RequestBodyManager.getAddDeviceListBody(getUserToken(), deviceAddList));
        // The original DeviceModel, not the add model, goes to the callback.
        addDeviceWithInfo.enqueue(new DeviceAddBatchCallback(this, deviceModel, smartListener));
    }

    /**
     * 上传文件
     */
    public void uploadFile(File file, ResultCallBack listener) {
        // No HTTP call is made directly; an upload token is requested from OssManager first and
        // the callback holding the file continues from there.
        OssManager.getInstance().requestToken(new FileUploadListener(this, listener, file));
    }

    /**
     * 绑定二维码
     */
    public void bindDeviceByQr(String scanResult, final ResultCallBack smartListener) {
        // The raw scan text is parsed into a URI first; the five fields it yields are then checked
        // together, so an empty scan and a scan missing any one field both end in the same
        // ERROR_101 before any request is built.
        Uri uri = Uri.parse(scanResult);
        QRInfo qrInfo = new QRInfo(uri);

        String productKey = qrInfo.getPID();
        String deviceName = qrInfo.getSN();
        String deviceSecret = qrInfo.getP();
        String brand = qrInfo.getT();

        // Every field read from the QR code is required by the bind body; on any empty one the
        // listener gets ERROR_101 and the method returns without sending.
        if (TextUtils.isEmpty(scanResult) || TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName)
                || TextUtils.isEmpty(deviceSecret) || TextUtils.isEmpty(brand)) {
            smartListener.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }

        Call<String> bindDeviceByQr = RetrofitManager.getInstance().getApi().addMusicScanDevice(
                RequestBodyManager.getDeviceBody(getUserToken(), deviceName, deviceSecret, brand, productKey));
        // All four QR fields go to DeviceAddCallback. The body takes them as name, secret, brand
        // and key, while the callback takes key, brand, secret and name.
        bindDeviceByQr.enqueue(new DeviceAddCallback(this, productKey, brand, deviceSecret, deviceName, smartListener));
    }

    /**
     * 获取账号验证码
     */
    public void getCheckCode(String accountName, CheckType accountType, ResultCallBack smartListener) {
        //检测手机号邮箱是否已经存在
        Call<String> call = RetrofitManager.getInstance().getApi().getCheckCode(
                RequestBodyManager.getCheckCodeBody(accountName, accountType.getCodeType()));
        // No user token is sent; the body is built from the account name and the code of
        // accountType only.
        call.enqueue(new EmptyCallback2(this, smartListener));

    }

    /**
     *  重置密码
     */
    public void resetPassword(String countryCode, String phone, ResultCallBack smartListener) {
        //重置密码
        if (TextUtils.isEmpty(countryCode)) {
            // Only countryCode is checked; an empty or null phone is still sent.
            smartListener.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        Call<String> resetPassword = RetrofitManager.getInstance().getApi().addCameraDeviceList(
                RequestBodyManager.getAddDeviceBySnBody(getUserToken(), countryCode, phone));
        // The body carries the token, countryCode and phone, and DeviceFetchCallback reports the
        // reply.
        resetPassword.enqueue(new DeviceFetchCallback(this, smartListener));
    }

    /**
     * 第三方登录
     */
    public void thirdPartyLogin(String phone, String password, String countryCode, final ResultCallBack<UserModel> resultCallBack) {
        //用户登录
        String userId = AppContext.getAccountManager().getCurrentUserId();
        // The mesh flag is stored per phone number, so each account gets its own entry; when none
        // is stored the request is sent with false.
        boolean initMesh = (boolean) SharedStorage.getPreference("DATA_INIT_MESH" + phone, false);
        // The current user id fills the slot that userLogin fills with randomToken; both methods
        // share getEmailLoginBody and the per-phone mesh flag.
        Call<String> loginUser = RetrofitManager.getInstance().getApi().thirdPartyLogin(
                RequestBodyManager.getEmailLoginBody(phone, password, countryCode, userId, initMesh));
        // phone is passed to UserSessionCallback, the same value used to key the mesh flag.
        loginUser.enqueue(new UserSessionCallback(this, phone, resultCallBack));

    }

    /**
     *  用户登录
     */
    public void userLogin(String phone, String password, String countryCode, String randomToken, final ResultCallBack<UserModel> smartListener) {
        //用户注册
        boolean initMesh = (boolean) SharedStorage.getPreference("DATA_INIT_MESH" + phone, false);
        // No stored user token is used here; the body is made from the login fields, the caller's
        // randomToken and the mesh flag.
        Call<String> call = RetrofitManager.getInstance().getApi().userLogin(
                RequestBodyManager.getEmailLoginBody(phone, password, countryCode, randomToken, initMesh));
        // phone goes to UserLoginCallback along with the listener.
        call.enqueue(new UserLoginCallback(this, phone, smartListener));

    }

    /**
     * 用户注册
     */
    public void registerUser(String openId, String mail, String loginModel, String pInfo, String thridId, String sToken, final ResultCallBack smartListener) {
        //提交三方注册信息至服务器
        Call<String> call = RetrofitManager.getInstance().getApi().registerUser(
                RequestBodyManager.getRegisterBody(loginModel, openId, mail, pInfo, thridId, sToken));
        // No stored user token is used. The body builder takes loginModel first, then openId,
        // mail, pInfo, thridId and sToken, which differs from the parameter order.
        call.enqueue(new VoidCallback(this, smartListener));
    }


    /**
     * 创建用户家庭/房间
     */
    public void createHome(String homeName, String province, String city, String street, List<RoomModel> roomList, ResultCallBack<Integer> listener) {

        //创建用户家庭
        Call<String> createHome = RetrofitManager.getInstance().getApi().addHome(
                RequestBodyManager.getAddHomeBean(getUserToken(), province, homeName, city, street, roomList));
        // The room list is sent together with the new home fields. The body takes province before
        // homeName. HomeInfoCallback reports an Integer to the listener.
        createHome.enqueue(new HomeInfoCallback(this, listener));
    }

    /**
     *  保存场景下的设备列表
     * @param groupIcon     场景图标标识
     * @param idMd5         校验码
     * @param deviceIdList  设备 id 集合
     */
    public void updateSceneDevices(final String groupIcon, final String idMd5, final int[] deviceIdList, final ResultCallBack smartListener) {
        //保存场景下的设备列表
        Call<String> updateSceneDevices = RetrofitManager.getInstance().getApi().getBleGroupLocalId(
                RequestBodyManager.getGroupCreateBody(getUserToken(), groupIcon, idMd5, deviceIdList));
        // deviceIdList is sent but not given to GroupIdsCallback, unlike createGroup, which passes
        // its ids, icon and md5 to its callback.
        updateSceneDevices.enqueue(new GroupIdsCallback(this, smartListener));
    }

    /**
     * 消息列表
     */
    public void getMessageList(ArrayList<Integer> nudIdList, int startPage, int limitCount, final ResultCallBack<MessageResult> smartListener) {
        try {
            Call<String> getMessageList = RetrofitManager.getInstance().getApi().listUserMessages(
                    RequestBodyManager.getMsgReadBody(getUserToken(), nudIdList, startPage, limitCount));
            // startPage and limitCount are sent as given; no range check is made here.
            getMessageList.enqueue(new MessageResultCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测更新列表
     */
    public void getUpdateInfo(List<Integer> deviceIdList, final ResultCallBack<Map<String, List<UpdateInfoBean>>> smartListener) {
        //可供升级的设备列表
        Call<String> getUpdateInfo = RetrofitManager.getInstance().getApi().checkDeviceVersion(
                RequestBodyManager.getDidListBody(getUserToken(), deviceIdList));
        // The listener receives a map from String keys to lists of UpdateInfoBean, built by
        // MapResultCallback.
        getUpdateInfo.enqueue(new MapResultCallback(this, smartListener));
    }

    /**
     * APP设置
     */
    public void setTouch(Map<String, String> settingMap, ResultCallBack<String> listener) {
        Call<String> updateUserSettings = RetrofitManager.getInstance().getApi().setTouch(
                RequestBodyManager.getStringMapBody(getUserToken(), settingMap));
        // The listener gets a String through StringResultCallback. getTouch reads with the same
        // endpoint family.
        updateUserSettings.enqueue(new StringResultCallback(this, listener));
    }

    /**
     * 查询设备状态
     */
    public void updateFeedbackReadStatus(int[] deviceIdList, final ResultCallBack listener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateFeedbackReadStatus(
                RequestBodyManager.getFeedbackIdsBody(getUserToken(), deviceIdList));
        // The id array is sent as given; VoidResultHandler gets only the listener.
        call.enqueue(new VoidResultHandler(this, listener));
    }

    /**
     * 创建分组
     */
    public void createGroup(int[] deviceIdList, String groupIcon, String idMd5, final ResultCallBack<GroupModel> listener) {
        //创建分组
        Call<String> createGroup = RetrofitManager.getInstance().getApi().addGroupInfo(
                RequestBodyManager.getGroupParamBody(getUserToken(), deviceIdList, groupIcon, idMd5));
        // The ids, icon and md5 are all kept by GroupCreateCallback as well as sent, and the
        // listener is typed for a GroupModel.
        createGroup.enqueue(new GroupCreateCallback(this, deviceIdList, groupIcon, idMd5, listener));
    }


    /**
     * 查询服务器是否可以连接
     */
    public boolean isServerReachable(){

        // Runs synchronously through execute(), so this blocks the calling thread until the server
        // answers or the call fails. Only HTTP 200 counts as reachable; any other status or an
        // IOException gives false.
        Call<String> reachable = RetrofitManager.getInstance().getApi().pingBaidu(AppContext.getInstance().getPingUrl());
        try {
            retrofit2.Response<String> execute = reachable.execute();
            return execute.code() == 200;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; a RuntimeException from execute() is not caught and
        // goes to the caller.
        return false;
    }


    /**
     * A null list gives a null array, not an empty one. A null element in the list throws
     * NullPointerException when it is unboxed.
     */
    public int[] toIntArray(List<Integer> integers) {
        int[] ints;
        if (integers != null) {
            // For [3, 5] this gives {3, 5}, and an empty list gives a zero-length array.
            ints = new int[integers.size()];
            for (int i = 0; i < integers.size(); i++) {
                Integer integer = integers.get(i);
                ints[i] = integer;
            }
        } else {
            ints = null;
        }
        return ints;
    }

    /**
     * 获取固件版本
     */
    public void deleteHomeMember(int did, int seriesId, ResultCallBack smartListener) {

        try {
            Call<String> call = RetrofitManager.getInstance().getApi().deleteHomeMember(
                    RequestBodyManager.getHomeUserBody(getUserToken(), did, seriesId));
            // did and seriesId go into the body in parameter order. NoDataCallbackB is given only
            // the listener.
            call.enqueue(new NoDataCallbackB(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除房间
     */
    public void deleteRoom(final int nudId, int did, final String oldnick, final ResultCallBack smartListener) {
        // Deleting a room is sent as a device-name update with value 0 and the old nick as the
        // name, through upgradeBleDevice and its callback.
        upgradeBleDevice(nudId, did, 0, oldnick, smartListener);
    }

    /**
     * 用户设备实时状态保存接口
     *
     * @param footPrintBin 二进制字符串
     */
    public void updateTiming(int nudId, int did, String timeStart, String footPrintBin, String timeStop, LinkedHashMap<String, String> detailState, final ResultCallBack smartListener) {
        try {
            // Same binary-string conversion as addTiming: "110" is sent as 6, and input
            // that cannot be parsed in base 2 stops the call inside the try.
            Call<String> call = RetrofitManager.getInstance().getApi().updateTiming(
                    RequestBodyManager.getDtUpdateBody(getUserToken(), nudId, did, Integer.parseInt(footPrintBin, 2), timeStart, timeStop, detailState));
            // OptionalCallbackB is given only the listener, none of the timing fields.
            call.enqueue(new OptionalCallbackB(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定或解绑组内设备
     */
    public void updateGroupSub(int nudId, int flag, List<GroupSubTask.GroupSub> deviceIds, final ResultCallBack smartListener) {
        Call<String> updateGroupSub = RetrofitManager.getInstance().getApi().syncGroupDevice(
                RequestBodyManager.getGroupSyncBody(getUserToken(), deviceIds, nudId));
        // flag is not in the request body; it travels only to GroupSubResultHandler with the
        // device list and nudId.
        updateGroupSub.enqueue(new GroupSubResultHandler(this, deviceIds, nudId, flag, smartListener));
    }

    /**
     * 修改设备设置
     */
    public void updateDeviceSettings(int deviceModelId, int settingId, Map<String, String> sMap, final ResultCallBack listener) {
        Call<String> updateDeviceSettings = RetrofitManager.getInstance().getApi().updateGroupAttributes(
                RequestBodyManager.getAllGroupParamsBody(getUserToken(), deviceModelId, settingId, sMap));
        // The settings map goes only into the body, while deviceModelId is also handed to
        // DeviceMapCallback.
        updateDeviceSettings.enqueue(new DeviceMapCallback(this, deviceModelId, listener));
    }

    /**
     * 获取房间列表
     */
    public void getRoomList(int nudId, final ResultCallBack smartListener) {
        //获取某家庭所有房间列表
        Call<String> getRoomList = RetrofitManager.getInstance().getApi().deleteGroupInfo(
                RequestBodyManager.getGroupIdBody(getUserToken(), nudId));
        // IdResultHandler is given the same id that was sent, together with the listener.
        getRoomList.enqueue(new IdResultHandler(this, nudId, smartListener));

    }

    /**
     * 删除定时
     */
    public void addDeviceShare(int nudId, String nameList, final ResultCallBack smartListener) {
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().addDeviceShare(
                    RequestBodyManager.getPrimaryBindUserBody(getUserToken(), nameList, nudId));
            // The body builder takes nameList before nudId, the reverse of the parameter order.
            call.enqueue(new PlainVoidCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新房间信息
     */
    public void updateDeviceFirmware(int nudId, final String oldnick, final String bitMap, final int newnick, final ResultCallBack listener) {
        //修改房间信息
        Call<String> call = RetrofitManager.getInstance().getApi().updateDeviceFirmware(
                RequestBodyManager.getDeviceVersionBody(getUserToken(), nudId, oldnick, bitMap, newnick));
        // Three updateDeviceFirmware overloads and updateDeviceNick all build
        // getDeviceVersionBody. This one fills every field, while the others pass null or 0 for
        // the fields they leave out.
        call.enqueue(new VoidStatusCallback(this, listener));
    }

    /**
     * 搜索设备
     */
    public void updateDevice(int did, String productkey, String devicename, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateDevice(
                RequestBodyManager.getDeviceEditBody(getUserToken(), did, devicename, productkey));
        // The body order is did, devicename and productkey, and DeviceDeleteCallback gets the same
        // three in that order.
        call.enqueue(new DeviceDeleteCallback(this, did, devicename, productkey, smartListener));
    }

    /**
     * 更新自定义场景
     */
    public void updateCustomScene(int nudId, Map<String, Object> sMap, final ResultCallBack<CustomScene> listener) {
        Call<String> updateCustomScene = RetrofitManager.getInstance().getApi().setCustomGroupMode(
                RequestBodyManager.getMapParamBody(getUserToken(), nudId, sMap));
        // The listener is typed for a CustomScene, which CustomSceneCallback produces from the
        // reply.
        updateCustomScene.enqueue(new CustomSceneCallback(this, listener));
    }

    /**
     * Unlike upgradeDevices, the callback here is given updateType, nudId, the version and both
     * arrays. So when the server answers, the callback has the same data that was sent.
     */
    public void upgradeDeviceTask(int nudId, int[] deviceLocalIds, int[] fileId, String newVersion, UpdateType updateType, final ResultCallBack smartListener) {

        // Uses the same upgrade endpoint and body as upgradeDevices; the callback also keeps the
        // update type, version, ids and file ids for handling the result.
        Call<String> upgradeDeviceTask = RetrofitManager.getInstance().getApi().updateGroupInfo(
                RequestBodyManager.getGroupEditParamBody(getUserToken(), nudId, deviceLocalIds, fileId, newVersion, updateType.getCodeType()));
        upgradeDeviceTask.enqueue(new GroupUpdateHandler(this, updateType, nudId, newVersion, deviceLocalIds, fileId, smartListener));
    }

    /**
     * 获取反馈信息列表
     */
    public void getFeedbackList(final ResultCallBack<List<FeedbackInfo>> smartListener) {
        Call<String> getFeedbackList = RetrofitManager.getInstance().getApi().listFeedback(
                RequestBodyManager.getEmptyDataBody(getUserToken()));
        // Only the token is sent; FeedbackListHandler turns the reply into a list of FeedbackInfo.
        getFeedbackList.enqueue(new FeedbackListHandler(this, smartListener));
    }

    /**
     * 更新Wisdom信息
     */
    public void updateWisdom(WisdomModel wisdom, final ResultCallBack smartListener) {
        Call<String> updateWisdom = RetrofitManager.getInstance().getApi().updateWisdomInfo(
                RequestBodyManager.getEditWisdomBody(getUserToken(), wisdom));
        // The whole WisdomModel goes to getEditWisdomBody. saveWisdom sends a model through
        // addWisdom instead.
        updateWisdom.enqueue(new SimpleResultCallback(this, smartListener));
    }

    /**
     * 上传用户头像
     */
    public void uploadUserIcon(File file, final ResultCallBack listener) {
        // Like uploadFile, this starts by requesting an OSS token; the file is passed to the
        // callback that runs once the token arrives.
        OssManager.getInstance().requestToken(new ImageUploadCallback(this, listener, file));

    }

    /**
     * 获取品牌列表
     */
    public void getBrandList(String mac, final ResultCallBack<BrandResult> listener) {
        Call<String> getBrandList = RetrofitManager.getInstance().getApi().queryBrand(
                RequestBodyManager.getApkDownloadBody(getUserToken(), mac));
        // mac is sent through getApkDownloadBody, and the reply is given to the listener as a
        // BrandResult.
        getBrandList.enqueue(new BrandResultCallback(this, listener));

    }

    /**
     * 获取APP 版本
     */
    public void checkAppVersion(final String version, String channel, final ResultCallBack<AppVersionInfo> listener) {
        Call<String> checkAppVersion = RetrofitManager.getInstance().getApi().checkVersion(
                RequestBodyManager.getAppVersionBody(getUserToken(), version, channel));
        // version and channel are sent as given; AppVersionCallback delivers an AppVersionInfo.
        checkAppVersion.enqueue(new AppVersionCallback(this, listener));
    }

    /**
     * 重置密码
     *
     * @param sk      发送方key
     * @param pl      数据
     * @param ak      解码key
     * @param sai     app_id
     */
    public void resetUserPassword(String sk, String pl, String ak, String sai, final ResultCallBack smarkir) {
        Call<String> call = RetrofitManager.getInstance().getApi().resetPassword(
                RequestBodyManager.getLoginBody(sk, ak, pl, sai));
        // No stored user token is used. The body takes sk, ak, pl and sai in that order, while the
        // parameters arrive as sk, pl, ak and sai.
        call.enqueue(new NullableVoidCallbackAlt(this, smarkir));
    }

    /**
     * Sends the full list to be deleted. Before that, it works out which of those ids are cached
     * mesh devices.
     */
    public void deleteMeshDevices(List<Integer> deviceIdList, final ResultCallBack listener) {

        // The mesh subset is computed from the cache before the request goes out, so the callback
        // gets the list as it stood when the call was made, alongside the full id list that is
        // sent.
        List<Integer> meshDeviceIdList = getMeshDeviceIds(deviceIdList);

        Call<String> call = RetrofitManager.getInstance().getApi().deleteDeviceList(
                RequestBodyManager.getDevicesBody(getUserToken(), deviceIdList));
        // The callback gets both lists: the full ids that were sent and the mesh subset with local
        // ids. With ids [4, 8] where only 8 is a cached mesh device, the subset holds only that
        // device's local id.
        call.enqueue(new DeviceSyncCallback(this, deviceIdList, meshDeviceIdList, listener));
    }

    public void addCommonlyUsedDevice(final int[] meshDeviceIdList, final ResultCallBack listener) {

        // Sent through the addCommonlyUsedDevice endpoint with the given ids as the whole array, the
        // same way addCommonlyUsedDevice(groupId, isAdd, ...) sends its rebuilt list.
        Call<String> call = RetrofitManager.getInstance().getApi().addCommonlyUsedDevice(
                RequestBodyManager.getDidArrayBody(getUserToken(), meshDeviceIdList));
        // NullCallback is given only the listener, not the ids that were sent.
        call.enqueue(new NullCallback(this, listener));
    }


    /**
     * 多项操作状态日志查询
     */
    public void deleteRoom(int nudId, int pageNum, final ResultCallBack smartListener) {
        //多项操作状态日志查询
        Call<String> call = RetrofitManager.getInstance().getApi().deleteRoom(
                RequestBodyManager.getTargetIdBody(getUserToken(), pageNum));
        // Only pageNum goes into the body, while nudId and pageNum both go to SceneItemCallback.
        call.enqueue(new SceneItemCallback(this, nudId, pageNum, smartListener));
    }

    /**
     * 别名修改
     */
    public void updateWisdomTiming(int nudId, int did, String value, final ResultCallBack<Boolean> smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateWisdomTiming(
                RequestBodyManager.getWorkTaskTimeBody(getUserToken(), nudId, did, value));
        // value is sent as given, and BoolCallback gives the listener a Boolean.
        call.enqueue(new BoolCallback(this, smartListener));
    }

    /**
     * 获取某家庭房间数量
     */
    public void deleteHome(int nudId, final ResultCallBack<Integer> smartListener) {
        //获取某家庭房间数量
        Call<String> call = RetrofitManager.getInstance().getApi().deleteHome(
                RequestBodyManager.getHomeIdBody(getUserToken(), nudId));
        // The id goes to HomeLeaveCallback too, and the listener is typed for an Integer.
        call.enqueue(new HomeLeaveCallback(this, nudId, smartListener));
    }

    /**
     * 设备昵称修改
     */
    public void updateDeviceNick(int nudId, String value, final ResultCallBack smartListener) {
        // Reuses the room-info endpoint: the nick goes in the bitmap position, the old-nick
        // position is null and the last field is 0.
        Call<String> updateDeviceNick = RetrofitManager.getInstance().getApi().updateDeviceFirmware(
                RequestBodyManager.getDeviceVersionBody(getUserToken(), nudId, null, value, 0));
        // VoidCallback2 gets only the listener, not nudId or the new value.
        updateDeviceNick.enqueue(new VoidCallback2(this, smartListener));
    }

    /**
     * 修改家庭名称
     *
     * @param nudId         家庭 id
     * @param nameMd5       校验码
     * @param wallpaperMd5  家庭 wallpaper md5 校验码
     */
    public void updateHomeName(final int nudId, final String nameMd5, final String wallpaperMd5, final ResultCallBack smartListener) {
        Call<String> updateHomeName = RetrofitManager.getInstance().getApi().updateHome(
                RequestBodyManager.getHomeEditBody(getUserToken(), nudId, wallpaperMd5, nameMd5));
        // The body takes wallpaperMd5 before nameMd5, the reverse of the parameter order, while
        // HomeNameUpdateCallback gets them in parameter order.
        updateHomeName.enqueue(new HomeNameUpdateCallback(this, nudId, nameMd5, wallpaperMd5, smartListener));
    }

    /**
     * 执行自定义场景
     */
    public void executeCustomScene(int nudId, Map<String, Object> sMap, final ResultCallBack<String> listener) {
        // Shares the update endpoint and body with updateCustomScene; only the callback differs,
        // returning a String instead of a CustomScene.
        Call<String> executeCustomScene = RetrofitManager.getInstance().getApi().setCustomGroupMode(
                RequestBodyManager.getMapParamBody(getUserToken(), nudId, sMap));
        executeCustomScene.enqueue(new StringResultCallback2(this, listener));
    }

    /**
     * 获取第三方服务
     */
    public void getThirdServices(final ResultCallBack<ThirdServiceResult> smartListener){
        Call<String> thirdServices = RetrofitManager.getInstance().getApi().listHelp(
                RequestBodyManager.getDefaultBody(getUserToken()));
        // Uses getDefaultBody, the same builder as disableAccount, with nothing but the token.
        thirdServices.enqueue(new ThirdServiceCallback(this, smartListener));
    }

    /**
     * 获取 摄像头设备信息。
     */
    public void getCameraInfo(String sid, final ResultCallBack<CameraBean> listener) {

        // An empty or null sid fails at once with ERROR_101 and no request is made.
        if (TextUtils.isEmpty(sid)) {
            listener.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }

        Call<String> cameraInfo = RetrofitManager.getInstance().getApi().getCameraInfo(
                RequestBodyManager.getCameraCodeBody(getUserToken(), sid));
        // Reached only with a non-empty sid; CameraCallback gives the listener a CameraBean.
        cameraInfo.enqueue(new CameraCallback(this, listener));
    }

    /**
     * 检测固件更新：
     */
    public void getAppVersionList(String deviceModelId, final String firmwareLocalVersion, final ResultCallBack<AppVersionInfo> listener) {

        // This body is built with the account name in the token position rather than the stored
        // user token used by the other requests.
        String token = AppContext.getAccountManager().getAccountName();
        Call<String> call = RetrofitManager.getInstance().getApi().getAppVersionList(
                RequestBodyManager.getAppIdRegionBody(deviceModelId, firmwareLocalVersion, token));
        // deviceModelId and firmwareLocalVersion are sent as given. AppVersionCallback2 gives the
        // listener an AppVersionInfo.
        call.enqueue(new AppVersionCallback2(this, listener));
    }

    /**
     * 获取多项信息接口
     */
    public void getDeviceDetails(final List<Integer> nudId, final ResultCallBack smartListener) {
        Call<String> getDeviceDetails = RetrofitManager.getInstance().getApi().deleteGroupList(
                RequestBodyManager.getGroupIdListBody(getUserToken(), nudId));
        // The whole id list is sent and also handed to ListCacheHandler.
        getDeviceDetails.enqueue(new ListCacheHandler(this, nudId, smartListener));
    }

    /**
     * 获取日志具体信息
     */
    public void getLogInfo(int size, int page, final ResultCallBack<LogInfo> smartListener) {

        //获取日志具体信息
        Call<String> getLogInfo = RetrofitManager.getInstance().getApi().listDeviceLog(
                RequestBodyManager.getDevicePageBody(getUserToken(), page, size));
        // The body takes page before size, the reverse of the parameter order.
        getLogInfo.enqueue(new LogInfoCallback(this, smartListener));
    }

    /**
     * 删除智慧事件
     */
    public void deleteTiming(int itemId, final ResultCallBack smartListener) {
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().deleteTiming(
                    RequestBodyManager.getUserIdBody(getUserToken(), itemId));
            // Only itemId goes into the body. An exception while building it is printed and the
            // listener gets no call.
            call.enqueue(new OptionalCallbackC(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设备更新房间信息
     */
    public void updateDeviceFirmware(int nudId, String value, final ResultCallBack smartListener) {
        // value goes in the old-nick slot, followed by null and 0, while updateDeviceNick puts its
        // value one slot later.
        Call<String> call = RetrofitManager.getInstance().getApi().updateDeviceFirmware(
                RequestBodyManager.getDeviceVersionBody(getUserToken(), nudId, value, null, 0));
        call.enqueue(new SuccessCallback(this, smartListener));
    }

    public void updateRoomInfo(int homeId, String type, String value, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateRoom(
                RequestBodyManager.getRoomUpdateBody(getUserToken(), homeId, type, value));
        // homeId, type and value are all kept by HomeInfoSaveCallback as well as sent.
        call.enqueue(new HomeInfoSaveCallback(this, homeId, type, value, smartListener));

    }

    /**
     * 主页面各开关状态排序
     */
    public void updateRoomSort(int homeId, Map<String, Integer> orderMap, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateRoomSort(
                RequestBodyManager.getSortMapBody(getUserToken(), orderMap));
        // Only orderMap is sent, and the same map goes to MapCacheHandler.
        call.enqueue(new MapCacheHandler(this, orderMap, smartListener));
    }

    /**
     * 获取家庭模型 / 房间模型
     */
    public void getHomeModels(final ResultCallBack<List<HomeModel>> smartListener) {
        Call<String> getHomeModels = RetrofitManager.getInstance().getApi().listHomes(
                RequestBodyManager.getNoParamBody(getUserToken()));
        // Only the token is sent; ThreadStartCallback gives the listener the list of HomeModel.
        getHomeModels.enqueue(new ThreadStartCallback(this, smartListener));
    }

    /**
     * 根据spu_id获取云端详细数据
     */
    public void getProductInfo(String spuId, final ResultCallBack<ProductItemBean> smartListener) {
        Call<String> productInfo = RetrofitManager.getInstance().getApi().getProductInfo(
                RequestBodyManager.getProductShowBody(getUserToken(), spuId));
        // spuId is sent as given, with no empty check, and the listener receives a
        // ProductItemBean.
        productInfo.enqueue(new ProductItemHandler(this, smartListener));
    }


    public void updateUserPassword(String ssid, String wifiConfig, ResultCallBack smartListener) {
        // The body takes wifiConfig before ssid, the reverse of the parameter order.
        Call<String> call = RetrofitManager.getInstance().getApi().updatePassword(
                RequestBodyManager.getChangePasswordBody(getUserToken(), wifiConfig, ssid));
        call.enqueue(new VoidResultCallback(this, smartListener));
    }

    public void getMeshConfig(List<String> list, final ResultCallBack<MeshConfigInfo> smartListener) {
        Call<String> meshConfig = RetrofitManager.getInstance().getApi().getAligenieTriple(
                RequestBodyManager.getDeviceAddressBody(getUserToken(), list));
        // The string list goes into the body as it is, and MeshConfigCallback gives the listener a
        // MeshConfigInfo.
        meshConfig.enqueue(new MeshConfigCallback(this, smartListener));

    }

    /**
     * 定时列表接口
     */

    public void getTimingList(int nudId, int timingType, final ResultCallBack<ArrayList<Timing>> smartListener) {
        try {
            Call<String> timingList = RetrofitManager.getInstance().getApi().listTimings(
                    RequestBodyManager.getDtTypeBody(getUserToken(), nudId, timingType));
            // nudId is given to TimingListCallback after the listener, as in acceptInvitations.
            timingList.enqueue(new TimingListCallback(this, smartListener, nudId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设备是否在线
     */
    public void deleteWisdomTiming(final int nudId, final ResultCallBack<Boolean> smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().deleteWisdomTiming(
                RequestBodyManager.getWorkTaskIdBody(getUserToken(), nudId));
        // The listener is typed for Boolean, which TrueResultHandler supplies.
        call.enqueue(new TrueResultHandler(this, smartListener));
    }

    /*
     * 获取mesh缓存信息
     */
    public void getMeshStorage(final ResultCallBack<MeshStorage> smartListener) {
        //获取mesh缓存信息
        Call<String> meshStorage = RetrofitManager.getInstance().getApi().getHomeMesh(
                RequestBodyManager.getBlankBody(getUserToken()));
        // Unlike the other requests, this call goes through RequestQueue instead of being enqueued
        // directly on the Call.
        MeshStorageCallback callback = new MeshStorageCallback(this, smartListener);
        // The Call is created here but not run; when it runs depends on RequestQueue.
        RequestQueue.getInstance().enqueue(meshStorage, callback);
    }

    public void scanQRCodeJoinHome(String sign, final ResultCallBack<Boolean> smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().addHomeShareMemberV3(
                RequestBodyManager.getQrCodeBody(getUserToken(), sign));
        // sign goes into a QR-code body, and the listener receives a Boolean.
        call.enqueue(new BoolResultHandler(this, smartListener));

    }

    /**
     * The sort list goes into the body as it is. No empty or null check is made before the
     * request.
     */
    public void sortItems(List<SortData> sortList, ResultCallBack smartListener) {
        Call<String> sortItems = RetrofitManager.getInstance().getApi().sortDeviceGroup(
                RequestBodyManager.getSortListBody(getUserToken(), sortList));
        // The sort list is passed to the callback too, so it can be used once the server accepts
        // the order.
        sortItems.enqueue(new SortCallback(this, sortList, smartListener));
    }


    public void getHomeMemberDetails(int wid, int pageId, ResultCallBack smartListener) {
        // Failures while building the body are caught and printed; the listener hears nothing in
        // that case.
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().getHomeMemberDetails(
                    RequestBodyManager.getHomeUserIdBody(getUserToken(), wid, pageId));
            // OptionalCallbackHandler gets only the listener, not wid or pageId.
            call.enqueue(new OptionalCallbackHandler(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取场景详情
     */
    public void upgradeDevice(int gid, ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().upgradeDevice(
                RequestBodyManager.getDidParamBody(getUserToken(), gid));
        // Only gid is sent, and EmptyResultCallbackB reports the outcome.
        call.enqueue(new EmptyResultCallbackB(this, smartListener));
    }


    public void getQuestionResult(final ResultCallBack<QuestionResult> smartListener) {
        // The fixed argument 20 goes into the body, so callers cannot pass another value.
        Call<String> questionResult = RetrofitManager.getInstance().getApi().listTopQuestions(
                RequestBodyManager.getQuestionNumBody(getUserToken(), 20));
        questionResult.enqueue(new QuestionResultCallback(this, smartListener));
    }

    /**
     * 修改用户名称
     */
    public void updateUserName(String sign, ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateUserInfo(
                RequestBodyManager.getNameBody(getUserToken(), sign));
        // sign is kept by UserNameHandler as well as sent.
        call.enqueue(new UserNameHandler(this, sign, smartListener));
    }

    /**
     * 多项操作状态最近状态查询
     */
    public void getLoggerResult(int nudId, int size, ResultCallBack<LoggerResult> smartListener) {
        Call<String> loggerResult = RetrofitManager.getInstance().getApi().queryLoggerList(
                RequestBodyManager.getPageBody(getUserToken(), nudId, size));
        // The body takes nudId then size, in parameter order, and LoggerCallback gives the
        // listener a LoggerResult.
        loggerResult.enqueue(new LoggerCallback(this, smartListener));
    }

    /**
     * 获取蓝牙设备信息
     */
    public void getBluetoothDeviceForDevice(int nudId, ResultCallBack<BleDeviceResult> smartListener) {
        Call<String> bleDeviceInfo = RetrofitManager.getInstance().getApi().getBluetoothDeviceForDevice(
                RequestBodyManager.getDidInfoBody(getUserToken(), nudId));
        // Only the id is sent; BleDeviceCallback gives the listener a BleDeviceResult.
        bleDeviceInfo.enqueue(new BleDeviceCallback(this, smartListener));
    }


    public void getResourceList(ResultCallBack<ResourceResult> smartListener) {
        // Goes to the resource api, and its body is built without the user token.
        Call<String> resourceInfo = RetrofitManager.getInstance().getResourceApi().listServiceResources(
                RequestBodyManager.getEmptyBody());
        // ResourceResultHandler gives the listener a ResourceResult.
        resourceInfo.enqueue(new ResourceResultHandler(this, smartListener));
    }

    /**
     * 多项操作状态获取
     */
    public void getDisplayData(int nudId, int followPrint, ResultCallBack<List<DisplayData>> smartListener) {
        Call<String> displayData = RetrofitManager.getInstance().getApi().listSmartScreens(
                RequestBodyManager.getDisplayDataTypeBody(getUserToken(), nudId, followPrint));
        // DataListCallback gives the listener a list of DisplayData, the same type that
        // saveDisplayData sends.
        displayData.enqueue(new DataListCallback(this, smartListener));
    }

    /**
     * 获取灯具使用数据
     */
    public void getLampUsage(int nudId, ResultCallBack<LampUseModel> smartListener) {
        Call<String> lampUsage = RetrofitManager.getInstance().getApi().getSwitchData(
                RequestBodyManager.getDidBody(getUserToken(), nudId));
        // Only the id is sent, and LampUseCallback gives the listener a LampUseModel.
        lampUsage.enqueue(new LampUseCallback(this, smartListener));
    }


    /**
     * 退出登录
     */
    public void logout(final ResultCallBack resultCallBack) {
        Call<String> call = RetrofitManager.getInstance().getApi().logout(
                RequestBodyManager.getPlainBody(getUserToken()));
        // Uses the same token-only plain body as getTouch; LogoutCallback handles the reply.
        call.enqueue(new LogoutCallback(this, resultCallBack));
    }

    public void getScreenHistory(int nudId, int source, ResultCallBack<SmartScreenHistory> smartListener) {
        Call<String> screenHistory = RetrofitManager.getInstance().getApi().queryDeviceStatistics(
                RequestBodyManager.getDeviceQueryBody(getUserToken(), nudId, source));
        // nudId and source go into the body in parameter order.
        screenHistory.enqueue(new ScreenHistoryCallback(this, smartListener));
    }

    public void getDeviceUpgradeDetails(final int nudId, final ResultCallBack<UpdateInfoBean> smartListener) {
        Call<String> firmwareUpdate = RetrofitManager.getInstance().getApi().getDeviceUpgradeDetails(
                RequestBodyManager.getDeviceDetailBody(getUserToken(), nudId));
        // UpdateInfoCallback gives the listener a single UpdateInfoBean, while
        // getDeviceVersionUpgradeDetails returns a list.
        firmwareUpdate.enqueue(new UpdateInfoCallback(this, smartListener));
    }

    /**
     * 注销账号
     */
    public void disableAccount(ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().disableAccount(
                RequestBodyManager.getDefaultBody(getUserToken()));
        // Same token-only default body as getThirdServices. SessionLogoutCallback handles the
        // reply.
        call.enqueue(new SessionLogoutCallback(this, smartListener));
    }


    public void updateSolveStatus(int nudId, int did, ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateSolveStatus(
                RequestBodyManager.getFeedbackSolveBody(getUserToken(), nudId, did));
        // nudId and did go into the body in parameter order; NullableCallbackHandler gets only the
        // listener.
        call.enqueue(new NullableCallbackHandler(this, smartListener));
    }

    /**
     * 升级信息获取
     *
     * @param did           设备 id
     */

    public void getDeviceVersionUpgradeDetails(int did, ResultCallBack<List<UpdateInfoBean>> smartListener) {
        Call<String> updateList = RetrofitManager.getInstance().getApi().getDeviceVersionUpgradeDetails(
                RequestBodyManager.getDeviceInfoBody(getUserToken(), did));
        // UpgradeInfoCallback gives the listener a list of UpdateInfoBean.
        updateList.enqueue(new UpgradeInfoCallback(this, smartListener));
    }

    /**
     * 获取消息状态
     */
    public void getMessageInfo(ResultCallBack<MessageInfoResult> smartListener) {
        try {
            Call<String> messageInfo = RetrofitManager.getInstance().getApi().getMessageInfos(
                    RequestBodyManager.getEmptyParamBody(getUserToken()));
            // The body holds only the token. An exception while building it is printed and the
            // listener is not called.
            messageInfo.enqueue(new MessageInfoCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateDeviceFirmware(int nudId, int commonlyInt, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateDeviceFirmware(
                RequestBodyManager.getDeviceVersionBody(getUserToken(), nudId, null, null, commonlyInt));
        // Only commonlyInt is filled among the optional fields; both string slots are null.
        call.enqueue(new VoidResultCallback2(this, smartListener));
    }

    public void getFeedbackDetail(int did, ResultCallBack<FeedbackInfo> smartListener) {
        Call<String> feedbackDetail = RetrofitManager.getInstance().getApi().getFeedbackDetails(
                RequestBodyManager.getFeedbackIdBody(getUserToken(), did));
        // Only the id is sent, and FeedbackInfoHandler gives the listener a FeedbackInfo.
        feedbackDetail.enqueue(new FeedbackInfoHandler(this, smartListener));
    }

    /**
     * 设备开关控制
     *
     * @param nudId         - 开关ID
     * @param type          - 1:开
     */
    public void updateTimingStatus(int nudId, int type, ResultCallBack smartListener) {
        try {
            // Only type 1 becomes true; 0, 2 or any other value is sent as false.
            Call<String> call = RetrofitManager.getInstance().getApi().switchTimingOnOff(
                    RequestBodyManager.getIdParamBody(getUserToken(), nudId, type ==1));
            call.enqueue(new OptionalCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自定义场景列表
     */
    public void getCustomScenes(int nudId, final ResultCallBack<List<CustomScene>> smartListener) {
        Call<String> customScenes = RetrofitManager.getInstance().getApi().getCustomModeList(
                RequestBodyManager.getGroupDetailBody(getUserToken(), nudId));
        // CustomSceneListCallback parses the reply into a list of CustomScene.
        customScenes.enqueue(new CustomSceneListCallback(this, smartListener));
    }

    public void getCustomSceneNames(int nudId, final ResultCallBack<String> smartListener) {
        // Same endpoint and body as getCustomScenes, but the callback hands back the response as a
        // raw string instead of a parsed list.
        Call<String> sceneNames = RetrofitManager.getInstance().getApi().getCustomModeList(
                RequestBodyManager.getGroupDetailBody(getUserToken(), nudId));
        sceneNames.enqueue(new RawStringCallback(this, smartListener));
    }

    public void getHomeInfo(int nudId, final ResultCallBack<HomeInfo> smartListener) {
        Call<String> homeInfo = RetrofitManager.getInstance().getApi().getHomeDetails(
                RequestBodyManager.getHomeDetailBody(getUserToken(), nudId));
        // nudId is kept by HomeInfoUpdateCallback, and the listener receives a HomeInfo.
        homeInfo.enqueue(new HomeInfoUpdateCallback(this, nudId, smartListener));
    }

    public void listHomeShareDevices(int nudId, ResultCallBack<SharedDeviceResult> smartListener) {
        try {
            Call<String> sharedDevices = RetrofitManager.getInstance().getApi().listHomeShareDevices(
                    RequestBodyManager.getHidBody(getUserToken(), nudId));
            // An exception while building the body is printed, and the listener is not called.
            sharedDevices.enqueue(new SharedDeviceResultHandler(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getHomeShareQRCode(int nudId, ResultCallBack<String> smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().getHomeShareQrCode(
                RequestBodyManager.getHomeInfoBody(getUserToken(), nudId));
        // Only the id is sent, and the listener receives the reply as a String.
        call.enqueue(new QrCodeCallback(this, smartListener));
    }

    public void getQuestionDetail(int nudId, ResultCallBack<QuestionInfo> smartListener) {
        Call<String> questionDetail = RetrofitManager.getInstance().getApi().getQuestionDetail(
                RequestBodyManager.getQuestionIdBody(getUserToken(), nudId));
        // QuestionInfoCallback gives the listener a QuestionInfo.
        questionDetail.enqueue(new QuestionInfoCallback(this, smartListener));
    }


    public void getRoomModels(int nudId, ResultCallBack<List<RoomModel>> smartListener) {
        // This body builder takes nudId before the token, the reverse of most others here.
        Call<String> roomModels = RetrofitManager.getInstance().getApi().listRooms(
                RequestBodyManager.getIdBody(nudId, getUserToken()));
        // RoomListCallback gives the listener a list of RoomModel.
        roomModels.enqueue(new RoomListCallback(this, smartListener));
    }


    public void getProductData(int did, ResultCallBack<ProductData> smartListener) {
        Call<String> productData = RetrofitManager.getInstance().getApi().querySimpleProductList(
                RequestBodyManager.getUpdateNumBody(getUserToken(), did));
        // The id goes through getUpdateNumBody, and ProductDataHandler gives the listener a
        // ProductData.
        productData.enqueue(new ProductDataHandler(this, smartListener));
    }


    public void listUserDeviceShares(int nudId, ResultCallBack<SharedResult> smartListener) {
        Call<String> sharedResult = RetrofitManager.getInstance().getApi().listUserDeviceShares(
                RequestBodyManager.getDeviceIdBody(getUserToken(), nudId));
        // SharedResultHandler gives the listener a SharedResult.
        sharedResult.enqueue(new SharedResultHandler(this, smartListener));
    }


    public void getWisdomTimeList(int nudId, ResultCallBack<List<WisdomTimeInfo>> smartListener) {
        Call<String> wisdomTimeList = RetrofitManager.getInstance().getApi().listWisdomTimings(
                RequestBodyManager.getWidBody(getUserToken(), nudId));
        // JsonListCallback gives the listener a list of WisdomTimeInfo.
        wisdomTimeList.enqueue(new JsonListCallback(this, smartListener));
    }

    public void getShareDeviceList(int did, final ResultCallBack smartListener) {
        // this request goes through a separately configured api instance
        Call<String> shareDeviceList = RetrofitManager.getInstance().createApi(20).repairGroup(
                RequestBodyManager.getGroupInfoBody(getUserToken(), did));
        // did is kept by GroupRepairCallback as well as sent.
        shareDeviceList.enqueue(new GroupRepairCallback(this, did, smartListener));
    }


    public void switchHome(final int did, final ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().switchHome(
                RequestBodyManager.getHomeHidBody(getUserToken(), did));
        // did is kept by HomeRemoveCallback, together with the listener.
        call.enqueue(new HomeRemoveCallback(this, did, smartListener));
    }


    public void upgradeBle(int nudId, ResultCallBack smartListener) {
        Call<String> call = RetrofitManager.getInstance().getApi().upgradeBle(
                RequestBodyManager.getDeviceDidBody(getUserToken(), nudId));
        // Same getDeviceDidBody as upgradeMcu; the two differ only in endpoint and callback.
        call.enqueue(new NullSafeCallbackHandler(this, smartListener));
    }




    /**
     * 获取提升信息。
     */
    public void upgradeMcu(int nudId, final ResultCallBack<UpgradeInfo> smartListener) {
        //获取升级信息
        Call<String> upgradeInfo = RetrofitManager.getInstance().getApi().upgradeMcu(
                RequestBodyManager.getDeviceDidBody(getUserToken(), nudId));
        // The listener is typed for UpgradeInfo, and SimpleVoidCallback handles the reply.
        upgradeInfo.enqueue(new SimpleVoidCallback(this, smartListener));
    }


    public void setIgnoreMessage(int nudId, ResultCallBack smartListener) {
        try {
            Call<String> call = RetrofitManager.getInstance().getApi().setIgnoreMessage(
                    RequestBodyManager.getStatusBody(getUserToken(), nudId));
            // The body holds only the token and id. An exception while building it is printed and
            // the listener is never called.
            call.enqueue(new OptionalVoidCallback(this, smartListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
