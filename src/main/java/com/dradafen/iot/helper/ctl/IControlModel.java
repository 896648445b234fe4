/*
 * Declares the operations shared by device and group control models: binding to a model id, state
 * queries, flags that drive which buttons and dialogs show, and commands for switches, lighting,
 * modes, scenes, curtains and custom colours. ControlModelCreateFactory builds implementations,
 * calls initWithModelId on each new one and caches it only when that call returns true. Many
 * commands come in overload pairs, one without a result and one taking a ResultCallBack for the
 * outcome.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.List;
import java.util.Map;

public interface IControlModel<T> {

    /**
     * The return value decides caching in ControlModelCreateFactory: on false the instance is
     * handed out uncached, so the next factory call for the same id builds and initialises a new
     * model.
     */
    boolean initWithModelId(int modelId);

    void destroy();

    String getName();

    /**
     * Returns the value typed by the interface's parameter T; callers holding the raw
     * IControlModel from the factory receive it as Object.
     */
    T getControlModel();

    int getControlModelId();

    DeviceState getCurrentDeviceState();

    DeviceState getCachedDeviceState();

    int getControlType();

    void resetControlModel();

    String getPid();

    boolean isDevice();

    boolean isAdmin();

    boolean isMeshControlable();

    boolean isHslvDevice();

    boolean isLightStrip();

    boolean isModelExist();

    boolean isOnline();

    boolean isOn();

    boolean showTimingButton();

    boolean showCountDownButton();

    boolean showColorButton();

    String getStateHint();

    String getStateDescription();

    List<ItemBean> getModeItemBeans();

    boolean isModelEditEnable();

    boolean showOfflineDialog();

    boolean showBleCheckDialog();

    void controlOnoff(boolean isOpen);

    BaseDeviceManifest getDeviceManifest();

    void controlOnoff();

    /**
     * Four fixed-index overloads sit beside controlOnoffByIndex, which takes the index as an
     * argument instead.
     */
    void controlOnoff1(boolean isOpen);

    void controlOnoff2(boolean isOpen);

    void controlOnoff3(boolean isOpen);

    void controlOnoff4(boolean isOpen);

    void controlOnoffByIndex(int index, boolean isOpen);

    boolean isTopLight();

    void controlLeiYunWifiTopLightBrightness(int brightness);

    void controlLeiYunWifiTopLightTemp(int temp);

    void controlMode(int mode);
    void controlModeShowDialog(Context context);

    void controlModeWithCallback(int mode, ResultCallBack callBack);

    /**
     * Returns the MenuListDialog, whereas controlModeShowDialog returns nothing; both take a
     * Context from the caller.
     */
    MenuListDialog controlSceneShowDialog(Context context);

    void controlLightness(int lightness);

    /**
     * Returns an int, unlike controlLightness, which returns nothing.
     */
    int controlLightStripLightness(int lightness);

    void controlLightStripMode(int modeIndex);

    /**
     * Two overloads: the HSL value is passed either as a float array or as a single int.
     */
    void controlLightStripHSL(float[] hslFlts);

    void controlLightStripHSL(int hslflt);

    void controlSVS(float saturation, float brightness, int hueValue);

    void controlLightSceneOrMode(CustomScene customScene);

    void controlLightnessTemp(int lightness, int temp);

    void controlPercent(int percent);

    void controlPanelLightness(int lightness, ResultCallBack callBack);

    int getHslLightness();

    int getHslSaturation();

    void controlHslLightness(int lightness);

    void controlHslLightness(int lightness, ResultCallBack callBack);

    void controlHslSaturation(int saturation);

    void controlHslSaturation(int saturation, ResultCallBack callBack);

    void controlTemp(int temp);

    void controlScene(int sceneNumber);

    void controlSingleMode(int mode, ResultCallBack back);

    void controlSingleSpeed(int speed, ResultCallBack back);

    void controlCurtain(int type);

    void controlSingleSwitch(int index, int switchData, ResultCallBack back);

    void controlLightSpeed(int speed);

    void controlHSLV(int hue, int saturation, int lightness);

    void controlColorFulLightStripSingleModeHSL(int Hue, int saturation, int lightness);

    void controlColorFulLightStripSingleModeHSL(int num, float[] hslFlts, int index);

    void controlCWRgbLightWorkMode(int workMode);

    /**
     * 8 键控制全开命令
     */
    void control8KeyAllOpen();

    /**
     * 8 键控制全关命令
     */
    void control8KeyAllClose();

    /**
     * 控制全开命令
     */
    void controlAllOpen();

    /**
     * 控制全关命令
     */
    void controlAllClose();

    int getAttributeByIndex(int index);

    void setMotorVibrateMode(int controlMode, final int params, ResultCallBack resultCallBack);

    /**
     * 设置开灯的灯光亮度
     */
    void setLedOnLum(int ledOnLum, ResultCallBack resultCallBack);

    /**
     * 设置关灯的灯光亮度
     */
    void setLedOffLum(int ledOffLum, ResultCallBack resultCallBack);

    /**
     * 设置开灯的模式
     */
    void setLedOnMode(int ledOnMode, ResultCallBack resultCallBack);

    /**
     * 设置关灯的模式
     */
    void setLedOffMode(int ledOffLum, ResultCallBack resultCallBack);

    void updateModeButton();

    void updateTemp();

    void updateLightness();


    void saveCustomScene(int index, CustomScene sceneData);

    CustomScene getCacheCustomScene(int index);

    /**
     * Delivers the scene asynchronously through a callback typed to CustomScene, while
     * getCacheCustomScene returns one directly.
     */
    void getCustomScene(int sceneIndex, ResultCallBack<CustomScene> callback);

    void setCustomScene(int index, boolean isRun, Map<String, Object> label, ResultCallBack callback);

    /**
     * Both mix-mode commands take EmptyResultCallback rather than ResultCallBack, so callers can
     * pass only that no-op type or a subclass of it.
     */
    void controlMixModeByStep(int step, EmptyResultCallback resultCallBack);

    void controlMixMode(int mode, EmptyResultCallback resultCallBack);

    Class getSettingPageClass();

    void saveDeviceState();

    void processDeviceStateInform();

    void updateCustomColor(Map<String, String> colors, ResultCallBack callback);

    /**
     * Returns a map directly and also takes a callback, so a result can arrive both ways.
     */
    Map<String, String> getCustomColor(ResultCallBack callBack);

    void getCountDown();

    void getRealStatusFromDevice(ResultCallBack resultCallBack);

    void getDeviceMcuFWVersion(ResultCallBack callback);

    /**
     * All four controlHsl overloads return a String, with the hue given either as a float array or
     * an int and the callback optional.
     */
    String controlHsl(float[] hueRate, ResultCallBack callBack);

    String controlHsl(float[] hueRate);

    String controlHsl(int hueValue, ResultCallBack callBack);

    String controlHsl(int hueValue);

    void controlStripLen(int stripNumber, ResultCallBack callBack);

    void setPlusButton(ResultCallBack callBack);

    void setMinusButton(ResultCallBack callBack);

    void setPlusButtonIndex(int index, ResultCallBack callBack);

    void setMinusButtonIndex(int index, ResultCallBack callBack);

    void setSwitchButtonType(int index, int type, ResultCallBack callBack);

}
