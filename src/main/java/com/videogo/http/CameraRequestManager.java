/*
 * Wraps camera open API calls for callers. Each request method reads the current access token from
 * EZOpenSDK, gets a service from CameraRetrofitManager, enqueues one form POST and hands the
 * outcome to an anonymous CameraRequestCallback that maps it onto the caller's
 * CameraResultCallBack. Setters and delete report true on success. Most getters parse the data
 * text with Gson and report 109 when parsing fails, while getDefencePlan passes the text through.
 * No state is kept apart from the singleton, so calls can be made in any order.
 */
package com.videogo.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.http.bean.CameraDeviceStatus;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;

import retrofit2.Call;

public class CameraRequestManager {

    private CameraRequestManager() {
    }

    /**
     * volatile makes the fully built instance visible to threads that pass the unlocked null
     * check.
     */
    private static volatile CameraRequestManager instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static CameraRequestManager getInstance() {
        if (instance == null) {
            synchronized (CameraRequestManager.class) {
                if (instance == null) {
                    // The private constructor makes this the only way to get an instance.
                    instance = new CameraRequestManager();
                }
            }
        }
        return instance;
    }


    /**
     * 镜像翻转
     */
    public void mirror(String deviceSerial, int channelNo, CameraResultCallBack<Boolean> resultCallBack) {
        // The token is read on every call, so each request carries whatever token the SDK holds at
        // that moment.
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        // getService builds a new proxy from the current Retrofit, so a reset of
        // CameraRetrofitManager applies from the next call on.
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();

        // The command field is fixed at 2 for every mirror request, and only channelNo comes from
        // the caller.
        int command = 2;
        Call<String> callBack = apiService.mirror(token, deviceSerial, channelNo, command);
        // Each request gets its own anonymous CameraRequestCallback, and its callback is the only
        // path back to resultCallBack.
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                // A null error means the envelope code was "200". The data text is ignored and
                // true is reported.
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    // On failure responseObj holds the error code and responseCode the message,
                    // which matches onError's (errorCode, errorMsg) order.
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }

