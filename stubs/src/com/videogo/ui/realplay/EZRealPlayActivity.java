// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
// The live view screen: shows which camera it is for (there is no video stream here).
package com.videogo.ui.realplay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZRealPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EZCameraInfo cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        EZDeviceInfo deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        TextView title = new TextView(this);
        title.setTag("camera");
        String name = cameraInfo != null ? cameraInfo.getCameraName() : deviceInfo != null ? deviceInfo.getDeviceName() : "";
        String serial = cameraInfo != null ? cameraInfo.getDeviceSerial() : deviceInfo != null ? deviceInfo.getDeviceSerial() : "";
        title.setText(name + "\n" + serial);
        setContentView(title);
    }
}
