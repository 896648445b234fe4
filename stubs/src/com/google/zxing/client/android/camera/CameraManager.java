// Stand-in for the ZXing Android wrapper (ZxingLite; not served by any registry): only the members
// this app calls.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera while a scan screen shows it: opens it onto a preview surface, starts and
 * stops the preview, hands single preview frames to a Handler, turns frames into ZXing luminance
 * sources, and switches the torch.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean torch;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                throw new IOException("this device has no camera");
            }
            Camera opened = Camera.open();
            if (opened == null) {
                throw new IOException("no camera could be opened");
            }
            camera = opened;
        }
        camera.setPreviewDisplay(holder);
        applyTorch();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as a message of the given what, with arg1 = width,
     * arg2 = height and obj = the frame's YUV (NV21) bytes.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (handler != null && data != null && size != null) {
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /**
     * @return the luminance (Y plane) of a whole preview frame, or null when data is too short
     * for width x height
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    /**
     * Turns the torch on or off (now when the camera is open, else when it opens).
     */
    public synchronized void setTorch(boolean on) {
        torch = on;
        applyTorch();
    }

    private void applyTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
