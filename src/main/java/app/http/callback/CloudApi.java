/*
 * Declares the Retrofit endpoints of the cloud service. Each method posts a RequestBody built by
 * the caller to a fixed path and returns a Call<String>, so the response body arrives as text and
 * the caller decides how to parse it. A Call sends nothing until execute() or enqueue() runs, and
 * each Call runs once; a retry needs clone() or a new call. Paths without a leading slash resolve
 * against the Retrofit base URL, including its path part. The one GET, pingBaidu, takes its full
 * address as a parameter.
 */
package app.http.callback;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CloudApi {
   /**
    * Timing endpoints sit under the u-timing service, with separate add, update, delete, on/off
    * and list paths. The wisdomTiming calls under u-wisdom-v3 are a different set of paths.
    */
   @POST("u-timing/auth/timing/user/delete.do")
   Call<String> deleteTiming(@Body RequestBody body);

   /**
    * This is not the path of getDeviceUpgradeDetails further down: this one sits under the sy/v1
    * device segment, and the other sits directly under device.
    */
   @POST("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails")
   Call<String> getDeviceVersionUpgradeDetails(@Body RequestBody body);

   /**
    * Home calls are split. Add, update, delete, mesh, list and device-group sort use
    * sy/v1/home/user paths; switch, wallpaper and details use home/user paths without sy/v1.
    */
   @POST("u-app/auth/sy/v1/home/user/delete/home.do")
   Call<String> deleteHome(@Body RequestBody body);

   /**
    * A RequestBody parameter is sent as is, without a converter, so the caller must set its
    * content type and encoding.
    */
   @POST("u-app/auth/user/get/aliOssToken")
   Call<String> getAliOssToken(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/upgrade/mcu")
   Call<String> upgradeMcu(@Body RequestBody body);

   @POST("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do")
   Call<String> addMusicScanDevice(@Body RequestBody body);

   /**
    * The leading slash makes Retrofit drop any path in the base URL and resolve from the host
    * root. getHomeShareQrCode and addHomeShareMemberV3 are the only such paths.
    */
   @POST("/u-app-v3/auth/homeShare/get/qrCode")
   Call<String> getHomeShareQrCode(@Body RequestBody body);

   /**
    * Device share calls all use u-app/auth/deviceShare: add, delete, the user share list and the
    * home share device list.
    */
   @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
   Call<String> addDeviceShare(@Body RequestBody body);

   /**
    * Camera calls use u-device-v3, the same service prefix as getCameraInfo and the two BLE
    * upgrade calls.
    */
   @POST("u-device-v3/auth/sy/device/user/add/cameraDeviceList")
   Call<String> addCameraDeviceList(@Body RequestBody body);

   /**
    * Feedback list, details and the info, readStatus and solveStatus updates use u-feedback-v3.
    * The help list, question detail and top-question list use u-feedback.
    */
   @POST("u-feedback-v3/auth/feedback/list")
   Call<String> listFeedback(@Body RequestBody body);

   @POST("u-feedback/auth/help/list/topQuestionList.do")
   Call<String> listTopQuestions(@Body RequestBody body);

   @POST("u-app/auth/device/user/get/deviceLog/list.do")
   Call<String> listDeviceLog(@Body RequestBody body);

   @POST("u-group/auth/sy/v1/group/delete/groupList.do")
   Call<String> deleteGroupList(@Body RequestBody body);

   /**
    * This is the only u-common-v3 path in the interface.
    */
   @POST("u-common-v3/auth/sy/logger/query/userQueryLoggerList")
   Call<String> queryLoggerList(@Body RequestBody body);

   /**
    * Message calls all sit under u-app/auth/message: list, infos, ignore and batch delete.
    */
   @POST("u-app/auth/message/get/userGetMessageList.do")
   Call<String> listUserMessages(@Body RequestBody body);

   @POST("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
   Call<String> listWisdomGroups(@Body RequestBody body);

   /**
    * checkDeviceVersion and checkVersion are the only paths here without an auth segment; both sit
    * under u-constant/constant/version.
    */
   @POST("u-constant/constant/version/checkDeviceVersion")
   Call<String> checkDeviceVersion(@Body RequestBody body);

   @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList")
   Call<String> listWisdomTimings(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/batchDelete.do")
   Call<String> batchDeleteRooms(@Body RequestBody body);

   @POST("u-feedback-v3/auth/feedback/update/readStatus")
   Call<String> updateFeedbackReadStatus(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/home/user/update/home.do")
   Call<String> updateHome(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/user/update.do")
   Call<String> updateDevice(@Body RequestBody body);

   @POST("u-app/auth/message/get/userGetMessageInfos.do")
   Call<String> getMessageInfos(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/home/user/get/mesh.do")
   Call<String> getHomeMesh(@Body RequestBody body);

   @POST("u-app/auth/home/user/switch/home.do")
   Call<String> switchHome(@Body RequestBody body);

   /**
    * There are two ways to add a home share member: this .do path under u-app sy/v1, and
    * addHomeShareMemberV3 under the root-relative u-app-v3 path.
    */
   @POST("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do")
   Call<String> addHomeShareMember(@Body RequestBody body);

   /**
    * listSimpleProducts posts to this same path, so both methods reach one endpoint and return the
    * same response for the same body.
    */
   @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
   Call<String> querySimpleProductList(@Body RequestBody body);

   @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming")
   Call<String> updateWisdomTiming(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/update/roomSort.do")
   Call<String> updateRoomSort(@Body RequestBody body);

   @POST("u-app/auth/user/upload/head/image.do")
   Call<String> uploadHeadImage(@Body RequestBody body);

   /**
    * Group calls span the u-group, u-group-v2 and u-group-v3 prefixes. The version is fixed by
    * each method's path, not chosen by the caller.
    */
   @POST("u-group-v3/auth/sy/group/customMode")
   Call<String> setCustomGroupMode(@Body RequestBody body);

   @POST("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
   Call<String> getBleGroupLocalId(@Body RequestBody body);

   /**
    * resetPassword and updatePassword use different paths under u-app/auth/user/update:
    * resetPasswd.do and passwd.do.
    */
   @POST("u-app/auth/user/update/resetPasswd.do")
   Call<String> resetPassword(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do")
   Call<String> acceptHomeShareInvitations(@Body RequestBody body);

   @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
   Call<String> addCommonlyUsedDevice(@Body RequestBody body);

   @POST("u-wisdom-v2/auth/sy/wisdom/user/update/info.do")
   Call<String> updateWisdomInfo(@Body RequestBody body);

   @POST("u-app/auth/home/user/update/homeWallpaper")
   Call<String> updateHomeWallpaper(@Body RequestBody body);

   @POST("u-app/auth/device/user/get/device/upgradeDetails")
   Call<String> getDeviceUpgradeDetails(@Body RequestBody body);

   @POST("u-app/auth/v1/appVersion/get/list.do")
   Call<String> getAppVersionList(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
   Call<String> addDeviceList(@Body RequestBody body);

   @POST("u-timing/auth/timing/user/update.do")
   Call<String> updateTiming(@Body RequestBody body);

   /**
    * setTouch pairs with getTouch further down; they are the only two methods using the u-user-v3
    * prefix.
    */
   @POST("u-user-v3/auth/system/user/set/touch")
   Call<String> setTouch(@Body RequestBody body);

   /**
    * thirdPartyLogin and userLogin both sit under sy/v1/user/encryption. The body is sent exactly
    * as the caller encoded it.
    */
   @POST("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do")
   Call<String> thirdPartyLogin(@Body RequestBody body);

   @POST("u-wisdom-v2/auth/sy/wisdom/user/on/off.do")
   Call<String> switchWisdom(@Body RequestBody body);

   @POST("u-app/auth/user/update/passwd.do")
   Call<String> updatePassword(@Body RequestBody body);

   @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
   Call<String> getBluetoothDeviceForDevice(@Body RequestBody body);

   @POST("u-timing/auth/timing/user/add.do")
   Call<String> addTiming(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
   Call<String> sortDeviceGroup(@Body RequestBody body);

   @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
   Call<String> setIgnoreMessage(@Body RequestBody body);

   @POST("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do")
   Call<String> updateWisdomName(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
   Call<String> getAligenieTriple(@Body RequestBody body);

   @POST("u-device-v3/auth/sy/device/user/get/cameraInfo")
   Call<String> getCameraInfo(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/user/register.do")
   Call<String> registerUser(@Body RequestBody body);

   /**
    * Default address of the reachability check; the address used is AppContext.getPingUrl().
    */
   String PING_URL = "http://baidu.com";

   @GET
   Call<String> pingBaidu(@Url String url);

   @POST("u-app/auth/sy/v1/product/user/query/productInfo.do")
   Call<String> getProductInfo(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/update.do")
   Call<String> updateRoom(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/user/delete.do")
   Call<String> deleteDevice(@Body RequestBody body);

   @POST("u-group/auth/sy/v1/group/update/info.do")
   Call<String> updateGroupInfo(@Body RequestBody body);

   @POST("u-app/auth/home/user/get/homeDetails")
   Call<String> getHomeDetails(@Body RequestBody body);

   @POST("u-group/auth/sy/v1/group/sync/groupDevice.do")
   Call<String> syncGroupDevice(@Body RequestBody body);

   @POST("u-feedback-v3/auth/feedback/update/info")
   Call<String> updateFeedbackInfo(@Body RequestBody body);

   @POST("u-constant/constant/version/checkVersion")
   Call<String> checkVersion(@Body RequestBody body);

   @POST("u-wisdom-v2/auth/sy/wisdom/user/delete.do")
   Call<String> deleteWisdom(@Body RequestBody body);

   @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
   Call<String> getHomeMemberDetails(@Body RequestBody body);

   /**
    * upgradeBleDevice (user/bleUpgrade) and upgradeBle (upgrade/ble) are distinct paths under
    * u-device-v3. upgradeMcu and upgradeDevice live under u-app instead.
    */
   @POST("u-device-v3/auth/sy/device/user/bleUpgrade")
   Call<String> upgradeBleDevice(@Body RequestBody body);

   @POST("u-device-v3/auth/sy/device/upgrade/ble")
   Call<String> upgradeBle(@Body RequestBody body);

   @POST("u-feedback/auth/help/detail/questionDetail.do")
   Call<String> getQuestionDetail(@Body RequestBody body);

   @POST("u-app/auth/user/get/checkCode.do")
   Call<String> getCheckCode(@Body RequestBody body);

   @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device")
   Call<String> operateSmartScreenDevice(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/user/update/deviceFirmware.do")
   Call<String> updateDeviceFirmware(@Body RequestBody body);

   @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
   Call<String> deleteDeviceShare(@Body RequestBody body);

   /**
    * Room listing uses room/user/get without sy/v1, unlike every other room call here, which sits
    * under sy/v1/room/user.
    */
   @POST("u-app/auth/room/user/get/list.do")
   Call<String> listRooms(@Body RequestBody body);

   @POST("u-timing/auth/timing/user/on/off.do")
   Call<String> switchTimingOnOff(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/add/device.do")
   Call<String> addDeviceToRoom(@Body RequestBody body);

   @POST("u-wisdom-v2/auth/sy/wisdom/user/get/list.do")
   Call<String> listWisdoms(@Body RequestBody body);

   @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo")
   Call<String> queryDeviceStatistics(@Body RequestBody body);

   /**
    * Device attributes are updated under u-app sy/v1, while the matching group call,
    * updateGroupAttributes, uses u-group-v3.
    */
   @POST("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do")
   Call<String> updateDeviceAttributes(@Body RequestBody body);

   @POST("u-group-v3/auth/sy/group/update/groupAttribuates")
   Call<String> updateGroupAttributes(@Body RequestBody body);

   @POST("u-timing/auth/timing/user/query/list.do")
   Call<String> listTimings(@Body RequestBody body);

   @POST("u-app/auth/user/login/out.do")
   Call<String> logout(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
   Call<String> listSimpleProducts(@Body RequestBody body);

   @POST("/u-app-v3/auth/homeShare/add/homeShareMember")
   Call<String> addHomeShareMemberV3(@Body RequestBody body);

   @POST("u-group-v2/auth/sy/group/user/repair/group")
   Call<String> repairGroup(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do")
   Call<String> deleteHomeMember(@Body RequestBody body);

   /**
    * The wisdomTiming calls share one u-wisdom-v3 prefix, with separate paths for add, update,
    * delete, list and change status.
    */
   @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming")
   Call<String> addWisdomTiming(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
   Call<String> addRoomAndDevice(@Body RequestBody body);

   @POST("u-feedback/auth/help/list/helpList.do")
   Call<String> listHelp(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/add.do")
   Call<String> addRoom(@Body RequestBody body);

   @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
   Call<String> batchDeleteMessages(@Body RequestBody body);

   @POST("u-group/auth/sy/v1/group/delete/info.do")
   Call<String> deleteGroupInfo(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/device/user/deleteList.do")
   Call<String> deleteDeviceList(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/homeShare/user/update/homeMember.do")
   Call<String> updateHomeMember(@Body RequestBody body);

   @POST("u-user-v3/auth/system/user/get/touch")
   Call<String> getTouch(@Body RequestBody body);

   @POST("u-group-v3/auth/sy/group/get/customModeList")
   Call<String> getCustomModeList(@Body RequestBody body);

   @POST("u-app/auth/deviceShare/get/userShareList.do")
   Call<String> listUserDeviceShares(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/room/user/delete.do")
   Call<String> deleteRoom(@Body RequestBody body);

   /**
    * Wisdom entries use u-wisdom-v2 for add, delete, list, on/off, rename, info update and group
    * list.
    */
   @POST("u-wisdom-v2/auth/sy/wisdom/user/add.do")
   Call<String> addWisdom(@Body RequestBody body);

   @POST("u-app/auth/device/upgrade/device")
   Call<String> upgradeDevice(@Body RequestBody body);

   @POST("u-feedback-v3/auth/feedback/update/solveStatus")
   Call<String> updateSolveStatus(@Body RequestBody body);

   @POST("u-app/auth/serviceResources/user/get/list.do")
   Call<String> listServiceResources(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/home/user/add/home.do")
   Call<String> addHome(@Body RequestBody body);

   /**
    * Smart screen list, device operation and device statistics, plus the scan-code music device
    * add, use u-thirdPartyServices-v3.
    */
   @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list")
   Call<String> listSmartScreens(@Body RequestBody body);

   @POST("u-feedback-v3/auth/feedback/details")
   Call<String> getFeedbackDetails(@Body RequestBody body);

   @POST("u-app/auth/user/update/info.do")
   Call<String> updateUserInfo(@Body RequestBody body);

   /**
    * This is the only u-app-v2 path in the interface.
    */
   @POST("u-app-v2/auth/sy/v1/product/query/brand")
   Call<String> queryBrand(@Body RequestBody body);

   @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming")
   Call<String> deleteWisdomTiming(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/user/encryption/userLogin.do")
   Call<String> userLogin(@Body RequestBody body);

   @POST("u-group/auth/sy/v1/group/add/info.do")
   Call<String> addGroupInfo(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/user/disableAccount.do")
   Call<String> disableAccount(@Body RequestBody body);

   @POST("u-app/auth/device/user/device/getSwitchData.do")
   Call<String> getSwitchData(@Body RequestBody body);

   @POST("u-app/auth/deviceShare/get/homeShareDeviceList.do")
   Call<String> listHomeShareDevices(@Body RequestBody body);

   @POST("u-app/auth/sy/v1/home/user/get/homeList.do")
   Call<String> listHomes(@Body RequestBody body);

   @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus")
   Call<String> changeWisdomTimingStatus(@Body RequestBody body);
}
