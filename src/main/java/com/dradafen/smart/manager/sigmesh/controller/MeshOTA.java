/*
 * Drives one firmware upgrade through the mesh service and turns its events into MeshOTACallBack
 * calls, alongside static helpers that read and compare firmware versions. The four-argument
 * startOTA checks the header signature, records the target MAC and the version read from the
 * header, strips the 128-byte header and passes the rest to the three-argument overload. That
 * overload stores the callback, registers this object for OTA events and starts the service's
 * upgrade. performed then maps each event type to a callback and unregisters on success, failure,
 * scan timeout and disconnect. Only success writes the new version to the device cache.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.device.cache.DeviceDataManager;
import app.device.api.GroupConfigSender;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ByteUtils;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.OtaDeviceInfo;

public class MeshOTA implements EventListener<String> {
    private static final String TAG = "MeshOTA";
    private String           mMac;
    private String           mFwVersion;
    MeshOTACallBack sigMeshOTACallBack;
    public final static int CONFIG_STATE_NORMAL = 0x00;
    public final static int CONFIG_STATE_PROVISIONED = 0x01;

    //配网成功
    public final static int CONFIG_RESULT_SUCCESS = 0x01;
    public final static int CONFIG_RESULT_FAIL = -1;
    boolean isRunning = false;


    /**
     * Hex-encodes the first four bytes and compares them, with spaces removed and upper-cased, to
     * a fixed signature; an image shorter than four bytes throws from arraycopy.
     */
    public static boolean checkHead(byte[] firmware) {
        byte[]bytes = new byte[4];
        System.arraycopy(firmware, 0, bytes, 0, bytes.length);
        String result = ByteUtils.bytesToHexString(bytes);
        return result.replace(" ", "").toUpperCase().equals("5AA5FEEF");
    }

    /**
     * A 14-character version gets "_t00" appended so that the 18-character positions used by the
     * comparison exist, e.g. "T3.01.M02.B000" becomes "T3.01.M02.B000_t00".
     */
    public static String completionVersion(String version) {
        if (version.length() == 14) {
            version += "_t00";
        }
        return version;
    }

    /**
     * 获取mesh固件版本
     * @param firmware mesh固件信息
     * @return mesh固件版本号
     */
    public static String getFirmwareVersion(byte[] firmware) {
        // Byte 9 is read unsigned as a length, and one byte fewer is copied from offset 10; a
        // length byte of 19 yields 18 characters, decoded with the platform default charset.
        byte[] bytes = new byte[(firmware[9] & 0xff) - 1];
        System.arraycopy(firmware, 10, bytes, 0, bytes.length);
        return new String(bytes);
    }


    /**
     * 判断OTA升级版本大小
     * T3.00.M00.B002_p01   新固件版本大小
     * T3.00.M00.B001_p00   当前版本大小
     */
    public static boolean getFirmwareVersion(String curVersion, String newVersion) {
          try {
               // After padding, positions 0-4 hold the family, 6-8 and 10-13 are compared as text,
               // 15 holds a one-letter tag and 16-17 a two-digit suffix. For current
               // "T3.00.M00.B001_p00" and new "T3.00.M00.B001_t01", the family and middle fields
               // match, the suffix 01 beats 00, and p to t is allowed, so the result is true.
               curVersion = completionVersion(curVersion);
               newVersion = completionVersion(newVersion);
               String numNewFirmwareVersion = newVersion.substring(0, 5);//新固件版本号  参数  T3.00
               String numCurFirmwareVersion = curVersion.substring(0, 5);//当前固件版本号 参数  T3.00

               // A different family always means no upgrade, whatever the other fields hold.
               boolean isOTA = numNewFirmwareVersion.equals(numCurFirmwareVersion);
               if (!isOTA)
                    return false;
               //新固件编译版本大小
               int newMacroVersion = newVersion.substring(6, 9).compareTo(curVersion.substring(6, 9));
               //新固件功能版本大小
               int newCapabilityVersion = newVersion.substring(10, 14).compareTo(curVersion.substring(10, 14));
               //新固件编译小版本大小  p01  p00
               int newSmallVersion = newVersion.substring(16, 18).compareTo(curVersion.substring(16, 18));
               String curVersionString = curVersion.substring(15, 16);//当前固件版本特征   _p
               String newVersionString = newVersion.substring(15, 16);//新固件版本特征   _t
               // The tag check passes when both tags match, when the new tag is r, or when they
               // are p and t in either order; any other pairing blocks the upgrade even with
               // larger numbers.
               boolean isBigFlag = curVersionString.equals(newVersionString) ||
                       newVersionString.equals("r") ||
                       (curVersionString.equals("p") && newVersionString.equals("t")) ||
                       (curVersionString.equals("t") && newVersionString.equals("p"));

               // Fields are compared with String.compareTo, so digits order as text. Null or
               // too-short input throws inside the try and yields false.
               return (newMacroVersion > 0 || newCapabilityVersion > 0 || newSmallVersion > 0) && isBigFlag;

          } catch (Exception e) {
               e.printStackTrace();
               return false;
          }
     }

    /**
     * Manual check that prints the version parsed from an in-code header and one comparison
     * result.
     */
    public static void main(String[] args) {
        byte[]firmware = new byte[]{0x5A, (byte) 0xA5, (byte) 0xFE, (byte) 0xEF, (byte) 0xF3, (byte) 0x9D, 0x2D, (byte) 0xAE, 0x00, 0x13, 0x54, 0x35, 0x2E, 0x30, 0x30, 0x2E
                , 0x4D, 0x30, 0x30, 0x2E, 0x42, 0x30, 0x30, 0x31, 0x5F, 0x74, 0x30, 0x36, 0x00, 0x00, 0x00, 0x00};

        String firmwareVersion = parseVersion(firmware);
        System.out.println(firmwareVersion);

        String curVersion = "T5.00.M00.B001_p05";
        String lastVersion = "T5.00.M00.B001_t06";

        boolean ota = getFirmwareVersion(curVersion,completionVersion(lastVersion));
        System.out.println(ota);



    }

    /**
     * 取出版本号，版本长度按偶数取
     * @param firmware 整个固件
     * @return 版本号
     */
    public static String parseVersion(byte[] firmware) {
        // Masking with 0xFE clears the lowest bit, so the length rounds down to even: 19 gives 18
        // and 20 stays 20, while getFirmwareVersion would copy 19 for a length byte of 20.
        byte[] bytes = new byte[firmware[9] & 0xFE];
        System.arraycopy(firmware, 10, bytes, 0, bytes.length);
        return new String(bytes);
    }

    /**
     * Event types are first mapped to local codes, then handled; unknown types fall to the default
     * branch and return.
     */
    @Override
   public void performed(Event<String> event) {
        int eventCode=-1;
      switch (event.getType()){
          case "com.telink.sig.mesh.OTA_SUCCESS":
              eventCode=0;
              break;
          case "com.telink.sig.mesh.OTA_FAIL":
              eventCode=1;
              break;
          case "com.telink.sig.mesh.OTA_PROGRESS":
              eventCode=2;
              break;
          case "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT":
              eventCode=3;
              break;
          case "com.telink.sig.mesh.DISCONNECTED":
              eventCode=4;
              break;
      }
       String message;
      switch (eventCode){
          case 0:
              unregisterConfigEvent();
              // After success the service is idled with false, while failure and scan timeout pass
              // true.
              MeshService.getInstance().idle(false);
              // Stores the version under the MAC recorded by the four-argument startOTA; the
              // three-argument overload leaves both fields as they were.
              DeviceDataManager.getInstance().setDeviceVersionByMac(mMac, mFwVersion);
              sigMeshOTACallBack.onSuccess();

              message = "EVENT_TYPE_OTA_SUCCESS"  ;

              break;
          case 1:
              unregisterConfigEvent();
              MeshService.getInstance().idle(true);
              sigMeshOTACallBack.onFail(Error.ERROR_FAIL.getCode());
              message="EVENT_TYPE_OTA_FAIL";

              break;
          case 2:
              OtaEvent otaEvent = (OtaEvent) event;
              OtaDeviceInfo deviceInfo = otaEvent.getDeviceInfo();
              int progress = deviceInfo.progress;
              sigMeshOTACallBack.onProgress(progress);
              message = "EVENT_TYPE_OTA_PROGRESS = [" + progress + "]";
              LogUtil.d(TAG, message);
              // Progress returns early, so isRunning stays true and the listeners stay registered.
              return;
          case 3:
              unregisterConfigEvent();
              sigMeshOTACallBack.onFail(Error.ERROR_115.getCode());
              MeshService.getInstance().idle(true);
              message = "SCAN_TIMEOUT";
              break;
          case 4:
              unregisterConfigEvent();
              sigMeshOTACallBack.onFail(Error.ERROR_114.getCode());
              message= "EVENT_TYPE_DISCONNECTED";
              LogUtil.d(TAG, message);
              // Disconnect unregisters and reports ERROR_114, but returns before isRunning is
              // cleared and without idling the service.
              return;
          default:
              return;
      }

        LogUtil.d(TAG, message);
         // Reached only after success, failure and scan timeout.
         isRunning = false;
   }

    /**
     * Mesh监听
     */
    public void registerConfigEvent() {
        //升级成功
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.OTA_SUCCESS", this);
        //升级进度
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.OTA_PROGRESS", this);
        //升级失败
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.OTA_FAIL", this);
        //扫描超时（在启动升级扫描）
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
        LogUtil.d(TAG, "registerConfigEvent() called");
    }

    private void unregisterConfigEvent() {
        GroupConfigSender.getInstance().removeEventListener2(this);
        LogUtil.d(TAG, "unregisterConfigEvent() called");
    }

    /**
     * 升级状态
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * @param mac       升级目标Mac
     * @param firmware  完整固件（含128字节头）
     * @param callBack  回调
     */
    public void startOTA(String mac,String path,byte[] firmware,MeshOTACallBack callBack) {
        try {
            // A bad signature fails with ERROR_112 before any state changes. Any exception from
            // the version read or the 128-byte strip, for instance from a shorter image, is
            // reported as ERROR_109.
            if (!checkHead(firmware)) {
                callBack.onFail(Error.ERROR_112.getCode());
                LogUtil.d(TAG, "checkHead is error");
                return;
            }
            mMac = mac;
            mFwVersion = getFirmwareVersion(firmware);
            byte[] bytes = new byte[firmware.length - 128];
            System.arraycopy(firmware, 128, bytes, 0, bytes.length);

            startOTA(mac,bytes,callBack);
        }catch (Exception e){
            e.printStackTrace();
            callBack.onFail(Error.ERROR_109.getCode());
        }

    }
    /**
     * @param mac   目标Mac
     * @param firmware   升级文件流
     * @param callBack   回调
     */
    public void startOTA(String mac, byte[] firmware,MeshOTACallBack callBack) {
        try {
            LogUtil.d(TAG, "startOTA() called with: mac = [" + mac + "], firmware = [" + firmware.length +
                    "], sigMeshOTACallBack = [" + callBack + "]");
            sigMeshOTACallBack = callBack;
            // The callback is stored and the listeners registered before the service starts, so
            // early events find both. If startOta throws, the exception is only printed, the
            // listeners stay registered and no callback fires.
            registerConfigEvent();
            MeshService.getInstance().startOta(mac,firmware);
            isRunning = true;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
