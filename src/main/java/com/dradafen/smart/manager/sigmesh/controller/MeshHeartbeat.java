/*
 * Tracks device liveness with one timer per mesh address on a dedicated HandlerThread, using the
 * address as the message code. setMeshHeartbeat zeroes the device's miss count and schedules a
 * timeout after heartTimeOut. Each expiry raises the count: the first two misses re-arm the timer,
 * and the third removes the device and dispatches a device-offline MeshEvent. The count map is
 * shared between callers and the handler thread.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.HashMap;
import java.util.Map;

public class MeshHeartbeat {
   private static final String      TAG = "MeshHeartbeat";
   //超时定时器
   private Handler timeoutHandler;
   /**
    * Timeout in milliseconds per missed heartbeat. With setMeshHeartbeat called at 0 s, the misses
    * land at 16 s, 32 s and 48 s, and the offline event goes out at 48 s unless the timer is
    * re-armed first.
    */
   private int heartTimeOut = 16 * 1000;
   /**
    * Publication period handed to setPublication; it is shorter than heartTimeOut.
    */
   private int heartInterval = 13 * 1000;

   private Map<Integer, Integer> timeoutMap = new HashMap<>();    //定时器超时Map

   private Mesh mMesh;

   public MeshHeartbeat(Mesh mesh) {
      mMesh = mesh;
      HandlerThread handlerThread = new HandlerThread("heartbeat timeout thread");
      handlerThread.start();

      timeoutHandler = new Handler(handlerThread.getLooper()) {
         @Override
         public void handleMessage(Message msg) {
            try {
               int meshAddress = msg.what;
               Integer timeoutCount = timeoutMap.get(meshAddress);
               // Addresses absent from the map, after clearMeshHeartbeat or an offline removal,
               // are ignored.
               if (timeoutCount != null) {
                  timeoutCount = timeoutCount + 1;
                  TelinkLog.d(TAG + " timeoutHandler : " + "meshAddress -- " + meshAddress + " timeoutCount -- " + timeoutCount);
                  if (timeoutCount == 1) {
                     //第一次没收到心跳
                     if (MeshService.getInstance().getActionMode() == 3) {
                        // On the first miss, and only when the service's action mode is 3, the
                        // device state is requested.
                        MeshCommandManager.getInstance().getState(meshAddress);
                     }
                     timeoutMap.put(meshAddress, timeoutCount);                         //有没收到心跳次数
                     sendEmptyMessageDelayed(meshAddress, heartTimeOut);                //更新超时定时器
                  } else if (timeoutCount == 2) {
                     //第二次没收到心跳
                     if (MeshService.getInstance().getActionMode() == 3) {
                        // The second miss, under the same mode check, reconfigures the device's
                        // on/off publication instead of only polling it.
                        setPublication(meshAddress);
                     }
                     timeoutMap.put(meshAddress, timeoutCount);                         //有没收到心跳次数
                     sendEmptyMessageDelayed(meshAddress, heartTimeOut);                //更新超时定时器
                  } else if (timeoutCount >= 3) {
                     //第三次也没收到心跳
                     timeoutMap.remove(meshAddress);                                     //判断为离线
                     removeMessages(meshAddress);
                     // The device is looked up in the current Mesh, so updateMesh must have set
                     // the live one. An exception anywhere in this handler is caught below, and
                     // the event is then not sent.
                     DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAddress);
                     MeshEvent meshEvent = new MeshEvent(MeshManager.getInstance(), "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", deviceInfo);
                     MeshManager.getInstance().dispatchEvent(meshEvent);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      };
   }

   /**
    * 清除心跳超时定时器
    */
   public  void clearMeshHeartbeat() {
      timeoutMap.clear();
      timeoutHandler.removeCallbacksAndMessages(null);
   }

   /**
    * 删除定时器
    */
   public  void deleteMeshHeartbeat(int adr) {
      // Cancels the pending timeout but keeps the address at count zero with no timer, so the
      // device cannot go offline until setMeshHeartbeat arms it again.
      timeoutHandler.removeMessages(adr);
      timeoutMap.put(adr, 0);
   }

   /**
    * 添加心跳超时定时器
    */
   public void setMeshHeartbeat(int adr) {
      TelinkLog.d(TAG + " setMeshHeartbeat : " + "meshAddress -- " + adr);
      // Removing any earlier message first keeps one timer per address, so each call restarts the
      // full 16 s window.
      timeoutHandler.removeMessages(adr);
      timeoutMap.put(adr, 0);
      timeoutHandler.sendEmptyMessageDelayed(adr, heartTimeOut);
   }
   /**
    * 设置网关主动上报
    */
   public void setPublication(int adr) {
      int netKeyIndex = (int) MeshService.getInstance().appKeyIndex;
      int modelId = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
      // Builds a publication for the generic on/off server model with period heartInterval; the
      // result of the send is only logged.
      PublishModel publishModel = new PublishModel(adr, modelId, 65535, heartInterval);
      PubSetMessage pubSetMessage = PubSetMessage
              .createDefault(adr,
                      publishModel.address,
                      netKeyIndex,
                      publishModel.period,
                      publishModel.modelId, true
              );
      boolean isNetworkExist = MeshService.getInstance().setPublication(adr, pubSetMessage, null);
      TelinkLog.d(TAG + " setPublication : " + "adr -- " + adr + " result -- " + isNetworkExist);
   }

   public void updateMesh(Mesh mesh) {
      mMesh = mesh;
   }
}
