/*
 * Runs a smart-config broadcast off the main thread: doInBackground builds an EsptouchTaskImpl
 * from the SSID, BSSID, password and count strings, then executes it. stop() cancels both this
 * AsyncTask and the inner task, which is kept in a field so that stop() can reach it from another
 * thread.
 */
package com.dradafen.smart.activate;

import vendor.wifi.config.task.EsptouchTaskApi;
import vendor.wifi.config.task.EsptouchTaskImpl;
import app.core.AppContext;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;

public class EsptouchTask extends AsyncTask<String, Void, Boolean> {

    private final Object lock = new Object();

    private EsptouchTaskApi esptouchTask;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Expects at least four arguments; fewer throw ArrayIndexOutOfBoundsException, and a
        // non-numeric fourth one makes Integer.valueOf throw NumberFormatException.
        String apSsid, apBssid, apPassword, taskCount;
        synchronized (lock) {
            apSsid = strings[0];
            apBssid = strings[1];
            apPassword = strings[2];
            taskCount = strings[3];
            // Without a known BSSID a placeholder address is used
            if (TextUtils.isEmpty(apBssid)) {
                LogUtil.e("EsptouchAsyncTask", "apBssid ==[" + apBssid + "] apBssid赋值为aa:bb:cc:dd:ee:ff");
                apBssid = "aa:bb:cc:dd:ee:ff";
            }
            esptouchTask = new EsptouchTaskImpl(apSsid, apBssid, apPassword, Integer.valueOf(taskCount), AppContext.getContext());
            esptouchTask.setDebug(false);
        }
        esptouchTask.execute();
        // Returns true whatever execute() did.
        return true;
    }

    public void stop() {
        this.cancel(true);
        if (esptouchTask != null) {
            esptouchTask.cancel();
        }
    }
}
