/*
 * Declares the camera open API endpoints for Retrofit. Every method is a form-encoded POST that
 * sends the access token and device serial as fields, plus any setting values, and returns the raw
 * response text as Call<String> for CameraRequestCallback to unpack. Paths resolve against the
 * base URL set in CameraRetrofitManager.
 */
package com.videogo.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CameraRetrofitService {


    @FormUrlEncoded
    @POST("/api/lapp/device/ptz/mirror")
    Call<String> mirror(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                        @Field("channelNo") int channelNo, @Field("command") int command);


    @FormUrlEncoded
    @POST("/api/lapp/device/light/switch/status")
    Call<String> getLightSwitchStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    /**
     * The Java parameter is named status but goes out as the enable field, as 1 or 0 from the
     * manager.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/light/switch/set")
    Call<String> setLightSwitchStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                      @Field("enable") int status, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/algorithm/config/get")
    Call<String> getAlgorithmConfig(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    /**
     * The manager sends type 0 together with the caller's value.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/algorithm/config/set")
    Call<String> setAlgorithmConfig(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                    @Field("channelNo") int channelNo, @Field("type") int type, @Field("value") int value);


    @FormUrlEncoded
    @POST("/api/lapp/device/fullday/record/switch/status")
    Call<String> getFullDayRecordSwitchStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    /**
     * Named seFullDayRecodeSwitch, and CameraRequestManager.setFullDayRecodeSwitch calls it by
     * that name, so a rename must change both.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/fullday/record/switch/set")
    Call<String> seFullDayRecodeSwitch(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                       @Field("enable") int status, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/mobile/status/get")
    Call<String> getMobileStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    @FormUrlEncoded
    @POST("/api/lapp/device/mobile/status/set")
    Call<String> setMobileStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                 @Field("enable") int status, @Field("channelNo") int channelNo);

    /**
     * type is forwarded unchanged from CameraRequestManager.setAlarmSound.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/alarm/sound/set")
    Call<String> setAlarmSound(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                               @Field("type") int type);


    @FormUrlEncoded
    @POST("/api/lapp/device/defence/set")
    Call<String> setDefence(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                            @Field("isDefence") int isDefence);


    @FormUrlEncoded
    @POST("/api/lapp/device/defence/plan/get")
    Call<String> getDefencePlan(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                @Field("channelNo") int channelNo);


    /**
     * All fields are Strings, and the last parameter, enable, receives the manager's status
     * argument.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/defence/plan/set")
    Call<String> setDefencePlan(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                @Field("channelNo") String channelNo, @Field("startTime") String startTime,
                                @Field("stopTime") String stopTime, @Field("period") String period, @Field("enable") String enable);

    /**
     * Without a leading slash this path resolves relative to the base URL's path, whereas the
     * others resolve from the host root. With a base that has no path, as the default does, both
     * reach the same place.
     */
    @FormUrlEncoded
    @POST("api/lapp/device/info")
    Call<String> getDeviceInfo(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    @FormUrlEncoded
    @POST("/api/lapp/device/status/get")
    Call<String> getDeviceStatusInfo(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial,
                                     @Field("channelNo") int channelNo);


    /**
     * Deletes the device identified by deviceSerial, and the manager does not read the response
     * data.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/delete")
    Call<String> deleteDevice(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


}
