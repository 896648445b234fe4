/*
 * Classifies a product's comma-separated connection-mode string into a device category. Each
 * predicate splits the string on commas, trims every token, then requires an exact token count
 * plus the expected tokens, so in the normal path each category matches its own set of tokens.
 * Null or empty input gives false. If the split step throws, the method falls back to a looser
 * substring test on the raw string. Token order is ignored but duplicates count toward the size.
 */
package com.dradafen.iot.view.addDevice.fragment;

import java.util.ArrayList;
import java.util.List;

public class ConnectionModeHelper {
    /**
     * Each constant is matched against whole trimmed tokens with case-sensitive equals, so "BLE"
     * does not match BLE and "bleConfigWifi" does not match BLE.
     */
    public static final String BLE="ble";//蓝牙 mesh单品
    public static final String AP="ap";
    public static final String ROUTER="router";
    public static final String BLE_CONFIG_WIFI="bleConfigWifi";//设备通过蓝牙配网
    public static final String WIFI="wifi";//WiFi单品
    public static final String CAMERA="camera";//萤石摄像头单品
    public static final String AUTH="auth";//音乐相关类型的单品
    public static final String BLUETOOTH="bluetooth";

    /** 按设备类型判断逻辑*/

    /** 判断为WiFi二合一设备 */
    public static boolean isWifiApDevice(String modes){
        // Example: "ap, wifi" splits to "ap" and " wifi", which trim to ap and wifi; that is size
        // 2 with both present, so true. "wifi,ap,bluetooth" has size 3 and is false here.
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    // Trimming lets spaces around commas pass. A trailing empty piece, as in
                    // "wifi,", is dropped by split, but ",wifi" keeps a leading empty token that
                    // raises the size to 2.
                    list.add(arr[i].trim());
                }
                // Duplicates count toward the size, so "ap,wifi,wifi" fails as size 3.
                return list.size()==2 && list.contains(AP) && list.contains(WIFI);
            }catch (Exception e){
                e.printStackTrace();
                // The fallback accepts any string containing wifi anywhere, including multi-mode
                // strings that the exact check rejects.
                return modes.contains(WIFI);
            }
        }else{
            return false;
        }
    }

    /** 判断为WiFi设备 */
    public static boolean isWifiOnlyDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                // Only a lone wifi token passes; "wifi,ap" is left to isWifiApDevice.
                return list.size()==1 && list.contains(WIFI);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(WIFI);
            }
        }else{
            return false;
        }
    }

    /** 判断为蓝牙设备类型 */
    public static boolean isBluetoothOnlyDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                return list.size()==1 && list.contains(BLUETOOTH);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(BLUETOOTH);
            }
        }else{
            return false;
        }
    }

    /** 蓝牙Wi-Fi二合一 */
    public static boolean isWifiApBlueToothDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                // All three tokens must be present, in any order, while the fallback here tests
                // for bluetooth alone.
                return list.size()==3 && list.contains(AP) && list.contains(WIFI) && list.contains(BLUETOOTH);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(BLUETOOTH);
            }
        }else{
            return false;
        }
    }

    /** 判断Mesh单品类型 */
    public static boolean isMeshBleDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                // A lone ble token passes. Because matching is whole-token, "bleConfigWifi" alone
                // is not a mesh device in the normal path, though the substring fallback would
                // accept it.
                return list.size()==1 && list.contains(BLE);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(BLE);
            }

        }else{
            return false;
        }
    }


    /** 判断为router设备 */
    public static boolean isRouterDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                return list.size()==1 && list.contains(ROUTER);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(ROUTER);
            }
        }else{
            return false;
        }
    }

    /** 判断为auth类型单品 */
    public static boolean isAuthDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                return list.size()==1 && list.contains(AUTH);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(AUTH);
            }
        }else{
            return false;
        }
    }

    /** 萤石摄像头 */
    public static boolean isYSCameraDevice(String modes){
        if(modes!=null&&!modes.isEmpty()){
            try {
                String []arr=modes.split(",");
                List<String> list=new ArrayList<>();
                for(int i=0;i<arr.length;i++){
                    list.add(arr[i].trim());
                }
                return list.size()==1 && list.contains(CAMERA);
            }catch (Exception e){
                e.printStackTrace();
                return modes.contains(CAMERA);
            }
        }else{
            return false;
        }
    }

}
