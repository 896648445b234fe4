/*
 * Turns a 14-character device pid into the UI resources its manifest configures, and builds fixed
 * preset data for light devices. getDeviceResource does the manifest lookup, and the many int
 * getters call it and fall back to 0 when it returns null. The fill methods put preset scenes into
 * a SparseArray the caller supplies, with names loaded from App string resources. Other methods
 * return default attribute maps, lists of on/off and key-click command models, and default
 * CustomScene parameters, which findDefaultSceneInList searches. Everything is static, so no state
 * is shared between calls except the log tag.
 */
package com.dradafen.iot.manifest;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only. The collection builders return a new map or list on each call, so callers
 * may change the result without affecting later calls.
 */
public class ManifestHelper {
    private static final String TAG = "ManifestHelper" ;
    /**
     * 获取设备资源 按顺序匹配
     * @param pid
     * @return
     */
    public static DeviceResource getDeviceResource(String pid){
        // Any pid that is null or not exactly 14 characters long skips the manifest and gets an
        // empty DeviceResource rather than null.
        if(pid != null && pid.length() == 14){
            //获取设备配置信息
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
            // A missing manifest also gives an empty DeviceResource, so the getters read that
            // object's values instead of falling back to 0.
            if(baseDeviceManifest == null){
                LogUtil.e(TAG, "getDeviceResource: baseDeviceManifest=["+baseDeviceManifest+"] pid=["+pid+"]");
                return new DeviceResource();
            }
            // Resources are keyed by a suffix of the pid, and the two lookups below run in order
            // until one of them hits.
            Map<String, DeviceResource> mDeviceResourceMap = baseDeviceManifest.getDeviceConfig().mDeviceResourceMap;
            if(mDeviceResourceMap != null){
                // First try the exact 10-character suffix from index 4 to 14, e.g. pid
                // "ABCD0102030405" gives key "0102030405".
                DeviceResource deviceResource1 = mDeviceResourceMap.get(getSubHexString(pid, 4, 14));
                if(deviceResource1 != null) {return deviceResource1;}

                // Fallback key: the 8 characters from index 4 to 12 plus "01", so the same pid
                // gives "0102030401". This lets any variant share the entry stored under its "01"
                // key.
                DeviceResource deviceResource2 = mDeviceResourceMap.get(getSubHexString(pid, 4, 12)+"01");
                if(deviceResource2 != null) {return deviceResource2;}
            }else if(baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource != null){
                return baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource;
            }
        }else{
            LogUtil.e(TAG, "getDeviceResource: Pid传参有误  pid=["+pid+"]");
            return new DeviceResource();
        }
        // Reached when the map has neither key, or when the map and the default are both null.
        // Callers must handle null, as every getter below does.
        return null;
    }
    /**
     * 获取设备资源
     * @return
     * @param pid
     */
    public static int getDeviceProductName(String pid){
        AppHelper.getDeviceManifest(pid);
        // The result is null only in the cases that reach the final return of getDeviceResource;
        // an invalid pid or a missing manifest gives an empty resource instead.
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource != null ?  deviceResource.getDeviceProductName() :  0;
    }
    /**
     * This and every getter below follow the same pattern: resolve the resource through
     * getDeviceResource and read one resource ID, returning 0 when the resource is null.
     */
    public static int getDeviceIcon(String pid){
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getDeviceIcon() :  0;
    }
    public static int getDeviceOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource != null ?  deviceResource.getDeviceOpenIcon() :  0;
    }

    public static int getDeviceCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource != null ?  deviceResource.getDeviceCloseIcon() :  0;
    }

    public static int getDeviceAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource != null ?  deviceResource.getDeviceAutoIcon() :  0;
    }
    public static int getDeviceControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource != null ?  deviceResource.getDeviceControlIcon() :  0;
    }

    public static int getDeviceOpenHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getDeviceOpenHint(): 0;
    }
    public static int getDeviceCloseHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getDeviceCloseHint(): 0;
    }

    /**
     * The group getters read the group fields of the same DeviceResource, so device and group
     * resources always come from one manifest entry.
     */
    public static int getGroupIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getGroupIcon(): 0;
    }
    public static int getGroupOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getGroupOpenIcon(): 0;
    }

    public static int getGroupCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getGroupCloseIcon(): 0;
    }
    public static int getGroupAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getGroupAutoIcon(): 0;
    }
    public static int getGroupControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getGroupControlIcon(): 0;
    }

    public static int getGroupControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getGroupControlCloseIcon(): 0;
    }
    public static int getDeviceControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        return  deviceResource !=null ?  deviceResource.getDeviceControlCloseIcon(): 0;
    }



    /**
     * Joins the given string, the blank_space string and the cmd_mode string. stringID must name a
     * string resource, or Android's getString throws Resources.NotFoundException.
     */
    private static String concatString( int stringID){
        return App.getApp().getString(stringID)+ App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.cmd_mode);

    }

    /**
     * 填充场景模式列表,isRgb 时追加自定义场景项
     */
    public static void fillSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray,boolean isRgb) {
        // Scenes 3 to 6 use the same key, id and SceneState pairs as fillSceneStateSparseArray,
        // and the two must be edited together to stay consistent.
        SceneBean sceneBean3 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_3), 3,new SceneState(65535,14947));
        SceneBean sceneBean4 = new SceneBean(4, App.getApp().getString(R.string.menu_mode_4), 4,new SceneState(19660,7368));
        SceneBean sceneBean5 = new SceneBean(5, App.getApp().getString(R.string.menu_mode_5), 5,new SceneState(39321,800));
        SceneBean sceneBean6 = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6,new SceneState(655,9894));
        // SparseArray.put replaces any entry with the same key. The array is not cleared, so
        // entries under other keys that the caller added earlier remain.
        sceneBeanSparseArray.put(3, sceneBean3);
        sceneBeanSparseArray.put(4, sceneBean4);
        sceneBeanSparseArray.put(5, sceneBean5);
        sceneBeanSparseArray.put(6, sceneBean6);
        // For RGB lights, scenes 7 to 10 are added with a null state; their parameters come from
        // getLightDefaultSceneParams with type 0, which defines exactly scenes 7 to 10.
        if(isRgb){
            //自定义场景项
            SceneBean sceneBean7 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_7), 7,null);
            SceneBean sceneBean8 = new SceneBean(8, App.getApp().getString(R.string.menu_mode_8), 8,null);
            SceneBean sceneBean9 = new SceneBean(9, App.getApp().getString(R.string.menu_mode_9), 9,null);
            SceneBean sceneBean10 = new SceneBean(10, App.getApp().getString(R.string.menu_mode_10), 10,null);
            sceneBeanSparseArray.put(7, sceneBean7);
            sceneBeanSparseArray.put(8, sceneBean8);
            sceneBeanSparseArray.put(9, sceneBean9);
            sceneBeanSparseArray.put(10, sceneBean10);
        }
    }

    /**
     * 默认情景灯 场景模式 ,显示使用sceneBeanSparseArray
     * @param sceneStateSparseArray
     */
    public static void fillSceneStateSparseArray(SparseArray<SceneState> sceneStateSparseArray){
        // Only the states are stored here. The names for the same keys 3 to 6 come from
        // fillSceneBeanSparseArray.
        sceneStateSparseArray.put(3, new SceneState(65535,14947));
        sceneStateSparseArray.put(4, new SceneState(19660,7368));
        sceneStateSparseArray.put(5, new SceneState(39321,800));
        sceneStateSparseArray.put(6, new SceneState(655,9894));
    }

    /**
     * Light strip scenes use keys 1 to 7, all with null state. Several reuse menu_mode strings in
     * a different order than fillSceneBeanSparseArray, e.g. key 2 shows the menu_mode_9 text.
     */
    public static void fillLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray) {
        SceneBean sceneBean1 = new SceneBean(1, App.getApp().getString(R.string.lightstrip_mode_page_mode_1), 1,null);
        SceneBean sceneBean2 = new SceneBean(2, App.getApp().getString(R.string.menu_mode_9), 2,null);
        SceneBean sceneBean3 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_8), 3,null);
        SceneBean sceneBean4 = new SceneBean(4, App.getApp().getString(R.string.lightstrip_mode_page_mode_4), 4, null);
        SceneBean sceneBean5 = new SceneBean(5, App.getApp().getString(R.string.menu_mode_7), 5,null);
        SceneBean sceneBean6 = new SceneBean(6, App.getApp().getString(R.string.lightstrip_mode_page_mode_6), 6, null);
        SceneBean sceneBean7 = new SceneBean(7, App.getApp().getString(R.string.menu_mode_10), 7, null);
        sceneBeanSparseArray.put(1, sceneBean1);
        sceneBeanSparseArray.put(2, sceneBean2);
        sceneBeanSparseArray.put(3, sceneBean3);
        sceneBeanSparseArray.put(4, sceneBean4);
        sceneBeanSparseArray.put(5, sceneBean5);
        sceneBeanSparseArray.put(6, sceneBean6);
        sceneBeanSparseArray.put(7, sceneBean7);

    }

    /**
     * Colorful strip scenes use keys 1 to 8, all with null state, and labels from
     * colorful_light_strip string resources.
     */
    public static void fillColorFulLightStripSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray){
        SceneBean sceneBean1 = new SceneBean(1, App.getApp().getString(R.string.colorful_light_strip_0005), 1,null);
        SceneBean sceneBean2 = new SceneBean(2, App.getApp().getString(R.string.colorful_light_strip_0006), 2,null);
        SceneBean sceneBean3 = new SceneBean(3, App.getApp().getString(R.string.colorful_light_strip_0007), 3,null);
        SceneBean sceneBean4 = new SceneBean(4, App.getApp().getString(R.string.colorful_light_strip_0008), 4, null);
        SceneBean sceneBean5 = new SceneBean(5, App.getApp().getString(R.string.colorful_light_strip_0009), 5,null);
        SceneBean sceneBean6 = new SceneBean(6, App.getApp().getString(R.string.colorful_light_strip_0010), 6, null);
        SceneBean sceneBean7 = new SceneBean(7, App.getApp().getString(R.string.colorful_light_strip_0011), 7, null);
        SceneBean sceneBean8 = new SceneBean(7, App.getApp().getString(R.string.colorful_light_strip_0012), 8, null);
        sceneBeanSparseArray.put(1, sceneBean1);
        sceneBeanSparseArray.put(2, sceneBean2);
        sceneBeanSparseArray.put(3, sceneBean3);
        sceneBeanSparseArray.put(4, sceneBean4);
        sceneBeanSparseArray.put(5, sceneBean5);
        sceneBeanSparseArray.put(6, sceneBean6);
        sceneBeanSparseArray.put(7, sceneBean7);
        sceneBeanSparseArray.put(8, sceneBean8);
    }

    /**
     * 默认情景灯 场景模式 apollo
     * @param sceneStateSparseArray
     */
    public static void fillTopLightSceneStateSparseArray(SparseArray<SceneState> sceneStateSparseArray){
        // Same keys 3 to 6 as fillSceneStateSparseArray but with different value pairs; these
        // values are passed to SceneState as they stand.
        sceneStateSparseArray.put(3, new SceneState(100,4000));
        sceneStateSparseArray.put(4, new SceneState(30,3000));
        sceneStateSparseArray.put(5, new SceneState(70,3000));
        sceneStateSparseArray.put(6, new SceneState(10,3000));
    }

    /**
     * 获取 apollo 相关信息
     * @return
     */
    public static void fillTopLightSceneBeanSparseArray(SparseArray<SceneBean> sceneBeanSparseArray,boolean isRgb) {
        // Mirrors fillSceneBeanSparseArray for keys 3 to 6 with different SceneState pairs. Scene
        // 5 takes its label from the x0229 string resource instead of menu_mode_5, and no custom
        // scenes are added.
        SceneBean sceneBean3 = new SceneBean(3, App.getApp().getString(R.string.menu_mode_3), 3, new SceneState(100, 14947));
        SceneBean sceneBean4 = new SceneBean(4, App.getApp().getString(R.string.menu_mode_4), 4, new SceneState(30, 7368));
        SceneBean sceneBean5 = new SceneBean(5, App.getApp().getString(R.string.x0229), 5, new SceneState(70, 800));
        SceneBean sceneBean6 = new SceneBean(6, App.getApp().getString(R.string.menu_mode_6), 6, new SceneState(10, 9894));
        sceneBeanSparseArray.put(3, sceneBean3);
        sceneBeanSparseArray.put(4, sceneBean4);
        sceneBeanSparseArray.put(5, sceneBean5);
        sceneBeanSparseArray.put(6, sceneBean6);
    }

    /**
     * RGB灯的初始状态值
     */
    public static Map<String, String> getDefaultRGBLightStatusMap() {
        // LinkedHashMap keeps insertion order, so anything that iterates the map sees the
        // attributes in the order they are put. All values are strings, even the numeric ones.
        Map<String, String> attrsMap = new LinkedHashMap<>();
        attrsMap.put(DeviceStateAttrKey.LIGHTNESS, "100");
        attrsMap.put(DeviceStateAttrKey.TEMP, "10400");
        attrsMap.put(DeviceStateAttrKey.SCENE, "0");
        attrsMap.put(DeviceStateAttrKey.HSL_LIGHTNESS,"100");
        attrsMap.put(DeviceStateAttrKey.HSL_SATURATION, "100");
        // The HSL value is a fixed string passed on as it stands; getDefaultMeshRGBLightStatusMap
        // uses the same one.
        attrsMap.put(DeviceStateAttrKey.HSL,"0000ffff7fff");
        attrsMap.put(DeviceStateAttrKey.MODE, "1");
        return attrsMap;
    }

    public static Map<String, String> getDefaultColorFulLightStatusMap(){
        // Colorful-light defaults cover the single-mode and mix-mode attributes, plus the shared
        // MODE and STATUS keys.
        Map<String, String> attrsMap = new LinkedHashMap<>();
        attrsMap.put(DeviceStateAttrKey.SINGLE_MODE, "1");
        attrsMap.put(DeviceStateAttrKey.S_MODE_HUE, "240");
        attrsMap.put(DeviceStateAttrKey.S_MODE_SAT, "1");
        attrsMap.put(DeviceStateAttrKey.S_MODE_BRI, "1");
        attrsMap.put(DeviceStateAttrKey.S_MODE_SPEED, "50");

        attrsMap.put(DeviceStateAttrKey.MIX_MODE, "1");

        attrsMap.put(DeviceStateAttrKey.MODE, "1");
        attrsMap.put(DeviceStateAttrKey.STATUS, "1");  //0: off  1:on


        attrsMap.put(DeviceStateAttrKey.M_MODE_SAT, "1");
        attrsMap.put(DeviceStateAttrKey.M_MODE_BRI, "1");
        attrsMap.put(DeviceStateAttrKey.M_MODE_SPEED, "50");


        return attrsMap;
    }


    /**
     * 灯带 初始状态值
     * @return
     */
    public static Map<String, String> getDefaultLightStripStatusMap() {
        // Light strip defaults hold HUE, SATURATION and BRIGHTNESS as two-decimal strings and
        // SPEED as an integer string.
        Map<String, String> attrsMap = new LinkedHashMap<>();
        attrsMap.put(DeviceStateAttrKey.HUE, "1.00");
        attrsMap.put(DeviceStateAttrKey.SATURATION, "1.00");
        attrsMap.put(DeviceStateAttrKey.BRIGHTNESS, "1.00");
        attrsMap.put(DeviceStateAttrKey.SPEED, "6");
        return attrsMap;
    }



    /**
     * Same keys and order as getDefaultRGBLightStatusMap, but LIGHTNESS, HSL_LIGHTNESS and
     * HSL_SATURATION are "65535" instead of "100".
     */
    public static Map<String, String> getDefaultMeshRGBLightStatusMap() {
        Map<String, String> attrsMap = new LinkedHashMap<>();
        attrsMap.put(DeviceStateAttrKey.LIGHTNESS, "65535");
        attrsMap.put(DeviceStateAttrKey.TEMP, "10400");
        attrsMap.put(DeviceStateAttrKey.SCENE, "0");
        attrsMap.put(DeviceStateAttrKey.HSL_LIGHTNESS,"65535");
        attrsMap.put(DeviceStateAttrKey.HSL_SATURATION, "65535");
        attrsMap.put(DeviceStateAttrKey.HSL,"0000ffff7fff");
        attrsMap.put(DeviceStateAttrKey.MODE, "1");
        return attrsMap;
    }

    /**
     * 条件控制 开关页面的命令集合
     * @return
     */
    public static List<CmdExecuteModel> getOnoffExecuteCMDModels() {
        // Each model pairs a label resource with the "onoff" attribute and a value: open is "1",
        // close is "0" and switch is "2", listed in that order.
        List<CmdExecuteModel> cmdList = new ArrayList<>();
        cmdList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdList;
    }

    public static List<CmdConditionModel> getOnoffCMDConditionModels() {
        List<CmdConditionModel> cmdList = new ArrayList<>();
        // Conditions watch the STATUS attribute and pair the value "1" with "redge" and "0" with
        // "fedge". Both trigger strings are passed on as they stand.
        cmdList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdList;
    }
    /**
     * 条件控制 8键无线键
     * @return
     */
    public static List<CmdConditionModel> get8KeySceneConditionModels() {
        // Gives the same models, in the same order, as getWirelessConditionModels(8).
        List<CmdConditionModel> cmdList = new ArrayList<>();
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click1", "1","bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click2", "1", "bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click3", "1","bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click4", "1", "bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click5", "1","bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click6", "1", "bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click7", "1","bedge"));
        cmdList.add(new CmdConditionModel(R.string.cmd_click, "click8", "1", "bedge"));

        return cmdList;
    }

    /**
     * 条件控制 keyNum 键无线键
     * @return
     */
    public static List<CmdConditionModel> getWirelessConditionModels(int keyNum) {
        // Builds attribute names click1 to clickN, e.g. keyNum 3 gives click1, click2 and click3.
        // keyNum 0 gives an empty list, and a negative keyNum throws NegativeArraySizeException
        // when the array is created.
        String[] clicks = new String[keyNum];
        for (int i = 0; i < keyNum; i++) {
            clicks[i] = "click"+ (i+1) ;
        }
        List<CmdConditionModel> cmdList = new ArrayList<>();
        for (String click : clicks) {
            // Every key shares the cmd_click label, the value "1" and the "bedge" trigger; only
            // the attribute name differs.
            cmdList.add(new CmdConditionModel(R.string.cmd_click,click, "1","bedge"));
        }

        return cmdList;
    }

    /**
     * Returns a substring, or "" when the input or the indices fail the checks below;
     * getDeviceResource uses it to build its lookup keys.
     */
    public static String getSubHexString(String input, int beginIndex, int endIndex) {
        // check params
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
            return "";
        }

        // endIndex is checked against the trimmed length, so for "ABCDEF " an endIndex of 7 gives
        // "" even though the untrimmed string has 7 characters.
        if (beginIndex < 0 || endIndex > input.trim().length()) {
            return "";
        }

        // Endless
        if (endIndex == 0) {
            endIndex = input.length();
        }

        // beginIndex greater than endIndex is not checked here, and String.substring throws
        // StringIndexOutOfBoundsException in that case.
        return input.substring(beginIndex, endIndex);
    }

    /**
     *
     * @param type 区分情景灯和彩灯
     * @return
     */
    public static List<CustomScene> getLightDefaultSceneParams(int type) {
        // type 0 gives scenes 7 to 10; any other value, not only 1, gives scenes 2 to 7. Every
        // scene starts with lightness 100, saturation 100 and speed 50.
        List<CustomScene> customSceneList = new ArrayList<>();

        if(type == 0 ){
            // The HSL strings follow the three numbers as varargs, and their count varies per
            // scene: five here, three for most others and one for scene 4 in the other branch.
            CustomScene scene7 = getCustomScene(7, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff");

            CustomScene scene8 = getCustomScene(8, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            CustomScene scene9 = getCustomScene(9, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            CustomScene scene10 = getCustomScene(10, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            customSceneList.add(scene7);
            customSceneList.add(scene8);
            customSceneList.add(scene9);
            customSceneList.add(scene10);
        }else{
            CustomScene scene2 = getCustomScene(2, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            CustomScene scene3 = getCustomScene(3, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            CustomScene scene4 = getCustomScene(4, 100, 100, 50, "0000ffff7fff");
            CustomScene scene5 = getCustomScene(5, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff");
            CustomScene scene6 = getCustomScene(6, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            CustomScene scene7 = getCustomScene(7, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff");
            customSceneList.add(scene2);
            customSceneList.add(scene3);
            customSceneList.add(scene4);
            customSceneList.add(scene5);
            customSceneList.add(scene6);
            customSceneList.add(scene7);
        }
        return customSceneList;
    }


    /**
     * @param scene 要寻找默认数据的情景模式
     * @return
     */
    public static CustomScene findDefaultSceneInList(int scene,int type){
        // Builds a fresh list on each call and returns the first scene whose number matches, so
        // the caller gets a new object it may change. It returns null when the number is not in
        // the chosen set, e.g. scene 2 with type 0.
        List<CustomScene> lightDefaultSceneParams = getLightDefaultSceneParams(type);
        for (int i = 0; i < lightDefaultSceneParams.size(); i++) {
            if (lightDefaultSceneParams.get(i).getScene() == scene){
                return lightDefaultSceneParams.get(i);
            }
        }
        return null;
    }

    /**
     *
     * @param scene 情景灯模式
     * @param lightness 亮度
     * @param saturation 饱和度
     * @param speed 速度
     * @param hsls hsl 集合
     * @return
     */
    private static CustomScene getCustomScene(int scene, int lightness, int saturation, int speed, String... hsls) {
        // The params bean is attached before any values are set, so the setters below reach it
        // through getScene_parms.
        CustomScene customScene = new CustomScene();
        customScene.setScene(scene);
        CustomScene.SceneParmsBean bean = new CustomScene.SceneParmsBean();
        customScene.setScene_parms(bean);

        customScene.getScene_parms().setLightness(lightness);
        customScene.getScene_parms().setSaturation(saturation);
        customScene.getScene_parms().setSpeed(speed);
        // Copies the varargs into a new ArrayList, which can grow and does not depend on the
        // array. No HSL arguments gives an empty list, not null.
        List<String> hslList = new ArrayList<>();
        for (int i = 0; i < hsls.length; i++) {
            hslList.add(hsls[i]);
        }
        customScene.getScene_parms().setHsls(hslList);
        return customScene;
    }
}
