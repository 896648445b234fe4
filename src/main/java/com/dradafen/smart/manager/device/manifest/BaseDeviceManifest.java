/*
 * Abstract description of a device type, bundling its config, automation condition and result
 * lists, open, close and timing action lists, wisdom actions, recommended result templates, scene
 * arrays and default status maps. The constructor fills them by calling init hooks in a fixed
 * order, two abstract and the rest empty by default, so a subclass supplies its data by overriding
 * them. Getters return the fields themselves, so callers that change a returned collection change
 * the manifest. The two scene arrays are transient and are rebuilt in readObject after
 * deserialization.
 */
package com.dradafen.smart.manager.device.manifest;

import android.util.SparseArray;

import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDeviceManifest implements Serializable {

    /**
     * Created before the constructor body runs, so initDeviceRes can fill it in place.
     */
    protected BaseDeviceConfig deviceConfig = new BaseDeviceConfig();
    protected List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
    protected List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
    protected List<BaseTimingActionBean> mOpenActions = new ArrayList<>();//开
    protected List<BaseTimingActionBean> mCloseActions = new ArrayList<>();//关
    protected List<BaseTimingActionBean[]> mTimingActions = new ArrayList<>();
    protected List<WisdomActionBean> mWisdomActionBeans = new ArrayList<>();

    /**
     * Recommended result templates keyed by an Integer chosen in initDeviceRecommendCmdExecuteMap.
     */
    protected Map<Integer, CmdExecuteModel> recommendCmdExecuteModels = new HashMap<>();//推荐的模板
    /**
     * Transient, so Java serialization skips it; readObject recreates it and refills it through
     * initDeviceSceneStateMap.
     */
    protected transient SparseArray<SceneState> mSceneStateSparseArray = new SparseArray<>(); //根据方案状态显示正确的ico
    protected transient SparseArray<SceneBean> mSceneModelSparseArray = new SparseArray<>(); //场景

    /**
     * 删除一些缓存数据
     *
     * @param cmd
     */
    public abstract void clearCacheStatus(int cmd);

    /**
     * 缓存 初始化属性
     */
    protected Map<String, String> defaultStatusMap = new LinkedHashMap<>();
    /**
     * 缓存 mesh 初始化属性
     */
    protected Map<String, String> defaultMeshStatusMap = new LinkedHashMap<>();

    public BaseDeviceManifest() {
        // These hooks run before any subclass field initializer or constructor body, so a subclass
        // field with its own initializer would be reset after a hook wrote it; hooks should fill
        // the fields declared here. initDeviceRes runs first, so later hooks see whatever it set
        // on deviceConfig.
        initDeviceRes();
        initDeviceAuto();
        initDeviceOpenActions();
        initDeviceCloseActions();
        initDeviceTimingActions();
        initWisdomActions();
        initDeviceRecommendCmdExecuteMap();
        initDeviceSceneStateMap();
        initDeviceSceneBeanArray();
        initDefaultStatusMap();
    }

    /**
     * 获取关闭状态列表
     *
     * @return BaseTimingActionBean
     */
    public List<BaseTimingActionBean> getCloseActions() {
        return mCloseActions;
    }

    public List<CmdConditionModel> getCmdConditionModels() {
        return cmdConditionModels;
    }

    public List<CmdExecuteModel> getCmdExecuteModels() {
        return cmdExecuteModels;
    }

    /**
     * 缓存mesh 初始化属性
     */
    public Map<String, String> getDefaultMeshStatusMap() {
        return defaultMeshStatusMap;
    }

    /**
     * 缓存 初始化属性
     */
    public Map<String, String> getDefaultStatusMap() {
        return defaultStatusMap;
    }

    /**
     * 设备的基本属性
     *
     * @return DeviceConfig
     */
    public BaseDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    /**
     * 获取开启状态列表
     *
     * @return BaseTimingActionBean
     */
    public List<BaseTimingActionBean> getOpenActions() {
        return mOpenActions;
    }

    /**
     * 获取模板列表
     *
     * @return 模板列表
     */
    public Map<Integer, CmdExecuteModel> getRecommendCmdExecuteModels() {
        return recommendCmdExecuteModels;
    }

    /**
     * 根据状态值加载状态对应的图片
     */
    public SparseArray<SceneState> getSceneDetailsMap() {
        // Returns the same array as getSceneStateSparseArray.
        return mSceneStateSparseArray;
    }

    /**
     * 获取场景列表
     */
    public SparseArray<SceneBean> getSceneModelSparseArray() {
        return mSceneModelSparseArray;
    }

    public SparseArray<SceneState> getSceneStateSparseArray() {
        return mSceneStateSparseArray;
    }

    /**
     * 获取定时列表
     *
     * @return BaseTimingActionBean
     */
    public List<BaseTimingActionBean[]> getTimingActions() {
        return mTimingActions;
    }

    public List<WisdomActionBean> getWisdomActionBeans() {
        return mWisdomActionBeans;
    }

    //初始化缓存属性
    protected void initDefaultStatusMap() {

    }

    /**
     * 初始自动化的条件执行的数据
     */
    protected abstract void initDeviceAuto();

    /**
     * 初始关闭状态
     */
    protected void initDeviceCloseActions() {

    }

    /**
     * 初始自动化条件
     *
     * @return List<CmdConditionModel>
     */
    protected abstract List<CmdConditionModel> initDeviceCmdConditionList();

    /**
     * 初始自动化执行
     *
     * @return List<CmdExecuteModel>
     */
    protected abstract List<CmdExecuteModel> initDeviceCmdExecuteList();

    /**
     * 初始开启状态
     */
    protected void initDeviceOpenActions() {
    }

    /**
     * 初始化模板 智能
     */
    protected void initDeviceRecommendCmdExecuteMap() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initDeviceRes();

    /**
     * 初始化场景
     */
    protected void initDeviceSceneBeanArray() {
    }

    /**
     * 初始场景图标用的列表
     */
    protected void initDeviceSceneStateMap() {
    }

    /**
     * 初始定时状态
     */
    protected void initDeviceTimingActions() {

    }

    protected void initWisdomActions() {

    }

    public void setDefaultMeshStatusMap(Map<String, String> defaultMeshStatusMap) {
        // Replaces the reference, so anyone holding the map from an earlier
        // getDefaultMeshStatusMap call keeps the old one.
        this.defaultMeshStatusMap = defaultMeshStatusMap;
    }

    public void setSceneModelSparseArray(SparseArray<SceneBean> mSceneModelSparseArray) {
        this.mSceneModelSparseArray = mSceneModelSparseArray;
    }

    public void setWisdomActionBeans(List<WisdomActionBean> mWisdomActionBeans) {
        this.mWisdomActionBeans = mWisdomActionBeans;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the non-transient fields from the stream; this class's constructor does not run
        // during deserialization, so the other init hooks are not repeated and only the scene
        // arrays need rebuilding.
        in.defaultReadObject();
        // Their field initializers are skipped during deserialization too, so both arrays would be
        // null; they must exist before the hooks below fill them.
        mSceneStateSparseArray = new SparseArray<>();
        mSceneModelSparseArray = new SparseArray<>();
        initDeviceSceneStateMap();
        initDeviceSceneBeanArray();
    }
}
