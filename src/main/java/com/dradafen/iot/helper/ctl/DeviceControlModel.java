/*
 * Wraps one device, looked up by id in the SDK cache, behind the IControlModel interface, and
 * routes each control action either to MeshDeviceHelper (BLE mesh) or to DeviceHelper, chosen by a
 * flag computed once during initWithModelId. Most setters also write the new value into
 * mCurrentDeviceState and push it into the manifest's filter queue for that attribute, so the
 * local state reflects a command before the device reports back. processDeviceStateInform later
 * replaces that state with one built from a refreshed device record, after the manifest has
 * compared the old and new state. initWithModelId must run before anything else, since the model,
 * the manifest and the transport flag are unset until then. Countdowns, custom scenes and mode
 * lists are fetched from the SDK, from the device, or from local preferences.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.timer.SYTimerManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.light.NVCTopLightManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One control model per device id; getControlType reports 2, and destroy passes the same 2 when
 * removing this instance from ControlModelCreateFactory.
 */
public class DeviceControlModel implements IControlModel<DeviceModel>, Serializable {

    private static final String TAG = "DeviceControlModel";
    /**
     * True only if the SDK cache held a device for the id during initWithModelId; getName checks
     * it before touching mModel.
     */
    private boolean initSuccess;
    /**
     * Starts as an empty state and is replaced wholesale, first by the cached state in
     * initWithModelId and then by device-derived state in processDeviceStateInform; the control
     * methods mutate whichever instance is current.
     */
    private DeviceState mCurrentDeviceState = new DeviceState();
    /**
     * Transport selector read by nearly every control method: true sends through MeshDeviceHelper,
     * false through DeviceHelper.
     */
    private boolean isBleMeshDevice;
    /**
     * Null when no device was found at init; showColorButton and processDeviceStateInform
     * dereference it, while addControlParamToFilterQueue checks it first.
     */
    private AbstractDeviceManifest mBaseDeviceManifest;
    private int modelId;
    /**
     * Refreshed by processDeviceStateInform and resetControlModel, so it can become null after
     * init if the device leaves the cache.
     */
    private DeviceModel mModel;

    @Override
    public boolean initWithModelId(int modelId) {
        // Each step depends on modelId, so it is stored first; any exception is printed and
        // swallowed, and the method returns whatever initSuccess held when the exception was
        // thrown.
        try {
            this.modelId = modelId;
            mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            initSuccess = mModel != null;
            // The id is set on the fresh empty state before the cache lookup, so even with no
            // cached state the current state carries the right id.
            mCurrentDeviceState.setModelId(modelId);
            DeviceState cachedDeviceState = getCachedDeviceState();
            if (cachedDeviceState != null) {
                // A cached state replaces the fresh one entirely, including its model id, rather
                // than being merged into it.
                mCurrentDeviceState = cachedDeviceState;
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + cachedDeviceState + "]" + " attrs=" + cachedDeviceState.getAttrs());
            } else {
                LogUtil.d(TAG, "initWithModelId() called with: getCachedDeviceState = [" + cachedDeviceState + "]");
            }

            // The manifest is resolved only when the device exists; without it, the null checks in
            // addControlParamToFilterQueue are what keep the setters from failing.
            if (mModel != null) {
                mBaseDeviceManifest = (AbstractDeviceManifest) AppHelper.getDeviceManifest(mModel.getProductId());
            }

            // Computed from the id alone, so the transport flag is set even when initSuccess is
            // false.
            isBleMeshDevice = AppHelper.isBleMeshDevice(modelId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return initSuccess;
    }


    @Override
    public String getName() {
        // An empty string instead of a dereference when init found no device.
        if (initSuccess) return mModel.getDeviceName();
        return "";
    }

    @Override
    public DeviceState getCachedDeviceState() {
        // Reads the persisted state for this id; initWithModelId uses it to restore what
        // saveDeviceState wrote earlier.
        return DeviceState.getCachedState(modelId);
    }

    @Override
    public void saveDeviceState() {
        // Persists mCurrentDeviceState under modelId; nothing in this class calls it, so callers
        // decide when the state is saved.
        DeviceState.saveDeviceCacheStatus(modelId, mCurrentDeviceState);
    }

    @Override
    public boolean isOn() {

        // Reads the on/off flag from the device record, not from mCurrentDeviceState, so it can
        // differ from getStatus until processDeviceStateInform runs.
        return DeviceHelper.isOnOff(mModel);
    }

    @Override
    public boolean isOnline() {

        return AppHelper.isDeviceOnLine(mModel);
    }

    @Override
    public Class getSettingPageClass() {

        return SettingActivity.class;
    }

    @Override
    public boolean showOfflineDialog() {

        return false;
    }

    @Override
    public boolean showTimingButton() {

        // Timing and countdown buttons are hidden for mesh devices, which matches getCountDown
        // returning early for them.
        return !isBleMeshDevice;
    }

    @Override
    public boolean showCountDownButton() {

        return !isBleMeshDevice;
    }

    @Override
    public boolean showBleCheckDialog() {

        // The BLE check dialog is offered only for mesh devices.
        return isBleMeshDevice;
    }


    //是否显示颜色按钮
    @Override
    public boolean showColorButton() {

        // Requires the manifest from initWithModelId; the answer comes from the product's device
        // config, not from the device state.
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public boolean isDevice() {

        return true;
    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack back) {
        // The callback is handed on only on the mesh path; the other path asks DeviceHelper for a
        // status fetch without passing it.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getDeviceStatus(modelId, back);
        } else {
            DeviceHelper.getDeviceStatus(modelId);
        }
    }

    @Override
    public void controlOnoff() {
        // A status of exactly 1 is treated as on, so the toggle sends off; any other value,
        // including 0 or an unset status, sends on.
        controlOnoff(!(this.mCurrentDeviceState.getStatus() == 1));
    }

    @Override
    public void controlOnoff(boolean on) {
        // Only a mesh failure is acted on, by passing its error code to processBleErrorCode;
        // success is ignored, and no local state changes here until the device reports back.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff(modelId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff(modelId, on);
        }
    }

