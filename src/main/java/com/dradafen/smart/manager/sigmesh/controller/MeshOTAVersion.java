/*
 * Holds static lists of bundled OTA resources and target version strings, and decides whether a
 * device version is older than a target by comparing fixed-position numeric fields.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.util.Log;

public class MeshOTAVersion {

   public static int[] otaResList = {
   };

   public static String[] otaTargetList = {
           "T3.01.M02.B000",
   };
   private static final String TAG = "OTAVersion";

   /**
    * Both getters return the final array entry, so each array needs at least one element.
    */
   public static int getLastRes() {
      return otaResList[otaResList.length - 1];
   }

   public static String getLastVersion() {
      return otaTargetList[otaTargetList.length - 1];
   }


   public static boolean isHaveOTA(String version) {
      return isHaveOTA(version, getLastVersion());
   }

   /**
    * 判断是否有OTA升级
    *
    * @param curVersion 原设备版本
    * @param dataVersion 目标版本
    */
   public static boolean isHaveOTA(String curVersion, String dataVersion) {

      try {
         Log.d(TAG, "isHaveOTA() called with: curVersion = [" + curVersion + "], lastVersion = [" + dataVersion + "]");
         if (curVersion.length() <= 0) {
            return false;
         }

         // Characters 7-8 and 11-13 are parsed as numbers. For "T3.01.M02.B000" they give 2 and 0,
         // so "T3.01.M01.B005" is behind it on the first field.
         String curBigVer = curVersion.substring(7, 9);
         String lastBigVer = dataVersion.substring(7, 9);
         if (Integer.valueOf(lastBigVer) > Integer.valueOf(curBigVer)) {
            return true;
         }

         if (Integer.valueOf(lastBigVer) < Integer.valueOf(curBigVer)) {
            return false;
         }

         String curSmallVer = curVersion.substring(11, 14);
         String lastSmallVer = dataVersion.substring(11, 14);


         if (Integer.valueOf(lastSmallVer) > Integer.valueOf(curSmallVer)) {
            return true;
         }

         if (Integer.valueOf(lastSmallVer) < Integer.valueOf(curSmallVer)) {
            return false;
         }

         // The two-digit suffix is compared only when both strings reach 18 characters and share
         // the letter at position 15, and only a larger target suffix returns true here.
         if (curVersion.length() >= 18 && dataVersion.length() >= 18) {
            if (curVersion.substring(15, 16).equals(dataVersion.substring(15, 16))) {
               String curTinyVer = curVersion.substring(16, 18);
               String lastTinyVer = dataVersion.substring(16, 18);
               if (Integer.valueOf(lastTinyVer) > Integer.valueOf(curTinyVer)) {
                  return true;
               }
            }
         }

         // Remaining ties fall back to plain string ordering. Null or non-numeric fields throw,
         // are printed and give false.
         return dataVersion.compareTo(curVersion) > 0;


      } catch (Exception e) {
         e.printStackTrace();
      }
      return false;
   }
}
