/*
 * Decodes mesh status replies for one device into string values in that device's attribute map,
 * keyed by DeviceStateAttrKey. parse first settles which map to write into: the model's own map,
 * the cached state's map, or a new one, and attaches it to the model. It then branches on the
 * opcode. Vendor light-status replies are handed to one of three private decoders, chosen by the
 * product type, and all of them write into the same map. Two-byte fields are read low byte first,
 * and any exception is printed and swallowed, so a malformed payload leaves the map as it was at
 * the point of failure.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

public class MeshParseHelper {
    private static final String TAG = "MeshParseHelper";
    /**
     * Lazily created single instance; volatile makes the double-checked locking in getInstance
     * publish a fully constructed object to other threads.
     */
    private static volatile MeshParseHelper instance;


    public static MeshParseHelper getInstance() {
        if (instance == null) {
            synchronized (MeshParseHelper.class) {
                if (instance == null) {
                    instance = new MeshParseHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Updates only the attributes an opcode carries and leaves the rest of the map untouched, so
     * the map gathers the latest value of each attribute across many replies. An opcode that
     * matches no branch changes nothing apart from the map attachment below.
     */
    public void parse(DeviceModel deviceModel,int opCode,byte[] params) {
        try {
            LogUtil.d(TAG, "parse() called with: deviceModel = [" + deviceModel.getDeviceId() + "], opcode = [" + opCode + "]"+
                    "  opCode=[0x"+Integer.toHexString(opCode)+"], params = [" + Arrays.toString(params) + "]");
            // The map is chosen and attached to the model before any parsing, so even a payload
            // that later throws leaves the model holding a non-empty map, or at least an empty
            // one.
            LinkedHashMap<String,String> attr = deviceModel.getDeviceAttrs();
            if(attr==null||attr.size()==0){
                DeviceState deviceState= DeviceState.getCachedState(deviceModel.getDeviceId());
                if(deviceState !=null){
                    attr=deviceState.getAttrs();
                }else{
                    attr=new LinkedHashMap<>();
                }
                deviceModel.setDeviceAttrs(attr);
            }else {
                LogUtil.d(TAG, "parse() called with: 当前设备状态不为空，复用之前的状态map");
            }

            if (opCode==Opcode.G_ONOFF_STATUS.getValue()){//开关
                // A one-byte payload holds the on/off value at index 0, and any longer payload
                // holds it at index 1. An empty array throws here, the outer catch swallows it,
                // and STATUS is not written.
                byte onoff=params.length==1?params[0]:params[1];
                LogUtil.d(TAG, "parse() called with: onoff = "+onoff);
                attr.put(DeviceStateAttrKey.STATUS,String.valueOf(onoff));
            }else if (opCode==Opcode.LIGHTNESS_STATUS.getValue()) {//灯亮度
                int lightness=0x0;
                // Four or more bytes are read from indexes 2 and 3, and shorter payloads from 0
                // and 1, low byte first: for example 0x34, 0x12 gives 0x1234 = 4660.
                if (params.length >= 4) {
                    lightness = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                }else{
                    lightness = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
                }
                LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "]");
                // With no MODE stored, the value goes to LIGHTNESS. With MODE 2 it goes to
                // HSL_LIGHTNESS. Any other mode, or a MODE that is not a number, stores no
                // lightness, but SCENE is still reset below.
                String mode=attr.get(DeviceStateAttrKey.MODE);
                if(mode!=null){
                    try {
                        int m=Integer.parseInt(mode); //mode有的话，只在彩光模式下存彩光亮度
                        if(m==2){
                            attr.put(DeviceStateAttrKey.HSL_LIGHTNESS,String.valueOf(lightness));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }else {
                    attr.put(DeviceStateAttrKey.LIGHTNESS,String.valueOf(lightness));//mode如果没有 存成默认就行了
                }
                attr.put(DeviceStateAttrKey.SCENE,String.valueOf(0));//场景 存到0，表示退出场景
            }else if (opCode==Opcode.LIGHT_CTL_TEMP_STATUS.getValue()) {//灯温度
                int cct=0;
                // Only 9-byte and 4-byte payloads are decoded. Any other length writes nothing, so
                // TEMP and SCENE keep their old values.
                if(params.length==9){
                    cct = (params[4] & 0xFF) | ((params[5] & 0xFF) << 8);
                    LogUtil.d(TAG, "parse() called with: cct = [" + cct + "]");
                    attr.put(DeviceStateAttrKey.TEMP,String.valueOf(cct));
                    attr.put(DeviceStateAttrKey.SCENE,String.valueOf(0));
                }else if(params.length==4){
                    cct = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
                    LogUtil.d(TAG, "parse() called with: cct = [" + cct + "]");
                    attr.put(DeviceStateAttrKey.TEMP,String.valueOf(cct));
                    attr.put(DeviceStateAttrKey.SCENE,String.valueOf(0));
                    LogUtil.e(TAG, "parse: LIGHT_CTL_TEMP_STATUS params.len="+params.length);
                }
            }else if (opCode==Opcode.SCENE_STATUS.getValue()) {//场景
                int scene=0;
                BaseDeviceManifest manifest=AppHelper.getDeviceManifest(deviceModel.getProductId());
                // A 6-byte payload carries the scene number at indexes 3 and 4, and any other
                // length at indexes 1 and 2.
                if(params.length==6){
                    scene = (params[3] & 0xFF) | ((params[4] & 0xFF) << 8);
                }else{
                    scene = (params[1] & 0xFF) | ((params[2] & 0xFF) << 8);
                }
                // When the product manifest defines this scene, its configured lightness and
                // temperature are copied into the map, so these reflect the scene even though the
                // reply carries neither.
                if(manifest!=null&&manifest.getSceneDetailsMap()!=null&&manifest.getSceneDetailsMap().get(scene)!=null){
                    SceneState sceneState=manifest.getSceneDetailsMap().get(scene);
                    attr.put(DeviceStateAttrKey.LIGHTNESS,String.valueOf(sceneState.getLightness()));//用场景配置补充亮度和温度
                    attr.put(DeviceStateAttrKey.TEMP,String.valueOf(sceneState.getTemp()));
                }
                LogUtil.d(TAG, "parse() called with: scene = ["  + scene + "]");
                attr.put(DeviceStateAttrKey.SCENE,String.valueOf(scene));
            }else if (opCode==Opcode.LIGHT_CTL_STATUS.getValue()&& params.length==9) {
                int lightness = (params[4] & 0xFF) | ((params[5] & 0xFF) << 8);
                int cct = (params[6] & 0xFF) | ((params[7] & 0xFF) << 8);
                // A zero lightness, as in an off report, leaves both LIGHTNESS and TEMP at their
                // last non-zero values.
                if (lightness != 0) {//亮度为0时不更新
                    attr.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                    attr.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                }
                LogUtil.d(TAG, "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
            }else if (opCode==Opcode.LIGHT_CTL_STATUS.getValue()) {
               int l = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
               int c = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                if (l != 0) {
                    attr.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(l));
                    attr.put(DeviceStateAttrKey.TEMP, String.valueOf(c));
                }
                LogUtil.d(TAG, "parse() called with: lightness = [" + l + "], cct = [" + c + "]");
            }else if (opCode==Opcode.LIGHT_HSL_STATUS.getValue()) {
                // The payload order is lightness, hue, saturation, but the stored string is hue,
                // saturation, lightness, each as four lowercase hex digits. For example h=0x0100,
                // s=0xFFFF, l=0x8000 gives "0100ffff8000".
                int l = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
                int h = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                int s = (params[4] & 0xFF) | ((params[5] & 0xFF) << 8);
                String hsl= AppHelper.format(Locale.ENGLISH,"%04x%04x%04x",h,s,l);
                LogUtil.d(TAG, "parse() called with: hsl = [" + hsl + "]");
                attr.put(DeviceStateAttrKey.HSL, hsl);
                // The separate HSL lightness and saturation attributes are both set to the top of
                // the 16-bit range, 65535, whenever a full HSL status arrives.
                attr.put(DeviceStateAttrKey.HSL_LIGHTNESS, "65535");
                attr.put(DeviceStateAttrKey.HSL_SATURATION, "65535");
            }else if (opCode==Opcode.LIGHT_HSL_SAT_STATUS.getValue()) {
                int sat = 0;
                if (params.length >= 4) {
                    sat = (params[2] & 0xFF) | ((params[3] & 0xFF) << 8);
                }else{
                    sat = (params[0] & 0xFF) | ((params[1] & 0xFF) << 8);
                }
                LogUtil.d(TAG, "parse() called with: sat = [" + sat + "]");
                attr.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(sat));
            }else if (opCode==BaseMeshHelper.OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP || opCode==BaseMeshHelper.OP_CODE_VD_ETI_LIGHT_STATU_GET_RSP_LONG) {
                // Product and subtype strings are parsed as decimal integers; a non-numeric value
                // throws and is swallowed by the outer catch, so nothing is written.
                String pt=SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId());
                String st=SYSdk.getResourceManager().getSubTypeStringNo0x(deviceModel.getProductId());
                // Socket, panel and wall-switch types share the wall-switch decoder. Light uses
                // the downlight decoder. The 9/5 combination is tested only after those, so a
                // matching index earlier in the chain takes precedence.
                if(Integer.parseInt(pt)==ProductType.SOCKET.getIndex()||
                        Integer.parseInt(pt)== ProductType.PANEL.getIndex()||
                        Integer.parseInt(pt)== ProductType.WALL_SWITCH.getIndex()){
                    parseWallSwitchStatus(deviceModel.getDeviceId(), attr, params);
                }else if(Integer.parseInt(pt)== ProductType.LIGHT.getIndex()){
                    parseDownLightStates(deviceModel.getDeviceId(),attr,params);
                }else if(Integer.parseInt(pt)== 9&&Integer.parseInt(st)==5){//9-5 8合1面板
                    parse8KeyPanelStates(deviceModel.getDeviceId(), attr, params);
                }
            }else if (opCode==BaseMeshHelper.OP_CODE_CUSTOM_STATUS_E2||opCode==BaseMeshHelper.OP_CODE_CUSTOM_STATUS_E2_LONG) {
                int commond = params[0] & 0xFF;
                // The first byte is a sub-command; only the on/off report is decoded, and the
                // wall-switch decoder then picks its status byte by payload length.
                if (commond == BaseMeshHelper.WALL_SWITCH_CONTROL_ONOFFS) { // 只处理开关控制
                    parseWallSwitchStatus(deviceModel.getDeviceId(), attr, params);
                }
                //其他未处理
            }else if (opCode==BaseMeshHelper.VD_SY_COMMON_CTRL_STATE||opCode==BaseMeshHelper.VD_SY_COMMON_CTRL_STATE_SHORT) { //vendor command 回复
                // The first byte selects a sub-command, and its arguments follow from index 1. An
                // unknown sub-command writes nothing.
                int commond = params[0] & 0xFF;
                if (commond == 0x01) {//开关指令
                    int index = params[1] & 0xFF;//序号
                    int state = params[2] & 0xFF;
                    // The index from byte 1 selects one of the per-channel status keys; an index
                    // past the end of STATUS1_4 throws, and the outer catch leaves the map
                    // unchanged.
                    attr.put(DeviceStateAttrKey.STATUS1_4[index], String.valueOf(state));
                } else if (commond == 0x02) {//wall switch type
                    int switchType = params[1] & 0xFF;
                    int sta = params[2] & 0xFF;
                    // Bits 0 to 3 of the third byte become the on/off values of channels 1 to 4.
                    attr.put(DeviceStateAttrKey.STATUS1, String.valueOf(BitUtil.get(sta, 0)));
                    attr.put(DeviceStateAttrKey.STATUS2, String.valueOf(BitUtil.get(sta, 1)));
                    attr.put(DeviceStateAttrKey.STATUS3, String.valueOf(BitUtil.get(sta, 2)));
                    attr.put(DeviceStateAttrKey.STATUS4, String.valueOf(BitUtil.get(sta, 3)));
                } else if (commond == 0x43) {//灯珠显示亮度 offset 0x00 暗灯亮度  其他 开灯亮度
                    int offset = params[1] & 0xFF;
                    int lum = params[2] & 0xFF;
                    if (offset == 0) {
                        attr.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(lum));
                    } else {
                        attr.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(lum));
                    }
                } else if (commond == 0x45) {//灯珠关灯 模式
                    int on_mode = params[1] & 0xFF;
                    attr.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(on_mode));
                }else if (commond == 0x48) {
                    // Sub-command 0x48 takes its value from the third byte, while 0x4b takes it
                    // from the second; both write the same motor-shake attribute.
                    int level = params[2] & 0xFF;
                    attr.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(level));
                } else if (commond == 0x4b) {
                    int value = params[1] & 0xFF;
                    attr.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(value));
                } else if (commond == 0x4c) {
                    int par = params[1] & 0xFF;
                    int bit = params[2] & 0xFF;
                    int a = BitUtil.get(bit, 0) | (BitUtil.get(bit, 1) << 1) | (BitUtil.get(bit, 2) << 2) | (BitUtil.get(bit, 3) << 3);
                    // As in the full panel reply, the high byte here is 0xFF.
                    // The short cast then makes the value negative: low nibble 0x3 gives 0xFF03,
                    // stored as "-253".
                    int type = a | 0xFF00;    //高位置 0xFF00
                    attr.put(DeviceStateAttrKey.TYPE, String.valueOf((short) type));
                } else if (commond == 0x4d) {
                    //灯亮度
                    int lum = params[1] & 0xFF;
                    // This lightness is a single byte (0 to 255), unlike the 16-bit lightness
                    // stored by the standard status branches.
                    attr.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                } else if (commond == 0x4f) {
                    //加的序号
                    int index = params[1] & 0xFF;
                    attr.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(index));
                } else if (commond == 0x50) {
                    //减的序号
                    int index = params[1] & 0xFF;
                    attr.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(index));
                } else if (commond == 0x55) {
                    //灯开 模式
                    int on_mode = params[1] & 0xFF;
                    attr.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(on_mode));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads a fixed 11-byte layout. Every byte is read before the first put, so a shorter array
     * throws before anything is written; the exception reaches parse's catch, because this method
     * has no catch of its own.
     */
    private void parse8KeyPanelStates(int modelId, LinkedHashMap<String, String> attr, byte[] params) {
        byte first = params[0];
        int onoff = params[1] & 0xFF; //开关状态 bit0~bit3
        int on = params[2] & 0xFF; //开灯亮度
        int off = params[3] & 0xFF; //暗灯亮度
        int on_mode = params[4] & 0xFF; //灯开 模式
        int off_mode = params[5] & 0xFF; //灯关 模式
        int shake_mode = params[6] & 0xFF; //振动
        int type = params[7] & 0xFF;
        int light_brightness = params[8] & 0xFF; //灯亮度
        int plus_on = params[9] & 0xFF; //+的序号
        int plus_off = params[10] & 0xFF; //-的序号
        // Bits 0 to 3 of the second byte become the on/off values of the four keys.
        attr.put(DeviceStateAttrKey.STATUS1, String.valueOf(BitUtil.get(onoff, 0)));
        attr.put(DeviceStateAttrKey.STATUS2, String.valueOf(BitUtil.get(onoff, 1)));
        attr.put(DeviceStateAttrKey.STATUS3, String.valueOf(BitUtil.get(onoff, 2)));
        attr.put(DeviceStateAttrKey.STATUS4, String.valueOf(BitUtil.get(onoff, 3)));
        attr.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(on));
        attr.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(off));
        attr.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(on_mode));
        attr.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(off_mode));
        attr.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(shake_mode));
        // Only the low four bits of the type byte survive. For example, type 0x2A keeps 0xA, and
        // 0xA | 0xFF00 = 0xFF0A. The (short) cast makes it negative (-246), as in the 0x4c report.
        int t = BitUtil.get(type, 0) | (BitUtil.get(type, 1) << 1) | (BitUtil.get(type, 2) << 2) | (BitUtil.get(type, 3) << 3);
        type = t | 0xFF00;
        attr.put(DeviceStateAttrKey.TYPE, String.valueOf((short) type));
        attr.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(light_brightness));
        attr.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(plus_on));
        // The byte read as plus_off fills MINUS_INDEX, mirroring the separate 0x4f and 0x50
        // sub-commands.
        attr.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(plus_off));
    }

    /**
     * 第 1 个字节：
     * 低 4 位：开关状态。
     * 高 4 位：设备工作模式，1-（白光&暖光）模式， 2-彩光模式，3-场景模式。
     * @param modelId
     * @param attr
     * @param bytes
     */
    private static void parseDownLightStates(int modelId, LinkedHashMap<String, String> attr, byte[] bytes) {
        try {
             // The low nibble of the first byte is the on/off flag and the high nibble selects the
             // work mode; a mode other than 1, 2 or 3 stores nothing.
             int onoff = bytes[0] & 0x0F;//整灯开关1/0
            int workMode = (bytes[0] >> 4) & 0xFF;//设备工作模式，1-（白光&暖光）模式， 2-彩光模式，3-场景模式。
            // Bytes 1 and 2 hold the overall lightness, used as LIGHTNESS in modes 1 and 3 and as
            // HSL_LIGHTNESS in mode 2.
            int lum = (bytes[1] & 0xFF) | ((bytes[2] & 0xFF) << 8);
            LogUtil.d(TAG, "parseDownLightStates() called with: data[0] = [" + Integer.toBinaryString(bytes[0]) + "]"+
                    "  onoff=["+onoff+"]"+
                    " workMode=" + workMode+
                    "lum=["+lum+"]");
            if (workMode == 1) {
                int temp = (bytes[3] & 0xFF) | ((bytes[4] & 0xFF) << 8);
                LogUtil.i(TAG, "parseState() called with: modelId = [" + modelId + "], lum = [" + lum + "]" + " temp = [" + temp + "]");
                // Lightness is stored only while the light is on, so an off report keeps the last
                // on-lightness; temperature and status are stored either way.
                if(onoff==1){
                    attr.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                }
                attr.put(DeviceStateAttrKey.TEMP, String.valueOf(temp));
                attr.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));//状态
                attr.put(DeviceStateAttrKey.MODE, "1");//模式
                attr.put(DeviceStateAttrKey.SCENE, String.valueOf(0));//场景，表示退出
            } else if (workMode == 2) {
                // In colour mode, bytes 3 and 4 carry an HSL lightness that goes only into the hex
                // string. The separate HSL_LIGHTNESS attribute takes lum from bytes 1 and 2.
                int l = (bytes[3] & 0xFF) | ((bytes[4] & 0xFF) << 8);
                int h = (bytes[5] & 0xFF) | ((bytes[6] & 0xFF) << 8);
                int s = (bytes[7] & 0xFF) | ((bytes[8] & 0xFF) << 8);
                int sat=0;
                // Saturation is present only in payloads of at least 11 bytes; shorter ones leave
                // HSL_SATURATION unchanged.
                if(bytes.length>=11){
                    sat= (bytes[9] & 0xFF) | ((bytes[10] & 0xFF) << 8);
                    attr.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(sat));
                    LogUtil.d(TAG, "parseColor() called with: h = [" + h + "], s = [" + s + "], l = [" + l + "] satuation=["+sat+"]");
                }else{
                    LogUtil.d(TAG, "parseColor() called with: h = [" + h + "], s = [" + s + "], l = [" + l + "] ");
                }
                String hsl= AppHelper.format(Locale.ENGLISH,"%04x%04x%04x",h,s,l);
                AppHelper.isHslvDevice(modelId);
                attr.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(lum));
                attr.put(DeviceStateAttrKey.HSL, hsl);
                attr.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                attr.put(DeviceStateAttrKey.MODE, "2");
                attr.put(DeviceStateAttrKey.SCENE, String.valueOf(0));//场景，表示退出
            } else if (workMode == 3) {
                // The scene number is the low nibble of byte 5. Scene 4 forces the temperature to
                // 0, and scenes 7 and up, or an off light, write no lightness or temperature.
                int type = bytes[5] & 0x0F;
                int temp = type==4?0: (bytes[3] & 0xFF) | ((bytes[4] & 0xFF) << 8);
                if (type < 7&&onoff==1) {
                    attr.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                    attr.put(DeviceStateAttrKey.TEMP, String.valueOf(temp));
                }
                attr.put(DeviceStateAttrKey.MODE, "3");
                attr.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                // In scene mode the scene number is stored as SCENE, whereas modes 1 and 2 reset
                // SCENE to 0.
                attr.put(DeviceStateAttrKey.SCENE, String.valueOf(type));
                LogUtil.i(TAG, "parseState() called with: modelId = [" + modelId + "], scene = [" + type + "]" + ", lum = [" + lum + "], temp = [" + temp + "]");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 解析开关状态，高 4 位为更新标记，低 4 位为开关状态
     * @param unicastAddr
     * @param attr
     * @param data
     */
    private static void parseWallSwitchStatus(int unicastAddr, LinkedHashMap<String, String> attr, byte[] data)
    {
        try {
            // The status byte is chosen by length: index 2 for 3 bytes, index 3 for 4 bytes,
            // otherwise index 0.
            byte bitValue = data.length == 3 ? data[2] : (data.length == 4 ? data[3] : data[0]);
            byte[] bits = BitUtil.getBitArray(bitValue);
            // Each of the entries 0 to 3 returned for the status byte gates the write of its
            // paired entry 4 to 7: entry 3 with 7 for channel 1, down to entry 0 with 4 for
            // channel 4. A gate entry that is not 1 keeps that channel's old value.
            if (bits[3] == 1) {
                attr.put(DeviceStateAttrKey.STATUS1, String.valueOf(bits[7]));
            }
            if (bits[2] == 1) {
                attr.put(DeviceStateAttrKey.STATUS2, String.valueOf(bits[6]));
            }
            if (bits[1] == 1) {
                attr.put(DeviceStateAttrKey.STATUS3, String.valueOf(bits[5]));
            }
            if (bits[0] == 1) {
                attr.put(DeviceStateAttrKey.STATUS4, String.valueOf(bits[4]));
            }
            // The logged byte is always data[0], which is not the byte decoded above when the
            // payload has 3 or 4 bytes.
            LogUtil.v(TAG, "binaryString="+ BitUtil.bitToString(data[0]));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void main(String[] args) {
        // A single-byte array takes the data[0] path of the status-byte selection.
        parseWallSwitchStatus(0, null, new byte[]{(byte) 0xFF});
    }
}
