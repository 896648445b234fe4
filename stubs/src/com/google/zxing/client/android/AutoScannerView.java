// Stand-in for the ZXing Android wrapper (ZxingLite; not served by any registry): only the members
// this app calls.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * Scan window drawn over the camera preview: a dimmed surround, corner marks (triAngle*) around a
 * centred square and a scan line (line*) moving down through it.
 */
public class AutoScannerView extends View {

    protected int triAngleColor = Color.GREEN;
    protected int lineColor = Color.GREEN;
    protected int triAngleWidth;
    protected int triAngleLength;
    protected Paint traAnglePaint;
    protected Paint linePaint;
    protected Paint maskPaint;

    private CameraManager cameraManager;
    private final Rect frame = new Rect();
    private int lineOffset = 0;

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triAngleWidth = dp(3);
        triAngleLength = dp(20);
        traAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        traAnglePaint.setColor(triAngleColor);
        traAnglePaint.setStrokeWidth(triAngleWidth);
        traAnglePaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0x60000000);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        float half = triAngleWidth / 2f;
        float l = frame.left + half;
        float t = frame.top + half;
        float r = frame.right - half;
        float b = frame.bottom - half;
        canvas.drawLine(l, t, l + triAngleLength, t, traAnglePaint);
        canvas.drawLine(l, t, l, t + triAngleLength, traAnglePaint);
        canvas.drawLine(r, t, r - triAngleLength, t, traAnglePaint);
        canvas.drawLine(r, t, r, t + triAngleLength, traAnglePaint);
        canvas.drawLine(l, b, l + triAngleLength, b, traAnglePaint);
        canvas.drawLine(l, b, l, b - triAngleLength, traAnglePaint);
        canvas.drawLine(r, b, r - triAngleLength, b, traAnglePaint);
        canvas.drawLine(r, b, r, b - triAngleLength, traAnglePaint);

        if (cameraManager != null) {
            // the scan line runs only while a camera feeds the preview
            int lineY = frame.top + lineOffset;
            canvas.drawRect(frame.left + triAngleWidth, lineY, frame.right - triAngleWidth, lineY + dp(2), linePaint);
            lineOffset += dp(4);
            if (lineOffset > side - dp(2)) {
                lineOffset = 0;
            }
            postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
