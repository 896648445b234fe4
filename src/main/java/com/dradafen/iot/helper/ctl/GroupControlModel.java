/*
 * Adapts one device group to the shared control-model interface, so control screens can drive a
 * group the way they drive a single device. `initWithModelId` must run first. It loads the group
 * from the SDK cache, restores the last cached `DeviceState` and resolves the manifest and
 * transport flag that every other method reads. Each control call picks a path from
 * `isBleMeshGroup`. Mesh groups go through `MeshGroupHelper` with 0–65535 scaled values. Other
 * groups go through `GroupHelper` with named keys and mostly percent values. Most calls also
 * update `mCurrentDeviceState`, and many then persist it and post an `EventGroup` through
 * `notifyStateChange` so views refresh.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.iot.manifest.light.NVCTopLightManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @function: 群 控制model类
 */
public class GroupControlModel implements IControlModel<GroupModel> {
    private static final String TAG = "GroupControlModel";
    /**
     * Group looked up from the SDK cache. It stays null when the id is unknown, which is why
     * `getName` checks `initSuccess` before dereferencing it.
     */
    private GroupModel mModel;
    private int modelId;
    /**
     * Resolved from the group pid during init. It decides strip, top-light and colour capabilities
     * and supplies scene presets for `controlScene`.
     */
    private BaseDeviceManifest mBaseDeviceManifest;

    /**
     * True only when the cache returned a group for the id. Init assigns it before the manifest
     * and mesh lookups, so an exception thrown by those lookups still leaves it true.
     */
    private boolean initSuccess;
    /**
     * Transport switch read by nearly every control method. When true, values go to the mesh
     * helper scaled to 0–65535; otherwise they go to `GroupHelper` as keyed commands.
     */
    private boolean isBleMeshGroup;
    // control data
    private DeviceState mCurrentDeviceState = new DeviceState();


    @Override
    public boolean initWithModelId(int modelId) {
        try {
            // The id is stored before any lookup, so `getCachedDeviceState`, `saveDeviceState` and
            // `getControlModel` still work with this id even when the group is not found.
            this.modelId = modelId;
            mModel = SYSdk.getCacheInstance().getGroupForId(modelId);
            // An empty pid is passed on when the group is missing, so the manifest lookup below
            // receives a string instead of null.
            String groupPid = mModel != null ? mModel.getGroupPid() : "";
            LogUtil.d(TAG, "initWithModelId() called with: modelId = [" + modelId + "] mModel.pid=" + groupPid);

            this.initSuccess = mModel != null;

            // Type and id are stamped on the fresh state first. If a cached state exists it
            // replaces this object entirely, and the values carried are then whatever was saved.
            mCurrentDeviceState.setModelType(1);
            mCurrentDeviceState.setModelId(modelId);
            DeviceState groupCachedState = DeviceState.getGroupCachedState(modelId);
            if(groupCachedState!=null){
                mCurrentDeviceState = groupCachedState;
                LogUtil.d(TAG, "initWithModelId() called with: getGroupCachedState = [" + groupCachedState + "]" + " attrs="+groupCachedState.getAttrs());
            }else {
                LogUtil.d(TAG, "initWithModelId() called with: getGroupCachedState = [" + null + "]");
            }


            // Both the state display and the control paths depend on this manifest, so a null
            // result makes capability checks such as `showColorButton` fail.
            this.mBaseDeviceManifest = AppHelper.getDeviceManifest(groupPid);// 设备控制和状态显示都需要mBaseDeviceManifest

            isBleMeshGroup = AppHelper.isBleMeshGroup(mModel);
        } catch (Exception e) {
            // Any exception is swallowed here, and the method still returns whatever `initSuccess`
            // held at that point.
            e.printStackTrace();
        }
        return this.initSuccess;
    }

    @Override
    public String getName() {
        if (this.initSuccess)
            return mModel.getGroupName();
        return "";
    }

    @Override
    public DeviceState getCachedDeviceState() {
        // Reads the persisted copy fresh rather than returning `mCurrentDeviceState`, so it
        // reflects only what was last saved.
        return DeviceState.getGroupCachedState(modelId);
    }



    @Override
    public void saveDeviceState() {
        // Persists without posting an event, unlike `notifyStateChange`.
        DeviceState.saveGroupCacheStatus(modelId, mCurrentDeviceState);
    }

    @Override
    public boolean isOn() {
        return GroupHelper.isOnOff(mModel);

    }

    @Override
    public boolean isOnline() {
        return GroupHelper.isOnLine(mModel);
    }

    @Override
    public Class getSettingPageClass() {
        return GroupSettingActivity.class;
    }

    @Override
    public boolean showTimingButton() {
        // Timing is offered only for non-mesh groups, and the BLE check dialog is shown only for
        // mesh groups, so the two flags are always opposite.
        return !isBleMeshGroup;
    }

    @Override
    public boolean showOfflineDialog() {
        return false;
    }

    @Override
    public boolean showBleCheckDialog() {
        return isBleMeshGroup;
    }