    /**
     * 获取指示灯状态
     */
    public void getLightSwitchStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callBack = apiService.getLightSwitchStatus(token, deviceSerial);
        callBack.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    try {
                        // If the envelope had no data member, responseObj is "" and Gson returns
                        // null for empty input, so onSuccess can receive null.
                        CameraCommonStatus result = new Gson().fromJson(responseObj, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        resultCallBack.onSuccess(result);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A data text that does not fit CameraCommonStatus is reported with the
                        // same 109 code that CameraRequestCallback uses for its own parse
                        // failures.
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });
    }

    /**
     * 设置指示灯
     */
    public void setLightSwitchStatus(String deviceSerial, boolean status, int channelNo, CameraResultCallBack<Boolean> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();

        // The boolean becomes the enable field: true sends 1 and false sends 0.
        int enable = status ? 1 : 0;
        Call<String> callBack = apiService.setLightSwitchStatus(token, deviceSerial, enable, channelNo);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    // Success carries no device data. The caller only learns that the envelope
                    // code was "200".
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * Expects the data member to be a JSON array, with each element becoming one AlgorithmConfig.
     */
    public void getAlgorithmConfig(String deviceSerial, CameraResultCallBack<List<AlgorithmConfig>> cameraCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callback = apiService.getAlgorithmConfig(token, deviceSerial);
        callback.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    try {
                        // TypeToken keeps the AlgorithmConfig element type, which a plain List
                        // class would lose. A JSON object instead of an array makes Gson throw,
                        // which becomes 109 below. An empty data text gives a null list.
                        List<AlgorithmConfig> result = new Gson().fromJson(responseObj, new TypeToken<List<AlgorithmConfig>>() {
                        }.getType());
                        cameraCallBack.onSuccess(result);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        cameraCallBack.onError("109", "程序异常");
                    }
                } else {
                    cameraCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }

    public void setAlgorithmConfig(String deviceSerial, int channelNo, int value, CameraResultCallBack<Boolean> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        // type is fixed at 0 for every call, so only channelNo and value vary with the caller.
        int type = 0;
        Call<String> callback = apiService.setAlgorithmConfig(token, deviceSerial, channelNo, type, value);
        callback.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    // Reports true without reading responseObj.
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * Reads the full-day record switch state into a CameraCommonStatus, parsed the same way as in
     * getLightSwitchStatus.
     */
    public void getFullDayRecordSwitchStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> cameraCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callback = apiService.getFullDayRecordSwitchStatus(token, deviceSerial);
        callback.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    try {
                        CameraCommonStatus result = new Gson().fromJson(responseObj, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        cameraCallBack.onSuccess(result);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        cameraCallBack.onError("109", "程序异常");
                    }
                } else {
                    cameraCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }

    /**
     * Takes a raw CameraResultCallBack, so the true passed to onSuccess is not checked against the
     * caller's type argument.
     */
    public void setFullDayRecodeSwitch(String deviceSerial, boolean status, int channelNo, CameraResultCallBack resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        int enable = status ? 1 : 0;
        // Goes to the full-day record switch set endpoint with enable set to 1 or 0 from status.
        Call<String> callBack = apiService.seFullDayRecodeSwitch(token, deviceSerial, enable, channelNo);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * Reads the mobile status into a CameraCommonStatus. A parse failure becomes 109, and envelope
     * or transport errors pass through unchanged.
     */
    public void getMobileStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callback = apiService.getMobileStatus(token, deviceSerial);
        callback.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    try {
                        CameraCommonStatus result = new Gson().fromJson(responseObj, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        resultCallBack.onSuccess(result);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });
    }


    /**
     * Same shape as setLightSwitchStatus: status becomes enable 1 or 0, and success reports true.
     */
    public void setMobileStatus(String deviceSerial, boolean status, int channelNo, CameraResultCallBack<Boolean> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();

        int enable = status ? 1 : 0;
        Call<String> callBack = apiService.setMobileStatus(token, deviceSerial, enable, channelNo);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * type is forwarded unchanged as the form field of the same name, and no range is checked
     * here.
     */
    public void setAlarmSound(String deviceSerial, int type, CameraResultCallBack<Boolean> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callBack = apiService.setAlarmSound(token, deviceSerial, type);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * isDefence is sent as given, with no mapping from a boolean, and the callback is raw, as in
     * setFullDayRecodeSwitch.
     */
    public void setDefence(String deviceSerial, int isDefence, CameraResultCallBack resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callBack = apiService.setDefence(token, deviceSerial, isDefence);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * Sends channelNo as an int, whereas setDefencePlan sends it as a String.
     */
    @Deprecated
    public void getDefencePlan(String deviceSerial, int channelNo, CameraResultCallBack resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        // Reports the plan's data text as read.
        Call<String> callBack = apiService.getDefencePlan(token, deviceSerial, channelNo);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    // When the envelope has no data member, the caller receives an empty string.
                    resultCallBack.onSuccess(responseObj);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * Every field, including channelNo, is passed as a String, and status goes out as the enable
     * form field.
     */
    @Deprecated
    public void setDefencePlan(String deviceSerial, String channelNo, String startTime, String stopTime, String period, String status, CameraResultCallBack resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        // startTime, stopTime and period are forwarded exactly as the caller formatted them.
        Call<String> callBack = apiService.setDefencePlan(token, deviceSerial, channelNo, startTime, stopTime, period, status);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }

    /**
     * Parses the data member into CameraDeviceInfo. Unlike the other requests, its endpoint path
     * has no leading slash.
     */
    public void getDeviceInfo(String deviceSerial, CameraResultCallBack<CameraDeviceInfo> cameraResultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callback = apiService.getDeviceInfo(token, deviceSerial);
        callback.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    try {
                        CameraDeviceInfo result = new Gson().fromJson(responseObj, new TypeToken<CameraDeviceInfo>() {
                        }.getType());
                        cameraResultCallBack.onSuccess(result);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        cameraResultCallBack.onError("109", "程序异常");
                    }
                } else {
                    cameraResultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }

    /**
     * Sends channelNo with the serial and parses data into CameraDeviceStatus, reporting 109 when
     * the shape does not match.
     */
    public void getDeviceStatusInfo(String deviceSerial, int channelNo, CameraResultCallBack<CameraDeviceStatus> cameraResultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();
        Call<String> callback = apiService.getDeviceStatusInfo(token, deviceSerial, channelNo);
        callback.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    try {
                        CameraDeviceStatus result = new Gson().fromJson(responseObj, new TypeToken<CameraDeviceStatus>() {
                        }.getType());
                        cameraResultCallBack.onSuccess(result);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        cameraResultCallBack.onError("109", "程序异常");
                    }
                } else {
                    cameraResultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }


    /**
     * Deletes the device by serial, and success is reported as true once the envelope code is
     * "200".
     */
    public void deleteDevice(String deviceSerial, CameraResultCallBack<Boolean> resultCallBack) {
        String token = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        CameraRetrofitService apiService = CameraRetrofitManager.getInstance().getService();

        Call<String> callBack = apiService.deleteDevice(token, deviceSerial);
        callBack.enqueue(new CameraRequestCallback() {

            @Override
            public void callback(Throwable error, String responseObj, String responseCode) {
                if (error == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(responseObj, responseCode);
                }
            }
        });

    }
}