    @Override
    public void controlOnoff1(boolean on) {
        if (isBleMeshDevice) {
            // Same pattern as controlOnoff for the first of four numbered channels; controlOnoff2
            // to controlOnoff4 differ only in the helper method they call.
            MeshDeviceHelper.getInstance().controlOnOff1(modelId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff1(modelId, on);
        }
    }

    @Override
    public void controlOnoff2(boolean on) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff2(modelId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff2(modelId, on);
        }
    }

    @Override
    public void controlOnoff3(boolean on) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff3(modelId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff3(modelId, on);
        }
    }

    @Override
    public void controlOnoff4(boolean on) {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOff4(modelId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoff4(modelId, on);
        }
    }

    @Override
    public void controlOnoffByIndex(int index, boolean on) {
        // Maps the zero-based index 0 to 3 onto channels 1 to 4; any other index is ignored
        // without logging.
        switch (index) {
            case 0:
                controlOnoff1(on);
                break;
            case 1:
                controlOnoff2(on);
                break;
            case 2:
                controlOnoff3(on);
                break;
            case 3:
                controlOnoff4(on);
                break;
        }
    }

    @Override
    public void controlLightness(int lightness) {
        // The percentage is clamped below at 1, and a stored temperature of 0 is replaced with
        // 800, so the device never gets a zero in either field.
        if (lightness < 1) lightness = 1;
        int temp = mCurrentDeviceState.getTemp();
        if (temp == 0) {
            temp = 800;
        }
        if (isBleMeshDevice) {
            // Mesh expects lightness on a 0 to 0xFFFF scale, e.g. 50 becomes (int)(50 * 65535 /
            // 100.0) = 32767; the scaled value is what is stored at 308, so the state holds 0 to
            // 65535 on mesh and 1 to 100 otherwise.
            lightness = (int) (lightness * 0XFFFF / 100.0);
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, temp, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The scene is reset only after a mesh success; the non-mesh path leaves the
                    // scene untouched.
                    mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            // Lightness goes into the high 16 bits and temperature into the low 16, e.g. 50 and
            // 800 give 50 << 16 | 800 = 3276800 + 800 = 3277600.
            DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightness << 16 | temp);
        }
        // The state and filter queues are updated right after sending, whatever the outcome of the
        // command.
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(temp);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, temp);
    }

    /**
     * Does nothing when there is no manifest or the manifest has no queue for the key; any
     * exception from the queue is printed and swallowed.
     */
    private void addControlParamToFilterQueue(String key, Object obj) {
        try {
            if (mBaseDeviceManifest == null) return;
            FilterDataQueue filterDataQueue = mBaseDeviceManifest.getFilterQueueByAttrName(key);
            if (filterDataQueue != null) {
                filterDataQueue.addQueue(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void controlTemp(int temp) {
        // Scales a slider step into a colour temperature: temp * 19200 is divided by the level
        // count in integer arithmetic before the *1.0, then 800 is added. With a level count of
        // 100, temp 50 gives 960000 / 100 + 800 = 10400, temp 0 gives 800 and temp 100 gives
        // 20000.
        int maxTemp = 19200;
        int cct = (int) ((temp * maxTemp / AppHelper.getCWLightTempLevel()) * 1.0) + 800;
        // Lightness is resent unchanged from the state, so on mesh it is whatever scaled value
        // controlLightness stored last.
        int lightness = mCurrentDeviceState.getLightness();
        LogUtil.d(TAG, "controlTemp() called with: cct = [" + cct + "]");
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, lightness, cct, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    mCurrentDeviceState.setScene(0);
                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_temp", lightness << 16 | cct);
        }
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    @Override
    public void updateLightness() {

    }

    @Override
    public void updateTemp() {

    }

    @Override
    public String controlHsl(int color) {

        // Delegates with a no-op callback, so the caller gets only the packed HSL string.
        return controlHsl(color, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(int color, ResultCallBack resultCallBack) {
        // Mesh sends the colour as an int array and separately packs the same colour into the
        // string that is stored and returned; non-mesh sends that string itself.
        if (isBleMeshDevice) {
            int[] hslArray = ColorUtils.packHslIntFromColor(color);

            MeshDeviceHelper.getInstance().controlHsl(modelId, hslArray, resultCallBack);
            String hslString = ColorUtils.packHsl(color);
            LogUtil.d(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "]" + ",控制的 hslString = [" + hslString + "]");

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            //更新属性值状态
            mCurrentDeviceState.setHsl_lightness(0XFFFF);
            mCurrentDeviceState.setHsl_Saturation(0XFFFF);

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 0XFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 0XFFFF);
            return hslString;
        } else {
            String hslString = ColorUtils.packHsl(color);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            LogUtil.d(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "]" + ",控制的 hslString = [" + hslString + "]");

            mCurrentDeviceState.setHsl(hslString);
            //更新属性值状态
            mCurrentDeviceState.setHsl_lightness(100);

            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            // On the non-mesh path the state and queues are updated before the command is sent,
            // and the caller's callback goes straight to DeviceHelper.
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, resultCallBack);
            return hslString;
        }
    }

    @Override
    public String controlHsl(float[] rgb) {

        return controlHsl(rgb, new EmptyResultCallback());
    }

    @Override
    public String controlHsl(float[] rgb, ResultCallBack resultCallBack) {
        // Same flow as controlHsl(int, ResultCallBack), except that ColorUtils2 builds both the
        // array and the string from float RGB components.
        if (isBleMeshDevice) {

            int[] hslArray = ColorUtils2.packHslIntArrayByRgbFloat(rgb);
            MeshDeviceHelper.getInstance().controlHsl(modelId, hslArray, resultCallBack);
            String hslString = ColorUtils2.packHslStringByRgbFloat(rgb);
            LogUtil.d(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(rgb) + "]" + ",控制的 hslString = [" + hslString + "]");

            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            //更新属性值状态
            mCurrentDeviceState.setHsl_lightness(0XFFFF);

            mCurrentDeviceState.setHsl_Saturation(0XFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 0XFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 0XFFFF);
            return hslString;
        } else {
            int[] hslIntArray = ColorUtils2.packHslIntArrayByRgbFloat(rgb);
            String hslString = ColorUtils2.packHslStringByRgbFloat(rgb);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            LogUtil.d(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(rgb) + "]" + ",控制的 hslString = [" + hslString + "]");

            mCurrentDeviceState.setHsl(hslString);
            //更新属性值状态
            mCurrentDeviceState.setHsl_lightness(100);

            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            DeviceHelper.getInstance().control(modelId, "set_hsl", hslString, resultCallBack);
            return hslString;
        }
    }

    @Override
    public void controlHslLightness(int l) {
        // Delegates with a no-op callback.
        controlHslLightness(l, new EmptyResultCallback());
    }

    @Override
    public void controlHslLightness(int l, ResultCallBack resultCallBack) {
        // Clamped below at 1; mesh then scales to 0 to 0xFFFF, e.g. 100 becomes 65535, and that
        // scaled value is what is queued and stored at 472.
        if (l < 1) l = 1;

        if (isBleMeshDevice) {
            l = (int) (l * 0XFFFF / 100.0);
            // The caller's callback is wrapped so that a mesh success also resets the scene to 0
            // before it is forwarded; errors are forwarded unchanged.
            MeshDeviceHelper.getInstance().controlLightness(modelId, l, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(result);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }
            });
        } else {
            DeviceHelper.getInstance().control(modelId, "set_hsl_lightness", l, resultCallBack);
        }

        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, l);
        mCurrentDeviceState.setHsl_lightness(l);

    }

    @Override
    public void controlHslSaturation(int s) {
        // Delegates with a no-op callback.
        controlHslSaturation(s, new EmptyResultCallback());
    }

    @Override
    public void controlHslSaturation(int s, ResultCallBack resultCallBack) {
        // Same clamping, scaling and callback wrapping as controlHslLightness, applied to
        // saturation; e.g. 1 becomes (int)(65535 / 100.0) = 655 on mesh.
        if (s < 1) s = 1;

        if (isBleMeshDevice) {
            s = (int) (s * 0XFFFF / 100.0);
            MeshDeviceHelper.getInstance().controlSaturation(modelId, s, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(result);

                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);

                }
            });
        } else {
            DeviceHelper.getInstance().control(modelId, "set_hsl_saturation", s, resultCallBack);
        }

        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, s);

        mCurrentDeviceState.setHsl_Saturation(s);
    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // Strip and top lights mark their current mode as selected, while other lights mark their
        // current scene, because controlLightSceneOrMode sends a mode for the first two kinds and
        // a scene for the rest.
        int index = (isLightStrip() || isTopLight()) ? mCurrentDeviceState.getMode() : mCurrentDeviceState.getScene();
        MenuListDialog listDialog = new MenuListDialog(
                context, getModeItemBeans(), isModelEditEnable(), index, new MenuListDialog.ListDialogListener() {
            @Override
            public void onItemClick(MenuListDialog dialog, int position, CustomScene customScene) {
                // A list item with no custom scene is turned into one whose scene number is the
                // clicked position, so built-in entries and custom scenes go through the same
                // path.
                if (customScene == null) {
                    customScene = new CustomScene();
                    customScene.setScene(position);
                }
                controlLightSceneOrMode(customScene);
            }
        });
        listDialog.setIControlModel(this);
        // The dialog is shown before the cancel listener is attached, and that listener does
        // nothing.
        listDialog.show();
        listDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        return listDialog;
    }

    @Override
    public void controlLightSceneOrMode(final CustomScene customScene) {
        // A null scene is ignored; for strip and top lights the scene number is sent as a mode
        // instead.
        if (customScene == null) return;
        if (isLightStrip() || isTopLight()) {
            controlLightStripMode(customScene.getScene());
        } else {
            //切换场景，更新本地状态
            mCurrentDeviceState.setScene(customScene.getScene());
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlScene(modelId, mCurrentDeviceState.getScene(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // A mesh success also sets the local mode to 3; the non-mesh path leaves
                        // the mode as it was.
                        mCurrentDeviceState.setMode(3);
                    }

                    @Override
                    public void onError(String s, String s1) {
                    }
                });
            } else {
                DeviceHelper.getInstance().control(modelId, "set_scene", mCurrentDeviceState.getScene());
            }
            addControlParamToFilterQueue(DeviceStateAttrKey.SCENE, mCurrentDeviceState.getScene());
        }
    }

    @Override
    public void controlMode(int mode) {

        // Goes through DeviceHelper even for mesh devices and changes no local state.
        DeviceHelper.getInstance().controlMode(modelId, mode);
    }

    @Override
    public void controlScene(int scene) {

        // Unlike controlLightSceneOrMode, this neither records the scene locally nor queues it, on
        // either transport.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlScene(modelId, scene, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onError(String s, String s1) {
                }
            });
        } else {
            DeviceHelper.getInstance().control(modelId, "set_scene", scene);
        }
    }


    @Override
    public void controlCurtain(int status) {

        // Sent through DeviceHelper only; the local state is not updated.
        DeviceHelper.getInstance().control(modelId, "set_ctrl_status", status);
    }

    @Override
    public void controlPercent(int percent) {

        // Sent through DeviceHelper only, then recorded and queued as ctrl_percent.
        DeviceHelper.getInstance().control(modelId, "set_ctrl_percent", percent);
        this.mCurrentDeviceState.setCtrl_percent(percent);
        addControlParamToFilterQueue(DeviceStateAttrKey.CTRL_PERCENT, percent);
    }

    @Override
    public void updateModeButton() {

    }

    //条形灯
    @Override
    public int controlLightStripLightness(int l) {
        // Hue and saturation come from the current state; brightness is (l + 30) / 100, so l = 70
        // gives 1.0 and l = 20 gives 0.5.
        float[] hsb = new float[]{mCurrentDeviceState.getHue(), mCurrentDeviceState.getSaturation(), (l + 30) * 1.0f / 100};
        String hsbfloatString = getHSBfloatString(hsb);
        LogUtil.d(TAG, "setBrightness() called with: hsbString = [" + hsbfloatString + "]");

        // The queued value is the concatenated four-decimal HSB string under a literal key, not a
        // DeviceStateAttrKey constant.
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbfloatString);
        this.mCurrentDeviceState.setHue(hsb[0]);
        this.mCurrentDeviceState.setSaturation(hsb[1]);
        this.mCurrentDeviceState.setBrightnessFloat(hsb[2]);


        LinkedHashMap<String, String> hsbmap = getHSBMap(hsb);

        DeviceHelper.getInstance().control(modelId, hsbmap);
        // Returns the ARGB colour for the new HSV triple so the caller can redraw its preview.
        return Color.HSVToColor((float[]) hsb);
    }

    @Override
    public void controlLightStripHSL(int color) {
        float[] hsb = new float[]{0, 0, 0};
        // Color.colorToHSV fills hue in 0 to 360 and saturation and value in 0 to 1, which is the
        // layout the float overload expects.
        Color.colorToHSV(color, hsb);
        controlLightStripHSL(hsb);
    }

    @Override
    public void controlLightStripHSL(float[] hsb) {
        // Same queue, state and send sequence as controlLightStripLightness, but with all three
        // components taken from the argument.
        final String hsbfloatString = getHSBfloatString(hsb);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbfloatString + "]");

        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbfloatString);

        LinkedHashMap<String, String> hsbmap = getHSBMap(hsb);

        this.mCurrentDeviceState.setHue(hsb[0]);
        this.mCurrentDeviceState.setSaturation(hsb[1]);
        this.mCurrentDeviceState.setBrightnessFloat(hsb[2]);


        DeviceHelper.getInstance().control(modelId, hsbmap);
    }


    private LinkedHashMap<String, String> getHSBMap(float[] hsb) {
        // Each value is formatted with two decimals in the English locale so the decimal separator
        // is a dot; the LinkedHashMap keeps hue, saturation and brightness in insertion order for
        // the send.
        LinkedHashMap<String, String> hsbmap = new LinkedHashMap<>();
        hsbmap.put("set_hue", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]));
        hsbmap.put("set_saturation", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]));
        hsbmap.put("set_brightness", AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]));
        return hsbmap;
    }

    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsb, int speed) {
        // Single-mode variant of getHSBMap with a fourth entry for speed, written as a plain
        // integer.
        LinkedHashMap<String, String> hsbmap = new LinkedHashMap<>();
        hsbmap.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[0]));
        hsbmap.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[1]));
        hsbmap.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", hsb[2]));
        hsbmap.put("set_s_mode_speed", String.valueOf(speed));
        return hsbmap;
    }

    @Override
    public void controlLightSpeed(int speed) {
        LogUtil.d(TAG, "controlLightSpeed() called with: speed = [" + speed + "]");

        // Speed is inverted before storing and sending, e.g. 3 becomes 13 - 3 = 10, so the value
        // on the device runs opposite to the argument.
        addControlParamToFilterQueue(DeviceStateAttrKey.SPEED, 13 - speed);
        this.mCurrentDeviceState.setSpeed(13 - speed);
        DeviceHelper.getInstance().control(modelId, "set_speed", mCurrentDeviceState.getSpeed());
    }

    @Override
    public void controlLightStripMode(int mode) {

        // The mode is written locally first, and the value sent is read back from the state.
        this.mCurrentDeviceState.setMode(mode);

        addControlParamToFilterQueue(DeviceStateAttrKey.MODE, mode);
        DeviceHelper.getInstance().controlMode(modelId, mCurrentDeviceState.getMode());
    }

    @Override
    public void getCountDown() {
        // Mesh devices skip countdowns entirely, which matches showCountDownButton hiding the
        // button for them.
        if (isMeshControlable()) return;
        // The cached countdown is applied at once, so the UI has a value before the server
        // answers; a successful reply then reapplies the countdown from the server.
        processCountDownModel(AppHelper.getCachedCountDown(modelId));
        SYSdk.getTimerManager().getCountDownByDeviceId(modelId, new ResultCallBack<CountDownModel>() {
            @Override
            public void onSuccess(CountDownModel countDownModel) {
                processCountDownModel(countDownModel);
            }

            @Override
            public void onError(String s, String s1) {
                //该错误码时清除本地倒计时
                if ("22132".equals(s)) {
                    AppHelper.removeCountDown(modelId);
                    SYTimerManager.getInstance().stopTimer(modelId);
                    EventBus.getDefault().post(new EventCountDown(80001).append(modelId));
                }
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }

    private void processCountDownModel(final CountDownModel countDownModel) {
        if (countDownModel != null) {
            // A countdown whose target time is still ahead of now, in Date.getTime milliseconds,
            // starts a local timer and is cached; an expired one is removed from the cache, and a
            // null model removes it as well.
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    //倒计时未结束时启动本地计时
                    if (new Date().getTime() < countDownModel.getTargetTime()) {
                        SYTimerManager.getInstance().addTimer(modelId, countDownModel);
                        AppHelper.saveCountDown(modelId, countDownModel);
                    } else {
                        AppHelper.removeCountDown(modelId);
                    }
                }
            });
        } else {
            AppHelper.removeCountDown(modelId);
        }
        // Posted on every path, but for a non-null model it is posted after the runnable is handed
        // to the executor, not after it has run.
        EventBus.getDefault().post(new EventCountDown(80001).append(modelId));
    }


    @Override
    public BaseDeviceManifest getDeviceManifest() {
        // Null when initWithModelId found no device.
        return mBaseDeviceManifest;
    }

    @Override
    public void getCustomScene(final int sceneIndex, final ResultCallBack<CustomScene> resultCallBack) {
        // With no callback nothing is fetched, since the result would have nowhere to go.
        if (resultCallBack == null) return;
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().getCustomScene(modelId, sceneIndex, new ResultCallBack<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    try {
                        byte[] original = data;
                        CustomScene customScene = new CustomScene();
                        // Header bytes 2 to 6 hold the scene index, brightness, saturation, speed
                        // and colour count, each masked with 0xff so it reads as 0 to 255.
                        int scene_index = original[2] & 0xff;
                        int scene_brightness = original[3] & 0xff;
                        int scene_saturation = original[4] & 0xff;
                        int scene_speed = original[5] & 0xff;
                        int scene_color_len = original[6] & 0xff;
                        // startIndex begins at 5 and each read adds 2, so the first RGB triple is
                        // bytes 7 to 9; a colour count of 2 reads bytes 7 to 12.
                        int startIndex = 2 + 1 + 1 + 1;
                        List<String> colorList = new ArrayList<>();
                        for (int i = 0; i < scene_color_len; i++) {
                            int r = original[startIndex++ + 2] & 0xff;
                            int g = original[startIndex++ + 2] & 0xff;
                            int b = original[startIndex++ + 2] & 0xff;
                            // Each RGB triple is stored as an HSL string via Color.rgb and
                            // ColorUtils.packHsl, the same format the SDK path returns.
                            colorList.add(ColorUtils.packHsl(Color.rgb(r, g, b)));
                        }
                        customScene.setScene(scene_index);
                        CustomScene.SceneParmsBean scene_parms = new CustomScene.SceneParmsBean();
                        scene_parms.setSpeed(scene_speed);
                        scene_parms.setLightness(scene_brightness);
                        scene_parms.setSaturation(scene_saturation);
                        scene_parms.setHsls(colorList);
                        customScene.setScene_parms(scene_parms);
                        resultCallBack.onSuccess(customScene);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    resultCallBack.onError(code, msg);
                }
            });
        } else {
            SYSdk.getDeviceInstance().getCustomScene(modelId, sceneIndex, resultCallBack);
        }

    }

    /*
    index 设置场景的序号
    callBack 返回值，成功或者失败
    * */
    @Override
    public void setCustomScene(int index, boolean isAdd, Map<String, Object> parameters, ResultCallBack callBack) {
        // The scene index is passed only on the mesh path; the SDK call takes the parameters map
        // without it.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().setCustomScene(modelId, index, isAdd, parameters, callBack);
        } else {
            SYSdk.getDeviceInstance().setCustomScene(modelId, isAdd, parameters, callBack);
        }
    }

    @Override
    public void saveCustomScene(int sceneIndex, CustomScene customScene) {
        // Only scenes with parameters and a colour list are cached, the same condition
        // getCacheCustomScene checks on the way back.
        if (customScene != null && customScene.getScene_parms() != null && customScene.getScene_parms().getHsls() != null) {
            String dataStr = GsonUtils.getGson().toJson(customScene);
            LogUtil.d(TAG, "saveCustomScene() called with: scene = [" + sceneIndex + "]" + ", cache = [" + dataStr + "]");
            // The preference key is built from the model id and the scene index, so each device
            // has one slot per scene.
            SPUtil.put(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(getControlModelId(), sceneIndex), dataStr);
        }
    }

    @Override
    public CustomScene getCacheCustomScene(int index) {
        // An empty default means a missing entry fails the isEmpty check and the method returns
        // null.
        String cacheScene = (String) SPUtil.get(App.getApp(), CacheKeys.getDeviceCustomSceneCacheKey(getControlModelId(), index), "");
        LogUtil.d(TAG, "getCacheCustomScene() called with: cache = [" + cacheScene + "]");
        if (!TextUtils.isEmpty(cacheScene)) {
            CustomScene customScene = GsonUtils.fromJson(cacheScene, CustomScene.class);
            // A parsed scene lacking parameters or colours is also reported as null.
            if (customScene != null && customScene.getScene_parms() != null && customScene.getScene_parms().getHsls() != null) {
                return customScene;
            }
        }
        return null;
    }

    @Override
    public int getControlModelId() {

        return modelId;
    }

    @Override
    public DeviceModel getControlModel() {
        // Looks the device up afresh instead of returning mModel, and falls back to an empty
        // DeviceModel so callers never get null.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel != null) return deviceModel;
        LogUtil.e(TAG, "getControlModel: deviceModel==null modelId=" + modelId);
        return new DeviceModel();
    }

    @Override
    public String getStateDescription() {
        // Offline is checked first, so an offline device reads as offline whatever its on/off flag
        // says.
        if (!isOnline()) {
            return "(" + App.getApp().getString(R.string.device_status_offline) + ")";
        }

        if (isOn() && isOnline()) {
            return App.getApp().getString(R.string.color_light_page_open);
        }

        return App.getApp().getString(R.string.color_light_page_close);
    }

    @Override
    public String getStateHint() {
        // Requires a model from init or the latest refresh; it dereferences mModel directly.
        return mModel.getDeviceName();
    }

    @Override
    public String getPid() {

        // Requires mModel as getStateHint does.
        return this.mModel.getProductId();
    }

    @Override
    public void updateCustomColor(Map<String, String> result, ResultCallBack back) {

    }

    @Override
    public Map<String, String> getCustomColor(ResultCallBack back) {
        return null;
    }

    @Override
    public boolean isMeshControlable() {

        return isBleMeshDevice;
    }

    @Override
    public void processDeviceStateInform() {
        try {
            // The model is refreshed first; if it has left the cache the method returns and keeps
            // the previous state.
            this.mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (this.mModel == null) {
                return;
            }
            DeviceState deviceState = DeviceState.getDeviceState(mModel);
            if (deviceState != null) {
                // The manifest sees the previous state and the new one before the swap; this order
                // matters because afterwards the previous state is gone.
                mBaseDeviceManifest.processDeviceState(mCurrentDeviceState, deviceState);
                mCurrentDeviceState = deviceState;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }

    @Override
    public boolean isModelExist() {
        try {
            // Checks the SDK cache directly instead of mModel, so it reflects removals made after
            // init.
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (device != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void resetControlModel() {
        // May set mModel to null if the device is no longer cached.
        this.mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
    }

    @Override
    public void destroy() {
        // Removes this instance from the factory cache; the 2 matches getControlType.
        ControlModelCreateFactory.removeModel(modelId, 2);
    }

    @Override
    public void controlAllOpen() {
        // Mesh uses one all-channel command; non-mesh uses DeviceHelper's all-channel call with
        // true.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoffAll(modelId, true);
        }
    }

    @Override
    public void controlAllClose() {
        // Mirror of controlAllOpen with false.
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            DeviceHelper.getInstance().controlOnoffAll(modelId, false);
        }
    }

    @Override
    public void controlLightnessTemp(int l, int temp) {
        LogUtil.d(TAG, "controlLightnessTemp() called with: lightness = [" + l + "], temp = [" + temp + "]");

        // Non-mesh only: a lightness of 0 becomes 1, the temperature uses the controlTemp formula,
        // and both are packed as lightness << 16 | cct; nothing is written to the local state.
        int maxTemp = 19200;
        if (l == 0) l = 1;
        int cct = (int) ((temp * maxTemp / AppHelper.getCWLightTempLevel()) * 1.0) + 800;
        int value = l << 16 | cct;
        DeviceHelper.getInstance().control(modelId, "set_lightness_temp", value);
    }

    @Override
    public void controlHSLV(int argb, int l, int v) {
        // Two zero-padded hex bytes for lightness and value are appended after a literal 64 to the
        // packed HSL string, e.g. l = 50 and v = 100 give the suffix 643264; zeros are raised to 1
        // first.
        String hsl = ColorUtils.packHsl(argb);
        if (l == 0) l = 1;
        if (v == 0) v = 1;
        String lv = AppHelper.format(Locale.ENGLISH, "64%02x%02x", l, v);
        String hslv = hsl + lv;
        DeviceHelper.getInstance().control(modelId, "set_hslv", hslv);
    }

    @Override
    public void controlSingleSwitch(int index, int status, ResultCallBack back) {
        // Mesh sends the raw bytes index and status with opcode 1; the other path maps the index
        // to a named key.
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) index, (byte) status};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 1, data, back);
        } else {
            controlSingleSwitchOnOff(index, status);
        }
    }

    private void controlSingleSwitchOnOff(int index, int status) {
        // Indexes 0 to 7 map to onoff1 to onoff8, e.g. 2 sends onoff3; any other index is logged
        // and nothing is sent.
        String[] keys = new String[]{"onoff1", "onoff2", "onoff3", "onoff4", "onoff5", "onoff6", "onoff7", "onoff8"};
        if (index >= 0 && index <= keys.length - 1) {
            DeviceHelper.getInstance().control(modelId, keys[index], status);
        } else {
            LogUtil.e(TAG, "controlSingleSwitchOnOff()  error called with: index = [" + index + "], status = [" + status + "]");
        }
    }

    @Override
    public void controlPanelLightness(int dst, ResultCallBack back) {
        // Clamped to 0 to 100 and sent as one byte on mesh; the state and queue are updated
        // whatever the outcome.
        if (dst < 0) dst = 0;
        if (dst > 100) dst = 100;
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) dst};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 77, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness", dst, false, back);
        }
        this.mCurrentDeviceState.setLightness(dst);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, dst);
    }

    @Override
    public void setMotorVibrateMode(int mode, int time, ResultCallBack back) {
        // Mesh sends both mode and time; the non-mesh key carries only the time.
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) mode, (byte) time};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 72, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_motor_shake_mode", time, back);
        }
    }

    @Override
    public void getDeviceMcuFWVersion(final ResultCallBack resultCallBack) {

        if (isBleMeshDevice) {
            // Mesh asks by the model's local device id from mModel, while the other path asks by
            // modelId; both forward the result unchanged.
            SYSdk.getSigMeshInstance().getMcuVersionInfo(mModel.getLocaDid(), new ResultCallBack<String>() {
                @Override
                public void onSuccess(String o) {
                    resultCallBack.onSuccess(o);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }
            });
        } else {
            SYSdk.getDeviceInstance().getMcuVersion(modelId, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    resultCallBack.onSuccess(result);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallBack.onError(s, s1);
                }
            });
        }
    }

    /*
     * 设置开关类型
     */
    @Override
    public void setSwitchButtonType(int bitIndex, int type, ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) bitIndex, (byte) type};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 76, data, back);
        } else {
            // Builds a 16-bit mask: bit bitIndex + 8 marks which key is being set, and bit
            // bitIndex carries type 1; any other type leaves it 0. For bitIndex 1 and type 1 this
            // gives 1 << 9 | 1 << 1 = 514, which is 0x202.
            short validIdx = (short) (0 | (1 << (bitIndex + 8)));
            validIdx = type == 1 ? (short) (validIdx | (1 << bitIndex)) : (short) (validIdx | (0 << bitIndex));
            DeviceHelper.getInstance().control(modelId, "set_type", validIdx, back);
        }
    }

    /**
     * Builds the same mask setSwitchButtonType produces for bitIndex 1 and type 1, and logs 514 in
     * binary, octal and hex.
     */
    public static void main(String[] args) {
        short validIdx = (short) ((0 | (1 << 9)));
        validIdx = (short) (validIdx | (1 << 1));
        LogUtil.v(TAG, "validIdx=" + validIdx + " 二进制:" + Integer.toBinaryString(validIdx));
        LogUtil.v(TAG, "validIdx=" + validIdx + " 八进制:" + Integer.toOctalString(validIdx));
        LogUtil.v(TAG, "validIdx=" + validIdx + " 十六进制:" + Integer.toHexString(validIdx));

    }

    @Override
    public void setPlusButtonIndex(int index, ResultCallBack back) {
        if (isBleMeshDevice) {
            // Mesh sends the index as one byte with its own opcode; setMinusButtonIndex uses the
            // same scheme with another opcode.
            byte[] data = new byte[]{(byte) index};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 79, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_plus_index", index, back);
        }
    }

    @Override
    public void setMinusButtonIndex(int index, ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) index};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 80, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_minus_index", index, back);
        }
    }

    @Override
    public void setPlusButton(ResultCallBack back) {
        if (isBleMeshDevice) {
            // Plus and minus share one mesh opcode and differ only in the signed step byte, 1 or
            // -1 (sent as 0xFF); the non-mesh path sends the steps as the strings 1 and -1.
            byte[] data = new byte[]{1};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 83, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_by_step", "1", back);
        }
    }

    @Override
    public void setMinusButton(ResultCallBack back) {
        if (isBleMeshDevice) {
            byte[] data = new byte[]{-1};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 83, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_lightness_by_step", "-1", back);
        }
    }

    @Override
    public void setLedOnLum(int lum, ResultCallBack back) {
        // Zero is raised to 1; mesh prefixes the on/off selector byte, 1 here and 0 in
        // setLedOffLum, ahead of the level under a shared opcode.
        if (lum == 0) lum = 1;
        if (isBleMeshDevice) {
            byte[] data = new byte[]{1, (byte) lum};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 67, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_on_lum", lum, back);
        }
    }

    @Override
    public void setLedOffLum(int lum, ResultCallBack back) {
        if (lum == 0) lum = 1;
        if (isBleMeshDevice) {
            byte[] data = new byte[]{0, (byte) lum};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 67, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_off_lum", lum, back);
        }
    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack back) {

        // On and off modes use separate mesh opcodes and separate non-mesh keys.
        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) mode};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 85, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_on_mode", mode, back);
        }
    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack back) {

        if (isBleMeshDevice) {
            byte[] data = new byte[]{(byte) mode};
            MeshDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 69, data, back);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_led_off_mode", mode, back);
        }
    }

    @Override
    public void controlCWRgbLightWorkMode(int mode) {
        /*
         * 1：色温模式
         * 2：HSL模式
         * */
        if (mode == 1) {
            // Mode 1 resends the current lightness with the stored temperature, or 10400 if none
            // is stored; mode 2 resends the stored HSL string; any other mode does nothing.
            int cct = getCurrentDeviceState().getTemp();
            if (cct == 0) {
                cct = 10400;
            }
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlLightnessAndCCT(modelId, mCurrentDeviceState.getLightness(), cct, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The local mode and scene are updated only after a mesh success; the
                        // non-mesh branches leave them as they were.
                        mCurrentDeviceState.setMode(1);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String s, String s1) {
                    }
                });
            } else {
                int value = mCurrentDeviceState.getLightness() << 16 | cct;
                DeviceHelper.getInstance().control(modelId, "set_lightness_temp", value);
            }
        } else if (mode == 2) {
            String hsl = getCurrentDeviceState().getHsl();
            if (isBleMeshDevice) {
                MeshDeviceHelper.getInstance().controlHsl(modelId, ColorUtils.parseHslToHslArray(hsl), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        mCurrentDeviceState.setMode(2);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String s, String s1) {
                    }
                });
            } else {
                DeviceHelper.getInstance().control(modelId, "set_hsl", hsl);
            }
        }
    }

    @Override
    public boolean isHslvDevice() {
        try {
            // Product id characters 8 to 12 are compared as a type code and characters 12 to 14
            // are parsed as a hex child id; only the listed pairs qualify, and a short or
            // unparsable id returns false from the catch.
            String type = AppHelper.getSubHexString(mModel.getProductId(), 8, 12);
            int childPid = Integer.parseInt(AppHelper.getSubHexString(mModel.getProductId(), 12, 14), 16);
            if (type.equalsIgnoreCase("000E")) {
                return childPid == 1 || childPid == 2 || childPid == 3;
            } else if (type.equalsIgnoreCase("0011")) {
                return childPid == 1 || childPid == 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getHslLightness() {
        // HSLV devices return the stored percentage, mesh returns the raw stored value, and others
        // convert 0 to 0xFFFF into a percentage with truncation, e.g. 32767 gives (int)(3276700 /
        // 65535.0) = 49.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_lightness();
        } else if (isBleMeshDevice) {
            return mCurrentDeviceState.getHsl_L();
        } else {
            return (int) (mCurrentDeviceState.getHsl_L() * 100 / (double) 0Xffff);
        }
    }

    @Override
    public int getHslSaturation() {
        // Same three cases as getHslLightness, applied to saturation.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_Saturation();
        } else if (isBleMeshDevice) {
            return mCurrentDeviceState.getHsl_S();
        } else {
            return (int) (mCurrentDeviceState.getHsl_S() * 100 / (double) 0Xffff);
        }
    }

    @Override
    public boolean isLightStrip() {
        // Each light-kind check is an instanceof test on the manifest, so a null manifest answers
        // false to all three.
        return this.mBaseDeviceManifest instanceof StripLightManifest;
    }

    @Override
    public boolean isTopLight() {
        return this.mBaseDeviceManifest instanceof TopLightManifest;
    }

    public boolean isNVCTopLight() {
        return this.mBaseDeviceManifest instanceof NVCTopLightManifest;
    }


    @Override
    public List<ItemBean> getModeItemBeans() {
        // Strip is checked before top and NVC top, so the first matching manifest type decides;
        // the last branch covers every other light.
        if (isLightStrip()) {
            return AppHelper.getLightStripModes(getDeviceManifest(), isModelEditEnable() && !AppHelper.isCurrentHomeMember());
        } else if (isTopLight()) {
            return AppHelper.getTopLightModes(getDeviceManifest());
        } else if (isNVCTopLight()) {
            return AppHelper.getNvcTopLightModes(getDeviceManifest());
        } else {
            return AppHelper.getCWRGBLightModes(getDeviceManifest(), !AppHelper.isCurrentHomeMember());
        }
    }

    @Override
    public boolean isModelEditEnable() {
        // Strip and top lights allow editing only when bit 9 of the device attribute is 1; NVC top
        // lights never do, and all others always do.
        if (isLightStrip() || isTopLight()) {
            return BitUtil.get(this.mModel.getAttribute(), 9) == 1;
        }
        return !isNVCTopLight();
    }

    @Override
    public int getAttributeByIndex(int index) {
        // Reads one bit of the device attribute via BitUtil.get; it needs a non-null mModel.
        return BitUtil.get(this.mModel.getAttribute(), index);
    }

    @Override
    public boolean isAdmin() {
        // Null-safe, unlike the other methods that read mModel.
        return this.mModel != null && this.mModel.isAdmin();
    }

    @Override
    public void control8KeyAllOpen() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            // Non-mesh builds a 16-character bit string: each of the first four keys with type 0
            // sets position i (selected) and position i + 8 (on). Key types 0, 1, 0, 0 give
            // 1011000010110000.
            int[] keyTypes = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);
            int[] bits = new int[16];
            for (int i = 0; i < keyTypes.length; i++) {
                if (keyTypes[i] == 0) {
                    bits[i] = 1;
                    bits[i + 8] = 1;
                }
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bits.length; i++) {
                sb.append(bits[i]);
            }
            DeviceHelper.getInstance().controlOnoffMulti(modelId, sb.toString());
        }

    }

    @Override
    public void control8KeyAllClose() {
        if (isBleMeshDevice) {
            MeshDeviceHelper.getInstance().controlOnOffAll(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String s, String s1) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(s);
                }
            });
        } else {
            // Same selection bits as control8KeyAllOpen with the on bits left 0, so key types 0,
            // 1, 0, 0 give 1011000000000000.
            int[] keyTypes = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);
            int[] bits = new int[16];
            for (int i = 0; i < keyTypes.length; i++) {
                if (keyTypes[i] == 0) {
                    bits[i] = 1;
                    bits[i + 8] = 0;
                }
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bits.length; i++) {
                sb.append(bits[i]);
            }
            DeviceHelper.getInstance().controlOnoffMulti(modelId, sb.toString());
        }
    }

    @Override
    public int getControlType() {
        return 2;
    }

    @Override
    public void controlModeShowDialog(Context context) {

    }

    @Override
    public String toString() {
        // Lists the id and the current state only.
        return "DeviceControlModel{" +
                "modelId=" + modelId +
                "DeviceState=" + mCurrentDeviceState +
                '}';
    }

    @Override
    public void controlLeiYunWifiTopLightBrightness(int l) {
        // Clamped below at 1 and sent through DeviceHelper only, then recorded and queued as
        // lightness.
        if (l < 1) l = 1;
        DeviceHelper.getInstance().control(modelId, "set_brightness", l);

        this.mCurrentDeviceState.setLightness(l);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, l);
    }

    @Override
    public void controlLeiYunWifiTopLightTemp(int temp) {
        // Unlike controlTemp, this scales to 0 to 255 with no 800 offset, dividing in integer
        // arithmetic; with a level count of 100, temp 50 gives 12750 / 100 = 127.
        int maxTemp = 255;
        int cct = (int) ((temp * maxTemp / AppHelper.getCWTopLightTempLevel()) * 1.0);
        LogUtil.d(TAG, "controlTemp() called with: cct = [" + cct + "]");

        DeviceHelper.getInstance().control(modelId, "set_cct", cct);

        this.mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);

    }

    @Override
    public void controlModeWithCallback(int mode, ResultCallBack back) {
        // Unlike controlMode, this passes a callback and uses the set_mode key directly.
        DeviceHelper.getInstance().control(modelId, "set_mode", mode, back);
    }

    @Override
    public void controlSingleMode(int mode, ResultCallBack back) {
        DeviceHelper.getInstance().control(modelId, "set_single_mode", mode, back);
    }

    /*
     * 单色模式
     * */
    @Override
    public void controlColorFulLightStripSingleModeHSL(int mode, int color, int speed) {
        // Converts ARGB to an HSV float triple with Color.colorToHSV before delegating.
        float[] hsb = new float[]{0, 0, 0};
        Color.colorToHSV(color, hsb);
        controlColorFulLightStripSingleModeHSL(mode, hsb, speed);
    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int mode, float[] floats, int speed) {
        String hsbfloatString = getHSBfloatString(floats);
        LogUtil.d(TAG, "setColor() called with: hsbString = [" + hsbfloatString + "]");
        // Shares the FILTER_HSB_KEY queue with the strip colour setters, but stores the values in
        // the single-mode fields instead of hue and saturation.
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbfloatString);
        LinkedHashMap<String, String> hsbmap = getSingleHSBMap(floats, speed);
        // The mode is put after the four single-mode entries, so it is the last key in the ordered
        // map that is sent.
        hsbmap.put("set_single_mode", String.valueOf(mode));
        mCurrentDeviceState.setSingleModeHue(floats[0]);
        mCurrentDeviceState.setSingleModeSaturation(floats[1]);
        mCurrentDeviceState.setSingleModeBrightness(floats[2]);
        DeviceHelper.getInstance().control(modelId, hsbmap);
    }


    @Override
    public void controlSingleSpeed(int speed, ResultCallBack back) {
        // The state and queue are updated right after the send, whatever the outcome.
        DeviceHelper.getInstance().control(modelId, "set_s_mode_speed", speed, back);
        mCurrentDeviceState.setSingleModeSpeed(speed);
        addControlParamToFilterQueue(DeviceStateAttrKey.S_MODE_SPEED, speed);
    }

    /*
     * 混合模式
     * */
    @Override
    public void controlMixModeByStep(int step, EmptyResultCallback callback) {
        // Only step 1 steps forward; any other value, 0 included, sends -1.
        if (step == 1) {
            DeviceHelper.getInstance().control(modelId, "set_m_mode_step", String.valueOf(1), callback);
        } else {
            DeviceHelper.getInstance().control(modelId, "set_m_mode_step", String.valueOf(-1), callback);
        }
    }

    @Override
    public void controlMixMode(int mode, EmptyResultCallback callback) {
        // Sent first, then recorded and queued as the mix mode.
        DeviceHelper.getInstance().control(modelId, "set_mix_mode", mode, callback);
        mCurrentDeviceState.setMixMode(mode);
        addControlParamToFilterQueue(DeviceStateAttrKey.MIX_MODE, mode);
    }

    @Override
    public void controlSVS(float sat, float lig, int speed) {
        // Saturation and lightness are sent with two decimals, but the queued key uses four
        // decimals plus a three-wide speed field.
        final String svsfloatString = getSVSfloatString(sat, lig, speed);
        LogUtil.d(TAG, "controlSVS() called with: svs = [" + svsfloatString + "]");
        addControlParamToFilterQueue("FILTER_SVS_KEY", svsfloatString);
        LinkedHashMap<String, String> hsbmap = new LinkedHashMap<>();
        hsbmap.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", sat));
        hsbmap.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", lig));
        hsbmap.put("set_m_mode_speed", String.valueOf(speed));
        mCurrentDeviceState.setMixModeSat(sat);
        mCurrentDeviceState.setMixModeLig(lig);
        mCurrentDeviceState.setMixModeSpeed(speed);
        DeviceHelper.getInstance().control(modelId, hsbmap);
    }

    /**
     * 设置灯带长度
     *
     * @param len
     * @param back
     */
    @Override
    public void controlStripLen(int len, ResultCallBack back) {
        // Sent through DeviceHelper only, with no change to the local state.
        DeviceHelper.getInstance().control(modelId, "set_strip_len", len, back);
    }


    private String getHSBfloatString(float[] floats) {
        // Concatenates three four-decimal numbers with no separator, e.g. 120, 0.5 and 1 give
        // 120.00000.50001.0000; this is the value queued under FILTER_HSB_KEY.
        return AppHelper.format(Locale.ENGLISH, "%.4f", floats[0])
                + AppHelper.format(Locale.ENGLISH, "%.4f", floats[1])
                + AppHelper.format(Locale.ENGLISH, "%.4f", floats[2]);
    }

    private String getSVSfloatString(float sat, float lig, int speed) {
        // Like getHSBfloatString, but the speed is padded to width 3 with spaces, e.g. 0.5, 0.8
        // and 5 give 0.50000.8000 followed by two spaces and 5.
        return AppHelper.format(Locale.ENGLISH, "%.4f", sat)
                + AppHelper.format(Locale.ENGLISH, "%.4f", lig)
                + AppHelper.format(Locale.ENGLISH, "%3d", speed);
    }

}
