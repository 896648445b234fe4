/*
 * Runs a frame-by-frame QR decode loop for camera screens. A subclass supplies the preview surface
 * and the dealDecode handler; this class owns the camera, a decode HandlerThread and a main-thread
 * handler. onResume creates the camera manager and the thread, then opens the camera either at
 * once or from surfaceCreated. Each frame goes from the camera to mMainHandler, then to
 * mDecodeHandler and decode, and the result comes back to mMainHandler; a failed decode requests
 * the next frame. onPause stops the loop, quits the thread and closes the camera, so every resume
 * starts from the beginning.
 */
package com.dradafen.iot.view.addDevice.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.common.LogUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Base of the QR code scan screens: opens the camera on the subclass's preview surface, asks the
 * camera for one preview frame at a time, decodes it with ZXing on a worker thread and hands the
 * text to dealDecode on the main thread. After a result the scan stops until the subclass calls
 * reScan.
 */
public abstract class BaseCaptureActivity extends BaseActionActivity implements SurfaceHolder.Callback {

    /**
     * Message codes shared by both handlers; MSG_PREVIEW_FRAME is used on the main handler and on
     * the decode handler.
     */
    private static final int MSG_PREVIEW_FRAME = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    protected CameraManager cameraManager;
    private Bitmap mBitmap;
    /**
     * Tells whether the preview surface still exists across pause and resume, which decides
     * whether onResume can open the camera itself.
     */
    private boolean hasSurface;
    /**
     * Gates the loop: frames arriving while this is false are dropped and no new frame is
     * requested.
     */
    private boolean isScanning;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final MultiFormatReader mReader = new MultiFormatReader();

    /**
     * Frames and results come back here on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PREVIEW_FRAME:
                    if (isScanning && mDecodeHandler != null) {
                        // ZXing's camera manager puts the preview width in arg1, the height in
                        // arg2 and the frame bytes in obj, and they are forwarded unchanged.
                        Message.obtain(mDecodeHandler, MSG_PREVIEW_FRAME, msg.arg1, msg.arg2, msg.obj).sendToTarget();
                    }
                    break;
                case MSG_DECODE_SUCCEEDED:
                    // Set before dealDecode so that no further frames are requested until reScan.
                    isScanning = false;
                    dealDecode((Result) msg.obj, mBitmap, 1f);
                    break;
                case MSG_DECODE_FAILED:
                    // A frame without a code simply leads to a request for the next frame, which
                    // keeps the loop going.
                    requestFrame();
                    break;
            }
        }
    };

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time on each frame in exchange for finding codes
        // more reliably.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        // The camera manager exists before the subclass's onResume hands it to the scanner view.
        cameraManager = new CameraManager(getApplication());
        super.onResume();
        mDecodeThread = new HandlerThread("QRCodeDecode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PREVIEW_FRAME) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        SurfaceView surfaceView = getSurfaceView();
        // Without a surface the camera is never opened, although the decode thread is already
        // running.
        if (surfaceView == null) return;
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause the camera opens now; otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        isScanning = false;
        // Drops queued frames and results so that nothing reaches dealDecode after the pause.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mDecodeThread != null) {
            // quit throws away any frames still waiting for the decode thread.
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        // The callback was added only when there was no surface, so it is removed under the same
        // condition.
        if (!hasSurface && getSurfaceView() != null) {
            getSurfaceView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Guards against opening twice if both onResume and surfaceCreated reach this point.
        if (cameraManager.isOpen()) return;
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            isScanning = true;
            requestFrame();
        } catch (Exception e) {
            LogUtil.e(TAG, "initCamera failed " + e);
        }
    }

    private void requestFrame() {
        if (isScanning && cameraManager != null && cameraManager.isOpen()) {
            cameraManager.requestPreviewFrame(mMainHandler, MSG_PREVIEW_FRAME);
        }
    }

    /**
     * Runs on the decode thread. The reader is used only here, so its state is never shared
     * between threads.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
            if (source != null) {
                rawResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            }
        } catch (ReaderException re) {
            // no code in this frame
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Resetting after every frame keeps state from one frame out of the decode of the
            // next.
            mReader.reset();
        }
        if (rawResult != null) {
            Message.obtain(mMainHandler, MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(mMainHandler, MSG_DECODE_FAILED).sendToTarget();
        }
    }

    /**
     * Feedback for a scanned code: a short beep and/or a short vibration, as the flags say.
     */
    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            try {
                // A new generator is made for each beep and released 300 ms later, after the 200
                // ms tone has ended.
                final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toneGenerator.release();
                    }
                }, 300);
            } catch (Exception e) {
                LogUtil.e(TAG, "playBeepSoundAndVibrate beep failed " + e);
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * Scans again after a result was handled.
     */
    public void reScan() {
        // After onPause the camera is closed, so a reScan call does nothing until the camera is
        // opened again.
        if (cameraManager == null || !cameraManager.isOpen()) return;
        isScanning = true;
        requestFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
        // on a surface that is gone.
        hasSurface = false;
    }
}
