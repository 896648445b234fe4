/*
 * Scanner overlay that reuses the ZXing AutoScannerView drawing but recolors its corner marks and
 * scan line with the app accent color. Both overrides only delegate to the superclass.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.camera.CameraManager;
import com.dradafen.iot.R;

public class CustomAutoScannerView extends AutoScannerView {

    public CustomAutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colors and paints are inherited fields; both paints are rebuilt after super returns
        // so they use the accent color, and the corner paint keeps the inherited stroke width.
        triAngleColor = getResources().getColor(R.color.colorAccent);
        lineColor = getResources().getColor(R.color.colorAccent);
        traAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        traAnglePaint.setColor(triAngleColor);
        traAnglePaint.setStrokeWidth(triAngleWidth);
        traAnglePaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        super.setCameraManager(cameraManager);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
