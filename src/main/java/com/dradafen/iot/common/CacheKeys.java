package com.dradafen.iot.common;

import com.dradafen.sdk.SYSdk;

/**
 * Names of the values the app keeps in SPUtil and MMKVUtils. Keys for per-user or per-home data
 * carry the id, so one account or home never reads another's cache.
 */
public class CacheKeys {

    /**
     * Boolean: the user is logged in (set after login or register, removed on logout).
     */
    public static String getLoginSuccessKey() {
        return "data_login_success";
    }

    /**
     * String: the account last logged in with.
     */
    public static String getUserAccountCacheKey() {
        return "data_user_account";
    }

    /**
     * Boolean: the password of this account is remembered.
     */
    public static String getLoginRememberCacheKey(String account) {
        // The account is part of the key, so each account has its own flag. A null account gives
        // "data_login_remember_null".
        return "data_login_remember_" + account;
    }

    /**
     * Boolean: the privacy terms have been accepted.
     */
    public static String getDataPrivateFlagKey() {
        return "data_private_flag";
    }

    /**
     * String: "1" once the stored login flag has been checked against the new login rules.
     */
    public static String getDataLoginFlagResetKey() {
        return "data_login_flag_reset";
    }

    /**
     * Boolean: the device page waits for the first state report with a loading dialog. Devices
     * just added set it under the same name ("data_device_need_show_loading_flag" + id).
     */
    public static String getShowLoadingKey(int modelId) {
        // There is no separator before the id, e.g. modelId 12 gives
        // "data_device_need_show_loading_flag12". The name must stay in step with where new
        // devices set it.
        return "data_device_need_show_loading_flag" + modelId;
    }

    public static String getDeviceVersionCodeCache(int deviceId) {
        return "data_device_version_code_" + deviceId;
    }

    public static String getCountDownKey(int deviceId) {
        return "data_count_down_" + deviceId;
    }

    public static String getGroupStateCache(int groupId) {
        return "data_group_state_" + groupId;
    }

    public static String getGroupOnoffCache(int groupId) {
        return "data_group_onoff_" + groupId;
    }

    public static String getDeviceCustomSceneCacheKey(int deviceId, int scene) {
        // The underscore keeps the ids apart, e.g. device 1 scene 23 gives "..._1_23" and device
        // 12 scene 3 gives "..._12_3".
        return "data_device_custom_scene_" + deviceId + "_" + scene;
    }

    public static String getGroupCustomSceneCacheKey(int groupId, int scene) {
        return "data_group_custom_scene_" + groupId + "_" + scene;
    }

    /**
     * Display data of a smart screen of the given display type; the one-argument form is type 2
     * (scenes), the type the scene page requests and stores.
     */
    public static String getBindDevicesCacheKey(int deviceId) {
        return getBindDevicesCacheKey(deviceId, 2);
    }

    public static String getBindDevicesCacheKey(int deviceId, int type) {
        return "data_bind_devices_" + deviceId + "_" + type;
    }

    public static String getSharedMemberCacheKey(int deviceId) {
        return "data_shared_member_" + deviceId;
    }

    /**
     * Automations of the current user.
     */
    public static String getUserAutoCacheKey() {
        // The user id is read on each call, so the key follows whoever is logged in now. Build it
        // again after an account switch instead of keeping it.
        return "data_user_auto_" + SYSdk.getCacheInstance().getUserId();
    }

    /**
     * Automations shown on the home page of the current home.
     */
    public static String getHomeAutoCacheKey() {
        // Carries both the user id and the home id, so two accounts in the same home keep separate
        // entries.
        return "data_home_auto_" + SYSdk.getCacheInstance().getUserId() + "_" + SYSdk.getCacheInstance().getCurrentHomeId();
    }

    public static String getDeviceAutoCacheKey(int deviceId) {
        return "data_device_auto_" + deviceId;
    }

    public static String getAutoItemSortCacheKey(int homeId) {
        return "data_auto_item_sort_" + homeId;
    }

    public static String getFeedbackCacheKey(int userId) {
        return "data_feedback_" + userId;
    }

    public static String getFeedbackDetailCacheKey(int userId, int feedId) {
        return "data_feedback_detail_" + userId + "_" + feedId;
    }

    public static String getThirdServiceCacheKey() {
        return "data_third_service";
    }

    public static String getQuestionListCacheKey() {
        return "data_question_list";
    }

    public static String getProductItemCacheKey(String pid, String language) {
        // Keyed per language, so after a language change the cached text in the old language is
        // not served.
        return "data_product_item_" + pid + "_" + language;
    }

    public static String getEZAccessToken(int homeId) {
        return "data_ez_access_token_" + homeId;
    }

    public static String getSupportVendorsKey() {
        return "data_support_vendors";
    }
}
