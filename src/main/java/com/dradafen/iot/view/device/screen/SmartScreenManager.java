/*
 * Stores two lists of DisplayData as JSON strings in preferences through SPUtil, one for devices
 * or groups and one for scenes, behind a single shared instance. Each save overwrites the stored
 * string. Each get parses it again and returns a new list, or an empty ArrayList when nothing is
 * stored.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.request.DisplayData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SmartScreenManager {

    private static final String TAG = "SmartScreenManager";
    private static volatile SmartScreenManager instance = null;
    private List<DisplayData> deviceOrGroupDisplayData;
    private List<DisplayData> sceneDisplayData;

    private SmartScreenManager() {

    }

    /**
     * Double-checked locking on a volatile field creates the instance at most once, even with
     * concurrent callers.
     */
    public static SmartScreenManager getInstance() {
        if (null == instance) {
            synchronized (SmartScreenManager.class) {
                if (null == instance) {
                    instance = new SmartScreenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every call parses the stored JSON again, so changes to the returned list are kept only if
     * they are passed back to the save method.
     */
    public List<DisplayData> getDeviceOrGroupDisplayData() {
        String str = (String) SPUtil.get(App.getApp(), "data_bind_device_or_group", "");
        if (!TextUtils.isEmpty(str)) {
            Type type = new TypeToken<List<DisplayData>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } else {
            return new ArrayList<>();
        }
    }

    public List<DisplayData> getSceneDisplayData() {
        String str = (String) SPUtil.get(App.getApp(), "data_bind_scene", "");
        if (!TextUtils.isEmpty(str)) {
            Type type = new TypeToken<List<DisplayData>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } else {
            return new ArrayList<>();
        }
    }

    public void saveDeviceOrGroupDisplayData(List<DisplayData> list) {
        SPUtil.put(App.getApp(), "data_bind_device_or_group", new Gson().toJson(list));
    }

    /**
     * Replaces the whole stored scene list with the JSON of the given list.
     */
    public void saveSceneDisplayData(List<DisplayData> list) {
        SPUtil.put(App.getApp(), "data_bind_scene", new Gson().toJson(list));
    }

}
