/*
 * Keeps the app's in-memory automation (WisdomModel) lists and a draft of the automation being
 * edited, which it stores as JSON strings in shared preferences under fixed keys. Editor screens
 * write conditions, implements, the and-or constraint, the effective time and the wisdom bean into
 * that draft; saveWisdomModelToBeEdit seeds it from an existing model. The getters parse the JSON
 * again on each call, and the static put methods copy the draft into a WisdomParameter.Builder for
 * the SDK. Lookups search the full list, the home-page list or the per-device map by wid, and the
 * describe methods turn a condition or implement into display text from command lookups, device
 * manifests and string resources. The singleton is created lazily, and onDestroy empties the lists
 * and drops the instance.
 */
package com.dradafen.iot.manager.auto;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared through getInstance. Its state has two parts: the fields, which onDestroy empties and
 * discards, and the preference draft, which only clearData removes. Because the draft lives in
 * preferences, it survives onDestroy and a new instance.
 */
public class AutoManager {

    private static final String TAG = "AutoManager";

    /**
     * 自动化实体列表
     */
    private List<WisdomModel> autoList;

    /**
     * 首页自动化实体列表
     */
    private List<WisdomModel> autoListHomePage;

    /**
     * 设备自动化列表
     */
    private Map<Integer, List<WisdomModel>> autoDeviceModels;

    /**
     * Fully qualified class name set by setAutoCmdDestClass and resolved by reflection in
     * getAutoCmdDestClass. Null or empty means no destination class.
     */
    private String cmdDestClass = null;

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object and not one still being built.
     */
    private volatile static AutoManager instance;

    private AutoManager() {
    }

