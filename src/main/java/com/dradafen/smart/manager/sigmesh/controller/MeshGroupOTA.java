/*
 * Runs firmware upgrades for queued device MACs one at a time through a single shared instance.
 * init loads the firmware bytes and sets the listener, and must run before devices are queued,
 * because startOta passes whatever mFirmware holds. deviceOta and devicesOta add MACs and call
 * startOta, which starts the queue head unless isRun is set. The head stays queued while it
 * upgrades, so progress is reported against it. Each final callback removes the head, clears isRun
 * and calls startOta for the next MAC.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.core.AppContext;

import android.content.res.Resources;
import android.util.Log;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeshGroupOTA {

   private MeshOTA              mMeshOTA;
   //缓存待升级
   private ArrayBlockingQueue<String> mOtaQueue = new ArrayBlockingQueue<>(128);
   //是否正在升级
   private AtomicBoolean        isRun   = new AtomicBoolean(false);
   private byte[]              mFirmware;
   private static final String TAG = "MeshGroupOTA";
   private static volatile MeshGroupOTA instance;
   private OnGroupOtaListener          mOnGroupOtaListener;


   public static MeshGroupOTA getInstance() {
      if (null == instance) {
         synchronized (MeshGroupOTA.class) {
            if (null == instance) {
               instance = new MeshGroupOTA();
            }
         }
      }
      return instance;
   }


   public interface OnGroupOtaListener {
      void onProgress(String mac, int progress);

      void onSuccess(String mac);

      void onFail(String mac);
   }


   private MeshGroupOTA() {
      mMeshOTA = new MeshOTA();
   }


   /**
    * Shared by every upgrade. All three methods act only when a listener is set; without one, a
    * finished upgrade neither dequeues the device nor clears isRun.
    */
   MeshOTACallBack mSigMeshOTACallBack = new MeshOTACallBack() {
      @Override
      public void onFail(int code) {
         if (mOnGroupOtaListener != null) {
            //获取设备
            String element = mOtaQueue.poll();
            mOnGroupOtaListener.onFail(element);
            isRun.set(false);
            Log.d(TAG, "onFail() called with: code = [" + code + "]");
            startOta();
         }
      }

      @Override
      public void onProgress(int progress) {
         if (mOnGroupOtaListener != null) {
            //获取设备
            String element = mOtaQueue.peek();
            Log.d(TAG, "onProgress() called with: progress = [" + progress + "]");
            mOnGroupOtaListener.onProgress(element, progress);
         }
      }

      @Override
      public void onSuccess() {
         if (mOnGroupOtaListener != null) {
            //获取设备
            String element = mOtaQueue.poll();
            mOnGroupOtaListener.onSuccess(element);
            isRun.set(false);
            Log.d(TAG, "onSuccess() called");
            startOta();
         }
      }
   };


   private void startOta() {
      Log.d(TAG, "startOta() called isRun = [" + isRun.get() + "]");
      if (isRun.get()) {
         return;
      }
      String element = null;
      try {
         // element() throws on an empty queue; the catch leaves element null, so nothing starts.
         element = mOtaQueue.element();
         Log.d(TAG, "startOta() called element = [" + element + "]");
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (element != null) {
         isRun.set(true);
         // Uses the overload that takes the firmware as given, without the header check and
         // 128-byte strip done by the four-argument startOTA.
         mMeshOTA.startOTA(element, mFirmware, mSigMeshOTACallBack);
      }
   }

   public void close() {
      Log.d(TAG, "close() called");
      // Only drops waiting MACs. An upgrade already running continues, and its final callback then
      // polls an empty queue and reports null.
      mOtaQueue.clear();
   }


   /**
    * 单个升级
    */
   public void deviceOta(String mac) {
      LogUtil.d(TAG, "deviceOta() called with: mac = [" + mac + "]");
      // The queue holds 128 entries; add throws IllegalStateException when it is full, before
      // startOta runs.
      mOtaQueue.add(mac);
      startOta();
   }

   /**
    * 多个升级
    */
   public void devicesOta(List<String> mac) {
      Log.d(TAG, "devicesOta() called with: macs = [" + mac.size() + "]");
      mOtaQueue.addAll(mac);
      startOta();
   }


   public void init(int resId, OnGroupOtaListener listener) {
      mOnGroupOtaListener = listener;
      //初始化升级模块，预先加载bin资源
      Resources resources = AppContext.getContext().getResources();
      InputStream inputStream = resources.openRawResource(resId);
      try {
         // The buffer is sized from available() and filled by a single read call; an IOException
         // is printed and not passed on.
         int length = inputStream.available();
         mFirmware = new byte[length];
         inputStream.read(mFirmware);
         inputStream.close();
         LogUtil.d(TAG, "init() called with: mFirmware" + length);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

}
