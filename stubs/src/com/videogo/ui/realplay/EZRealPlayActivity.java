// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
// The live view screen: shows which camera it is for (there is no video stream here), and its settings button opens
// the camera's device screen, the one the app's device manifest names for the DEVICE_ID it was given.
package com.videogo.ui.realplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZRealPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EZCameraInfo cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        EZDeviceInfo deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        final int deviceId = getIntent().getIntExtra("DEVICE_ID", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTag("camera");
        String name = cameraInfo != null ? cameraInfo.getCameraName() : deviceInfo != null ? deviceInfo.getDeviceName() : "";
        String serial = cameraInfo != null ? cameraInfo.getDeviceSerial() : deviceInfo != null ? deviceInfo.getDeviceSerial() : "";
        title.setText(name + "\n" + serial);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setTag("settings");
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                BaseDeviceManifest manifest = device == null ? null : AppHelper.getDeviceManifest(device.getProductId());
                Class<?> screen = manifest == null ? null : manifest.getDeviceConfig().getDeviceActivityClass();
                if (screen != null) {
                    startActivity(new Intent(EZRealPlayActivity.this, screen).putExtra("intentCode", deviceId));
                }
            }
        });
        layout.addView(title);
        layout.addView(settings);
        setContentView(layout);
    }
}
