/*
 * Builds Bluetooth SIG mesh commands for lights, multi-channel wall switches and scenes, then
 * passes them to the SDK's mesh instance. Each command method packs its arguments into a byte
 * payload, with 16-bit values written low byte first. It then calls buildCmd, which turns the
 * model id into a destination address (0xFFFF for id 0, otherwise a device or group address chosen
 * by the subclass's getCMDDest). Vendor commands on the custom E0 or F-series opcodes also set a
 * sub-opcode on the returned parameter. Finally controlCommand sends the parameter together with
 * the caller's ResultCallBack, which is where any reply or error arrives.
 */
package com.dradafen.iot.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseMeshHelper {

    // 蓝牙网络连接，最大连接数，网络繁忙
    public static final String MSG_ERROR_BUSY = "108";

    // 蓝牙网络连接，当前蓝牙命令暂无相应，请过会儿再试
    public static final String MSG_ERROR_PROGRAM = "109";

    // 蓝牙网络连接，操作过快，请慢点
    public static final String MSG_ERROR_FAST = "110";

    // 当前手机的蓝牙未开启
    public static final String MSG_ERROR_BLUETOOTH_DISABLE = "111";

    // 操作失败
    public static final String MSG_ERROR_FAIL = "-1";

    /**
     * Numbered codes. MSG_ERROR_108 through MSG_ERROR_111 hold the same strings as the four named
     * codes above, so processBleErrorCode matches either name.
     */
    public static final String MSG_ERROR_100 = "100";
    public static final String MSG_ERROR_101 = "101";
    public static final String MSG_ERROR_102 = "102";
    public static final String MSG_ERROR_103 = "103";
    public static final String MSG_ERROR_104 = "104";
    public static final String MSG_ERROR_105 = "105";
    public static final String MSG_ERROR_106 = "106";
    public static final String MSG_ERROR_107 = "107";
    public static final String MSG_ERROR_108 = "108";
    public static final String MSG_ERROR_109 = "109";
    public static final String MSG_ERROR_110 = "110";
    public static final String MSG_ERROR_111 = "111";
    public static final String MSG_ERROR_112 = "112";
    public static final String MSG_ERROR_113 = "113";
    public static final String MSG_ERROR_114 = "114";
    public static final String MSG_ERROR_115 = "115";

    public static final String MSG_ERROR_22200 = "22200";
    public static final String MSG_ERROR_22201 = "22201";
    public static final String MSG_ERROR_22202 = "22202";
    public static final String MSG_ERROR_22203 = "22203";
    public static final String MSG_ERROR_22204 = "22204";
    public static final String MSG_ERROR_22205 = "22205";

    private static final String TAG = "BaseMeshHelper";

    public static final int FW_INFO_STATUS = 0x02b6;
    public static final int FW_INFO_GET = 0x01b6;

    /**
     * Transition-time bytes written into the standard mesh set payloads below. These are mutable
     * statics, so changing one affects every later command from every subclass.
     */
    public static int TRANS_TIME_ONOFF = 4;
    public static int TRANS_TIME_CCT = 2;
    public static int TRANS_TIME_SCENE = 1;
    public static int LIGHT_CWRGB_CTL_SET_SUB_SCENE = 0x01;//场景控制指令子指令
    public static int LIGHT_CWRGB_SET_ALL_COLOR_STATE = 34;//设置灯光指定色彩
    public static int LIGHT_CWRGB_GET_ALL_WORK_STATE = 33;//获取灯光色彩状态

    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSLS = 5;//设置自定义场景色彩
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSL = 6;//设置自定义场景指定一组色彩
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_LIGHTNESS = 7;//设置自定义场景色彩亮度
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SATURATION = 8;//设置自定义场景色彩饱和度
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SPEED = 9;//设置自定义场景速度
    public static int LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_RGBS = 12;//设置自定义场景色彩RGB，3byte一组

    /**
     * Custom opcodes come in a long form, and status replies also in a short form. buildCmd passes
     * whichever one it is given unchanged as the command opcode or the expected response opcode.
     */
    public static int OP_CODE_CUSTOM_STATUS_E2 = 0xe2;
    public static int OP_CODE_CUSTOM_STATUS_E2_LONG = 0x211e2;
    public static int OP_CODE_CUSTOM_SET_E0 = 0x211e0;
    public static int OP_CODE_CUSTOM_SET_E1_NOACK = 0x211e1;

    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET = 0x211e3;    // 获取灯具状态 E3
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP = 0xe4;    // 获取灯具状态应答 E4 短
    public static int OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG = 0x211e4;    // 获取灯具状态应答 E4

    public static int VD_SY_COMMON_CTRL_GET = 0x211f0;//支持扩展的控制指令，获取指令
    public static int VD_SY_COMMON_CTRL_SET = 0x211f1;//支持扩展的控制指令，设置指令
    public static int VD_SY_COMMON_CTRL_SET_NOACK = 0x211f2;//等同VD_SY_COMMON_CTRL_SET，设置指令,无响应
    public static int VD_SY_COMMON_CTRL_STATE = 0x211f3;//支持扩展的控制指令，返回指令
    public static int VD_SY_COMMON_CTRL_STATE_SHORT = 0xf3;//支持扩展的控制指令 f3，返回指令

    public static int VD_SY_COMMON_CTRL_GET_F4 = 0x211f4;//主指令 f4,复杂指令，获取指令
    public static int VD_SY_COMMON_CTRL_SET_F5 = 0x211f5;//主指令 f5，复杂指令设置指令
    public static int VD_SY_COMMON_CTRL_SET_F6_NOACK = 0x211f6;//主指令 f6，复杂指令设置指令，无响应

    public static int VD_SY_COMMON_CTRL_STATE_F7 = 0x211f7;//主指令 f7，复杂返回指令
    public static int VD_SY_COMMON_CTRL_STATE_F7_SHORT = 0xf7;//主指令 f7，复杂返回指令

    /**
     * Picks the command in commonControl. GET, SET and SET_NOACK build and send a command; STATE
     * returns without sending anything and never calls the callback.
     */
    public enum OPType {
        GET,
        SET,    //有应答
        SET_NOACK,
        STATE
    }

    public static final int SY_COMMON_SUB_CODE_0x01 = 0x01;
    public static final int SY_COMMON_SUB_CODE_0x02 = 0x02;
    public static final int SY_COMMON_SUB_CODE_0x03 = 0x03;
    public static final int SY_COMMON_SUB_CODE_0x04 = 0x04;
    public static final int SY_COMMON_SUB_CODE_0x05 = 0x05;
    public static final int SY_COMMON_SUB_CODE_0x06 = 0x06;

    public static final int SY_COMMON_SUB_CODE_0x40 = 0x40;
    public static final int SY_COMMON_SUB_CODE_0x41 = 0x41;
    public static final int SY_COMMON_SUB_CODE_0x42 = 0x42;
    public static final int SY_COMMON_SUB_CODE_0x43 = 0x43;
    public static final int SY_COMMON_SUB_CODE_0x44 = 0x44;
    public static final int SY_COMMON_SUB_CODE_0x45 = 0x45;
    public static final int SY_COMMON_SUB_CODE_0x46 = 0x46;
    public static final int SY_COMMON_SUB_CODE_0x47 = 0x47;
    public static final int SY_COMMON_SUB_CODE_0x48 = 0x48;
    public static final int SY_COMMON_SUB_CODE_0x49 = 0x49;
    public static final int SY_COMMON_SUB_CODE_0x4A = 0x4A;
    public static final int SY_COMMON_SUB_CODE_0x4B = 0x4B;
    public static final int SY_COMMON_SUB_CODE_0x4C = 0x4C;
    public static final int SY_COMMON_SUB_CODE_0x4D = 0x4D;
    public static final int SY_COMMON_SUB_CODE_0x4E = 0x4E;
    public static final int SY_COMMON_SUB_CODE_0x4F = 0x4F;

    public static final int SY_COMMON_SUB_CODE_0x50 = 0x50;
    public static final int SY_COMMON_SUB_CODE_0x51 = 0x51;
    public static final int SY_COMMON_SUB_CODE_0x52 = 0x52;
    public static final int SY_COMMON_SUB_CODE_0x53 = 0x53;
    public static final int SY_COMMON_SUB_CODE_0x54 = 0x54;
    public static final int SY_COMMON_SUB_CODE_0x55 = 0x55;

    /**
     * Sub-opcode for the four-channel on/off bitmask sent by controlWallSwitchControlOnoffs and
     * controlOnOffAll.
     */
    public static int WALL_SWITCH_CONTROL_ONOFFS = 0x20;
    public static final int SY_COMMON_F4_SUB_CODE_0x04 = 0x04;

    /**
     * Tells buildCmd how to read the model id: 2 means a cached device id and 1 a cached group id.
     * Any other value leaves the address at 0 and only logs an error.
     */
    public abstract int getCMDDest();

    /**
     * Sends every colour of a custom scene, plus its lightness, saturation and speed, in one F6
     * no-ack command with sub-opcode 0x04. Each HSL string becomes three RGB bytes appended after
     * a five-byte header.
     */
    protected void setGroupCustomSceneHsls(int did, int scene, int lightness, int saturation, int speed, List<String> hsls, ResultCallBack resultCallBack) {
        // Three bytes per colour: each HSL string is converted to an Android colour int and split
        // into its red, green and blue channels.
        byte[] rgbs = new byte[hsls.size() * 3];
        int index = 0;
        for (int i = 0; i < hsls.size(); i++) {
            int color = ColorUtils.parseHslToColor(hsls.get(i));
            int[] rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
            rgbs[index] = (byte) rgb[0];
            index++;
            rgbs[index] = (byte) rgb[1];
            index++;
            rgbs[index] = (byte) rgb[2];
            index++;
        }

        // Header bytes are scene, lightness, saturation, speed and colour count. The count is cast
        // to a byte, so it only describes lists of up to 255 colours. For example, two colours
        // give 5 + 6 = 11 bytes.
        byte[] parmas = new byte[5 + rgbs.length];
        parmas[0] = (byte) scene;
        parmas[1] = (byte) lightness;
        parmas[2] = (byte) saturation;
        parmas[3] = (byte) speed;
        parmas[4] = (byte) hsls.size();
        System.arraycopy(rgbs, 0, parmas, 5, rgbs.length);
        Log.d(TAG, "setGroupCustomSceneHsls() called with: modelId = [" + did + "], sceneId = [" + scene + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + hsls + "], parmas = [" + Arrays.toString(parmas) + "]");
        // Response opcode 0 means buildCmd sets no expected reply, and the repeat count passed is
        // 0, in line with the no-ack opcode.
        MeshCommandParameter parameter = buildCmd(did, VD_SY_COMMON_CTRL_SET_F6_NOACK, 0, parmas, 0);
        // The sub-opcode is set after buildCmd returns. On a missing device or group, buildCmd
        // returns a bare MeshCommandParameter, and that bare parameter is still sent.
        parameter.setCommandOpSubcode(SY_COMMON_F4_SUB_CODE_0x04);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Sends all colours of a custom scene as raw HSL values rather than RGB. The payload is the
     * scene byte followed by six bytes per colour, sent with E0 and sub-opcode 5.
     */
    private void setSubCustomSceneHsls(int did, int scene, List<String> hsls, ResultCallBack resultCallBack) {
        // Each of the values from parseHsl takes a low byte then a high byte. The buffer therefore
        // assumes exactly three values per colour; more would run past its end.
        byte[] temp = new byte[6 * hsls.size()];
        int index = 0;
        for (int i = 0; i < hsls.size(); i++) {
            int[] ints = ColorUtils.parseHsl(hsls.get(i));
            for (int j = 0; j < ints.length; j++) {
                temp[index] = getIntLow(ints[j]);
                index++;
                temp[index] = getIntHigh(ints[j]);
                index++;
            }
        }

        byte[] parmas = new byte[1 + temp.length];
        parmas[0] = (byte) scene;
        System.arraycopy(temp, 0, parmas, 1, temp.length);

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSLS);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Replaces one colour slot of a custom scene. The payload is scene, slot index, then three
     * 16-bit HSL values (8 bytes), sent with sub-opcode 6.
     */
    private void setSubCustomSceneHsl(int did, int scene, int index, String hsl, ResultCallBack resultCallBack) {
        byte[] temp = new byte[6];
        int id = 0;
        int[] ints = ColorUtils.parseHsl(hsl);
        for (int j = 0; j < ints.length; j++) {
            temp[id] = getIntLow(ints[j]);
            id++;
            temp[id] = getIntHigh(ints[j]);
            id++;
        }

        byte[] parmas = new byte[2 + temp.length];
        parmas[0] = (byte) scene;
        parmas[1] = (byte) index;
        System.arraycopy(temp, 0, parmas, 2, temp.length);

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_HSL);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * The lightness, saturation and speed setters share one shape: a two-byte payload of scene
     * then value. Only the low 8 bits of the value survive the byte cast, so 300 would be sent as
     * 44.
     */
    private void setSubCustomSceneLightness(int did, int scene, int lightness, ResultCallBack resultCallBack) {
        byte[] parmas = new byte[2];
        parmas[0] = (byte) scene;
        parmas[1] = (byte) lightness;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_LIGHTNESS);
        controlCommand(resultCallBack, parameter);
    }

    private void setSubCustomSceneSaturation(int did, int scene, int saturation, ResultCallBack resultCallBack) {
        byte[] parmas = new byte[2];
        parmas[0] = (byte) scene;
        parmas[1] = (byte) saturation;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SATURATION);
        controlCommand(resultCallBack, parameter);
    }

    private void setSubCustomSceneSpeed(int did, int scene, int speed, ResultCallBack resultCallBack) {
        byte[] parmas = new byte[2];
        parmas[0] = (byte) scene;
        parmas[1] = (byte) speed;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_SPEED);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Read sub-opcodes. The getters below still send them with the E0 set opcode and wait for the
     * E2 status, passing only the scene number.
     */
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_HSLS = 0x0A;//获取自定义场景色彩
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_S_L_S = 0x0B;//获取自定义场景速度、亮度、饱和度
    public static int LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_RGBS_S_L_S = 0x0D;//获取自定义场景色彩RGB，自定义场景速度、亮度、饱和度

    private void getSubCustomSceneHsbs(int did, int scene, ResultCallBack resultCallBack) {
        byte[] parmas = new byte[1];
        parmas[0] = (byte) scene;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_HSLS);
        controlCommand(resultCallBack, parameter);
    }

    private void getSubCustomSceneSLS(int did, int scene, ResultCallBack resultCallBack) {
        byte[] parmas = new byte[1];
        parmas[0] = (byte) scene;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_S_L_S);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * RGB form of the custom-scene colour list. The payload is scene, colour count, then three RGB
     * bytes per colour, sent with sub-opcode 12. For example, three colours give 2 + 9 = 11 bytes.
     */
    private void setSubCustomSceneRGBs(int did, int scene, List<String> hsls, ResultCallBack resultCallBack) {
        byte[] rgbs = new byte[hsls.size() * 3];
        int index = 0;
        for (int i = 0; i < hsls.size(); i++) {
            int color = ColorUtils.parseHslToColor(hsls.get(i));
            int[] rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
            rgbs[index] = (byte) rgb[0];
            index++;
            rgbs[index] = (byte) rgb[1];
            index++;
            rgbs[index] = (byte) rgb[2];
            index++;
        }

        byte[] parmas = new byte[2 + rgbs.length];
        parmas[0] = (byte) scene;
        parmas[1] = (byte) hsls.size();
        System.arraycopy(rgbs, 0, parmas, 2, rgbs.length);

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_CTL_SET_SUB_CUSTOM_SCENE_RGBS);
        controlCommand(resultCallBack, parameter);
    }

    private void getSubCustomSceneRGBS_SLS(int did, int scene, ResultCallBack resultCallBack) {

        byte[] parmas = new byte[1];
        parmas[0] = (byte) scene;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_PARMS_GET_SUB_CUSTOM_SCENE_RGBS_S_L_S);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Switches chosen channels of a four-channel switch in one byte. Keys 1 to 4 of onoffs select
     * channels, and each value must be 0 or 1, because the digits are parsed as binary.
     */
    public void controlWallSwitchControlOnoffs(int did, SparseArray<Integer> onoffs, ResultCallBack resultCallBack) {
        int[] isSets = new int[4];
        int[] onoff;
        onoff = new int[4];

        for (int i = 0; i < 4; i++) {
            // A channel with no entry keeps 0 in both arrays, so its "set" bit stays clear and
            // only the listed channels are marked as changed. Keys outside 1 to 4 are ignored.
            if (onoffs.get(i + 1) != null) {
                isSets[i] = 1;
                onoff[i] = onoffs.get(i + 1);
            }
        }

        // 高4位为各路是否设置，低4位为各路开关状态
        byte[] parmas = new byte[1];
        // The digits run from channel 4 down to channel 1, first the set flags and then the
        // states, and are parsed in base 2. For example, {1:1, 3:0} gives "01010001", which is
        // 0x51.
        parmas[0] = (byte) Integer.parseInt(AppHelper.format(Locale.ENGLISH, "%d%d%d%d%d%d%d%d", isSets[3], isSets[2], isSets[1], isSets[0], onoff[3], onoff[2], onoff[1], onoff[0]), 2);


        LogUtil.d(TAG, "setWallSwitchControlOnoffs() called with: modelId = [" + did + "], onoffs = [" + onoffs + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) WALL_SWITCH_CONTROL_ONOFFS);
        controlCommand(resultCallBack, parameter);
    }


    /**
     * Sets an explicit colour with sub-opcode 34. The payload is the hue, saturation and lightness
     * from packHslIntFromColor as 16-bit pairs, then a brightness byte, then the automode and mode
     * bytes (9 bytes in all).
     */
    public void setColorLightHSLV(int did, int color, int automode, int mode, ResultCallBack resultCallBack) {
        int[] hsl = ColorUtils.packHslIntFromColor(color);
        byte[] parmas = new byte[9];
        parmas[0] = getIntLow(hsl[0]);
        parmas[1] = getIntHigh(hsl[0]);
        parmas[2] = getIntLow(hsl[1]);
        parmas[3] = getIntHigh(hsl[1]);
        parmas[4] = getIntLow(hsl[2]);
        parmas[5] = getIntHigh(hsl[2]);
        // Always 100, whatever the colour's own lightness.
        parmas[6] = getIntLow(100);//亮度
        parmas[7] = (byte) automode;
        parmas[8] = (byte) mode;

        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) LIGHT_CWRGB_SET_ALL_COLOR_STATE);

        controlCommand(resultCallBack, parameter);
    }

    /**
     * Same bitmask encoding as controlWallSwitchControlOnoffs, with all four channels marked as
     * set. On gives "11111111" (0xFF, stored as byte -1); off gives "11110000" (0xF0).
     */
    public void controlOnOffAll(int did, boolean onoff, ResultCallBack resultCallBack) {
        SparseArray<Integer> sparseArray = new SparseArray<>();
        sparseArray.put(1,onoff?1:0);
        sparseArray.put(2,onoff?1:0);
        sparseArray.put(3,onoff?1:0);
        sparseArray.put(4,onoff?1:0);

        int[] isSets = new int[4];
        int[] onoff1 = new int[4];

        for (int i = 0; i < 4; i++) {
            if (sparseArray.get(i + 1) != null) {
                isSets[i] = 1;
                onoff1[i] = sparseArray.get(i + 1);
            }
        }

        byte[] parmas = new byte[1];
        parmas[0] = (byte) Integer.parseInt(AppHelper.format(Locale.ENGLISH, "%d%d%d%d%d%d%d%d", isSets[3], isSets[2], isSets[1], isSets[0], onoff1[3], onoff1[2], onoff1[1], onoff1[0]), 2);


        LogUtil.d(TAG, "setWallSwitchControlOnoffs() called with: modelId = [" + did + "], onoffs = [" + sparseArray + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter parameter = buildCmd(did, OP_CODE_CUSTOM_SET_E0, OP_CODE_CUSTOM_STATUS_E2, parmas, 1);
        parameter.setCommandOpSubcode((byte) WALL_SWITCH_CONTROL_ONOFFS);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Generic on/off set with a four-byte payload: state, transaction id 0, transition
     * TRANS_TIME_ONOFF and delay 0.
     */
    public void controlOnOff(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        int transTime = TRANS_TIME_ONOFF;
        int opCode = Opcode.G_ONOFF_SET.getValue();
        int responseCode = Opcode.G_ONOFF_STATUS.getValue();
        byte[] parmas = new byte[4];
        parmas[0] = (byte) (onoff ? 1 : 0);
        parmas[1] = (byte) 0;
        parmas[2] = (byte) transTime;//过渡时间
        parmas[3] = (byte) 0;//延时
        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * controlOnOff1 to controlOnOff4 each put a single channel key into the map. Only that
     * channel's set bit is raised, and the other three channels are left as they are.
     */
    public void controlOnOff1(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff1() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        SparseArray<Integer> onoffs = new SparseArray<>();
        onoffs.put(1, (onoff ? 1 : 0));
        controlWallSwitchControlOnoffs(did, onoffs, resultCallBack);
    }

    public void controlOnOff2(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff2() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        SparseArray<Integer> onoffs = new SparseArray<>();
        onoffs.put(2, (onoff ? 1 : 0));
        controlWallSwitchControlOnoffs(did, onoffs, resultCallBack);
    }

    public void controlOnOff3(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff3() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        SparseArray<Integer> onoffs = new SparseArray<>();
        onoffs.put(3, (onoff ? 1 : 0));
        controlWallSwitchControlOnoffs(did, onoffs, resultCallBack);
    }

    public void controlOnOff4(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlOnOff4() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        SparseArray<Integer> onoffs = new SparseArray<>();
        onoffs.put(4, (onoff ? 1 : 0));
        controlWallSwitchControlOnoffs(did, onoffs, resultCallBack);
    }

    /**
     * Standard lightness set: the 16-bit lightness (low byte first), transaction id, transition
     * time and delay. For example, 1000 (0x03E8) is sent as 0xE8, 0x03.
     */
    public void controlLightness(int did, int lightness, ResultCallBack resultCallBack) {

        int transTime = TRANS_TIME_CCT;
        byte low = getIntLow(lightness);
        byte high = getIntHigh(lightness);

        LogUtil.d(TAG, "controlLightness() called with: modelId = [" + did + "], lightness = [" + lightness + "], low = [" + low + "] high=" + high);

        int opCode = Opcode.LIGHTNESS_SET.getValue();
        int responseCode = Opcode.LIGHTNESS_STATUS.getValue();
        byte[] parmas = new byte[5];
        parmas[0] = low;
        parmas[1] = high;
        parmas[2] = (byte) 0;//TID碰撞预防
        parmas[3] = (byte) transTime;//过渡时间
        parmas[4] = (byte) 0;//延时

        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);

        // An exception thrown while sending is printed and dropped, so this method always returns
        // normally.
        try {
            controlCommand(resultCallBack, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saturation set with three bytes: the 16-bit value and a transaction id, with no transition
     * or delay fields. For a device, buildCmd sends this opcode to the base address plus 3.
     */
    public void controlSaturation(int did, int saturation, ResultCallBack resultCallBack) {

        int transTime = TRANS_TIME_CCT;
        byte low = getIntLow(saturation);
        byte high = getIntHigh(saturation);

        LogUtil.d(TAG, "controlSaturation() called with: modelId = [" + did + "], saturation = [" + saturation + "], low = [" + low + "] high=" + high);

        int opCode = Opcode.LIGHT_HSL_SAT_SET.getValue();
        int responseCode = Opcode.LIGHT_HSL_SAT_STATUS.getValue();
        byte[] parmas = new byte[3];
        parmas[0] = low;
        parmas[1] = high;
        parmas[2] = (byte) 0;

        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);

        try {
            controlCommand(resultCallBack, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Light CTL set: lightness, temperature, delta UV, transaction id, transition and delay. Both
     * 16-bit values are split low byte first.
     */
    public void controlLightnessAndCCT(int did, int lightness, int temperature, ResultCallBack resultCallBack) {

        int transTime = TRANS_TIME_CCT;
        byte low = getIntLow(lightness);
        byte high = getIntHigh(lightness);

        LogUtil.d(TAG, "controlLightness() called with: modelId = [" + did + "], lightness = [" + lightness + "], low = [" + low + "] high=" + high + " temperature=[" + temperature + "]");

        int opCode = Opcode.LIGHT_CTL_SET.getValue();
        int responseCode = Opcode.LIGHT_CTL_STATUS.getValue();
        byte[] parmas = new byte[9];
        parmas[0] = low;
        parmas[1] = high;
        parmas[2] = getIntLow(temperature);
        parmas[3] = getIntHigh(temperature);
        // Delta UV is fixed at 0.
        parmas[4] = getIntLow(0);
        parmas[5] = getIntHigh(0);

        parmas[6] = (byte) 0;//TID碰撞预防
        parmas[7] = (byte) transTime;//过渡时间
        parmas[8] = (byte) 0;//延时

        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);

        try {
            controlCommand(resultCallBack, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colour-temperature-only set: temperature, delta UV 0, transaction id, transition and delay
     * (7 bytes). For most devices, buildCmd sends this opcode to the base address plus 1.
     */
    public void controlCCT(int did, int temperature, ResultCallBack resultCallBack) {

        LogUtil.d(TAG, "controlCCT() called with: modelId = [" + did + "], temperature = [" + temperature + "], resultCallBack = [" + resultCallBack + "]");
        int transTime = TRANS_TIME_CCT;
        int opCode = Opcode.LIGHT_CTL_TEMP_SET.getValue();
        int responseCode = Opcode.LIGHT_CTL_TEMP_STATUS.getValue();
        byte[] parmas = new byte[7];
        parmas[0] = getIntLow(temperature);
        parmas[1] = getIntHigh(temperature);
        parmas[2] = getIntLow(0);
        parmas[3] = getIntHigh(0);

        parmas[4] = (byte) 0;//TID碰撞预防
        parmas[5] = (byte) transTime;//过度时间
        parmas[6] = (byte) 0;//延时
        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Expects hsl as three values at indexes 0, 1 and 2. The payload writes hsl[2] first, then
     * hsl[0], then hsl[1], matching the lightness, hue, saturation order of the Light HSL set
     * message.
     */
    public void controlHsl(int did, int[] hsl, ResultCallBack resultCallBack) {
        LogUtil.d(TAG, "controlCCT() called with: modelId = [" + did + "], hsl = [" + Arrays.toString(hsl) + "], resultCallBack = [" + resultCallBack + "]");
        int transTime = TRANS_TIME_CCT;
        int opCode = Opcode.LIGHT_HSL_SET.getValue();
        int responseCode = Opcode.LIGHT_HSL_STATUS.getValue();
        byte[] parmas = new byte[9];
        parmas[0] = getIntLow(hsl[2]);
        parmas[1] = getIntHigh(hsl[2]);
        parmas[2] = getIntLow(hsl[0]);
        parmas[3] = getIntHigh(hsl[0]);
        parmas[4] = getIntLow(hsl[1]);
        parmas[5] = getIntHigh(hsl[1]);

        parmas[6] = (byte) 0;
        parmas[7] = (byte) transTime;
        parmas[8] = (byte) 0;

        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);
        controlCommand(resultCallBack, parameter);
    }

    /**
     * Recalls a stored scene. The scene number is written as 16 bits low byte first, followed by
     * transaction id 0, transition TRANS_TIME_SCENE and delay 0. For example, scene 258 is sent as
     * 0x02, 0x01.
     */
    public void controlScene(int did, int scene, ResultCallBack resultCallBack) {

        LogUtil.d(TAG, "controlSceneShowDialog() called with: modelId = [" + did + "], sceneId = [" + scene + "], resultCallBack = [" + resultCallBack + "]");

        int transTime = TRANS_TIME_SCENE;
        int opCode = Opcode.SCENE_RECALL.getValue();
        int responseCode = Opcode.SCENE_STATUS.getValue();
        byte[] parmas = new byte[5];
        parmas[0] = (byte) scene;

        parmas[1] = (byte) ((scene >> 8) & 0xFF);
        parmas[2] = (byte) 0;

        parmas[3] = (byte) transTime;
        parmas[4] = (byte) 0;

        MeshCommandParameter parameter = buildCmd(did, opCode, responseCode, parmas, 1);

        controlCommand(resultCallBack, parameter);
    }


    public void getOnOff(int did, ResultCallBack resultCallBack) {
        // The broadcast address (did 0) is given a repeat count of 0; every other target gets 1.
        int reprtCount = did == 0 ? 0 : 1;
        controlCommand(resultCallBack, buildCmd(did, Opcode.G_ONOFF_GET.getValue(), Opcode.G_ONOFF_STATUS.getValue(), new byte[0], reprtCount));
    }

    /**
     * The remaining getters send an empty payload with repeat count 1 and name the matching status
     * opcode as the expected reply.
     */
    public void getLightness(int did, ResultCallBack resultCallBack) {
        controlCommand(resultCallBack, buildCmd(did, Opcode.LIGHTNESS_GET.getValue(), Opcode.LIGHTNESS_STATUS.getValue(), new byte[0], 1));
    }

    public void getCCT(int did, ResultCallBack resultCallBack) {
        controlCommand(resultCallBack, buildCmd(did, Opcode.LIGHT_CTL_TEMP_GET.getValue(), Opcode.LIGHT_CTL_TEMP_STATUS.getValue(), new byte[0], 1));
    }

    public void getScene(int did, ResultCallBack resultCallBack) {
        controlCommand(resultCallBack, buildCmd(did, Opcode.SCENE_GET.getValue(), Opcode.SCENE_STATUS.getValue(), new byte[0], 1));
    }

    public void getLightnesAndCCT(int did, ResultCallBack resultCallBack) {
        controlCommand(resultCallBack, buildCmd(did, Opcode.LIGHT_CTL_GET.getValue(), Opcode.LIGHT_CTL_STATUS.getValue(), new byte[0], 1));
    }

    public void getHSL(int did, ResultCallBack resultCallBack) {
        controlCommand(resultCallBack, buildCmd(did, Opcode.LIGHT_HSL_GET.getValue(), Opcode.LIGHT_HSL_STATUS.getValue(), new byte[0], 1));
    }

    public void getCustomStatus(int did, ResultCallBack resultCallBack) {

        // Two fixed parameter bytes, the first being the short form of the reply opcode.
        controlCommand(resultCallBack, buildCmd(did, OP_CODE_VD_ETI_LIGHT_STATU_GET, OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP, new byte[]{(byte) 0xe4, (byte) 0}, 1));
    }

    /**
     * Reads a scene's RGB colours and its speed, lightness and saturation in one request, with
     * sub-opcode 0x0D.
     */
    public void getCustomScene(int did, int scene, ResultCallBack<byte[]> resultCallBack) {
        getSubCustomSceneRGBS_SLS(did, scene, resultCallBack);
    }

    /**
     * Sends one field of a custom scene. The map must hold "customScene", which holds an Integer
     * "scene" and a "scene_parms" map. type 1 to 5 sends lightness, saturation, speed, one HSL
     * slot or the RGB list; any other type sends nothing.
     */
    public void setCustomScene(int did, int type, boolean isSet, Map<String, Object> scene, ResultCallBack resultCallBack) {
        try {
            // Any missing key, wrong value type or cast failure throws here or in a case below, is
            // caught at the end, and only printed, so nothing is sent.
            Map<String, Object> customScene = (Map<String, Object>) scene.get("customScene");
            Map<String, Object> scene_parms = (Map<String, Object>) customScene.get("scene_parms");
            int sceneId = (int) customScene.get("scene");
            switch (type) {
                case 1:
                    setSubCustomSceneLightness(did, sceneId, (int) scene_parms.get("lightness"), resultCallBack);
                    break;
                case 2:
                    setSubCustomSceneSaturation(did, sceneId, (int) scene_parms.get("saturation"), resultCallBack);
                    break;
                case 3:
                    setSubCustomSceneSpeed(did, sceneId, (int) scene_parms.get("speed"), resultCallBack);
                    break;
                case 4:
                    // "hsl" maps slot index to HSL string. The loop keeps the entry that the map's
                    // iteration order visits last, and only that slot is sent.
                    Map<Integer, String> hsl = (Map<Integer, String>) scene_parms.get("hsl");
                    int lightId = 0;
                    String hslStr = "";
                    // 取最后一组
                    for (Map.Entry<Integer, String> entry : hsl.entrySet()) {
                        lightId = entry.getKey();
                        hslStr = entry.getValue();
                    }
                    setSubCustomSceneHsl(did, sceneId, lightId, hslStr, resultCallBack);
                    break;
                case 5:
                    setSubCustomSceneRGBs(did, sceneId, (List<String>) scene_parms.get("hsls"), resultCallBack);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vendor common control. commonType becomes the sub-opcode, and the short F3 status is named
     * as the reply. GET ignores params and sends an empty payload. SET and SET_NOACK take the same
     * branch and build the same command with params.
     */
    public void commonControl(OPType opType, int did, int commonType, byte[] params, ResultCallBack<byte[]> resultCallBack) {
        MeshCommandParameter parameter;
        if (opType == OPType.GET) {
            parameter = buildCmd(did, VD_SY_COMMON_CTRL_GET, VD_SY_COMMON_CTRL_STATE_SHORT, new byte[0], 1);
        } else if (opType == OPType.SET || opType == OPType.SET_NOACK) {
            parameter = buildCmd(did, VD_SY_COMMON_CTRL_SET, VD_SY_COMMON_CTRL_STATE_SHORT, params, 1);
        } else {
            return;
        }
        parameter.setCommandOpSubcode((byte) commonType);
        controlCommand(resultCallBack, parameter);
    }


    /**
     * Single exit to the SDK for every command here. A null callback means the command is logged
     * and dropped, so callers must always pass one even when they ignore the result.
     */
    private void controlCommand(ResultCallBack resultCallBack, MeshCommandParameter parameter) {
        if (parameter == null || resultCallBack == null) {
            LogUtil.d(TAG, "controlCommand() called with: resultCallBack = [" + resultCallBack + "], parameter = [" + parameter + "]");
            return;
        }
        SYSdk.getSigMeshInstance().controlCommand(parameter, resultCallBack);
    }

    /**
     * 根据设备或群组计算目标地址，组装命令
     */
    protected MeshCommandParameter buildCmd(int did, int opCode, int responseOpcode, byte[] params, int reprtCount) {
        // The address stays 0 when getCMDDest returns neither 1 nor 2.
        int address = 0;
        try {
            // Id 0 targets 0xFFFF, the mesh all-nodes address, without consulting getCMDDest or
            // the cache.
            if (did == 0) {
                address = 0xFFFF;
            } else if (getCMDDest() == 2) {
                // 设备
                DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(did);
                // An unknown device or group yields an empty parameter instead of null, so callers
                // can still set a sub-opcode and send it.
                if (device == null) {
                    return new MeshCommandParameter();
                }
                address = device.getLocaDid();
                // Only the first twelve characters of the product id take part in the comparison
                // below.
                String productId = AppHelper.getSubHexString(device.getProductId(),0,12);
                // 色温元素地址 +1
                if ((opCode == Opcode.LIGHT_CTL_TEMP_SET_NOACK.getValue() || opCode == Opcode.LIGHT_CTL_TEMP_SET.getValue()) && !"000102040001".equals(productId)) {
                    address++;
                }
                // 饱和度元素地址 +3
                if (opCode == Opcode.LIGHT_HSL_SAT_SET.getValue() || opCode == Opcode.LIGHT_HSL_SAT_SET_NOACK.getValue()) {
                    // Both the saturation set and its no-ack form go to base + 3. Other opcodes
                    // use the base address unchanged.
                    address += 3;
                }
                // A non-positive address is only logged; the command is still built and returned.
                if(address < 1) {
                    LogUtil.e(TAG, "log--------------------buildCmd address=" + address);
                }
            } else if (getCMDDest() == 1) {
                // 群组
                GroupModel group = SYSdk.getCacheInstance().getGroupForId(did);
                if (group == null) {
                    return new MeshCommandParameter();
                }
                address = group.getGroupLocalId();
                if(address < 1) {
                    LogUtil.e(TAG, "log--------------------buildCmd address=" + address);
                }
            } else {
                LogUtil.e(TAG, "buildCmd() called with: 蓝牙控制非群组 、非设备 暂不支持");
            }
            LogUtil.d(TAG, "buildCmd() called with: modelId = [" + did + "], opCode = [" + opCode + "], address = [" + address + "]");

            MeshCommandParameter paramsOpenOff = new MeshCommandParameter();
            // Commands built with response opcode 0 get no expected response set on the parameter.
            if (responseOpcode != 0) {
                paramsOpenOff.setCommandResponseOpcode(responseOpcode);
            }
            // The setters are chained, so each one must return the parameter. The command space is
            // always 0.
            paramsOpenOff.setCommandAddress(address)
                    .setCommandOpcode(opCode)
                    .setCommandParams(params)
                    .setCommandRepMax(reprtCount)
                    .setCommandSpace(0);
            return paramsOpenOff;
        } catch (Exception e) {
            // Any exception while looking up the target or filling in the parameter returns an
            // empty parameter rather than propagating.
            e.printStackTrace();
            return new MeshCommandParameter();
        }
    }

    /**
     * Shows a toast for the busy, no-response, too-fast and Bluetooth-off codes. Empty, null and
     * any other code are ignored silently.
     */
    public void processBleErrorCode(String code) {
        if (TextUtils.isEmpty(code))
            return;
        if (code.equals(MSG_ERROR_BUSY)) {
            ToastUtils.show(R.string.ble_control_error1);
        } else if (code.equals(MSG_ERROR_PROGRAM)) {
            ToastUtils.show(R.string.ble_control_error2);
        } else if (code.equals(MSG_ERROR_FAST)) {
            ToastUtils.show(R.string.ble_control_error3);
        } else if (code.equals(MSG_ERROR_BLUETOOTH_DISABLE)) {
            ToastUtils.show(R.string.string_ble_control_error4);
        }
    }


    /**
     * Bits 8 to 15 of a 16-bit field; any bits above 15 are dropped. For example, 1000 gives 0x03.
     */
    private byte getIntHigh(int a) {
        return (byte) (a >> 8);
    }

    /**
     * Bits 0 to 7 by narrowing cast. For example, 1000 gives 0xE8, which Java stores as -24.
     */
    private byte getIntLow(int a) {
        return (byte) a;
    }
}