    @Override
    public boolean showColorButton() {
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public boolean showCountDownButton() {
        return false;
    }

    @Override
    public void controlOnoff() {
        // Toggles from the group's current on/off as reported by `GroupHelper`, not from the local
        // state.
        controlOnoff(!isOn());
    }

    @Override
    public void controlOnoff(boolean isOn) {
        // No local state is written here, unlike the per-channel variants below; the displayed
        // power state comes from `isOn()`.
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOff(modelId, isOn, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    // Mesh failures are handed to the device helper's error handling; success
                    // needs no action.
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoff(modelId, isOn);
        }
    }

    @Override
    public void controlOnoff1(boolean isOn) {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOff1(modelId, isOn, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoff1(modelId, isOn);

        }
        // The local channel state is set right after sending, without waiting for the mesh
        // callback. The UI is optimistic and is not rolled back on error.
        mCurrentDeviceState.setStatus1(isOn ? 1 : 0);
        notifyStateChange();
    }

    @Override
    public void controlOnoff2(boolean isOn) {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOff2(modelId, isOn, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoff2(modelId, isOn);

        }
        mCurrentDeviceState.setStatus2(isOn ? 1 : 0);
        notifyStateChange();

    }

    @Override
    public void controlOnoff3(boolean isOn) {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOff3(modelId, isOn, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoff3(modelId, isOn);

        }
        mCurrentDeviceState.setStatus3(isOn ? 1 : 0);
        notifyStateChange();

    }

    @Override
    public void controlOnoff4(boolean isOn) {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOff4(modelId, isOn, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoff4(modelId, isOn);

        }
        mCurrentDeviceState.setStatus4(isOn ? 1 : 0);
        notifyStateChange();

    }

    @Override
    public void controlOnoffByIndex(int index, boolean isOn) {
        // Maps zero-based indexes 0–3 to channels 1–4. Any other index is silently ignored.
        switch (index) {
            case 0:
                controlOnoff1(isOn);
                break;
            case 1:
                controlOnoff2(isOn);
                break;
            case 2:
                controlOnoff3(isOn);
                break;
            case 3:
                controlOnoff4(isOn);
                break;
        }
    }

    @Override
    public void controlLightness(int value) {
        // Clamps to a floor of 1, so a slider at 0 sends 1 and never switches the light off
        // through brightness.
        value = value > 1 ? value : 1; // 注意下边界处理
        if (isBleMeshGroup) {
            int ctl_value = mCurrentDeviceState.getTemp();
            // A zero temperature means none is cached yet. 10400 is both sent and written back so
            // later lightness calls reuse it.
            if (ctl_value == 0) {
                ctl_value = 10400;
                mCurrentDeviceState.setTemp(10400);
                LogUtil.d(TAG, "controlLightness() called with: setTemp(10400) ");
            }
            // Percent is scaled to 0–65535, for example 50 becomes 50*65535/100.0 = 16387.5,
            // truncated to 16387. Because `value` is reassigned, the mesh path stores 16387 as
            // lightness while the other path stores 50.
            value = (int) ((value * 65535) / 100.0);
            MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, value, ctl_value, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                }
            });
        } else {
            int temp = mCurrentDeviceState.getTemp();// 先获取temp的值 然后才能改变亮度
            // 高16位为亮度 低16位为色温
            int packedValue = value << 16 | temp;
            GroupHelper.getInstance().control(modelId, "set_lightness_temp", packedValue);
        }
        // A manual brightness change clears the active scene so the scene selector no longer shows
        // a preset.
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setLightness(value);
    }

    @Override
    public void controlTemp(int value) {
        // Maps a slider step to a raw temperature. `value*19200/level` is integer division before
        // the `*1.0`, so the result is truncated. If the level were 100, step 50 gives 9600+800 =
        // 10400, and step 0 gives the floor of 800.
        value = (int) (value * 19200 / AppHelper.getCWLightTempLevel() * 1.0) + 800;

        if (isBleMeshGroup) {
            // Reuses the stored lightness. On mesh groups that is the 0–65535 value left by
            // `controlLightness`; on other groups it is the percent value.
            MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), value, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                }
            });
        } else {
            // Same packing as `controlLightness`, with the stored lightness in the high 16 bits
            // and the new temperature in the low 16.
            int packedValue = mCurrentDeviceState.getLightness() << 16 | value;

            GroupHelper.getInstance().control(modelId, "set_lightness_temp", packedValue);
        }
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setTemp(value);
    }


    @Override
    public String controlHsl(int color) {
        // Delegates with a no-op callback so callers that ignore the result share one code path.
        return controlHsl(color, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(int color, ResultCallBack resultCallBack) {
        String hslString;
        // The integer array is needed only by the mesh path; the non-mesh path sends the packed
        // string from `ColorUtils.packHsl` instead.
        int[] hslArray = ColorUtils.packHslIntFromColor(color);// hsl array

        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlHsl(modelId, hslArray, resultCallBack);
            hslString = ColorUtils.packHsl(color);
            mCurrentDeviceState.setHsl(hslString);
            // A colour picked from an int is treated as full lightness and saturation. The full
            // value is 65535 on the mesh scale and 100 on the percent scale, matching how each
            // path stores these fields.
            mCurrentDeviceState.setHsl_lightness(65535);
            mCurrentDeviceState.setHsl_Saturation(65535);
        } else {
            hslString = ColorUtils.packHsl(color);
            GroupHelper.getInstance().control(modelId, "set_hsl", hslString, resultCallBack);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
        }
        return hslString;
    }

    @Override
    public String controlHsl(float[] rgb) {
        return controlHsl(rgb, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(float[] rgb, ResultCallBack resultCallBack) {
        String hslString;
        // Here the lightness and saturation come from the RGB input, at `hslArray` index 2 and
        // index 1.
        int[] hslArray = ColorUtils2.packHslIntArrayByRgbFloat(rgb);// hsl array
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlHsl(modelId, hslArray, resultCallBack);
            hslString = ColorUtils.packHsl(hslArray);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(hslArray[2]);
            mCurrentDeviceState.setHsl_Saturation(hslArray[1]);
        } else {
            hslString = ColorUtils.packHsl(hslArray);
            GroupHelper.getInstance().control(modelId, "set_hsl", hslString, resultCallBack);
            mCurrentDeviceState.setHsl(hslString);
            // Converts mesh-scale components to percent, for example 32768*100.0/65535 ≈ 50.0008,
            // stored as 50.
            mCurrentDeviceState.setHsl_lightness((int) (hslArray[2] * 100.0 / 65535));
            mCurrentDeviceState.setHsl_Saturation((int) (hslArray[1] * 100.0 / 65535));
        }
        // Only this RGB overload persists and broadcasts the new state; the int-colour overload
        // above does not call `notifyStateChange`.
        notifyStateChange();
        return hslString;
    }

    @Override
    public void controlHslLightness(int lightness) {
        controlHslLightness(lightness, new EmptyResultCallback());
    }

    @Override
    public void controlHslLightness(int lightness, ResultCallBack resultCallBack) {
        // The same floor of 1 as `controlLightness` is applied before scaling, so the mesh path
        // sends at least 1*65535/100.0 = 655.
        lightness = lightness > 1 ? lightness : 1; // 注意下边界处理

        // ui显示的是百分制的100的值  而实际控制的是0-65535的直接
        if (isBleMeshGroup) {
            lightness = (int) (lightness * 65535 / 100.0);
            MeshGroupHelper.getInstance().controlLightness(modelId, lightness, resultCallBack);
        } else {
            // The non-mesh command needs lightness and saturation together, so the current
            // saturation is resent unchanged beside the new lightness. The `LinkedHashMap` keeps
            // the keys in that order.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_hsl_lightness", String.valueOf(lightness));
            map.put("set_hsl_saturation", String.valueOf(mCurrentDeviceState.getHsl_Saturation()));
            GroupHelper.getInstance().control(modelId, map, resultCallBack);
        }
        mCurrentDeviceState.setScene(0);
        // The stored value is on the scale just sent: 0–65535 for mesh and the clamped percent
        // otherwise.
        mCurrentDeviceState.setHsl_lightness(lightness);
        LogUtil.d(TAG, "cwrglight controlHslLightness() called with: lightness = [" + lightness + "]");

    }

    @Override
    public void controlHslSaturation(int saturation) {
        controlHslSaturation(saturation, new EmptyResultCallback());
    }

    @Override
    public void controlHslSaturation(int saturation, ResultCallBack resultCallBack) {
        // Mirror of `controlHslLightness`: the value is clamped to at least 1, scaled for mesh,
        // and for non-mesh sent paired with the current lightness.
        saturation = saturation > 1 ? saturation : 1; // 注意下边界处理
        if (isBleMeshGroup) {
            saturation = (int) (saturation * 65535 / 100.0);
            MeshGroupHelper.getInstance().controlSaturation(modelId, saturation, resultCallBack);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_hsl_lightness", String.valueOf(mCurrentDeviceState.getHsl_lightness()));
            map.put("set_hsl_saturation", String.valueOf(saturation));
            GroupHelper.getInstance().control(modelId, map, resultCallBack);
        }
        mCurrentDeviceState.setScene(0);
        mCurrentDeviceState.setHsl_Saturation(saturation);
        LogUtil.d(TAG, "cwrglight controlHslSaturation() called with: saturation = [" + saturation + "]");
    }

    /**
     * 缓存当前状态并通知界面刷新
     */
    private void notifyStateChange() {
        // Persisting before posting means any listener that reloads the cached state on event
        // 80002 sees the values just written.
        DeviceState.saveGroupCacheStatus(modelId, mCurrentDeviceState);
        EventBus.getDefault().post(new EventGroup(80002).append(modelId));
    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // The dialog's preselected entry comes from the mode field for light strips and from the
        // scene field for all other lights, matching how `controlLightSceneOrMode` stores the
        // choice.
        int current = isLightStrip() ? mCurrentDeviceState.getMode() : mCurrentDeviceState.getScene();
        MenuListDialog menuListDialog = new MenuListDialog(context, getModeItemBeans(),
                isModelEditEnable(), current, new MenuListDialog.ListDialogListener() {
            @Override
            public void onItemClick(MenuListDialog menuListDialog, int scene_type, CustomScene customScene) {
                // Built-in entries arrive without a `CustomScene`, so one is built carrying only
                // the scene number, giving `controlLightSceneOrMode` a single input type.
                if (customScene == null) {
                    customScene = new CustomScene();
                    customScene.setScene(scene_type);
                }
                controlLightSceneOrMode(customScene);
            }
        });
        menuListDialog.setIControlModel(this);
        menuListDialog.show();
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        return menuListDialog;
    }

    @Override
    public void controlModeShowDialog(Context context) {

    }

    @Override
    public void controlLightSceneOrMode(CustomScene customScene) {
        if (customScene == null) {
            return;
        }

        // Strips and top lights treat the selection as a mode number and skip the scene state
        // below.
        if (isLightStrip() || isTopLight()) {
            controlLightStripMode(customScene.getScene());
        } else {
            mCurrentDeviceState.setScene(customScene.getScene());
            // Mode 3 is written on every scene selection here, and `controlScene`'s mesh branch
            // writes the same value.
            mCurrentDeviceState.setMode(3);
            // The custom-scene mesh command is used only when all of these hold: scene number
            // above 6, a colour list present, a mesh group, and edit rights. Any miss, such as
            // scene 7 without colours, falls back to the preset `controlScene`.
            if (customScene.getScene() > 6 && customScene.getScene_parms() != null && customScene.getScene_parms().getHsls() != null
                    && isMeshControlable() && isModelEditEnable()) {
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(modelId, customScene, new EmptyResultCallback());
            } else {
                controlScene(mCurrentDeviceState.getScene());
            }
            notifyStateChange();
        }
    }

    @Override
    public void controlMode(int mode) {
        mCurrentDeviceState.setMode(mode);
        // Only sends and records the mode; no cache save or event follows, unlike
        // `controlModeWithCallback`.
        GroupHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
    }

    @Override
    public void controlScene(int scene) {
        mCurrentDeviceState.setScene(scene);
        SceneState sceneState = null;
        // Missing manifests, missing maps or wrong types are caught here, and the state then keeps
        // its previous lightness and temperature.
        try {
            sceneState = (SceneState) mBaseDeviceManifest.getSceneDetailsMap().get(scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                }
            });
            if (sceneState != null) {
                // Mesh groups store the preset lightness on the 0–65535 scale unchanged.
                mCurrentDeviceState.setLightness(sceneState.getLightness());
                mCurrentDeviceState.setTemp(sceneState.getTemp());
            }
            mCurrentDeviceState.setMode(3);
        } else {
            GroupHelper.getInstance().control(modelId, "set_scene", mCurrentDeviceState.getScene());
            if (sceneState != null) {
                // Non-mesh groups convert preset lightness to percent with a +1 offset, so 65534
                // becomes exactly 100 and 32767 becomes 32768*100/65535.0 ≈ 50.
                mCurrentDeviceState.setLightness((int) ((sceneState.getLightness() + 1) * 100 / 65535.0));
                mCurrentDeviceState.setTemp(sceneState.getTemp());
            }
        }

    }

    @Override
    public void controlCurtain(int status) {
        // The local state is written before sending, and neither curtain method saves or
        // broadcasts it.
        mCurrentDeviceState.setCtrl_status(status);
        GroupHelper.getInstance().control(modelId, "set_ctrl_status", status);

    }

    @Override
    public void controlPercent(int percent) {
        mCurrentDeviceState.setCtrl_percent(percent);
        GroupHelper.getInstance().control(modelId, "set_ctrl_percent", percent);

    }


    @Override
    public int controlLightStripLightness(int lightness) {
        float[] mHSB = new float[3];
        mHSB[0] = mCurrentDeviceState.getHue();
        mHSB[1] = mCurrentDeviceState.getSaturation();
        // Adds 30 to the slider value before dividing by 100, so slider 0 gives 0.30 and slider 70
        // gives 1.0. Values above 70 exceed 1.0 and are sent as they are.
        mHSB[2] = (lightness + 30) * 1.0f / 100f; // 亮度的控制需要处理也 需要+30
        getHSBfloatString(mHSB);

        mCurrentDeviceState.setHue(mHSB[0]);
        mCurrentDeviceState.setSaturation(mHSB[1]);
        mCurrentDeviceState.setBrightnessFloat(mHSB[2]);

        // Hue, saturation and brightness are sent as three keyed strings with four decimals in
        // English locale, so the decimal separator is always a dot.
        LinkedHashMap<String, String> setHslMap = getHSLMap(mHSB);
        GroupHelper.getInstance().control(modelId, setHslMap);

        // Returns the resulting ARGB colour so the caller can tint its UI with the brightness
        // actually sent.
        return Color.HSVToColor(mHSB);
    }

    @Override
    public void controlLightStripHSL(int color) {
        float[] hsv = new float[3];
        // `Color.colorToHSV` gives hue in 0–360 and saturation and value in 0–1; these scales pass
        // unchanged into the state and the command.
        Color.colorToHSV(color, hsv);
        controlLightStripHSL(hsv);
        notifyStateChange();
    }

    @Override
    public void controlLightStripHSL(float[] hsv) {
        mCurrentDeviceState.setHue(hsv[0]);
        mCurrentDeviceState.setSaturation(hsv[1]);
        mCurrentDeviceState.setBrightnessFloat(hsv[2]);

        LinkedHashMap<String, String> setHslMap = getHSLMap(hsv);
        GroupHelper.getInstance().control(modelId, setHslMap);
    }


    /**
     * Builds the ordered three-key map shared by the strip lightness and strip colour calls.
     */
    private LinkedHashMap<String, String> getHSLMap(float[] mHSB) {
        LinkedHashMap<String, String> setHslMap = new LinkedHashMap<>();
        setHslMap.put("set_hue", AppHelper.format(Locale.ENGLISH, "%.4f", mHSB[0]));
        setHslMap.put("set_saturation", AppHelper.format(Locale.ENGLISH, "%.4f", mHSB[1]));
        setHslMap.put("set_brightness", AppHelper.format(Locale.ENGLISH, "%.4f", mHSB[2]));
        return setHslMap;
    }

    @Override
    public void controlLightSpeed(int speed) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + speed + "]");
        // The stored and sent speed is inverted against 13, so slider 3 becomes 10 and slider 12
        // becomes 1.
        mCurrentDeviceState.setSpeed(13 - speed);
        GroupHelper.getInstance().control(modelId, "set_speed", mCurrentDeviceState.getSpeed());
    }

    @Override
    public void controlLightStripMode(int mode) {
        mCurrentDeviceState.setMode(mode);
        GroupHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
    }

    @Override
    public GroupModel getControlModel() {
        // Re-reads the cache on every call and never returns null. A missing group yields a blank
        // `GroupModel` and an error log line.
        GroupModel controlModelOut = SYSdk.getCacheInstance().getGroupForId(modelId);
        if (controlModelOut != null) {
            return controlModelOut;
        }
        LogUtil.e("GroupControlModel", "getControlModel:GroupModel=null modelId=" + modelId);
        return new GroupModel();
    }

    @Override
    public int getControlModelId() {
        return modelId;
    }

    @Override
    public boolean isMeshControlable() {
        return isBleMeshGroup;
    }

    @Override
    public String getPid() {
        // Uses the group loaded at init, or at the last `resetControlModel`, so it needs a
        // successful init.
        return mModel.getGroupPid();
    }


    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }


    @Override
    public void updateCustomColor(Map<String, String> hsl, ResultCallBack resultCallBack) {

    }

    @Override
    public Map<String, String> getCustomColor(ResultCallBack resultCallBack) {
        return null;
    }

    @Override
    public void getCustomScene(int scene, ResultCallBack<CustomScene> normalModeResultCallBack) {

    }

    @Override
    public void setCustomScene(int scene, boolean isSave, Map<String, Object> map, ResultCallBack resultCallBack) {

    }

    @Override
    public boolean isModelExist() {
        try {
            // Cache errors count as "does not exist" instead of propagating.
            GroupModel controlOut = SYSdk.getCacheInstance().getGroupForId(modelId);
            if (controlOut != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isDevice() {
        return false;
    }

    @Override
    public boolean isAdmin() {
        // Groups always report admin rights and never a device; gating by permission is left to
        // `isModelEditEnable`.
        return true;
    }


    /**
     * @function 获得float的hsb字符串，每项保留两位小数
     */
    private String getHSBfloatString(float[] mHSB) {
        return AppHelper.format(Locale.ENGLISH, "%.2f", mHSB[0]) + AppHelper.format(Locale.ENGLISH, "%.2f", mHSB[1]) + AppHelper.format(Locale.ENGLISH, "%.2f", mHSB[2]);
    }


    @Override
    public BaseDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }

    @Override
    public void saveCustomScene(int scene, CustomScene customScene) {
        // Only scenes that carry a colour list are stored; anything else leaves any earlier entry
        // in place.
        if (customScene != null && customScene.getScene_parms()!= null && customScene.getScene_parms().getHsls() != null) {
            String sceneCacheJson = GsonUtils.getGson().toJson(customScene);
            LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + scene + "], cache = [" + sceneCacheJson + "]");
            // Stored as JSON under a key built from both the group id and the scene number, so
            // each group keeps separate scenes.
            SPUtil.put(App.getApp(), CacheKeys.getGroupCustomSceneCacheKey(modelId, scene), sceneCacheJson);
        }
    }

    @Override
    public CustomScene getCacheCustomScene(int scene) {
        String cache =  (String) SPUtil.get(App.getApp(),CacheKeys.getGroupCustomSceneCacheKey(modelId,scene),"");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cache + "]");
        // An empty default means nothing was stored; the result is null then, and also when
        // parsing fails to yield a colour list.
        if(!TextUtils.isEmpty(cache)){
            CustomScene customScene = GsonUtils.fromJson(cache, CustomScene.class);
            if(customScene != null && customScene.getScene_parms()!=null && customScene.getScene_parms().getHsls()!=null) {
                return customScene;
            }
        }
        return null;
    }

    @Override
    public String getStateDescription() {
        List<DeviceModel> devicesInGroup = AppHelper.getDevicesInGroup(mModel);
        int onlineDeviceNum = 0;
        // Counts group members that `AppHelper` reports online, producing for example "label:2/3"
        // for two of three devices online.
        for (DeviceModel deviceModel1 : devicesInGroup) {
            if (AppHelper.isDeviceOnLine(deviceModel1)) {
                onlineDeviceNum++;
            }
        }
        String onofflineName = App.getApp().getResources().getString(R.string.device_power_online);
        StringBuilder sb = new StringBuilder(onofflineName);
        sb.append(":").append(onlineDeviceNum).append("/").append(devicesInGroup.size());
        String result = sb.toString();

        return result;
    }

    @Override
    public String getStateHint() {
        String rtState = "";
        return rtState;
    }

    @Override
    public void resetControlModel() {
        // Refreshes the group reference only; the manifest, the mesh flag and the state stay as
        // set at init.
        mModel = SYSdk.getCacheInstance().getGroupForId(modelId);
    }

    @Override
    public void destroy() {
        // Drops this instance from the factory's cache under type 1, the same type
        // `getControlType` reports.
        ControlModelCreateFactory.removeModel(modelId, 1);
    }


    @Override
    public void controlAllOpen() {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshGroupHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoffAll(modelId, true);
        }
        // The all-on path updates channels 1–3 in local state; channel 4 keeps its previous value.
        mCurrentDeviceState.setStatus1(1);
        mCurrentDeviceState.setStatus2(1);
        mCurrentDeviceState.setStatus3(1);
        notifyStateChange();
    }

    @Override
    public void controlAllClose() {
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                    MeshGroupHelper.getInstance().processBleErrorCode(code);
                }
            });
        } else {
            GroupHelper.getInstance().controlOnoffAll(modelId, false);
        }
        mCurrentDeviceState.setStatus1(0);
        mCurrentDeviceState.setStatus2(0);
        mCurrentDeviceState.setStatus3(0);
        notifyStateChange();
    }

    @Override
    public void control8KeyAllOpen() {

    }

    @Override
    public void control8KeyAllClose() {

    }

    @Override
    public void controlLightnessTemp(int lightness, int temp) {
        // Only zero is raised to 1, unlike the `> 1` clamp in `controlLightness`. The temperature
        // uses the same step conversion as `controlTemp`, and local state is not updated.
        lightness = lightness == 0 ? 1 : lightness;

        temp = (int) (temp * 19200 / AppHelper.getCWLightTempLevel() * 1.0) + 800;

        int packedValue = lightness << 16 | temp;

        GroupHelper.getInstance().control(modelId, "set_lightness_temp", packedValue);
    }

    @Override
    public void controlPanelLightness(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void controlSingleSwitch(int key ,int hasLock, ResultCallBack resultCallBack) {
    }

    @Override
    public void controlHSLV(int hslInt, int lightness, int temp) {
        // Mesh groups take the raw int and the values without clamping; only the other path
        // substitutes 1 for zeros.
        if (isBleMeshGroup) {
            MeshGroupHelper.getInstance().setColorLightHSLV(modelId, hslInt, lightness, temp, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {
                }
            });
        } else {
            String hslInString = ColorUtils.packHsl(hslInt);

            lightness = lightness == 0 ? 1 : lightness;

            temp = temp == 0 ? 1 : temp;

            // Appends two-digit hex fields after the literal "64", so lightness 50 and temp 20
            // give "643214". Values above 255 widen their field and shift the string.
            String valueString = AppHelper.format(Locale.ENGLISH, "64%02x%02x", lightness, temp);

            String hslString = hslInString + valueString;

            GroupHelper.getInstance().control(modelId, "set_hslv", hslString);
        }

    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int singleMode, int color, int speed) {
        float[] hsb = new float[3];
        Color.colorToHSV(color, hsb);
        // The int overload converts to HSV and adds a second save-and-broadcast on top of the one
        // the float overload already performs.
        controlColorFulLightStripSingleModeHSL(singleMode, hsb, speed);
        notifyStateChange();
    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int singleMode, float[] hsb, int speed) {
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + getHSBfloatString(hsb) + "]");
        // The map holds the single-mode hue, saturation and brightness with two decimals, plus
        // speed; the mode key is added last, so it is sent after them.
        LinkedHashMap<String, String> map = getSingleHSBMap(hsb, speed);
        map.put("set_single_mode", String.valueOf(singleMode));
        mCurrentDeviceState.setSingleModeHue(hsb[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsb[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsb[2]);
        mCurrentDeviceState.setSpeed(speed);
        GroupHelper.getInstance().control(modelId, map);
        notifyStateChange();

    }

    @Override
    public boolean isLightStrip() {
        return mBaseDeviceManifest instanceof StripLightManifest;
    }

    @Override
    public List<ItemBean> getModeItemBeans() {
        if (isLightStrip()) {
            return AppHelper.getLightStripModes(getDeviceManifest(), (isModelEditEnable() && !AppHelper.isCurrentHomeMember()));
        } else {
            return AppHelper.getCWRGBLightModes(getDeviceManifest(), (isModelEditEnable() && !AppHelper.isCurrentHomeMember()));
        }
    }

    @Override
    public boolean isModelEditEnable() {
        // For strips, every member's bit 9 must be 1, and an empty group is read-only.
        if (isLightStrip()) {
            // 彩光灯在分组中的编辑需要特殊控制其权限
            List<DeviceModel> devicesInGroup = AppHelper.getDevicesInGroup(mModel);
            if (devicesInGroup.isEmpty()) {
                return false;
            }
            for (int i = 0; i < devicesInGroup.size(); i++) {
                if (BitUtil.get(devicesInGroup.get(i).getAttribute(), 9) != 1) {
                    return false;
                }
            }
            return true;
        }else if(isMeshControlable()){
            return true;
        }
        
        // 组内每个设备(有主控则取主控)的权限位都为1才可编辑(rw) 否则为只读(ro)
        List<DeviceModel> devicesInGroup = AppHelper.getDevicesInGroup(mModel);
        for (int i = 0; i < devicesInGroup.size(); i++) {
            DeviceModel deviceModel = devicesInGroup.get(i);
            // Members whose main device is not in the cache keep attribute 0, which fails the bit
            // check and makes the group read-only. In this branch an empty group stays editable.
            int attribute = 0;
            if(deviceModel.getMainDeviceId()!=0){
                // 说明有主控  取主控的attr
                DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if(mainDeviceModel!=null){
                    attribute = mainDeviceModel.getAttribute();
                }
            }else {
                attribute = deviceModel.getAttribute();
            }
            if (BitUtil.get(attribute, 9) != 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "GroupControlModel{" +
                "modelId=" + modelId +
                "DeviceState=" + mCurrentDeviceState +
                '}';
    }

    @Override
    public boolean isTopLight() {
        return mBaseDeviceManifest instanceof TopLightManifest;
    }

    @Override
    public void controlMixModeByStep(int code, EmptyResultCallback resultCallBack) {
        if (code == 1) {
            // Stepping forward wraps 70 back to 1 by resetting to 0 before incrementing. The
            // device receives only the +1 step, not the absolute value.
            if (mCurrentDeviceState.getMixMode() >= 70) {
                mCurrentDeviceState.setMixMode(0);
            }
            mCurrentDeviceState.setMixMode(mCurrentDeviceState.getMixMode() + 1);
            GroupHelper.getInstance().control(modelId, "set_m_mode_step", String.valueOf(1), resultCallBack);

        } else {
            // Stepping back wraps 1 to 70 by setting 71 before decrementing, keeping the local mix
            // mode cycling in 1–70.
            if (mCurrentDeviceState.getMixMode() <= 1) {
                mCurrentDeviceState.setMixMode(71);
            }

            mCurrentDeviceState.setMixMode(mCurrentDeviceState.getMixMode() - 1);
            GroupHelper.getInstance().control(modelId, "set_m_mode_step", String.valueOf(-1), resultCallBack);
        }

        notifyStateChange();
    }

    @Override
    public void controlMixMode(int mode, EmptyResultCallback resultCallBack) {

        GroupHelper.getInstance().control(modelId, "set_mix_mode", mode, resultCallBack);
        mCurrentDeviceState.setMixMode(mode);
        notifyStateChange();
    }

    @Override
    public void controlSVS(float sat, float bri, int speed) {
        LogUtil.d(TAG, "controlSVS() called with: svs = [" + getSVSfloatString(sat, bri, speed) + "]");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Saturation and brightness are sent with two decimals, while the log string formats them
        // with four, so the log is more precise than the command.
        map.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", sat));
        map.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", bri));
        map.put("set_m_mode_speed", String.valueOf(speed));
        mCurrentDeviceState.setMixModeSat(sat);
        mCurrentDeviceState.setMixModeLig(bri);
        mCurrentDeviceState.setMixModeSpeed(speed);
        GroupHelper.getInstance().control(modelId, map);
        notifyStateChange();

    }

    @Override
    public void controlStripLen(int len, ResultCallBack resultCallBack) {
        GroupHelper.getInstance().control(modelId, "set_strip_len", len, resultCallBack);
    }

    @Override
    public void controlModeWithCallback(int mode, ResultCallBack resultCallBack) {
        GroupHelper.getInstance().controlMode(modelId, mode);
        mCurrentDeviceState.setMode(mode);
        notifyStateChange();
        // Success is reported at once after sending, without waiting for any device reply, so the
        // callback confirms only that the command was issued.
        resultCallBack.onSuccess(true);
    }

    @Override
    public void controlSingleMode(int singleMode, ResultCallBack resultCallBack) {
        GroupHelper.getInstance().control(modelId, "set_single_mode", singleMode, resultCallBack);
        mCurrentDeviceState.setSingleMode(singleMode);
        notifyStateChange();
        // The callback is passed to `GroupHelper` and is also invoked here directly, so it can be
        // notified twice.
        resultCallBack.onSuccess(true);
    }

    @Override
    public void controlSingleSpeed(int speed, ResultCallBack resultCallBack) {
        GroupHelper.getInstance().control(modelId, "set_s_mode_speed", speed, resultCallBack);
        mCurrentDeviceState.setSingleModeSpeed(speed);
        notifyStateChange();
    }

    @Override
    public void setLedOnLum(int lum, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOffLum(int lum, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack resultCallBack) {

    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack resultCallBack) {

    }

    @Override
    public void setPlusButton(ResultCallBack resultCallBack) {

    }

    @Override
    public void setMinusButton(ResultCallBack resultCallBack) {

    }

    @Override
    public void setPlusButtonIndex(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setMinusButtonIndex(int index, ResultCallBack resultCallBack) {

    }

    @Override
    public void setMotorVibrateMode(int motorIntensity, int motorMode, ResultCallBack resultCallBack) {

    }

    @Override
    public void setSwitchButtonType(int switchType, int type, ResultCallBack resultCallBack) {

    }

    @Override
    public int getHslLightness() {
        if (isBleMeshGroup) {
            // Mesh groups store HSL components on 0–65535 and return them raw; other groups scale
            // to percent, so 65535 reads as 100.
            return mCurrentDeviceState.getHsl_L();
        }
        return (int) (mCurrentDeviceState.getHsl_L() * 100 / 65535.0);
    }

    @Override
    public int getHslSaturation() {
        if (isBleMeshGroup) {
            return mCurrentDeviceState.getHsl_S();
        }
        return (int) (mCurrentDeviceState.getHsl_S() * 100 / 65535.0);
    }

    @Override
    public void controlCWRgbLightWorkMode(int mode) {
        /*
         * 1：色温模式
         * 2：HSL模式
         * */
        if (mode == 1) {
            int cct = mCurrentDeviceState.getTemp();
            // Falls back to 10400 when no temperature is cached, as `controlLightness` does, but
            // does not write the default back into state.
            if (cct == 0) {
                cct = 10400;
            }
            if (isBleMeshGroup) {
                MeshGroupHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), cct, new EmptyResultCallback());
            } else {
                GroupHelper.getInstance().control(modelId, "set_lightness_temp", mCurrentDeviceState.getLightness() << 16 | cct);
            }
            mCurrentDeviceState.setMode(1);
        } else if (mode == 2) {
            // Resends the last stored HSL string. Mesh groups first parse it back into a component
            // array.
            String hsl = mCurrentDeviceState.getHsl();
            if (isBleMeshGroup) {
                MeshGroupHelper.getInstance().controlHsl(modelId, ColorUtils.parseHslToHslArray(hsl), new EmptyResultCallback());
            } else {
                GroupHelper.getInstance().control(modelId, "set_hsl", hsl);
            }
            mCurrentDeviceState.setMode(2);
        }
        // Switching work mode always clears the scene, including for mode values other than 1 and
        // 2, which send nothing.
        mCurrentDeviceState.setScene(0);
    }

    @Override
    public boolean isHslvDevice() {
        return false;
    }

    @Override
    public int getAttributeByIndex(int index) {
        return 1;
    }

    @Override
    public int getControlType() {
        return 1;
    }

    @Override
    public void getDeviceMcuFWVersion(ResultCallBack resultCallBack) {

    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack resultCallBack) {

    }

    @Override
    public void processDeviceStateInform() {

    }

    @Override
    public void updateLightness() {

    }

    @Override
    public void updateTemp() {

    }

    @Override
    public void updateModeButton() {

    }

    @Override
    public void getCountDown() {

    }


    private String getSVSfloatString(float sat, float bri, int speed) {
        // Logging helper only: four-decimal saturation and brightness followed by speed
        // right-aligned to width 3, with no separators.
        return AppHelper.format(Locale.ENGLISH, "%.4f", sat) + AppHelper.format(Locale.ENGLISH, "%.4f", bri) + AppHelper.format(Locale.ENGLISH, "%3d", speed);
    }

    private LinkedHashMap<String, String> getSingleHSBMap(float[] mHSB, int speed) {
        LinkedHashMap<String, String> setHslMap = new LinkedHashMap<>();
        setHslMap.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", mHSB[0]));
        setHslMap.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", mHSB[1]));
        setHslMap.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", mHSB[2]));
        // Speed is added under a literal key rather than a `DeviceStateSetKey` constant, and it is
        // sent in the same map as the colour.
        setHslMap.put("set_s_mode_speed", String.valueOf(speed));
        return setHslMap;
    }

    public boolean isNVCTopLight() {
        // Unlike `isTopLight`, this check is not part of the interface and does not affect scene
        // routing in `controlLightSceneOrMode`.
        return mBaseDeviceManifest instanceof NVCTopLightManifest;
    }

    @Override
    public void controlLeiYunWifiTopLightBrightness(int brightness) {

    }

    @Override
    public void controlLeiYunWifiTopLightTemp(int temp) {

    }

}
