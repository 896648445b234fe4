package app.device.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.mqtt.MqttManager;

/**
 * Registered by AppContext.init for CONNECTIVITY_ACTION: when a network becomes connected, the
 * MQTT link is brought back if one is wanted and not already up.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        LogUtil.d("ConnectivityReceiver", "onReceive() called connected=" + connected);
        // Losing the network does nothing here. Only a connected network triggers
        // reconnectIfNeeded.
        if (connected) {
            MqttManager.getInstance().reconnectIfNeeded();
        }
    }
}