    public static AutoManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (AutoManager.class) {
                if (instance == null) {
                    instance = new AutoManager();
                }
            }
        }
        return instance;
    }

    /* *************** 首页自动化 *************** */
    public void initDataHomePage(List<WisdomModel> data) {
        // Stores the caller's list itself, not a copy, so onDestroy's clear() also empties the
        // list the caller passed in.
        this.autoListHomePage = data;
    }

    /* *************** 设备自动化 *************** */
    public synchronized void putDeviceWisdoms(int deviceId, List<WisdomModel> wisdoms) {
        try {
            // The map is created on the first put. A later put for the same deviceId replaces that
            // device's whole list instead of merging with it.
            if (autoDeviceModels == null) {
                autoDeviceModels = new HashMap<>();
            }
            autoDeviceModels.put(deviceId, wisdoms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* *************** 修改条件 *************** */
    public WisdomCondition getConditionTimer() {
        // Type 3 is the timer condition, as getAutoType labels it. The first type-3 entry in the
        // stored draft is returned, or null if the draft has none.
        int conditionType = 3;
        List<WisdomCondition> conditions = getWisdomConditions();
        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).getConditionType() == conditionType) {
                return conditions.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces every type-3 entry in the draft with the given condition, or appends it when there
     * is none. For example, a draft of [click(1), timer(3)] becomes [click(1), new condition], and
     * a draft of [device(2)] becomes [device(2), new condition].
     */
    public void putConditionTimer(WisdomCondition wisdomCondition) {
        int conditionType = 3;
        List<WisdomCondition> conditions = getWisdomConditions();
        boolean add = false;
        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).getConditionType() == conditionType) {
                conditions.set(i, wisdomCondition);
                add = true;
            }
        }
        if (!add) conditions.add(wisdomCondition);
        // getWisdomConditions returns a newly parsed list, so edits to it are lost unless the
        // whole list is serialized again and written over the stored draft, as here.
        SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(conditions));
    }

    /**
     * position must be between 0 and size-1 of the stored list. Otherwise List.set throws
     * IndexOutOfBoundsException and nothing is saved.
     */
    public void putConditionTimer(WisdomCondition wisdomCondition, int position) {
        List<WisdomCondition> conditions = getWisdomConditions();
        conditions.set(position, wisdomCondition);
        SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(conditions));
    }

    /**
     * Appends without looking for duplicates, so a draft can hold several timer conditions.
     * getConditionTimer then sees only the first of them.
     */
    public void addConditionTimer(WisdomCondition wisdomCondition) {
        List<WisdomCondition> conditions = getWisdomConditions();
        conditions.add(wisdomCondition);
        SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(conditions));
    }

    /**
     * Matches on getId alone, whatever the condition type, and replaces each entry with that id.
     * When no entry matches, the condition is appended; the updated list is then written back.
     */
    public void putConditionDevice(WisdomCondition wisdomCondition) {
        List<WisdomCondition> conditions = getWisdomConditions();
        boolean add = false;
        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).getId() == wisdomCondition.getId()) {
                conditions.set(i, wisdomCondition);
                add = true;
            }
        }
        if (!add) conditions.add(wisdomCondition);
        SPUtil.put(App.getApp(), "data_condition_data", GsonUtils.getGson().toJson(conditions));
    }

    public List<WisdomCondition> getWisdomConditions() {
        // The anonymous TypeToken subclass keeps the generic type List<WisdomCondition>, so Gson
        // builds WisdomCondition elements instead of generic maps.
        Type collectType = new TypeToken<List<WisdomCondition>>() {
        }.getType();
        String list = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
        List<WisdomCondition> data = new ArrayList<>();
        // When the preference is missing or empty, the caller gets a new empty ArrayList, so
        // callers here can iterate over the result without checking for null.
        if (!TextUtils.isEmpty(list)) data = GsonUtils.getGson().fromJson(list, collectType);
        return data;
    }

    /* *************** 缓存数据 *************** */
    public WisdomModel.WisdomBean getWisdomBean() {
        // Returns null when no bean has been saved. Any exception thrown while reading or parsing
        // is printed and also results in null.
        try {
            Type collectType = new TypeToken<WisdomModel.WisdomBean>() {
            }.getType();
            String wisdomBeanData = (String) SPUtil.get(App.getApp(), "data_wisdom_bean_data", "");
            WisdomModel.WisdomBean bean = null;
            if (!TextUtils.isEmpty(wisdomBeanData)) bean = GsonUtils.getGson().fromJson(wisdomBeanData, collectType);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getWisdomBeanId() {
        WisdomModel.WisdomBean wisdomBean = getWisdomBean();
        // The (int) cast keeps only the low 32 bits of the long wid. The result is 0 when no bean
        // is stored.
        return wisdomBean != null ? (int) wisdomBean.getWid() : 0;
    }

    public void saveConditionData(List<WisdomCondition> conditions) {
        // Overwrites the draft conditions with the given list, in the same key that
        // getWisdomConditions reads.
        SPUtil.put(App.getApp(), "data_condition_data", new Gson().toJson(conditions));
    }

    public void saveConditionConstraint(int constraint) {
        // Read back by getCurConditionConstraintType, where 0 means nothing was saved.
        // saveWisdomModelToBeEdit fills it from the bean's getAndOr.
        SPUtil.put(App.getApp(), "data_wisdom_condition_constraint_type", constraint);
    }

    public void saveExecuteData(List<WisdomImplement> implements_) {
        SPUtil.put(App.getApp(), "data_execute_data", new Gson().toJson(implements_));
    }

    public void saveEffectTime(WisdomEffectiveTime effectiveTime) {
        SPUtil.put(App.getApp(), "data_wisdom_effect_time", new Gson().toJson(effectiveTime));
    }

    public void initData(List<WisdomModel> autoList) {
        // Stored by reference like the home-page list, so it is also emptied in place by
        // onDestroy.
        this.autoList = autoList;
    }

    public void clearData() {
        // Removes only the draft preference keys. The in-memory lists and cmdDestClass are left as
        // they are.
        SPUtil.remove(App.getApp(), "data_condition_data");
        SPUtil.remove(App.getApp(), "data_execute_data");
        SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
        SPUtil.remove(App.getApp(), "data_wisdom_effect_time");
        SPUtil.remove(App.getApp(), "data_wisdom_condition_constraint_type");
        SPUtil.remove(App.getApp(), "data_wisdom_bean_data");
    }

    public void putConditionClick() {
        // Type 1 is the click condition. The draft conditions are replaced by a list holding only
        // this condition, so any device or timer conditions saved before are dropped.
        final int conditionType = 1;
        // The click condition carries the current user id from the SDK cache; its other three
        // arguments are null.
        WisdomCondition wisdomCondition = new WisdomCondition(conditionType, SYSdk.getCacheInstance().getUserId(),
                null, null, null);
        List<WisdomCondition> wisdomConditionList = new ArrayList<>();
        wisdomConditionList.add(wisdomCondition);
        SPUtil.put(App.getApp(), "data_condition_data", new Gson().toJson(wisdomConditionList));
    }

    public String getAutoTitle(long wid) {
        // Searches only autoList. It returns "" when the wid is not there or the list was never
        // set.
        WisdomModel autoByIndex = getAuto(wid);
        return autoByIndex != null ? autoByIndex.getWisdom().getWisdomName() : "";
    }

    public String getDeviceAutoTitle(int deviceId, long wid) {
        // Searches only the list stored for deviceId, and returns "" when that device or wid is
        // not found.
        WisdomModel autoByIndex = getDeviceWisdom(deviceId, wid);
        return autoByIndex != null ? autoByIndex.getWisdom().getWisdomName() : "";
    }

    public int getAutoSupportHomePage(long wid) {
        int result = 0;
        WisdomModel autoByIndex = getAuto(wid);
        // The fallback is 0 when the wid is not in autoList.
        return autoByIndex != null ? autoByIndex.getWisdom().getSupportHomePage() : result;
    }

    public int getAutoType(long wid) {
        WisdomModel autoByIndex = getAuto(wid);
        // The fallback is 1 when the wid is not in autoList.
        return autoByIndex != null ? autoByIndex.getWisdom().getWisdomType() : 1;
    }

    public WisdomModel getAuto(long wid) {
        // Linear search that returns the first model whose wid matches, or null if initData has
        // not been called or there is no match.
        if (autoList != null) {
            for (WisdomModel wisdomModel : autoList) {
                if (wisdomModel.getWisdom().getWid() == wid) {
                    return wisdomModel;
                }
            }
        }
        return null;
    }

    public int getCurConditionType() {
        List<WisdomCondition> wisdomConditions = getWisdomConditions();
        // Returns 1 if any draft condition is a click condition (type 1). Otherwise, an empty
        // draft included, it returns 2.
        if (wisdomConditions != null && wisdomConditions.size() > 0) {
            for (WisdomCondition condition : wisdomConditions) {
                if (condition.getConditionType() == 1) return 1;
            }
        }
        return 2;
    }

    public int getCurWidsomType() {
        // Uses the same rule as getCurConditionType: 1 if the draft holds a click condition,
        // otherwise 2.
        List<WisdomCondition> wisdomConditions = getWisdomConditions();
        if (wisdomConditions != null && wisdomConditions.size() > 0) {
            for (WisdomCondition condition : wisdomConditions) {
                if (condition.getConditionType() == 1) return 1;
            }
        }
        return 2;
    }

    public List<Integer> getConditionDids() {
        List<WisdomCondition> wisdomConditions = getWisdomConditions();
        List<Integer> dids = new ArrayList<>();
        // Collects the ids of device conditions (type 2) in draft order, keeping duplicates. The
        // list is empty when the draft has none.
        for (WisdomCondition condition : wisdomConditions) {
            if (condition.getConditionType() == 2) dids.add(condition.getId());
        }
        return dids;
    }

    public void setAutoCmdDestClass(String cmdDestClass) {
        this.cmdDestClass = cmdDestClass;
    }

    public Class<?> getAutoCmdDestClass() {
        Class<?> result = null;
        // Returns null right away when no class name is set. A name that Class.forName cannot find
        // also gives null after the stack trace is printed.
        if (cmdDestClass == null || cmdDestClass.isEmpty()) return result;
        try {
            result = Class.forName(cmdDestClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<WisdomImplement> getWisdomImplement() {
        String destInfoStr = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        // Without stored implements, this returns a new empty list instead of null, which lets
        // putWisdomImplement iterate over the result directly.
        if (!TextUtils.isEmpty(destInfoStr)) {
            Type destType = new TypeToken<List<WisdomImplement>>() {
            }.getType();
            List<WisdomImplement> jsonObject = new Gson().fromJson(destInfoStr, destType);
            return jsonObject;
        }
        return new ArrayList<>();
    }

    public WisdomEffectiveTime getEffectTime() {
        String destInfoStr = (String) SPUtil.get(App.getApp(), "data_wisdom_effect_time", "");
        // Null means no effective time has been saved in the draft.
        if (!TextUtils.isEmpty(destInfoStr)) {
            Type destType = new TypeToken<WisdomEffectiveTime>() {
            }.getType();
            WisdomEffectiveTime jsonObject = new Gson().fromJson(destInfoStr, destType);
            return jsonObject;
        }
        return null;
    }

    public int getCurConditionConstraintType() {
        // Defaults to 0 when no constraint has been saved.
        return (int) SPUtil.get(App.getApp(), "data_wisdom_condition_constraint_type", 0);
    }

    /**
     * 获取已设置执行数据
     */
    @Deprecated
    public List<AutoAdd.WisdomImplementDTOListBean> getExecuteData() {
        String destInfoStr = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        return new ArrayList<>();
    }

    public int getDestDeviceId() {
        // Defaults to 0 when the key is absent. clearData does not remove this key.
        return (int) SPUtil.get(App.getApp(), "data_auto_dest_device_id", 0);
    }

    @Deprecated
    private String getExecuteActionHint(List<AutoAdd.WisdomImplementDTOListBean> executes) {
        String cmdHint = "";
        if (executes.size() > 0) {
            AutoAdd.WisdomImplementDTOListBean bean = executes.get(0);
            // Only the first execute entry is used. The command key joins the name and the value,
            // so name "onoff1" and value "1" give "onoff11". Kind 1 is passed to getCmdString, and
            // the device name is appended after the command text.
            String cmdName = bean.getImplementName() + bean.getImplementValue();
            int id = bean.getId();
            String pid = SYSdk.getCacheInstance().getDeviceForId((int) id).getProductId();
            cmdHint = AutoCmdManager.getInstance().getCmdString(pid, 1, cmdName);
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId((int) id);
            if (device != null) {
                String name = AppHelper.getDeviceName(device);
                cmdHint += name;
            }
        }
        return cmdHint;
    }

    /**
     * 获取条件操作文案
     *
     * @return String
     */
    @Deprecated
    private String getConditionActionHint(List<AutoAdd.WisdomConditionDTOListBean> conditions) {
        String cmdHint = "";
        if (conditions.size() > 0) {
            AutoAdd.WisdomConditionDTOListBean bean = conditions.get(0);
            // Only the first condition is used. The key joins name, value and appointment, kind 0
            // is passed to getCmdString, and the device name is placed before the command text.
            String cmdName = bean.getConditionName() + bean.getConditionValue() + bean.getAppointment();
            int id = bean.getId();
            String pid = SYSdk.getCacheInstance().getDeviceForId((int) id).getProductId();
            cmdHint = AutoCmdManager.getInstance().getCmdString(pid, 0, cmdName);
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId((int) id);
            if (device != null) {
                String name = AppHelper.getDeviceName(device);
                cmdHint = name + cmdHint;
            }
        }
        return cmdHint;
    }

    /**
     * 获取自动化类型
     *
     * @return 自动化类型
     */
    public int getAutoType() {
        // Only a draft with exactly one condition maps to that condition's type. An empty draft, a
        // draft with several conditions such as [timer, device], or a single condition of another
        // type all return 5.
        List<WisdomCondition> wisdomConditionList = AutoManager.getInstance().getWisdomConditions();
        if (wisdomConditionList.size() == 1) {
            WisdomCondition item = wisdomConditionList.get(0);
            if (item.getConditionType() == 1) {//点击条件
                return 1;
            } else if (item.getConditionType() == 2) {//设备条件
                return 2;
            } else if (item.getConditionType() == 3) {//定时条件
                return 3;
            }
        }
        return 5;
    }

    public boolean isUnSet(List<WisdomImplement> implements_) {
        boolean unset = false;
        for (WisdomImplement implement : implements_) {
            // An implement counts as unset when it has no triggers, except type 3, which may have
            // none. An empty list returns false.
            if ((implement.getTriggers() == null || implement.getTriggers().isEmpty()) && implement.getImplementType() != 3) {
                unset = true;
                break;
            }
        }
        return unset;
    }

    public void sortHomePageAuto(List<WisdomModel> autos) {
        if (autos == null) return;
        try {
            // The saved order is a JSON map from wid to list position, kept in MMKV under a key
            // for the current home, so each home has its own order. Without a saved order, the
            // list is left as it is.
            String sort = (String) MMKVUtils.getValue(
                    "auto_mmkv_key", CacheKeys.getAutoItemSortCacheKey(SYSdk.getCacheInstance().getCurrentHomeId()), "");
            if (TextUtils.isEmpty(sort)) {
                return;
            }
            // Gson parses the JSON object into a raw HashMap. saveSortOfHomeAuto writes the
            // positions as strings, so they come back as String values.
            HashMap<String, String> sortMap = new Gson().fromJson(sort, HashMap.class);
            if (sortMap != null) {
                for (int i = 0; i < autos.size(); i++) {
                    String moduleName = "" + autos.get(i).getWisdom().getWid();
                    String string = sortMap.get(moduleName);
                    if (!TextUtils.isEmpty(string)) {
                        // A value that is not an integer throws here. The outer catch then leaves
                        // the list with some sorts updated and the order unchanged.
                        autos.get(i).setSort(Integer.parseInt(string));
                    } else {
                        // Models without a saved position get the list size, which is larger than
                        // any saved index, so they sort after the known ones. Collections.sort is
                        // stable, so they keep their relative order.
                        autos.get(i).setSort(autos.size());
                    }
                }
                // For example, a saved map {"7":"0","3":"1"} and list [3, 9, 7] give sorts 1, 3,
                // 0, so the result is [7, 3, 9].
                Collections.sort(autos, new Comparator<WisdomModel>() {
                    @Override
                    public int compare(WisdomModel o1, WisdomModel o2) {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        // Sort values are list positions or the list size, which are small and
                        // non-negative, so subtracting them cannot overflow. A null entry compares
                        // as equal to anything.
                        return o1.getSort() - o2.getSort();
                    }

                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveSortOfHomeAuto(List<WisdomModel> autos) {
        if (autos == null) return;
        HashMap<String, String> sortMap = new HashMap<>();
        for (int i = 0; i < autos.size(); i++) {
            // Saves each model's current position under its wid, for example [7, 3] becomes
            // {"7":"0","3":"1"}. This is the format sortHomePageAuto reads.
            sortMap.put(String.valueOf(autos.get(i).getWisdom().getWid()), String.valueOf(i));
        }
        // An empty list writes nothing, so the previously saved order for the home stays in place.
        if (sortMap.size() != 0) {
            MMKVUtils.putWithKeyValue("auto_mmkv_key",
                    CacheKeys.getAutoItemSortCacheKey(SYSdk.getCacheInstance().getCurrentHomeId()),
                    new Gson().toJson(sortMap));
        }
    }

    public static WisdomParameter.Builder putWisdomCondition(WisdomParameter.Builder builder) {
        // Copies the draft conditions into the builder in draft order: device conditions (2) with
        // id, name, value and appointment, timer conditions (3) with their time info, and click
        // conditions (1) with no data. Any other type is skipped, and the same builder is returned
        // for chaining.
        List<WisdomCondition> wisdomConditions = AutoManager.getInstance().getWisdomConditions();
        for (WisdomCondition wisdomCondition : wisdomConditions) {
            if (wisdomCondition.getConditionType() == 2) {
                builder.putWisdomCondition(wisdomCondition.getId(), wisdomCondition.getConditionName(), wisdomCondition.getConditionValue(), wisdomCondition.getAppointment());
            } else if (wisdomCondition.getConditionType() == 3) {
                builder.putWisdomConditionTimer(wisdomCondition.getTimeInfo());
            } else if (wisdomCondition.getConditionType() == 1) {
                builder.putWisdomConditionClick();
            }
        }
        return builder;
    }

    public static WisdomParameter.Builder putWisdomImplement(WisdomParameter.Builder builder) {
        // Copies the draft implements into the builder: type 2 as device implements, type 1 as
        // group implements, and type 3 as bound click implements. Any other type is skipped.
        List<WisdomImplement> wisdomImplements = AutoManager.getInstance().getWisdomImplement();
        for (WisdomImplement wisdomImplement : wisdomImplements) {
            if (wisdomImplement.getImplementType() == 2) {
                builder.putWisdomImplement(wisdomImplement.getId(), wisdomImplement.getTriggers());
            } else if (wisdomImplement.getImplementType() == 1) {
                builder.putWisdomGroupImplement(wisdomImplement.getId(), wisdomImplement.getTriggers());
            } else if (wisdomImplement.getImplementType() == 3) {
                // A click implement binds only its first trigger, or null when it has none, so
                // extra triggers on a type-3 implement are not passed to the builder.
                if (wisdomImplement.getTriggers() != null && !wisdomImplement.getTriggers().isEmpty()) {
                    builder.bindWisdomClickImplement(wisdomImplement.getId(), wisdomImplement.getTriggers().get(0));
                } else {
                    builder.bindWisdomClickImplement(wisdomImplement.getId(), null);
                }
            }
        }
        return builder;
    }

    @Deprecated
    public AutoAdd getAutoAdd(String name, int type) {
        // The current home id is narrowed from long to int before it is set on the request.
        int homeId = (int) (SYSdk.getCacheInstance().getCurrentHomeId());
        AutoAdd autoAdd = new AutoAdd();
        autoAdd.setId(homeId);
        autoAdd.setName(name);
        autoAdd.setType(type);
        // The and-or flag is fixed at 1 here and does not come from the saved constraint.
        autoAdd.setAndOrRun(1);
        return autoAdd;
    }

    public String getDespFromCondition(WisdomCondition condition) {
        try {
            // Timer conditions become the time text plus the repeat text, and device conditions
            // become command text. Other types, and any exception in the branches below, give "".
            if (condition.getConditionType() == 3) {
                int hour = condition.getTimeInfo().getTime().getHour();
                int min = condition.getTimeInfo().getTime().getMin();
                // Hour and minute are each formatted by TimeUtil.zero and joined with ":".
                String time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
                // days is parsed as a base-2 string, so "0000011" gives 3. The value is then cast
                // to byte for RepeatManager, which keeps its low 8 bits. A string that is not
                // binary throws and ends in "".
                int days = Integer.parseInt(condition.getTimeInfo().getDays(), 2);
                return time + " " + RepeatManager.getInstance().getRepeatString((byte) days);
            } else if (condition.getConditionType() == 2) {
                // The command model is looked up by product id, kind 0 (condition) and command id.
                // A lookup that returns null or another type throws here, and the catch gives "".
                CmdConditionModel cmdMode = (CmdConditionModel) AutoCmdManager.getInstance().getCmdMode(condition.getPid(), 0, condition.getCmdId());
                if (cmdMode.hasNextPage) {
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(condition.getPid());
                    boolean smartScreen = deviceManifest instanceof SmartScreenManifest;
                    // Smart screens show a threshold condition: the label for the TEMPERATURE,
                    // HUMIDITY or LUMINANCE branch, then a comparison and a unit. An unknown
                    // condition name leaves both the label and the unit empty.
                    if (smartScreen) {
                        String name = "";
                        String symbol = "";
                        if (DeviceStateAttrKey.TEMPERATURE.equalsIgnoreCase(condition.getConditionName())) {
                            name = App.getApp().getString(R.string.x0094) + ":";
                            symbol = "℃";
                        } else if (DeviceStateAttrKey.HUMIDITY.equalsIgnoreCase(condition.getConditionName())) {
                            name = App.getApp().getString(R.string.x0095) + ":";
                            symbol = "%";
                        } else if (DeviceStateAttrKey.LUMINANCE.equalsIgnoreCase(condition.getConditionName())) {
                            name = App.getApp().getString(R.string.x0096) + ":";
                            symbol = "lux";
                        }
                        // Appointment "redge" (case-insensitive) selects ">", and any other value
                        // selects "<". For example, HUMIDITY with value "60" and "redge" gives the
                        // humidity label, ":" and ">60%". A value that is not an integer throws
                        // and gives "".
                        if ("redge".equalsIgnoreCase(condition.getAppointment())) {
                            return name + ">" + Integer.parseInt(condition.getConditionValue()) + symbol;
                        }
                        return name + "<" + Integer.parseInt(condition.getConditionValue()) + symbol;
                    } else {
                        String cmdWen = App.getApp().getString(cmdMode.cmdHint);
                        List<CmdConditionModel> list = ManifestHelper.getOnoffCMDConditionModels();
                        // The first on/off model's hint is used for "redge" and the second for
                        // anything else. A list with fewer than two entries throws, and the catch
                        // gives "".
                        String onoff = "redge".equalsIgnoreCase(condition.getAppointment()) ?
                                App.getApp().getString(list.get(0).cmdHint) :
                                App.getApp().getString(list.get(1).cmdHint);
                        return AppHelper.formatCmdWhen(cmdWen + App.getApp().getString(R.string.blank_space) + onoff);
                    }
                } else {
                    //获取命令文本
                    String cmdHint = AutoCmdManager.getInstance().getCmdString(condition.getPid(), 0, condition.getCmdId());
                    // Commands without a next page are described only by their command string,
                    // looked up by command id with kind 0.
                    return AppHelper.formatCmdWhen(cmdHint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public BaseDeviceManifest getBaseDeviceManifestFromImplement(WisdomImplement implement) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(implement.getPid());
        return deviceManifest;
    }


    public String getDespFromImplement(WisdomImplement implement) {
        try {
            // Type-3 implements have no description. For others: no triggers gives the unset text;
            // a single trigger that is not onoff_multi is looked up directly; otherwise the
            // trigger names are matched against feature keywords below. The onoff_multi case
            // leaves the if-chain and continues after it.
            if (implement.getImplementType() == 3) {
                return "";
            }
            List<WisdomTrigger> triggers = implement.getTriggers();
            if (triggers == null || triggers.isEmpty())
                return App.getApp().getString(R.string.common_clock_page_un_set);
            String script = "";
            // For a single trigger, the lookup key is name plus value, so name "onoff1" and value
            // "1" look up "onoff11" with kind 1.
            if (triggers.size() == 1 && !"onoff_multi".equalsIgnoreCase(triggers.get(0).getName())) {
                String cmdName = triggers.get(0).getName() + triggers.get(0).getValue();
                script = AutoCmdManager.getInstance().getCmdString(implement.getPid(), 1, cmdName);
            }
            // When the direct lookup finds nothing, or only returns the unset text, the code falls
            // back to examining all triggers together.
            if (TextUtils.isEmpty(script) || script.equals(App.getApp().getString(R.string.common_clock_page_un_set))) {
                StringBuffer nameBuffer = new StringBuffer();
                StringBuffer triggerBuffer = new StringBuffer();
                List<String> nameList = new ArrayList<>();
                for (int i = 0; i < triggers.size(); i++) {
                    nameBuffer.append(triggers.get(i).getName());
                    triggerBuffer.append(triggers.get(i).getValue());
                    nameList.add(triggers.get(i).getName());
                }
                String names = nameBuffer.toString();
                // Names are joined with no separator, so contains() matches a keyword anywhere in
                // any trigger name. For example, ["set_mode","set_single_mode"] becomes
                // "set_modeset_single_mode".
                if (names.contains("set_mode") || names.contains("set_scene")) {
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(implement.getPid());
                    // Without a manifest or any scenes, the generic mode text is returned.
                    if (deviceManifest == null || deviceManifest.getSceneModelSparseArray().size() == 0) {
                        return App.getApp().getResources().getString(R.string.cmd_mode);
                    }
                    SparseArray<SceneBean> scenes = deviceManifest.getSceneModelSparseArray();
                    // Light strips read set_mode: "1" names the scene whose id is in
                    // set_single_mode, "3" gives a fixed text, and any other mode gives the
                    // mix-mode label plus the set_mix_mode value. If a trigger named here is
                    // absent, getValue throws and the catch returns "".
                    if (deviceManifest instanceof ColorfulLightStripManifest) {
                        WisdomTrigger modeTrigger = getWisdomTriggerFromImplement("set_mode", triggers);
                        String mode = modeTrigger.getValue();
                        if ("1".equalsIgnoreCase(mode)) {
                            WisdomTrigger singleModeTrigger = getWisdomTriggerFromImplement("set_single_mode", triggers);
                            String id = singleModeTrigger.getValue();
                            return getSceneName(scenes, Integer.parseInt(id));
                        } else if ("3".equalsIgnoreCase(mode)) {
                            return App.getApp().getString(R.string.colorful_light_strip_0018);
                        } else {
                            String id = getWisdomTriggerFromImplement("set_mix_mode", triggers).getValue();
                            return App.getApp().getString(R.string.colorful_light_strip_0017) + ":" + id;
                        }
                    } else {
                        // Other devices join every trigger value and use it as the scene id. A
                        // single value "12" selects scene 12, and values "1","2" also form "12".
                        // Non-digit ids give the generic mode text.
                        String id = triggerBuffer.toString().trim();
                        if (!TextUtils.isDigitsOnly(id)) {
                            return App.getApp().getResources().getString(R.string.cmd_mode);
                        }
                        return getSceneName(scenes, Integer.parseInt(id));
                    }
                } else if (names.contains("set_hsl") || names.contains("set_hslv") || names.contains("set_hue")) {
                    return App.getApp().getResources().getString(R.string.scene_more_op_color);
                } else if (names.contains("set_temp") || names.contains("set_lightness_temp")) {
                    return App.getApp().getResources().getString(R.string.scene_more_op_temp);
                } else if (names.contains("set_ctrl_percent")) {
                    // When AppHelper.isDigst accepts the joined values, the open text is followed
                    // by blank_space and 100 minus the value, so "30" shows as "70%". Otherwise
                    // only the open text is returned.
                    if (AppHelper.isDigst(triggerBuffer.toString())) {
                        return App.getApp().getResources().getString(R.string.cmd_open)
                                + App.getApp().getResources().getString(R.string.blank_space)
                                + (100 - Integer.parseInt(triggerBuffer.toString()))
                                + "%";
                    }
                    return App.getApp().getResources().getString(R.string.cmd_open);
                } else if (names.contains("onoff_multi")) {
                    // handled below
                } else {
                    // None of the feature keywords matched. If any trigger name is exactly onoff1
                    // to onoff4, each such trigger is labelled with its manifest action name and
                    // on/off word. Anything else gives "".
                    if (containsMultiOnOff(nameList)) {
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(implement.getPid());
                        if (deviceManifest == null) {
                            return "";
                        }
                        List<WisdomActionBean> manifests = deviceManifest.getWisdomActionBeans();
                        if (manifests != null && manifests.size() != 0) {
                            Map<String, WisdomActionBean> trigger_map = new HashMap<>();
                            for (int i = 0; i < manifests.size(); i++) {
                                if (!manifests.get(i).getTriggerKeys().isEmpty()) {
                                    // Actions are indexed only by their first trigger key. A later
                                    // action with the same key replaces an earlier one.
                                    trigger_map.put(manifests.get(i).getTriggerKeys().get(0), manifests.get(i));
                                }
                            }
                            StringBuffer actionBuffer = new StringBuffer();
                            for (int i = 0; i < triggers.size(); i++) {
                                WisdomTrigger trigger = triggers.get(i);
                                WisdomActionBean manifest = trigger_map.get(trigger.getName());
                                if (manifest != null) {
                                    String actionName = manifest.getName();
                                    String despOfAction = App.getApp().getString(getDespOfAction(trigger.getValue()));
                                    if (!TextUtils.isEmpty(despOfAction)) {
                                        actionBuffer
                                                .append(actionName)
                                                .append("(")
                                                .append(despOfAction)
                                                .append(")")
                                                .append("、");
                                    }
                                }
                            }
                            // Each label ends with "、", so the last separator is cut off. For
                            // example, "A(on)、B(off)、" becomes "A(on)、B(off)".
                            if (TextUtils.isEmpty(actionBuffer.toString())) {
                                return "";
                            } else if (!actionBuffer.toString().contains("、")) {
                                return actionBuffer.toString();
                            } else {
                                return actionBuffer.substring(0, actionBuffer.lastIndexOf("、"));
                            }
                        } else {
                            return "";
                        }
                    }
                    return "";
                }
            } else {
                return script;
            }
            // This point is reached only when the names contain onoff_multi and no earlier keyword
            // matched. The packed onoff_multi value is split into one trigger per switch.
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(implement.getPid());
            if (deviceManifest == null) {
                return "";
            }
            WisdomTrigger trigger = getWisdomTriggerFromImplement("onoff_multi", triggers);
            if (trigger == null) return "";
            List<WisdomTrigger> cmdTriggers = new ArrayList<>();
            String triggerValue = trigger.getValue();
            int delay = trigger.getDelay();
            if (triggerValue == null) return "";
            // The value must have at least 16 characters. Characters 0 to 3 enable switches 1 to
            // 4, and characters 8 to 11 hold their values. For example, "1010000010000000" enables
            // switch 1 with "1" and switch 3 with "0".
            char[] values = triggerValue.toCharArray();
            if (values.length < 16) return "";
            // LinkedHashMap keeps the switches in order 1 to 4 for the comparison in
            // AppHelper.isSameActionValue.
            Map<String, String> triggerMap = new LinkedHashMap<>();
            if (values[0] == '1') {
                // Each synthesized trigger copies the packed trigger's delay. The third argument
                // is 0.
                WisdomTrigger trigger1 = new WisdomTrigger("onoff1", String.valueOf(values[8]), 0, delay);
                cmdTriggers.add(trigger1);
                triggerMap.put("onoff1", String.valueOf(values[8]));
            }
            if (values[1] == '1') {
                WisdomTrigger trigger2 = new WisdomTrigger("onoff2", String.valueOf(values[9]), 0, delay);
                cmdTriggers.add(trigger2);
                triggerMap.put("onoff2", String.valueOf(values[9]));
            }
            if (values[2] == '1') {
                WisdomTrigger trigger3 = new WisdomTrigger("onoff3", String.valueOf(values[10]), 0, delay);
                cmdTriggers.add(trigger3);
                triggerMap.put("onoff3", String.valueOf(values[10]));
            }
            if (values[3] == '1') {
                WisdomTrigger trigger4 = new WisdomTrigger("onoff4", String.valueOf(values[11]), 0, delay);
                cmdTriggers.add(trigger4);
                triggerMap.put("onoff4", String.valueOf(values[11]));
            }
            // A device with more than one switch, where the number of enabled switches equals the
            // device's switch count and isSameActionValue accepts the map, gets a single all-off
            // or all-on text. For example, a 3-switch device with every switch set to "1" shows
            // open all.
            if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1
                    && triggerMap.size() == deviceManifest.getDeviceConfig().getDeviceSwitchNum()
                    && AppHelper.isSameActionValue(triggerMap)) {
                // The decision uses switch 1's value character. Any value other than "0" or "1"
                // falls through to the per-switch labels.
                String action = String.valueOf(values[8]);
                if (action.equals("0")) {
                    return App.getApp().getString(R.string.cmd_close_all);
                } else if (action.equals("1")) {
                    return App.getApp().getString(R.string.cmd_open_all);
                }
            }
            // The per-switch labels follow the same scheme as the onoff1 to onoff4 branch above,
            // applied to the triggers built from the packed value.
            List<WisdomActionBean> manifests = deviceManifest.getWisdomActionBeans();
            if (manifests != null && manifests.size() != 0) {
                Map<String, WisdomActionBean> trigger_map = new HashMap<>();
                for (int i = 0; i < manifests.size(); i++) {
                    if (!manifests.get(i).getTriggerKeys().isEmpty()) {
                        trigger_map.put(manifests.get(i).getTriggerKeys().get(0), manifests.get(i));
                    }
                }
                StringBuffer actionBuffer = new StringBuffer();
                for (int i = 0; i < cmdTriggers.size(); i++) {
                    WisdomTrigger trigger1 = cmdTriggers.get(i);
                    WisdomActionBean manifest = trigger_map.get(trigger1.getName());
                    if (manifest != null) {
                        String actionName = manifest.getName();
                        String despOfAction = App.getApp().getString(getDespOfAction(trigger1.getValue()));
                        if (!TextUtils.isEmpty(despOfAction)) {
                            actionBuffer
                                    .append(actionName)
                                    .append("(")
                                    .append(despOfAction)
                                    .append(")")
                                    .append("、");
                        }
                    }
                }
                if (TextUtils.isEmpty(actionBuffer.toString())) {
                    return "";
                } else if (!actionBuffer.toString().contains("、")) {
                    return actionBuffer.toString();
                } else {
                    return actionBuffer.substring(0, actionBuffer.lastIndexOf("、"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public WisdomTrigger getWisdomTriggerFromImplement(String triggerName, List<WisdomTrigger> triggers) {
        // A null or empty list gives null. Otherwise the first trigger whose name equals
        // triggerName, ignoring case, is returned. triggerName itself must not be null.
        if (triggers == null || triggers.isEmpty()) {
            return null;
        }
        for (int i = 0; i < triggers.size(); i++) {
            WisdomTrigger trigger = triggers.get(i);
            if (triggerName.equalsIgnoreCase(trigger.getName())) {
                return trigger;
            }
        }
        return null;
    }

    public String getDelayDespFromImplement(WisdomImplement implement) {
        List<WisdomTrigger> triggers = implement.getTriggers();
        if (triggers != null && !triggers.isEmpty()) {
            // Only the first trigger's delay is shown, and the text starts with a space. A type-3
            // implement with no triggers shows a zero delay without that leading space, and any
            // other implement without triggers gives "".
            int delay = triggers.get(0).getDelay();
            return " " + App.getApp().getString(R.string.scene_delay) + ":" + getStringDelay(delay);
        }
        if (implement.getImplementType() == 3) {
            return App.getApp().getString(R.string.scene_delay) + ":" + getStringDelay(0);
        }
        return "";
    }

    private String getStringDelay(int delay) {
        // Seconds are split into minutes and seconds. 45 shows only seconds, 120 only minutes ("2"
        // and the minute unit), and 75 shows "1" plus the minute unit and then "15" plus the
        // lowercased second unit. A delay of 0 shows "0" with the second unit.
        int minute = delay / 60;
        int second = delay % 60;
        String stringDelay;
        if (minute == 0) {
            stringDelay = AppHelper.getSecondString(second);
            stringDelay = second + App.getApp().getString(R.string.blank_space) + stringDelay;
        } else if (second == 0) {
            stringDelay = AppHelper.getMinuteString(minute);
            stringDelay = minute + App.getApp().getString(R.string.blank_space) + stringDelay;
        } else {
            stringDelay = AppHelper.getMinuteString(minute);
            stringDelay = minute + App.getApp().getString(R.string.blank_space)
                    + stringDelay
                    + App.getApp().getString(R.string.blank_space)
                    + second
                    + App.getApp().getString(R.string.blank_space)
                    + AppHelper.getSecondString(second).toLowerCase();
        }
        return stringDelay;
    }

    public String getAutoHint(int pos) {
        return "";
    }

    public int getDespOfAction(String value) {
        // Null, empty or blank values map to 0, which is not a string resource.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) return 0;
        int action = 0;
        try {
            // The value is trimmed before parsing, so " 1 " maps to the open string. Non-numeric
            // text, and numbers other than 0, 1 and 2, return 0.
            action = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if (action == 0) {
            return R.string.cmd_close;
        } else if (action == 1) {
            return R.string.cmd_open;
        } else if (action == 2) {
            return R.string.cmd_switch;
        }
        return 0;
    }

    private boolean containsMultiOnOff(List<String> list1) {
        // The check works on a local list of the four exact switch names, so retainAll leaves
        // list1 unchanged. For example, ["onoff2","x"] returns true and ["onoff_multi"] returns
        // false.
        List<String> list2 = new ArrayList<>();
        list2.add("onoff1");
        list2.add("onoff2");
        list2.add("onoff3");
        list2.add("onoff4");
        list2.retainAll(list1);
        return list2.size() > 0;
    }

    private String getSceneName(SparseArray<SceneBean> scenes, int id) {
        // An id that has no scene in the array falls back to the generic mode text.
        SceneBean sceneBean = scenes.get(id);
        if (sceneBean != null) {
            return sceneBean.getName();
        }
        return App.getApp().getResources().getString(R.string.cmd_mode);
    }

    /**
     * 保存即将修改的自动化数据到本地
     */
    public void saveWisdomModelToBeEdit(WisdomModel wisdomModel) {
        // Each part of the model overwrites its own draft key, so the editor getters
        // (getWisdomConditions, getWisdomImplement, getEffectTime, getWisdomBean) then return this
        // model's data.
        getInstance().saveConditionData(wisdomModel.getWisdomConditions());
        getInstance().saveExecuteData(wisdomModel.getWisdomImplements());
        getInstance().saveConditionConstraint(wisdomModel.getWisdom().getAndOr());
        getInstance().saveEffectTime(wisdomModel.getWisdom().getEffectiveTime());
        getInstance().saveWisdomBean(wisdomModel.getWisdom());
    }

    public void saveWisdomBean(WisdomModel.WisdomBean wisdomBean) {
        // Stored under the key that getWisdomBean and getWisdomBeanId read.
        SPUtil.put(App.getApp(), "data_wisdom_bean_data", new Gson().toJson(wisdomBean));
    }

    public WisdomModel getAutoHomePage(long wid) {
        // Searches only the list from initDataHomePage, returning the first wid match or null.
        if (autoListHomePage != null) {
            for (WisdomModel wisdomModel : autoListHomePage) {
                if (wisdomModel.getWisdom().getWid() == wid) {
                    return wisdomModel;
                }
            }
        }
        return null;
    }

    public WisdomModel getDeviceWisdom(int deviceId, long wid) {
        // Looks only in the list registered for deviceId with putDeviceWisdoms, and returns null
        // when that device has no list.
        if (autoDeviceModels != null) {
            List<WisdomModel> list = autoDeviceModels.get(deviceId);
            if (list != null) {
                for (WisdomModel wisdomModel : list) {
                    if (wisdomModel.getWisdom().getWid() == wid) {
                        return wisdomModel;
                    }
                }
            }
        }
        return null;
    }

    public WisdomModel getDeviceWisdom(long wid) {
        if (autoDeviceModels != null) {
            // Searches every device's list. HashMap iteration order is not fixed, so if the same
            // wid is under several devices, which model comes back is not defined.
            Collection<List<WisdomModel>> values = autoDeviceModels.values();
            for (List<WisdomModel> wisdomModels : values) {
                if (wisdomModels == null) {
                    continue;
                }
                for (WisdomModel wisdomModel : wisdomModels) {
                    if (wisdomModel.getWisdom().getWid() == wid) {
                        return wisdomModel;
                    }
                }
            }
        }
        return null;
    }

    public void onDestroy() {
        try {
            // The lists are cleared in place, including lists the callers passed in. The next
            // getInstance then builds a new manager with empty fields, while the preference draft
            // remains.
            if (autoList != null) {
                autoList.clear();
            }
            if (autoListHomePage != null) {
                autoListHomePage.clear();
            }
            if (autoDeviceModels != null) {
                autoDeviceModels.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

    public String getTime(WisdomTimeInfo timeInfo) {
        String time = "";
        if (timeInfo != null) {
            try {
                // Reads the time through the nested getTimeInfo().getTime(). A null inside the
                // chain is caught, which leaves "".
                int hour = timeInfo.getTimeInfo().getTime().getHour();
                int min = timeInfo.getTimeInfo().getTime().getMin();
                // Uses the SDK's TimeUtil.zero for hour and minute and joins them with ":".
                time = com.dradafen.sdk.common.TimeUtil.zero(hour) + ":" + com.dradafen.sdk.common.TimeUtil.zero(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }


    public void removeWisdom(long wid) {
        try {
            if (autoList == null) {
                return;
            }
            // Removes the first model in autoList whose wid matches. Exceptions are ignored
            // silently.
            WisdomModel autoByIndex = getAuto(wid);
            if (autoByIndex != null) {
                autoList.remove(autoByIndex);
            }
        } catch (Exception e) {

        }
    }

    public void removeDeviceWisdom(long wid) {
        try {
            if (autoDeviceModels != null) {
                Collection<List<WisdomModel>> values = autoDeviceModels.values();
                // The label lets the inner loop stop both loops after one removal.
                loop_lists:
                for (List<WisdomModel> wisdomModels : values) {
                    if (wisdomModels == null) {
                        continue;
                    }
                    for (WisdomModel wisdomModel : wisdomModels) {
                        if (wisdomModel.getWisdom().getWid() == wid) {
                            // The loop is left right after the removal, so the for-each does not
                            // continue over a list it has just changed, which would throw
                            // ConcurrentModificationException. Only the first match across all
                            // devices is removed.
                            wisdomModels.remove(wisdomModel);
                            break loop_lists;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
